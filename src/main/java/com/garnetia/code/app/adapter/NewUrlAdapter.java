/*
 * An adapter over UrlList whose row holders each set up a YouTubePlayerView with play and pause
 * controls. Both the player's init callback and the button clicks go to the hosting context, which
 * must implement YouTubePlayer.OnInitializedListener and View.OnClickListener or the casts throw
 * ClassCastException. onBindViewHolder only refreshes the shared preferences field. The inner
 * RequestDownloadAPi task first records a DownloadTask through saveTask. It then streams a URL
 * into "<name>.mp4" at the external storage root.
 */
package com.garnetia.code.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.DownloadTask;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.R;
import com.garnetia.code.app.others.AppsContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class NewUrlAdapter extends RecyclerView.Adapter<NewUrlAdapter.ViewHolder> {
    ArrayList<UrlList> urlLists;
    Context context;
    ProgressDialog progressDialog;
    /**
     * saveTask stores this field as the task title, while the file name comes from the task's
     * second argument, so the saved title and the file name can differ.
     */
    String strTitleOfVideo = "";

    // YouTube
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final String VIDEO_ID = "";
    private static final String TAG = "CustomPlayerControlActivity";

    public NewUrlAdapter(ArrayList<UrlList> itemlist, Context context) {
        this.urlLists = itemlist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_url_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        final UrlList dataAdapterOBJ = urlLists.get(position);
    }

    public void YTDownload(int itemid, String videoId) {

        Log.e("ghgjhghghkglh", videoId);
        String youTubeLink = "https://www.youtube.com/watch?v=" + videoId;

    }


    @Override
    public int getItemCount() {
        return urlLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View mPlayButtonLayout;
        private YouTubePlayer mPlayer;
        private TextView mPlayTimeTextView;
        private SeekBar mSeekBar;
        private Handler mHandler = null;

        public ViewHolder(View itemView) {
            super(itemView);

            //youtube view
            YouTubePlayerView youTubePlayerView = itemView.findViewById(R.id.youtube_player_view);
            // The context is cast here, so the hosting context must implement
            // OnInitializedListener before any row is created.
            youTubePlayerView.initialize(API_KEY, (YouTubePlayer.OnInitializedListener) context);

            // Playing View
            mPlayButtonLayout = itemView.findViewById(R.id.video_control);
            itemView.findViewById(R.id.play_video).setOnClickListener((View.OnClickListener) context);
            itemView.findViewById(R.id.pause_video).setOnClickListener((View.OnClickListener) context);
            mPlayTimeTextView = itemView.findViewById(R.id.play_time);
            mSeekBar = itemView.findViewById(R.id.video_seekbar);

            // new Handler() binds to the constructing thread's looper, the main thread here, since
            // holders are built in onCreateViewHolder.
            mHandler = new Handler();
        }
    }

    /**
     * Expects the URL in strings[0] and a base file name in strings[1]; e.g. name "clip" writes
     * clip.mp4 directly under the external storage root.
     */
    class RequestDownloadAPi extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            InputStream is = null;
            FileOutputStream fos = null;

            try {
                // The bytes come from the stream opened by openStream; the HttpURLConnection below
                // is a separate object, only asked for its content length.
                URL url = new URL(strings[0]);
                is = url.openStream();
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                int contentLength = httpURLConnection.getContentLength();

                if (httpURLConnection != null) {
                    Log.e("adfjdk", "if");
                    String strFileName = strings[1] + ".mp4";
                    File fileSd = Environment.getExternalStorageDirectory();
                    File file = new File(fileSd, strFileName);

                    Log.e("adfjdk", file + " ll");

                    // The database row is inserted, with finished set to false, before any bytes
                    // are written, so it exists even if the download then fails.
                    saveTask(file, strTitleOfVideo);
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int byteCount = 0;

                    if (is != null) {
                        // Reading stops when read returns 0 or -1; only byteCount bytes of each 1
                        // KB buffer are written.
                        while ((byteCount = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, byteCount);
                        }
                    }
                    fos.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e("adfjdk", e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("adfjdk", "" + e.getMessage());
            } finally {
                // The finally block closes the input stream on both the success and failure paths.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Builds the task with the file path as a string, the given title and finished set to false.
     * It inserts the task through the DAO on the calling thread, which is RequestDownloadAPi's
     * worker thread.
     */
    private void saveTask(File path, String strTitle) {
        String strPath = String.valueOf(path);
        Log.e("hsvfkjcvn", strPath);
        Log.e("hsvfkjcvn", strTitle);

        final DownloadTask task = new DownloadTask();
        task.setPath(strPath);
        task.setTitle(strTitle);
        Log.e("hsvfkjcvn", strPath);
        Log.e("hsvfkjcvn", strTitle);
        task.setFinished(false);

        DatabaseClient.getInstance(context).getAppDatabase()
                .downloadTaskDao()
                .insert(task);
        // Called from RequestDownloadAPi's background thread, so the dialog and the toast are
        // handled on the main thread; nothing in this class sets progressDialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show();
            }
        });
    }


}
