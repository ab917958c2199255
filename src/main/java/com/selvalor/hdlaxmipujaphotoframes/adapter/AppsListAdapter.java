/*
 * Fills a grid with one cell per app in the given list, inflating the app_item layout and setting
 * its name text and logo image. getCount turns a null list into zero cells, so a grid bound to it
 * asks for no positions and getView is never reached. getView reuses a cell the grid passes back
 * and loads the logo asynchronously through Glide.
 */
package com.selvalor.hdlaxmipujaphotoframes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvalor.hdlaxmipujaphotoframes.R;
import com.selvalor.hdlaxmipujaphotoframes.model.AppsListModel;

import java.util.List;

/**
 * Grid cells of the exit dialog: each app's name and logo. A null list is empty.
 */
public class AppsListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppsListModel> appsList;

    public AppsListAdapter(Context context, List<AppsListModel> appsList) {
        this.context = context;
        this.appsList = appsList;
    }

    @Override
    public int getCount() {
        return appsList == null ? 0 : appsList.size();
    }

    @Override
    public Object getItem(int position) {
        return appsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an app only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; a recycled cell keeps its old name and logo until both
        // are set again below.
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the grid's layout params while
            // leaving the grid to add the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        }
        AppsListModel app = appsList.get(position);
        ((TextView) convertView.findViewById(R.id.appname)).setText(app.getAppname());
        // Glide loads the logo off the main thread; on a recycled cell the new request replaces
        // the image the cell was showing.
        Glide.with(context).load(app.getApplogo()).into((ImageView) convertView.findViewById(R.id.applogo));
        return convertView;
    }
}
