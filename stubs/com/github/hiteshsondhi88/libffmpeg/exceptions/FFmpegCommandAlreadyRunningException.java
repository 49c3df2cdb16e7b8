/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * A command was refused: there was none, or another one still runs.
 */
public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
