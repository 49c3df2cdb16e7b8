package com.drabetec.totalvideoconverter;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The picked video paths shared by the screens, and the folder the converted videos go to.
 */
public class VideoUtils {

    /**
     * Filled from the picker's result; row i of the converter screen is path i.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * External storage with a trailing "/"; the app's folder (app_name) lies under it.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * The files in the app's folder, newest first. A missing folder gives an empty list.
     */
    public static ArrayList<String> getSavedVideos(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be listed.
        File[] files = new File(basePath + context.getString(R.string.app_name)).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b before a puts the latest lastModified first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Subfolders are left out.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
