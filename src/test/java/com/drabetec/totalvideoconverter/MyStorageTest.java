/*
 * Covers the saved-videos screen: it lists files from the app's folder, opens one through a
 * content URI, and deletes rows down to the empty text. It also drops its loading dialog when left
 * early. The list loads off the main thread, so each test first waits for one of its two end
 * states.
 */
package com.drabetec.totalvideoconverter;

import static com.drabetec.totalvideoconverter.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyStorageTest {
    /**
     * Where the screen reads from, the same folder ConvertTest checks.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Video Converter");

    @Before
    public void setUp() {
        VideoUtils.basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    private static MyStorage open() throws InterruptedException {
        final MyStorage activity = Robolectric.buildActivity(MyStorage.class).setup().get();
        waitUntil(() -> activity.adapter != null || activity.emptyText.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void listsOpensAndDeletesConvertedVideos() throws Exception {
        folder.mkdirs();
        File first = new File(folder, "first.mp4");
        File second = new File(folder, "second.mov");
        // createNewFile is true only for a new file, so leftovers from another run fail here.
        assertTrue(first.createNewFile() && second.createNewFile());

        MyStorage activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lstList);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
        assertEquals("com.drabetec.totalvideoconverter.provider", open.getData().getAuthority());
        // Without the read grant the viewer could not open the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Position 0 each time, since a delete moves the next row up. A null convertView builds a
        // fresh row bound to the current first path.
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        }
        assertFalse(first.exists() || second.exists());
        // Deleting the last row brings back the empty text.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }

    @Test
    public void noVideosShowsTheEmptyText() throws Exception {
        MyStorage activity = open();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        // With no files, no adapter is set.
        assertEquals(null, ((ListView) activity.findViewById(R.id.lstList)).getAdapter());
    }

    @Test
    public void leavingWhileTheListLoadsClosesTheSpinner() throws Exception {
        ActivityController<MyStorage> controller = Robolectric.buildActivity(MyStorage.class).setup();
        final MyStorage activity = controller.get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // Leaving while the list still loads must dismiss the spinner, and the load still reaches
        // its empty state afterwards.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(spinner.isShowing());
        waitUntil(() -> activity.emptyText.getVisibility() == View.VISIBLE);
    }
}
