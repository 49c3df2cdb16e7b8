/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package ffmpeg;

/**
 * Told, on the main thread, how one ffmpeg command goes.
 */
public interface FfmpegCallback {
    void onStart();

    void onProgress(String message);

    void onFailure(String message);

    void onSuccess(String message);

    void onFinish();
}
