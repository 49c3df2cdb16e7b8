/*
 * Drives the converter screen through its public view arrays and the static list
 * VideoUtils.selectedPaths, then follows the done menu into Creator and MyStorage. Conversion
 * tests make real 8-second clips with the ffmpeg tool and measure the outputs with ffprobe. They
 * read results from the folder under VideoUtils.basePath, so both tools must be on the PATH.
 */
package com.drabetec.totalvideoconverter;

import static com.drabetec.totalvideoconverter.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // basePath is static, so it is reset here to Robolectric's external storage before every
        // test.
        VideoUtils.basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** Opens the converter on these paths, each row's player prepared with an 8 s video. */
    private static TotalConverterActivity openConverter(String... paths) {
        // selectedPaths is an ArrayList, so the fixed-size Arrays.asList view is copied into one.
        VideoUtils.selectedPaths = new ArrayList<>(Arrays.asList(paths));
        TotalConverterActivity activity = Robolectric.buildActivity(TotalConverterActivity.class).setup().get();
        for (VideoView view : activity.videoViews) {
            // Robolectric does not prepare media itself. Each player therefore gets a duration
            // first, and then the prepared listener the activity set is fired by hand.
            shadowOf(view).setDuration(8000);
            shadowOf(view).getOnPreparedListener().onPrepared(null);
        }
        return activity;
    }

    private static void touch(View bar, int action, int percent) {
        // The test takes the track to be inset by a quarter of the bar's height at each end. E.g.
        // width 1000 and height 100 give radius 25, and 50% lands at 25 + 950 × 0.5 = 500.
        float radius = bar.getHeight() / 4f;
        float x = radius + (bar.getWidth() - 2 * radius) * percent / 100f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    /** Drags the start thumb to one percentage and the end thumb to the other. */
    private static void setRange(View bar, int from, int to) {
        // The start value is tapped first and the end value second, each as a down then an up.
        for (int percent : new int[]{from, to}) {
            touch(bar, MotionEvent.ACTION_DOWN, percent);
            touch(bar, MotionEvent.ACTION_UP, percent);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void rowsTrimPlayAndChooseFormat() {
        TotalConverterActivity activity = openConverter("/sdcard/holiday_clip.mp4", "/sdcard/beach.mp4");
        assertEquals("holiday_clip.mp4", text(activity.nameViews[0]));
        assertEquals("beach.mp4", text(activity.nameViews[1]));

        activity.segmentGroups[1].getChildAt(2).performClick();
        assertEquals(3, TotalConverterActivity.videoItems.get(1).getFormat());

        // 25% and 75% of 8000 ms give 2000 and 6000 ms; currentViews then shows the 4 s kept
        // length.
        setRange(activity.rangeSeekBars[0], 25, 75);
        model.VideoItem item = TotalConverterActivity.videoItems.get(0);
        assertEquals(2000f, item.getStartTime(), 0);
        assertEquals(6000f, item.getEndTime(), 0);
        assertEquals(2f, item.getStartSeconds(), 0);
        assertEquals(4f, item.getTrimSeconds(), 0);
        assertEquals("00:02", text(activity.startViews[0]));
        assertEquals("00:06", text(activity.endViews[0]));
        assertEquals("00:04", text(activity.currentViews[0]));

        // Starting row 0 after row 1 must pause row 1, so only one row plays at a time.
        activity.playButtons[1].performClick();
        activity.playButtons[0].performClick();
        assertTrue(activity.videoViews[0].isPlaying());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoViews[1]).getCurrentVideoState());

        shadowOf(activity).clickMenuItem(R.id.menu_videodone);
        assertEquals(Creator.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFileWhoseMetadataCannotBeReadStillGetsItsRow() {
        String path = "/sdcard/broken.mp4";
        RuntimeException unreadable = new RuntimeException("setDataSource failed");
        // Both setDataSource forms, path alone and path with headers, are made to throw, so the
        // read fails whichever one the activity calls.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), unreadable);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path, new HashMap<String, String>()), unreadable);
        assertEquals("broken.mp4", text(openConverter(path).nameViews[0]));
    }

    private File video(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        // lavfi testsrc gives an 8 s, 320×240, 25 fps pattern encoded as H.264; exit code 0 is
        // required.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=8:size=320x240:rate=25",
                "-c:v", "libx264", file.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        return file;
    }

    private static double seconds(File file) throws Exception {
        // csv=p=0 makes ffprobe print only the container duration as a bare number.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getPath()).start();
        return Double.parseDouble(new Scanner(process.getInputStream()).next());
    }

    @Test
    public void eachRowIsConvertedTrimmedIntoItsFormat() throws Exception {
        TotalConverterActivity converter = openConverter(video("holiday_clip.mp4").getPath(), video("beach.mp4").getPath());
        setRange(converter.rangeSeekBars[0], 25, 75);
        // Row 0 keeps 2 to 6 s in its second format; row 1 keeps the whole clip in its fourth.
        converter.segmentGroups[0].getChildAt(1).performClick();
        converter.segmentGroups[1].getChildAt(3).performClick();
        shadowOf(converter).clickMenuItem(R.id.menu_videodone);
        Intent next = shadowOf(converter).getNextStartedActivity();

        final Creator creator = Robolectric.buildActivity(Creator.class, next).setup().get();
        // The conversion ends when Creator starts its next screen, so the test polls for that
        // instead of waiting a fixed time.
        waitUntil(() -> shadowOf(creator).peekNextStartedActivity() != null);
        assertEquals(MyStorage.class.getName(), shadowOf(creator).getNextStartedActivity().getComponent().getClassName());

        File[] written = new File(VideoUtils.basePath + "Video Converter").listFiles();
        // Sorting by path puts "Multi_VCon_" before "holiday_cl" because uppercase letters sort
        // before lowercase.
        Arrays.sort(written);
        assertEquals(2, written.length);
        File mov = written[0];
        File mobile = written[1];
        assertTrue(mov.getName(), mov.getName().matches("Multi_VCon_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mov"));
        // The trimmed row's name is cut to its first 10 characters, "holiday_cl", then followed by
        // four two-digit groups.
        assertTrue(mobile.getName(), mobile.getName().matches("holiday_cl_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.3gp"));
        // 4 s is the 25% to 75% trim of the 8 s clip; the untrimmed .mov stays at 8 s.
        assertEquals(4, seconds(mobile), 0.3);
        assertEquals(8, seconds(mov), 0.3);
        assertEquals(mov.getPath(), text(creator.pathText));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(mov.getPath(), mobile.getPath())));
    }

    @Test
    public void eachCommandRunsFfmpegItselfOrGivesNullWhenItFails() throws Exception {
        String input = video("clip.mp4").getPath();
        String out = new File(folder.getRoot(), "out").getPath();
        // Each builder gets a null first argument and trims 0 to 2 s. It returns the argument list
        // it ran, which starts with ffmpeg's "-y" overwrite flag.
        String[][] used = {
                FfmpegCommands.trimCopy(null, 0, 2, input, out + ".avi"),
                FfmpegCommands.trimToMobile(null, 0, 2, input, out + ".3gp"),
                FfmpegCommands.trimToFlv(null, 0, 2, input, out + ".flv"),
                FfmpegCommands.trimToMov(null, 0, 2, input, out + ".mov"),
                FfmpegCommands.trimToFfv1(null, 0, 2, input, out + ".mkv")};
        String[] extensions = {".avi", ".3gp", ".flv", ".mov", ".mkv"};
        for (int i = 0; i < used.length; i++) {
            assertEquals("-y", used[i][0]);
            assertEquals(2, seconds(new File(out + extensions[i])), 0.5);
        }
        // An input file that does not exist makes the run fail, and the builder then returns null.
        assertNull(FfmpegCommands.trimToMov(null, 0, 2, folder.getRoot() + "/missing.mp4", out + "2.mov"));
    }

    @Test
    public void aFileThatFailsIsSkippedAndTheNextStillConverted() throws Exception {
        // The first row points at a file that does not exist; only the second row's output should
        // appear.
        TotalConverterActivity converter = openConverter(folder.getRoot() + "/missing.mp4", video("beach.mp4").getPath());
        shadowOf(converter).clickMenuItem(R.id.menu_videodone);
        final Creator creator = Robolectric.buildActivity(Creator.class, shadowOf(converter).getNextStartedActivity()).setup().get();
        waitUntil(() -> shadowOf(creator).peekNextStartedActivity() != null);
        String[] written = new File(VideoUtils.basePath + "Video Converter").list();
        assertEquals(1, written.length);
        assertTrue(written[0], written[0].startsWith("Multi_VCon_"));
    }
}
