/*
 * Reads every indexed video's path into videoPaths once, in onCreate, and shows them in a
 * multi-choice list. The Done handler maps checked positions back into that same list by index, so
 * the list and the adapter must keep one order. A count outside the limits shows a toast and keeps
 * the screen open.
 */
package com.drabetec.totalvideoconverter.VdoGal.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.drabetec.totalvideoconverter.R;

import java.util.ArrayList;

/**
 * Lists the phone's videos with a tick box each. Done returns the ticked paths as
 * KEY_DATA_RESULT when their count lies within KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE.
 */
public class PickImageActivity extends AppCompatActivity {
    ListView listView;
    ArrayList<String> videoPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_videos);

        // Callers that send no limits get 1 to 10 videos.
        final int max = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 10);
        final int min = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);

        // Only the DATA column is asked for, so column 0 below is the file path; DATE_ADDED DESC
        // puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so Done then refuses unless min is 0 or less.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoPaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        listView = (ListView) findViewById(R.id.lstVideos);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, videoPaths));

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < videoPaths.size(); i++) {
                    // Positions never touched read as false.
                    if (checked.get(i)) {
                        picked.add(videoPaths.get(i));
                    }
                }
                // E.g. with min 1 and max 1, two ticks give 2 > 1 and the toast "Select 1 to 1
                // videos".
                if (picked.size() < min || picked.size() > max) {
                    Toast.makeText(PickImageActivity.this, "Select " + min + " to " + max + " videos", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
                finish();
            }
        });
    }
}
