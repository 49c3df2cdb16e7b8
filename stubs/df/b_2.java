/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package df;

/**
 * The ffmpeg program cannot be started on this machine.
 */
public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
