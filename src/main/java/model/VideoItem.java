/*
 * Holds one converter row through plain getters and setters with no checks: its name, source Uri,
 * chosen output format and trim range.
 */
package model;

import android.net.Uri;

/**
 * One converter row's settings. Times are in milliseconds, the *Seconds values in seconds.
 */
public class VideoItem {
    private String name;
    private Uri uri;
    /**
     * In ConvertTest, clicking the third segment of a row sets 3 here.
     */
    private int format;
    private int totalTime;
    private float originalDuration;
    /**
     * For an 8000 ms video trimmed from 25% to 75%, ConvertTest expects 2000 here and 6000 in
     * endTime.
     */
    private float startTime;
    private float endTime;
    /**
     * The same start in seconds, e.g. 2 for 2000 ms.
     */
    private float startSeconds;
    private float endSeconds;
    /**
     * Length of the kept part, e.g. 6 − 2 = 4 seconds.
     */
    private float trimSeconds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setOriginalDuration(float originalDuration) {
        this.originalDuration = originalDuration;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public float getStartSeconds() {
        return startSeconds;
    }

    public void setStartSeconds(float startSeconds) {
        this.startSeconds = startSeconds;
    }

    public void setEndSeconds(float endSeconds) {
        this.endSeconds = endSeconds;
    }

    public float getTrimSeconds() {
        return trimSeconds;
    }

    public void setTrimSeconds(float trimSeconds) {
        this.trimSeconds = trimSeconds;
    }
}
