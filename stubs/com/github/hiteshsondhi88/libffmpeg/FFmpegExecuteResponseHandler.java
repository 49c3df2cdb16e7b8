/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Told, on the main thread, how one ffmpeg command goes.
 */
public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onFailure(String message);

    void onSuccess(String message);

    void onFinish();
}
