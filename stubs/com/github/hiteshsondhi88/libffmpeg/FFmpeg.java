/* Stand-in for the ffmpeg library (com.writingminds:FFmpegAndroid), whose own ffmpeg programs run
   only on Android: runs Debian's ffmpeg program. */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * The one manager: checks that ffmpeg runs, and runs one command at a time in the background.
 */
public class FFmpeg {
    private static FFmpeg instance;
    private volatile boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Runs "ffmpeg -version" and reports through the handler; throws when it cannot start.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // This stub runs the check on the calling thread and finishes it before returning, unlike
        // the library, which checks its binary in the background.
        handler.onStart();
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            drain(process, new StringBuilder(), line -> { });
            if (process.waitFor() == 0) {
                handler.onSuccess();
            } else {
                handler.onFailure();
            }
        } catch (IOException | InterruptedException e) {
            throw new FFmpegNotSupportedException(e.toString());
        } finally {
            handler.onFinish();
        }
    }

    /**
     * Runs ffmpeg with these arguments off the main thread; the callback hears of it on the main
     * thread: onStart, onProgress for each output line, onSuccess or onFailure by exit code, onFinish.
     * A missing command, or one asked for while another runs, is refused.
     */
    public void execute(String[] args, final FFmpegExecuteResponseHandler callback) throws FFmpegCommandAlreadyRunningException {
        if (args == null) {
            throw new FFmpegCommandAlreadyRunningException("no command");
        }
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("ffmpeg is already running");
        }
        running = true;
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        main.post(callback::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                drain(process, output, line -> main.post(() -> callback.onProgress(line)));
                exitCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exitCode = -1;
            }
            final String result = output.toString();
            final boolean success = exitCode == 0;
            running = false;
            main.post(() -> {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
                callback.onFinish();
            });
        }).start();
    }

    private interface LineListener {
        void onLine(String line);
    }

    private static void drain(Process process, StringBuilder output, LineListener listener) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            output.append(line).append('\n');
            listener.onLine(line);
        }
    }
}
