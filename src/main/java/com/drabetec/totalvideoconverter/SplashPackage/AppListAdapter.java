/*
 * Feeds a grid of promoted apps. Each cell shows an AppItem's name and an icon loaded by Picasso,
 * and tapping its card opens the item's link through an ACTION_VIEW intent. Views are recycled
 * through a holder kept in each view's tag. The list passed in is stored by reference, so later
 * changes to it show on the next redraw.
 */
package com.drabetec.totalvideoconverter.SplashPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetec.totalvideoconverter.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;

public class AppListAdapter extends BaseAdapter
{
    Context context;
    boolean showTitles;
    private LayoutInflater inflater;
    private ArrayList<AppItem> items;

    public AppListAdapter(Activity activity, ArrayList<AppItem> items, boolean showTitles)
    {

        this.context = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = items;
        this.showTitles = showTitles;
    }

    @Override
    public int getCount()
    {
        // Caps the grid at six cells: a list of 10 items reports 6, so only positions 0 to 5 are
        // ever drawn, while a list of 4 reports 4.
        if (items.size() > 6)
            return 6;
        else
            return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports id 0, and the adapter itself never reads ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AppViewHolder holder;
        // A view is inflated and given a holder in its tag only when nothing is recycled; a
        // recycled view reuses its holder, so the view lookups run once per view.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_appstore, parent, false);
            holder = new AppViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AppViewHolder) convertView.getTag();
        }


        holder.nameView.setText(items.get(position).getName());
        Picasso.with(context).load(items.get(position).getIconUrl()).fit().centerCrop().
                into(holder.iconView);


        // The listener is replaced on every bind and reads the position captured here, so a
        // recycled card opens the link of its current item; any failure to parse or launch is
        // caught and dropped.
        holder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(items.get(position).getUrl()));
                    context.startActivity(browserIntent);
                }
                catch (Exception e)
                {

                }
            }
        });
        return convertView;
    }

    private class AppViewHolder
    {
        TextView nameView;
        ImageView iconView;
        CardView cardView;

        AppViewHolder(View v)
        {
            iconView = (ImageView) v.findViewById(R.id.imglogo);
            nameView = (TextView) v.findViewById(R.id.txtname);
            cardView = (CardView) v.findViewById(R.id.cardView);
        }
    }
}
