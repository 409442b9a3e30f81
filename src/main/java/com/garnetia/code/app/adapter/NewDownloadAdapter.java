/*
 * Lists saved DownloadTask records, each row showing the title and a thumbnail taken from a frame
 * of the video at the task's path. Tapping a row stores the path under "URI" in shared preferences
 * and opens FullDownloadActivity. The delete icon removes the task through the database DAO,
 * finishes the host activity and starts MainActivity, then swaps HomeFragment into
 * fragment_container. filter rebuilds the shown list from a copy made in the constructor.
 */
package com.garnetia.code.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.DownloadTask;
import com.garnetia.code.app.R;
import com.garnetia.code.app.activity.FullDownloadActivity;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.fragment.HomeFragment;
import com.garnetia.code.app.others.AppsContants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewDownloadAdapter extends RecyclerView.Adapter<NewDownloadAdapter.TasksViewHolder> {
    /**
     * This is the caller's own list; filter clears and refills it in place, so the caller sees
     * those changes.
     */
    private List<DownloadTask> downloadTasks;
    private Context mCtx;
    /**
     * Snapshot taken once in the constructor; filter always draws from it, so tasks added to
     * downloadTasks later drop out on the next filter call.
     */
    private ArrayList<DownloadTask> arraylist;

    public NewDownloadAdapter(Context mCtx, List<DownloadTask> downloadTasks) {
        this.mCtx = mCtx;
        this.downloadTasks = downloadTasks;

        arraylist = new ArrayList<DownloadTask>();
        arraylist.addAll(downloadTasks);
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.download_list_new, viewGroup, false);
        return new TasksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TasksViewHolder holder, int position) {
        // Refreshes the static preferences field on every bind so the row click listener below has
        // it set.
        AppsContants.sharedpreferences = mCtx.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        final DownloadTask downloadTask = downloadTasks.get(position);
        String path = downloadTask.getPath();

        Log.e("jsgfkfj", "" + path);

        // Decodes a frame from the file on every bind, on the binding thread; setDataSource needs
        // a path that parses as a readable URI.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mCtx, Uri.parse(path));
        Bitmap image = media.getFrameAtTime();
        Log.e("jsgfkfj", "" + image);
        // A null frame clears the ImageView rather than leaving the previous row's thumbnail.
        holder.img_video.setImageBitmap(image);

        holder.txt_title.setText(downloadTask.getTitle());
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("URI", downloadTask.getPath());
                editor.commit();
                Intent i = new Intent(mCtx, FullDownloadActivity.class);
                mCtx.startActivity(i);
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteTask(downloadTask);


                // The cast requires the view's context to be an AppCompatActivity; this
                // transaction runs after deleteTask has already finished the activity and started
                // MainActivity.
                AppCompatActivity activity = (AppCompatActivity) (view.getContext());
                HomeFragment myFragment = new HomeFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        myFragment).addToBackStack(null).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return downloadTasks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Besides the bind-time listeners, the holder registers itself for clicks on the whole row
     * view.
     */
    class TasksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        VideoView video_download;
        ImageView img_video, img_play, img_delete;
        TextView txt_title;
        RelativeLayout rl_main;

        public TasksViewHolder(View itemView) {
            super(itemView);

            video_download = itemView.findViewById(R.id.video_download);

            img_video = itemView.findViewById(R.id.img_video);
            img_play = itemView.findViewById(R.id.img_play);
            img_delete = itemView.findViewById(R.id.img_delete);

            txt_title = itemView.findViewById(R.id.txt_title);

            rl_main = itemView.findViewById(R.id.rl_main);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            DownloadTask downloadTask = downloadTasks.get(getAdapterPosition());

        }
    }

    /**
     * The DAO delete runs on the calling thread, the main thread when invoked from the delete
     * icon. mCtx must be an Activity for the cast. The list is not updated in place; the screen is
     * rebuilt by finishing the activity and starting MainActivity.
     */
    private void deleteTask(final DownloadTask task) {
        DatabaseClient.getInstance(mCtx.getApplicationContext()).getAppDatabase()
                .downloadTaskDao()
                .delete(task);
        ((Activity) mCtx).finish();
        mCtx.startActivity(new Intent(mCtx, MainActivity.class));
    }

    /**
     * Matches case-insensitively in the default locale by substring. Example: query "Cat" becomes
     * "cat", which keeps titles "My Cat Video" and "catalog" and drops "Dog". An empty query
     * restores every task from the snapshot. notifyDataSetChanged then redraws every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        downloadTasks.clear();
        if (charText.length() == 0) {
            downloadTasks.addAll(arraylist);
        } else {
            for (DownloadTask downloadTask : arraylist) {
                if (downloadTask.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    downloadTasks.add(downloadTask);
                    mCtx.getApplicationContext();
                }
            }
        }
        notifyDataSetChanged();
    }
}
