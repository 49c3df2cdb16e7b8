/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package ffmpegerror;

/**
 * A command was refused: there was none, or another one still runs.
 */
public class FfmpegCommandException extends Exception {
    public FfmpegCommandException(String message) {
        super(message);
    }
}
