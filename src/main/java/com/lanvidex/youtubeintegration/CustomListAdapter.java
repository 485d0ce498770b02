/*
 * Binds a list of VideoDetails, kept by reference and not copied, to a ListView, one row layout
 * per item. Rows are recycled through convertView, and every bind resets the thumbnail, the title
 * and the click listener, so a reused row never shows or opens the previous video. A tap starts
 * middlepage with the extras videoId and imgtitle.
 */
package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * One row per video: its thumbnail and title. Tapping a row opens middlepage for that video.
 */
public class CustomListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<VideoDetails> videos;

    public CustomListAdapter(Activity activity, ArrayList<VideoDetails> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row, parent, false);
        }
        final VideoDetails video = videos.get(position);
        NetworkImageView thumbnail = convertView.findViewById(R.id.thumbnail);
        thumbnail.setImageUrl(video.getURL(), AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(video.getVideoName());
        // Replaced on each bind; the captured final video makes a tap open the row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, middlepage.class);
                intent.putExtra("videoId", video.getVideoId());
                intent.putExtra("imgtitle", video.getVideoName());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
