/*
 * Cuts a clip of `duration` seconds, starting `time` seconds into `inputFile`, and writes it to
 * `outputFile`; each public method uses its own codec and container options. Every method first
 * builds its argument array. It then starts ffmpeg through the shared `ffmpeg` helper with stderr
 * merged into stdout, reads that output until it ends, waits for the exit code, and finally
 * destroys the process. Only exit code 0 counts as success, and nothing is shared between calls.
 */
package com.drabetec.totalvideoconverter;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method runs ffmpeg with an argument list as a child process. It blocks until the process
 * ends, and it returns the arguments it used, or null when ffmpeg could not start or failed.
 */
public class FfmpegCommands {

    /**
     * The program comes first in the process's command. The returned arguments leave it out, because
     * the manager that runs them names its own program.
     */
    private static ProcessBuilder ffmpeg(String[] arguments) {
        // The list is copied from the array, so putting the program name in front never changes
        // the array that the callers later return.
        List<String> command = new ArrayList<>(Arrays.asList(arguments));
        command.add(0, "ffmpeg");
        return new ProcessBuilder(command);
    }

    /**
     * Writes to the output file's format, copying the audio stream as is; no video codec is given,
     * so ffmpeg picks its default for that format.
     */
    public static String[] trimCopy(Context context, float time, float duration, String inputFile, String outputFile) {
        // "-y" lets ffmpeg overwrite an existing output without asking, which matters because
        // nothing is ever written to its stdin. "-ss" comes before "-i", so it seeks the input. A
        // float becomes text by concatenation, so 1.5f gives "1.5".
        String[] complexCommand = {"-y", "-ss", "" + time, "-t", "" + duration, "-i", inputFile, "-acodec", "copy", outputFile};
        Process process = null;
        boolean success = false;
        try {
            // With the error stream merged, a single reader drains all of ffmpeg's output.
            process = ffmpeg(complexCommand).redirectErrorStream(true).start();
            process.getOutputStream();
            // Reading until end of stream keeps the child from stalling on a full output pipe, and
            // it returns only once ffmpeg closes its output.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Log.v("VIDEO", "---Starting FFMPEG---");
            // read the output until the process closes it
            while (reader.readLine() != null) {
            }
            Log.v("VIDEO", "---Ending FFMPEG---");
            // An interrupt or an I/O error leaves `success` false, so the method returns null.
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (process != null) {
            // This runs after the try, so the process is also destroyed when reading or waiting
            // failed.
            process.destroy();
        }
        return success ? complexCommand : null;
    }

    /**
     * Re-encodes to a small mobile profile: 20 fps at 352x288 with a 400k video bitrate, plus mono
     * AAC audio at 8000 Hz and 24k. "-strict experimental" lets ffmpeg use an encoder it marks as
     * experimental.
     */
    public static String[] trimToMobile(Context context, float time, float duration, String inputFile, String outputFile) {
        String[] complexCommand = {"-y", "-ss", "" + time, "-t", "" + duration, "-i", inputFile, "-r", "20", "-s", "352x288", "-b", "400k", "-acodec", "aac", "-strict", "experimental", "-ac", "1", "-ar", "8000", "-ab", "24k", outputFile};
        Process process = null;
        boolean success = false;
        try {
            process = ffmpeg(complexCommand).redirectErrorStream(true).start();
            process.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Log.v("VIDEO", "---Starting FFMPEG---");
            while (reader.readLine() != null) {
            }
            Log.v("VIDEO", "---Ending FFMPEG---");
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
        return success ? complexCommand : null;
    }

    /**
     * Copies both the audio and video streams and forces the FLV container with "-f", so only the
     * container changes.
     */
    public static String[] trimToFlv(Context context, float time, float duration, String inputFile, String outputFile) {
        String[] complexCommand = {"-y", "-ss", "" + time, "-t", "" + duration, "-i", inputFile, "-acodec", "copy", "-vcodec", "copy", "-f", "flv", outputFile};
        Process process = null;
        boolean success = false;
        try {
            process = ffmpeg(complexCommand).redirectErrorStream(true).start();
            process.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Log.v("VIDEO", "---Starting FFMPEG---");
            while (reader.readLine() != null) {
            }
            Log.v("VIDEO", "---Ending FFMPEG---");
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
        return success ? complexCommand : null;
    }

    /**
     * Like `trimToFlv`, but forces the MOV container.
     */
    public static String[] trimToMov(Context context, float time, float duration, String inputFile, String outputFile) {
        String[] complexCommand = {"-y", "-ss", "" + time, "-t", "" + duration, "-i", inputFile, "-acodec", "copy", "-vcodec", "copy", "-f", "mov", outputFile};
        Process process = null;
        boolean success = false;
        try {
            process = ffmpeg(complexCommand).redirectErrorStream(true).start();
            process.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Log.v("VIDEO", "---Starting FFMPEG---");
            while (reader.readLine() != null) {
            }
            Log.v("VIDEO", "---Ending FFMPEG---");
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
        return success ? complexCommand : null;
    }

    /**
     * Re-encodes the video to lossless FFV1 and the audio to 16-bit little-endian PCM.
     */
    public static String[] trimToFfv1(Context context, float time, float duration, String inputFile, String outputFile) {
        String[] complexCommand = {"-y", "-ss", "" + time, "-t", "" + duration, "-i", inputFile, "-vcodec", "ffv1", "-acodec", "pcm_s16le", outputFile};
        Process process = null;
        boolean success = false;
        try {
            process = ffmpeg(complexCommand).redirectErrorStream(true).start();
            process.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Log.v("VIDEO", "---Starting FFMPEG---");
            while (reader.readLine() != null) {
            }
            Log.v("VIDEO", "---Ending FFMPEG---");
            success = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (process != null) {
            process.destroy();
        }
        return success ? complexCommand : null;
    }

}
