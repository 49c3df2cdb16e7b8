/*
 * Checks the home screen's three entry rows, the exit dialog opened by back, the rate link with
 * its web fallback, and the storage permission gate before the video picker. The activity is a
 * field, and JUnit makes a new instance per test, so every test gets a fresh, fully set-up screen.
 */
package com.drabetec.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.drabetec.totalvideoconverter.SplashPackage.HomeActivity;
import com.drabetec.totalvideoconverter.VdoGal.activity.PickImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Same order as the result arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void homeScreenOpensAndBackAsksToExit() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnStart).getVisibility());
        assertTrue(activity.findViewById(R.id.lnAlbum).isShown());
        assertTrue(activity.findViewById(R.id.lnRate).isShown());

        // Cancel only closes the dialog; the activity keeps running.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back opens a new dialog, whose Exit finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        activity.findViewById(R.id.lnRate).performClick();
        assertEquals(Uri.parse("market://details?id=com.drabetec.totalvideoconverter"), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.drabetec.totalvideoconverter");
        // Only the web address gets a handler, and checkActivities makes Robolectric throw for
        // intents no activity resolves. The market link therefore fails, and the dialog's Rate
        // falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void startAsksForStorageAndGoesOnOnlyWhenGranted() {
        activity.findViewById(R.id.lnStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 7, covering both storage permissions.
        assertEquals(7, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Cleared so the checks below see only what follows the permission result.
        shadowOf(activity).clearNextStartedActivities();

        // One denial out of two is enough to refuse: a toast and no new screen.
        activity.onRequestPermissionsResult(7, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The application's permission state is made to match the all-granted result that follows.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(7, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result under request code 1001.
        assertEquals(1001, picker.requestCode);
        assertEquals(PickImageActivity.class.getName(), picker.intent.getComponent().getClassName());
    }
}
