/*
 * Tests the video picker against a fake video index of three paths. It covers the round trip from
 * the home screen's start button through the picker back to home, which stores the picks in
 * VideoUtils.selectedPaths and opens the converter. It also checks that counts outside the limits
 * are refused.
 */
package com.drabetec.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.drabetec.totalvideoconverter.SplashPackage.HomeActivity;
import com.drabetec.totalvideoconverter.VdoGal.activity.PickImageActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {

    /** The phone's video index, holding three videos. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : new String[]{"/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered under MediaStore's authority, so the picker's EXTERNAL_CONTENT_URI query
        // lands here.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        // With both granted, home's start button opens the picker straight away, which the first
        // test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private PickImageActivity openPicker(Intent intent) {
        return Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
    }

    @Test
    public void pickedVideosGoToTheConverter() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lnStart).performClick();
        // Home's own request is reused, so the limits come from whatever extras home sends.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;

        PickImageActivity picker = openPicker(request);
        ListView list = (ListView) picker.findViewById(R.id.lstVideos);
        assertEquals(3, list.getCount());
        // Ticks positions 0 and 2, which are a.mp4 and c.mp4.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result intent is fed back to home as if the picker had finished.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Home copies the picked paths into the static list.
        assertEquals(Arrays.asList("/sdcard/a.mp4", "/sdcard/c.mp4"), VideoUtils.selectedPaths);
        assertEquals(TotalConverterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countsOutsideTheLimitsAreRefused() {
        // With min and max both 1, zero ticks fail 0 < 1 and two ticks fail 2 > 1, each with the
        // same toast.
        PickImageActivity picker = openPicker(new Intent().putExtra("KEY_LIMIT_MIN_IMAGE", 1).putExtra("KEY_LIMIT_MAX_IMAGE", 1));
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Select 1 to 1 videos", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) picker.findViewById(R.id.lstVideos);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        // Cleared so the second check must come from a new toast.
        ShadowToast.reset();
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Select 1 to 1 videos", ShadowToast.getTextOfLatestToast());
        // A refused Done leaves the picker open.
        assertFalse(picker.isFinishing());
    }
}
