/*
 * Lists the videos the app has saved and opens the one tapped in another app's viewer.
 * `LoadVideosTask` clears `videoPaths` and shows a spinner. It then fetches the paths on a
 * background thread and, back on the UI thread, shows either the empty-state text or a
 * `VideoAdapter` built over that list. A Facebook banner goes into its container only once it has
 * loaded, and `onDestroy` tears down both the banner and the task's spinner.
 */
package com.drabetec.totalvideoconverter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MyStorage extends AppCompatActivity {
    private ListView listView;
    TextView emptyText;
    Activity activity;
    VideoAdapter adapter;
    /**
     * Replaced wholesale by the background task; the click handler maps a list position to a file
     * through this list.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    private AdView adView;
    /**
     * Kept so that `onDestroy` can reach the task's dialog.
     */
    private LoadVideosTask loadVideosTask;

    @Override
    public void onBackPressed() {
        // Finishes at once instead of running the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner and a spinner that is still showing go with the screen; the task's later
        // dismiss then does nothing.
        adView.destroy();
        loadVideosTask.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albumss);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        emptyText = (TextView) findViewById(R.id.novideotext);
        listView = (ListView) findViewById(R.id.lstList);

        // `execute` runs `onPreExecute` on this thread before it returns, so the task's dialog
        // exists before `onDestroy` can ever touch it.
        loadVideosTask = (LoadVideosTask) new MyStorage.LoadVideosTask().execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,long id){

                Intent newIntent = new Intent();
                // `setFlags` replaces every flag set so far, so the read grant has to be added
                // afterwards with `addFlags`, or it would be wiped.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The authority is the package name plus ".provider", and it must match a
                // `FileProvider` declared for the app, or `getUriForFile` throws.
                Uri videoUri = FileProvider.getUriForFile(MyStorage.this,
                        getApplicationContext().getPackageName() + ".provider", new File(videoPaths.get(position)));
                newIntent.setAction(Intent.ACTION_VIEW);
                newIntent.setDataAndType(videoUri, "video/*");
                // grant permission to open content file
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(newIntent);
            }
        });

        //facebook banner
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is attached only after a successful load; on an error the container
                // stays empty.
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class LoadVideosTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread and assigns a new list. `onPostExecute` reads it on the UI
            // thread only after this method returns.
            videoPaths = VideoUtils.getSavedVideos(MyStorage.this);
            try {
                // Keeps the spinner up for an extra half second, even when the query returns at
                // once.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();

            // With no saved videos, the empty text shows and the list is hidden.
            if(videoPaths.size() == 0){
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }else{
                emptyText.setVisibility(View.GONE);
                // The listener only hides the list once the adapter reports it has shrunk to zero;
                // it never shows the list again.
                adapter = new VideoAdapter(activity, videoPaths, new VideoAdapter.OnListChangedListener() {
                    @Override
                    public void onListChanged(ArrayList<String> arrList) {

                        if (arrList.size() < 1) {
                            emptyText.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                        }

                    }
                });

                listView.setAdapter(adapter);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cleared before the spinner shows; `doInBackground` then replaces the list outright.
            videoPaths.clear();
            progressDialog.show();
        }

    }
}
