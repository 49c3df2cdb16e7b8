/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * The ffmpeg program cannot be started on this machine.
 */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
