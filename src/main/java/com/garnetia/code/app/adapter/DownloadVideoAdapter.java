/*
 * Binds UrlList items to rows inflated from download_list. The only behaviour is on the fullscreen
 * icon: tapping it stores the item's id under the key "VedioId" in the app's shared preferences
 * file and then starts SearchActivity. The row's VideoView is looked up but never bound.
 */
package com.garnetia.code.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.R;
import com.garnetia.code.app.activity.SearchActivity;
import com.garnetia.code.app.others.AppsContants;

import java.util.ArrayList;

public class DownloadVideoAdapter extends RecyclerView.Adapter<DownloadVideoAdapter.ViewHolder> {
    ArrayList<UrlList> urlLists;
    Context context;
    Configuration configuration;

    public DownloadVideoAdapter(ArrayList<UrlList> itemlist, Context context) {
        this.urlLists = itemlist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reassigns the static preferences field on every bind; the click listener reads the
        // static at click time, not the value current at bind time.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // Final so the click listener keeps this position's item even after the bind returns.
        final UrlList dataAdapterOBJ = urlLists.get(position);

        holder.img_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("VedioId", dataAdapterOBJ.getId());
                // commit writes synchronously before startActivity is called, so the id is stored
                // by the time SearchActivity starts.
                editor.commit();
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return urlLists.size();
    }

    /**
     * The id is just the position, so an item's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView img_fullscreen;
        private VideoView videoView;

        public ViewHolder(View itemView) {
            super(itemView);

            img_fullscreen = itemView.findViewById(R.id.img_fullscreen);
            videoView = itemView.findViewById(R.id.videoView);

        }


    }

}
