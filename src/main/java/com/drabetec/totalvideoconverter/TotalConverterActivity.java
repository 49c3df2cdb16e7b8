/*
 * Lets the user set a trim range and an output format for each video in `VideoUtils.selectedPaths`
 * before going on to `Creator`. `onCreate` loads the ffmpeg binary and builds one row per path.
 * Each row has a name, a `VideoView`, a play button, a progress bar, a range slider and a format
 * switch, kept in parallel arrays under the same index. Each row also adds one `VideoItem` to the
 * static `videoItems` list at that index, and the row's listeners write the chosen times and
 * format into it. Only one video plays at a time. A single `progressUpdater` moves the bar of the
 * row in `currentIndex` once a second, and it pauses playback when the range's end is reached.
 */
package com.drabetec.totalvideoconverter;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import model.VideoItem;
import util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TotalConverterActivity extends AppCompatActivity {

    /**
     * Static, so other classes can reach it through the class; it is reassigned on every
     * `onCreate`.
     */
    public static FFmpeg manager;
    ScrollView scrollView;
    /**
     * Rebuilt on every `onCreate`. Entry i belongs to row i and to `selectedPaths` entry i.
     */
    public static ArrayList<VideoItem> videoItems;
    /**
     * These parallel arrays are all sized `count`, and slot i in each holds a view of row i.
     */
    TextView[] nameViews;
    VideoView[] videoViews;
    ImageView[] playButtons;
    SegmentedButtonGroup[] segmentGroups;
    SeekBar[] seekBars;
    CrystalRangeSeekbar[] rangeSeekBars;
    TextView[] startViews;
    TextView[] currentViews;
    TextView[] endViews;
    View[] itemViews;

    int count;
    LinearLayout mainLayout;
    /**
     * The row whose progress `progressUpdater` tracks. `addVideoRow` sets it to each row in turn,
     * so after `onCreate` it points at the last row until a play button is pressed.
     */
    public int currentIndex;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_videodone) {
            Intent intent = new Intent(TotalConverterActivity.this, Creator.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.converter_vid);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        videoItems = new ArrayList<>();

        scrollView = (ScrollView) findViewById(R.id.scROLL);

        manager = FFmpeg.getInstance(this);
        try {
            // The load callbacks are empty, so the result is not checked here. An unsupported
            // device raises the caught exception, and `onCreate` goes on to build the rows.
            manager.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegNotSupportedException ignored) {

        }

        // `count` sizes every array below, so it has to be read before they are created.
        count = VideoUtils.selectedPaths.size();

        nameViews = new TextView[count];
        videoViews = new VideoView[count];
        playButtons = new ImageView[count];
        segmentGroups = new SegmentedButtonGroup[count];
        seekBars = new SeekBar[count];
        rangeSeekBars = new CrystalRangeSeekbar[count];

        startViews = new TextView[count];
        currentViews = new TextView[count];
        endViews = new TextView[count];

        itemViews = new View[count];
        mainLayout = (LinearLayout) findViewById(R.id.linearmain);

        // Rows are built in index order. This is what keeps each item's position in `videoItems`
        // equal to its row index.
        for (int index = 0; index < VideoUtils.selectedPaths.size(); index++) {
            addVideoRow(index);
        }
        // Returns the scroll view to the top after all the rows have been added.
        scrollView.scrollTo(0, 0);
        loadNativeAd();
    }

    /**
     * The ad container is made visible only when an ad loads, so a failed load leaves it as the
     * layout declares it.
     */
    private void loadNativeAd() {
        final NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(TotalConverterActivity.this, nativeAd, NativeAdView.Type.HEIGHT_100);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    public int index = 0;

    private void addVideoRow(final int index) {
        // Inflated without attaching, so the child views can be looked up first; the row is added
        // to the layout as the last step.
        itemViews[index] = LayoutInflater.from(this).inflate(R.layout.custom_view, mainLayout, false);
        nameViews[index] = (TextView) itemViews[index].findViewById(R.id.txtName);
        videoViews[index] = (VideoView) itemViews[index].findViewById(R.id.videoView);
        playButtons[index] = (ImageView) itemViews[index].findViewById(R.id.imgPlay);
        segmentGroups[index] = (SegmentedButtonGroup) itemViews[index].findViewById(R.id.segmentedButtonGroup);
        seekBars[index] = (SeekBar) itemViews[index].findViewById(R.id.seekDistance);
        rangeSeekBars[index] = (CrystalRangeSeekbar) itemViews[index].findViewById(R.id.rangeSeekbar);
        startViews[index] = (TextView) itemViews[index].findViewById(R.id.txtStart);
        currentViews[index] = (TextView) itemViews[index].findViewById(R.id.txtCurrent);
        endViews[index] = (TextView) itemViews[index].findViewById(R.id.txtEnd);
        final VideoItem item = new VideoItem();
        currentIndex = index;
        item.setOriginalDuration(getVideoDuration(index));
        // Takes the text after the last '/', so "/sdcard/a/clip.mp4" gives "clip.mp4". A path
        // without a slash gives -1 + 1 = 0, which keeps the whole path.
        item.setName(VideoUtils.selectedPaths.get(index).substring(VideoUtils.selectedPaths.get(index).lastIndexOf("/") + 1));
        item.setUri(Uri.fromFile(new File(VideoUtils.selectedPaths.get(index))));
        // Format 1 matches the first segment, because a click stores the segment position plus
        // one.
        item.setFormat(1);
        item.setStartTime(0.0F);
        item.setEndTime(0.0F);
        item.setOriginalDuration(0.0F);
        item.setStartSeconds(0.0F);
        item.setEndSeconds(0.0F);
        item.setTrimSeconds(0.0F);

        nameViews[index].setText("" + item.getName());
        // Returning true consumes every touch, so the bar only shows progress and cannot be
        // dragged.
        seekBars[index].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        videoViews[index].setVideoURI(item.getUri());

        videoViews[index].requestFocus();
        videoViews[index].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The duration is in milliseconds. Because rows are added in order,
                // `videoItems.get(index)` is this same `item`, so its end time becomes the full
                // length. For 90500 ms the end is 90500, the trim is 90.5 s, and both labels show
                // the full length.
                final long finalTime = videoViews[index].getDuration();
                item.setTotalTime(videoViews[index].getDuration());
                item.setEndTime(videoItems.get(index).getTotalTime());
                // An untouched range converts the whole video.
                item.setTrimSeconds(finalTime / 1000f);

                endViews[index].setText("" + TimeUtils.formatMillis(finalTime));
                currentViews[index].setText("" + TimeUtils.formatMillis(finalTime));

                seekBars[index].setMax(videoViews[index].getDuration());
                // Starts the updater a second later; it tracks `currentIndex`, which is not
                // necessarily this row.
                seekBars[index].postDelayed(progressUpdater, 1000);
            }

        });

        startViews[index].setText("00:00");

        playButtons[index].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoViews[index].isPlaying()) {
                    setPlaying(false, index);
                } else {
                    setPlaying(true, index);
                    // progress updates follow the row that was started last
                    currentIndex = index;
                    // The positions and times are all in milliseconds. Past the range's end,
                    // playback restarts at the range start; otherwise it resumes where it paused.
                    if (videoViews[index].getCurrentPosition() > videoItems.get(index).getEndTime()) {
                        videoViews[index].seekTo((int) videoItems.get(index).getStartTime());
                    }
                    seekBars[index].postDelayed(progressUpdater, 1000);
                }
            }

        });
        rangeSeekBars[index].setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
            }

        });
        rangeSeekBars[index].setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                // range values are percentages of the full video length
                item.setStartTime((int) (videoItems.get(index).getTotalTime() * minValue.floatValue() / 100));
                // Seeking right after the start is set makes the preview jump to the new start.
                videoViews[index].seekTo((int) videoItems.get(index).getStartTime());
                item.setEndTime((int) (videoItems.get(index).getTotalTime() * maxValue.floatValue() / 100));
                // With a total of 60000 ms, a minimum of 25 and a maximum of 75, the start is
                // 15000 and the end 45000. That gives start and end seconds of 15 and 45, a trim
                // of 30 s, and a current label that shows the 30 s length. The int casts drop any
                // fraction of a millisecond.
                item.setStartSeconds(videoItems.get(index).getStartTime() / 1000f);
                item.setEndSeconds(videoItems.get(index).getEndTime() / 1000f);
                System.out.println("TIME" + videoItems.get(index).getStartTime() / 1000f);
                item.setTrimSeconds((videoItems.get(index).getEndTime() - videoItems.get(index).getStartTime()) / 1000f);
                startViews[index].setText("" + TimeUtils.formatMillis(videoItems.get(index).getStartTime())
                );
                endViews[index].setText("" + TimeUtils.formatMillis(videoItems.get(index).getEndTime()));
                currentViews[index].setText("" + TimeUtils.formatMillis(videoItems.get(index).getEndTime() - videoItems.get(index).getStartTime()));
            }

        });

        segmentGroups[index].setOnClickedButtonPosition(new SegmentedButtonGroup.OnClickedButtonPosition() {
            @Override
            public void onClickedButtonPosition(int position) {
                // Segment positions start at 0, so the stored format runs from 1 upward.
                videoItems.get(index).setFormat(position + 1);

            }

        });

        // Added last, after all the listeners that read `videoItems.get(index)` are set; they run
        // later, once this entry exists.
        videoItems.add(item);
        mainLayout.addView(itemViews[index]);
    }

    /**
     * Runs on the UI thread through `postDelayed`. While the tracked row plays, it updates the bar
     * and posts itself again every second until the range's end is reached; then it pauses and
     * rewinds to the range start.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBars[currentIndex] != null) {
                seekBars[currentIndex].setProgress(videoViews[currentIndex].getCurrentPosition());
            }
            if (videoViews[currentIndex].isPlaying()) {
                // The check compares whole seconds. It stops once the position's second reaches the
                // end's second, so playback can end up to a second early. Before prepare, the end
                // time is 0.
                if (videoViews[currentIndex].getCurrentPosition() / 1000 >= (int) videoItems.get(currentIndex).getEndTime() / 1000) {
                    setPlaying(false, currentIndex);
                    videoViews[currentIndex].seekTo((int) videoItems.get(currentIndex).getStartTime());
                } else {
                    seekBars[currentIndex].postDelayed(progressUpdater, 1000);
                }
            }
        }
    };

    /**
     * Starting a row pauses every other row and resets its button icon. The loop bound equals
     * `count`, since the arrays were sized from the same list.
     */
    private void setPlaying(boolean playing, int index) {
        if (playing) {
            for (int j = 0; j < VideoUtils.selectedPaths.size(); j++) {
                if (j == index) {
                    videoViews[index].start();
                    playButtons[index].setImageResource(android.R.drawable.ic_media_pause);
                } else {
                    videoViews[j].pause();
                    playButtons[j].setImageResource(android.R.drawable.ic_media_play);
                }
            }
        } else {
            videoViews[index].pause();
            playButtons[index].setImageResource(android.R.drawable.ic_media_play);
        }
    }


    /**
     * Returns the length in seconds as a float. The metadata value is in milliseconds, so "12345"
     * gives 12.345. A missing value makes `parseLong` throw `NumberFormatException`, which is an
     * `IllegalArgumentException`, so the first catch returns 0.
     */
    public float getVideoDuration(int index) {
        float duration;

        try {
            if (VideoUtils.selectedPaths.get(index) != null) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(String.valueOf(VideoUtils.selectedPaths.get(index)));
                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mmr.release();
                return Long.parseLong(durationStr) / 1000f;
            } else {
                return 0.0f;
            }
        } catch (IllegalArgumentException | NullPointerException | IOException e) {
            return 0.0f;
        } catch (RuntimeException e) {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(String.valueOf(VideoUtils.selectedPaths.get(index)), new HashMap<String, String>());
                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mmr.release();
                duration = Long.parseLong(durationStr) / 1000f;
            } catch (RuntimeException | IOException retryFailed) {
                duration = 0.0f;
            }
        }
        return duration;
    }

}
