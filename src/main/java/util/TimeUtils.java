/*
 * Formats millisecond times as two-digit minute and second labels.
 */
package util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String formatMillis(float millis) {
        // Truncates, so 1999 gives "00:01".
        int seconds = (int) (millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
