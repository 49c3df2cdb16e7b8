/*
 * Runs a batch of trim-and-convert jobs, one selected video at a time, while a native ad shows,
 * then opens the storage screen behind an optional interstitial. onCreate starts the first
 * ConvertTask. Its onPreExecute builds the output path and command for the item at currentIndex,
 * and onPostExecute advances the index and runs the command 4 seconds later. The command's
 * onFinish either starts another ConvertTask or, once the index reaches fileCount, posts
 * adRunnable for 8 seconds later. currentIndex, fileCount, outputPath and timestamp are activity
 * fields shared by these steps, so each step relies on the one before it having run.
 */
package com.drabetec.totalvideoconverter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pnikosis.materialishprogress.ProgressWheel;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.util.Date;

/**
 * The activity is the native ad's listener, so the Ad callbacks below receive that ad's events.
 */
public class Creator extends AppCompatActivity
        implements AdListener {

    private NativeAd nativeAd;
    TextView pathText;
    ProgressWheel progressWheel;
    /**
     * Index into both VideoUtils.selectedPaths and TotalConverterActivity.videoItems. Traced with
     * fileCount 2: it is 0 while task one prepares, 1 while file 0 converts and 2 while file 1
     * converts, and then it is reset to 0.
     */
    public int currentIndex = 0;
    /**
     * Taken once in onCreate; the chain of tasks stops when currentIndex is no longer below it.
     */
    int fileCount;
    private String timestamp;
    /**
     * Rewritten by each task's onPreExecute, so onSuccess scans the file of the task most recently
     * prepared; the scan must happen before onFinish starts the next task.
     */
    private String outputPath;
    /**
     * Created along with the activity on the main thread, so adRunnable runs on the main looper.
     */
    Handler handler = new Handler();
    // Shows an interstitial when online, then opens the storage screen.
    Runnable adRunnable = new Runnable() {
        public void run() {
            if (isNetworkAvailable()) {
                final InterstitialAd interstitialAd = new InterstitialAd(Creator.this, getResources().getString(R.string.fb_interestial_id));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    public void onAdClicked(Ad ad) {
                    }

                    public void onAdLoaded(Ad ad) {
                        // Showing from onAdLoaded means nothing navigates until the interstitial
                        // is dismissed or an error arrives.
                        interstitialAd.show();
                    }

                    public void onError(Ad ad, AdError adError) {
                        Intent intent = new Intent(Creator.this, MyStorage.class);
                        // CLEAR_TOP removes any activities above an existing MyStorage in the
                        // task, and finish() closes this screen so the user does not come back to
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        Intent intent = new Intent(Creator.this, MyStorage.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                });
                interstitialAd.loadAd();
                // Returns so that the offline path below does not also open MyStorage while the ad
                // loads.
                return;
            }
            Intent intent = new Intent(Creator.this, MyStorage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    protected void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    /**
     * Returns false when getActiveNetworkInfo returns null because there is no active network, or
     * when that network is neither connected nor connecting.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Fills the ad layout once the native ad arrives; if loading fails, onError does nothing and
     * the container stays empty.
     */
    public void onAdLoaded(Ad ad) {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and then added by hand, so the layout params come from
        // adContainer and the view is added exactly once.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_ad_unit, adContainer, false);
        adContainer.addView(adView);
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
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
        nativeAd.getAdCoverImage();
        nativeAdMedia.setNativeAd(nativeAd);
        // Index 0 places the AdChoices view ahead of the inflated children.
        adView.addView(new AdChoicesView(this, nativeAd, true), 0);
        // Registers the whole adView, so taps anywhere in it go to the ad.
        nativeAd.registerViewForInteraction(adView);
    }

    public void onAdClicked(Ad ad) {
    }

    /**
     * An empty override that never calls super, so the back button does nothing on this screen.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.processkd);
        // selectedPaths must already hold the batch and line up index for index with videoItems,
        // since both are read with currentIndex.
        this.fileCount = VideoUtils.selectedPaths.size();
        this.pathText = (TextView) findViewById(R.id.txtPath);
        this.progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // The first task starts at index 0; every later task is started from the command's
        // onFinish.
        new ConvertTask().execute(new Void[0]);
        loadNativeAd();
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    private class ConvertTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built in onPreExecute and run later by convertRunnable, so each task carries its own
         * command.
         */
        private String[] commandArgs;
        private String namePrefix;
        private String outputDir;
        float startTime;
        float endTime;
        Handler handler = new Handler();
        Runnable convertRunnable = new Runnable() {
            public void run() {
                final FFmpegExecuteResponseHandler callback = new FFmpegExecuteResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(String message) {
                        System.out.println("FFmpegProgress-" + message);
                    }

                    @Override
                    public void onFinish() {
                        // Continue with the next file, or show the ad once all are done.
                        if (Creator.this.currentIndex < Creator.this.fileCount) {
                            new ConvertTask().execute(new Void[0]);
                            return;
                        }
                        Creator.this.currentIndex = 0;
                        handler.removeCallbacks(convertRunnable);
                        // 8000 ms after the last file finishes, adRunnable shows the interstitial
                        // or opens MyStorage directly.
                        Creator.this.handler.postDelayed(Creator.this.adRunnable, 8000);
                    }

                    @Override
                    public void onFailure(String message) {
                        System.out.println("FFmpegFailure-" + message);
                    }

                    @Override
                    public void onSuccess(String message) {
                        System.out.println("FFmpegSuccess-" + message);
                        // The file is complete now, so the media scanner can index it.
                        MediaScannerConnection.scanFile(Creator.this, new String[]{Creator.this.outputPath}, new String[]{"video/*"}, null);
                    }
                };
                try {
                    // Uses the shared FFmpeg manager, which throws
                    // FFmpegCommandAlreadyRunningException while another command is still running.
                    TotalConverterActivity.manager.execute(commandArgs, callback);
                } catch (FFmpegCommandAlreadyRunningException e) {
                    // A refused command counts as a failed file, so the chain still goes on.
                    callback.onFailure(e.getMessage());
                    callback.onFinish();
                }
            }
        };

        /**
         * Advances currentIndex before the command runs, so onFinish compares the next index with
         * fileCount. It then waits 4000 ms before running this task's command.
         */
        protected void scheduleConversion(Void result) {
            Creator.this.currentIndex = Creator.this.currentIndex + 1;
            this.handler.postDelayed(this.convertRunnable, 4000);
        }

        protected void onPreExecute() {
            // The pattern gives the 12-hour hour, minute, second and day of month, for example
            // 03_07_45_12.
            Creator.this.timestamp = DateFormat.format("hh_mm_ss_dd", new Date()).toString();
            this.startTime = TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getStartSeconds();
            this.endTime = TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getTrimSeconds();

            // Makes sure the output folder exists before any command writes into it.
            new File(VideoUtils.basePath + Creator.this.getString(R.string.app_name) + "/").mkdirs();
            System.out.println("input = " + VideoUtils.selectedPaths.get(0));
            System.out.println("output = " + Creator.this.outputPath);
            this.outputDir = VideoUtils.basePath + Creator.this.getString(R.string.app_name) + "/";
            // Names longer than 10 characters are cut to their first 10 plus an underscore, so
            // holiday_clip_2 becomes holiday_cl_. Shorter names get the fixed prefix Multi_VCon_.
            this.namePrefix = TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getName().length() > 10 ? TextUtils.substring(TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getName(), 0, 10) + "_" : "Multi_VCon_";
            // The format code picks the extension and the FfmpegCommands builder: 1 avi, 2 3gp, 3
            // and 6 both mkv via trimToFfv1, 4 mov, 5 flv. Each builder receives the start and
            // trim seconds, the input path at currentIndex and the new output path.
            if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 1) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".avi";
                this.commandArgs = FfmpegCommands.trimCopy(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            } else if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 2) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".3gp";
                this.commandArgs = FfmpegCommands.trimToMobile(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            } else if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 3) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".mkv";
                this.commandArgs = FfmpegCommands.trimToFfv1(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            } else if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 4) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".mov";
                this.commandArgs = FfmpegCommands.trimToMov(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            } else if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 5) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".flv";
                this.commandArgs = FfmpegCommands.trimToFlv(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            } else if (TotalConverterActivity.videoItems.get(Creator.this.currentIndex).getFormat() == 6) {
                Creator.this.outputPath = this.outputDir + this.namePrefix + Creator.this.timestamp + ".mkv";
                this.commandArgs = FfmpegCommands.trimToFfv1(Creator.this, this.startTime, this.endTime, VideoUtils.selectedPaths.get(Creator.this.currentIndex), Creator.this.outputPath);
            }
            Creator.this.pathText.setText("" + Creator.this.outputPath);
        }

        /**
         * No work happens off the main thread here; the conversion runs through the FFmpeg manager
         * after onPostExecute schedules it.
         */
        protected Void doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(Void result) {
            scheduleConversion(result);
        }


    }
}
