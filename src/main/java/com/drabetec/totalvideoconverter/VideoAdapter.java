/*
 * Binds the caller's own path list, not a copy. A Delete tap removes the entry from the list the
 * caller holds, redraws, and then passes that same list to the OnListChangedListener.
 */
package com.drabetec.totalvideoconverter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per converted file: its name and a Delete button that removes the file and the row.
 */
public class VideoAdapter extends BaseAdapter {

    public interface OnListChangedListener {
        void onListChanged(ArrayList<String> arrList);
    }

    private Activity activity;
    private ArrayList<String> paths;
    private OnListChangedListener listener;

    public VideoAdapter(Activity activity, ArrayList<String> paths, OnListChangedListener listener) {
        this.activity = activity;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_video, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtFileName)).setText(new File(paths.get(position)).getName());
        // The listener is set on every bind, so a recycled row's button uses the position it shows
        // now.
        convertView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed below whatever delete() returns.
                new File(paths.get(position)).delete();
                // remove(int) drops by index, so later rows move up one.
                paths.remove(position);
                notifyDataSetChanged();
                listener.onListChanged(paths);
            }
        });
        return convertView;
    }
}
