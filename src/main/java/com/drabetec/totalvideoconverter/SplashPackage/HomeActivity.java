/*
 * Runs the home screen: one button starts PickImageActivity and then moves to
 * TotalConverterActivity, one opens MyStorage, one opens the store page, and a grid shows up to
 * six promoted apps fetched from a server or read back from a preferences cache. pendingAction
 * ties the steps together: a click sets it, a granted permission request reruns
 * startSelectedAction with it, and the interstitial's close callback reads it to choose the next
 * screen. An Appnext interstitial sits between an action and the next screen whenever one is
 * loaded, and a native ad replaces the small banner once it arrives.
 */
package com.drabetec.totalvideoconverter.SplashPackage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.drabetec.totalvideoconverter.MyStorage;
import com.drabetec.totalvideoconverter.R;
import com.drabetec.totalvideoconverter.TotalConverterActivity;
import com.drabetec.totalvideoconverter.VdoGal.activity.PickImageActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements AdListener
{
    /**
     * Kept as a field because onAdLoaded reads its title, body, social context, icon and media
     * from it.
     */
    private NativeAd nativeAd;

    // Appnext
    Interstitial interstitialAd;

    ExtendedGridView appGrid;
    private AppListAdapter adapter;
    /**
     * Preferences key under which the promoted-app list is stored as JSON and read back when
     * offline or when a fetch fails.
     */
    public static String cacheKey = "applistmain";
    /**
     * Action waiting on a permission grant or an interstitial close: 0 opens PickImageActivity, 1
     * opens MyStorage, 3 opens TotalConverterActivity after images were picked.
     */
    int pendingAction = 0;

    /**
     * True when the active network is connected or still connecting; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void requestStoragePermission()
    {
        // Request code 7 is the one onRequestPermissionsResult matches, and it reads the read
        // result at index 0 and the write result at index 1, following this array order.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
    }

    /**
     * Must run after interstitialAd is created; only the close callback does any work, the other
     * four are empty.
     */
    private void setupInterstitialCallbacks()
    {
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded()
        {
            @Override
            public void adLoaded(String bannerID)
            {
            }
        });

        interstitialAd.setOnAdOpenedCallback(new OnAdOpened()
        {
            @Override
            public void adOpened()
            {
            }
        });

        interstitialAd.setOnAdClickedCallback(new OnAdClicked()
        {
            @Override
            public void adClicked()
            {
            }
        });

        interstitialAd.setOnAdClosedCallback(new OnAdClosed()
        {
            @Override
            public void onAdClosed()
            {
                // Reloaded first so the next action has an ad ready; pendingAction then picks the
                // screen, and any other value, such as 0, opens nothing.
                interstitialAd.loadAd();
                if (pendingAction == 3)
                {
                    Intent intent = new Intent(getApplicationContext(), TotalConverterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                }
                if (pendingAction == 1)
                {
                    Intent intent = new Intent(getApplicationContext(), MyStorage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                }
            }
        });

        interstitialAd.setOnAdErrorCallback(new OnAdError()
        {
            @Override
            public void adError(String error)
            {
            }
        });
    }

    /**
     * Runs the action stored in pendingAction when both storage permissions are held; otherwise
     * asks for them, and onRequestPermissionsResult calls back here once both are granted. Only
     * codes 0 and 1 are handled here.
     */
    private void startSelectedAction()
    {
        if (hasStoragePermissions())
        {
            if (pendingAction == 0)
            {
                // The picker returns to onActivityResult with request code 1001, and gets 10 and 1
                // under the max and min limit keys.
                Intent intent = new Intent(HomeActivity.this, PickImageActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 10);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                startActivityForResult(intent, 1001);
            }
            if (pendingAction == 1)
            {
                // With an ad ready, navigation waits for onAdClosed, which reads pendingAction 1;
                // without one, MyStorage opens at once.
                if (interstitialAd.isAdLoaded())
                    interstitialAd.showAd();
                else
                {
                    Intent intent = new Intent(getApplicationContext(), MyStorage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                }
            }
        }
        else
        {
            requestStoragePermission();
        }
    }

    // save app store list to shared preferences
    void saveAppList(Context context, String key, ArrayList<AppItem> applicationItems)
    {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        Gson gson = new Gson();
        // The whole list is serialized on every call, and commit writes synchronously, so the
        // stored JSON always holds every item passed in.
        String jsonApplicationItems = gson.toJson(applicationItems);
        editor.putString(key, jsonApplicationItems);
        editor.commit();
    }

    // get app store list from shared preferences
    public static ArrayList<AppItem> loadAppList(Context context, String key)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonApplicationItems = pref.getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AppItem>>()
        {
        }.getType();
        // A missing key gives a null string, which Gson turns into a null list, so callers check
        // for null before asking the size.
        return gson.fromJson(jsonApplicationItems, type);
    }

    public boolean hasStoragePermissions()
    {
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Both read and write must be granted; either one missing sends callers to
        // requestStoragePermission.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    protected void loadNativeAd()
    {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        // This activity is the listener, so onAdLoaded and onError below receive the outcome of
        // the load.
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    public void showExitDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        // Back cannot dismiss the dialog; only the cancel and exit buttons close it, and back is
        // what opened it through onBackPressed.
        dialog.setCancelable(false);
        // This sizes the dialog's window to the full screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        Button btnRate = (Button) dialog.findViewById(R.id.btnRate);
        Button btnYes = (Button) dialog.findViewById(R.id.btnExit);
        Button btnNo = (Button) dialog.findViewById(R.id.btnCancel);
        btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tries the store app first; if no activity handles the market scheme, the catch
                // opens the store's web page instead.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(rateAppIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code: a cancelled pick does nothing, and only an OK result for
        // request 1001 continues.
        switch (resultCode)
        {
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                if (resultCode == RESULT_OK && requestCode == 1001)
                {
                    // The old shared selection is emptied, then replaced by the list the picker
                    // returned under KEY_DATA_RESULT.
                    com.drabetec.totalvideoconverter.VideoUtils.selectedPaths.clear();

                    com.drabetec.totalvideoconverter.VideoUtils.selectedPaths = data.getExtras().getStringArrayList
                            ("KEY_DATA_RESULT");

                    // Set before the ad shows so onAdClosed opens TotalConverterActivity; with no
                    // ad loaded, the converter opens directly below.
                    pendingAction = 3;

                    if (interstitialAd.isAdLoaded())
                        interstitialAd.showAd();
                    else
                    {
                        Intent intent = new Intent(getApplicationContext(), TotalConverterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.this.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    /**
     * Runs once the native ad loads: hides the small banner, inflates the ad layout into its
     * container, and fills title, body, social context, call to action, icon and media from
     * nativeAd.
     */
    @Override
    public void onAdLoaded(Ad ad)
    {
        // Hide banner ad
        LinearLayout banner = (LinearLayout) findViewById(R.id.imgSmallBanner);
        banner.setVisibility(View.GONE);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);              // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, adContainer, false);
        adContainer.addView(adView);

        // Set the Text.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Download and display the icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        nativeAd.getAdCoverImage();

        nativeAdMedia.setNativeAd(nativeAd);

        // Add adChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Inserted at index 0 so the AdChoices view comes before the other children of adView.
        adView.addView(adChoicesView, 0);

        // Register the ad view for interaction.
        nativeAd.registerViewForInteraction(adView);

    }

    @Override
    public void onBackPressed()
    {
        // Back never leaves directly; only the exit button in the dialog finishes the activity.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_acr);

        // The SDK is initialised before the interstitial is built, and loading starts at once so
        // an ad may be ready by the first click.
        Appnext.init(this);
        interstitialAd = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
        interstitialAd.loadAd();
        setupInterstitialCallbacks();

        // Grid for the promoted apps; onResume attaches its adapter each time the screen returns.
        appGrid = (ExtendedGridView) findViewById(R.id.listAppListFooter);

        findViewById(R.id.lnStart).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Picking images goes through the permission check in startSelectedAction, and the
                // picked paths arrive in onActivityResult.
                pendingAction = 0;
                startSelectedAction();
            }
        });

        findViewById(R.id.lnAlbum).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same path as startSelectedAction with code 1: with permissions, show the ad or
                // open MyStorage; without them, request them and continue after the grant.
                pendingAction = 1;
                if (hasStoragePermissions())
                {
                    if (interstitialAd.isAdLoaded())
                        interstitialAd.showAd();
                    else
                    {
                        Intent intent = new Intent(getApplicationContext(), MyStorage.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.this.startActivity(intent);
                    }
                }
                else requestStoragePermission();
            }
        });

        findViewById(R.id.lnRate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same store-app-then-web fallback as the rate button in the exit dialog.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(rateAppIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        loadNativeAd();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 7:
                // An empty result array skips both the action and the denial toast.
                if (0 < grantResults.length)
                {
                    boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // Only when both are granted does the stored pendingAction run; a single
                    // denial shows a toast and leaves the action undone.
                    if (readGranted && writeGranted)
                    {
                        startSelectedAction();
                    }
                    else
                    {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Chooses the grid's data each time the screen returns: a list already fetched in this
     * process, a fresh fetch, or the saved copy when offline.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (isNetworkAvailable(getApplicationContext()))
        {
            // appList is static, so a list fetched on an earlier visit is reused without another
            // request.
            if (appList.size() > 0)
            {
                try
                {
                    adapter = new AppListAdapter(this, appList, true);
                    appGrid.setAdapter(adapter);
                }
                catch (Exception e)
                {
                }
            }
            else
            {
                // Checked again; if the network has dropped since the first check, the saved list
                // is shown instead of fetching.
                if (isNetworkAvailable(getApplicationContext()))
                    new FetchAppsTask().execute(new String[0]);
                else
                {
                    try
                    {
                        // Each loadAppList call re-reads and re-parses preferences; the third
                        // parse is the list that gets shuffled and shown.
                        cachedAppList.clear();
                        if (loadAppList(getApplicationContext(), cacheKey) != null && loadAppList
                                (getApplicationContext(), cacheKey).size() > 0)
                        {
                            cachedAppList = loadAppList(getApplicationContext(), cacheKey);
                            // Shuffled before display so, with the six-cell cap, a saved list of
                            // 10 shows a different random six on each resume.
                            Collections.shuffle(cachedAppList);
                            adapter = new AppListAdapter(this, cachedAppList, true);
                            appGrid.setAdapter(adapter);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        else
        {
            if (loadAppList(getApplicationContext(), cacheKey) != null && loadAppList
                    (getApplicationContext(), cacheKey).size() > 0)
            {
                cachedAppList = loadAppList(getApplicationContext(), cacheKey);
                Collections.shuffle(cachedAppList);
                adapter = new AppListAdapter(this, cachedAppList, true);
                appGrid.setAdapter(adapter);
            }
        }
    }

    /**
     * Static, so it outlives this activity: the fetch task fills it, and onResume reuses it
     * whenever it is not empty.
     */
    public static ArrayList<AppItem> appList = new ArrayList<AppItem>();
    /**
     * Static list read from preferences, shown when offline or when a fetch leaves appList empty.
     */
    public static ArrayList<AppItem> cachedAppList = new ArrayList<AppItem>();

    /**
     * ApiClient fetches on this task's background thread, so appList is filled before
     * onPostExecute shows it.
     */
    private class FetchAppsTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Cleared on the main thread before the fetch so new results are not appended to an
            // older list.
            appList.clear();
        }

        protected String fetchApps(String... urls)
        {
            // The response is handled in one of the two callbacks; the method itself returns null,
            // so displayResults always receives null.
            ApiClient.request("", "app_list.php", false,
                    new ApiClient.ResponseListener()
                    {

                        @Override
                        public void onSuccess(int statuscode, String response)
                        {
                            System.out.println("Response-" + response);
                            System.out.println("Code-" + statuscode);
                            try
                            {
                                JSONObject json = new JSONObject(response);

                                // Each element of the details array becomes one AppItem; a missing
                                // key makes getString throw, which ends the loop and keeps the
                                // items added before it.
                                JSONArray jsonarray = json.getJSONArray("details");

                                for (int i = 0; i < jsonarray.length(); i++)
                                {
                                    AppItem item = new AppItem();

                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String name = jsonobject.getString("hash_name");
                                    String url = jsonobject.getString("hash_url");
                                    String iconUrl = jsonobject.getString("hash_img");
                                    String altUrl = jsonobject.getString("hash_a_url");


                                    System.out.println("photo_name -" + name);
                                    System.out.println("photo_link -" + url);
                                    System.out.println("photo_icon -" + iconUrl);


                                    item.setIconUrl(iconUrl);
                                    item.setUrl(url);
                                    item.setName(name);
                                    item.setAltUrl(altUrl);

                                    appList.add(item);

                                    // Saved after every item, so a list of 3 is written 3 times
                                    // and the last write holds all 3; an abort midway still leaves
                                    // the earlier items cached.
                                    saveAppList(getApplicationContext(), cacheKey, appList);
                                }

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int failedCode, String failedReason)
                        {
                            // The saved list is shown instead; appList stays empty, so the next
                            // resume asks again.
                            ArrayList<AppItem> saved = loadAppList(getApplicationContext(), cacheKey);
                            // A null result means nothing was ever saved, and cachedAppList keeps
                            // whatever it already held.
                            if (saved != null)
                                cachedAppList = saved;
                        }
                    });
            return null;
        }

        protected void displayResults(String result)
        {
            super.onPostExecute(result);
            try
            {
                // Falls back to cachedAppList when the fetch added nothing, for example after
                // onFailure or an empty details array.
                adapter = new AppListAdapter(HomeActivity.this, appList.isEmpty() ? cachedAppList : appList, true);
                appGrid.setAdapter(adapter);
            }
            catch (Exception e)
            {
            }
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // execute receives the String array as its whole argument array, so params is that
            // String[] and the cast holds.
            return fetchApps((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            // Only forwards to displayResults, which calls the base onPostExecute itself.
            displayResults((String) result);
        }

    }
}
