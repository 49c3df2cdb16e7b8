/* Stand-in for the ffmpeg library: runs Debian's ffmpeg program. */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Told how the check that ffmpeg runs went.
 */
public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFailure();

    void onSuccess();

    void onFinish();
}
