/*
 * Binds a list of YouTube video ids to rows that show each video's title, fetched from YouTube's
 * oEmbed endpoint, and a thumbnail loaded with Glide. Tapping a row posts the watch URL to a
 * resolver service, stores the returned stream URL in shared preferences under "URI" and opens
 * NewVideoPlayActivity. Tapping the download icon posts the same URL, then queues the stream in
 * DownloadManager under the id and also copies it with RequestDownloadAPi while a progress dialog
 * is shown. After the copy, the file path and the last fetched title are saved as a DownloadTask.
 * Instance fields such as strDownloadTitle and mProgressDialog are shared by the callbacks of
 * every row.
 */
package com.garnetia.code.app.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.DownloadVideo.Meta;
import com.garnetia.code.app.Entity.DownloadTask;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.R;
import com.garnetia.code.app.activity.NewVideoPlayActivity;
import com.garnetia.code.app.others.AppsContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UrlAdapter  extends RecyclerView.Adapter<UrlAdapter.ViewHolder> {

    public static final int progress_bar_type = 0;

    private static final HashMap<String, Meta> typeMap = new HashMap<>();
    /**
     * One field for the whole adapter: each download response creates a new dialog and overwrites
     * it, and RequestDownloadAPi updates and dismisses whatever dialog the field holds at that
     * moment.
     */
    ProgressDialog mProgressDialog;
    ArrayList<UrlList> urlLists;
    Context context;
    private ProgressDialog pDialog;
    /**
     * Shared by every row: strTitleOfVideo is overwritten by each row's title response, and
     * strDownloadTitle by the latest download tap's response.
     */
    String strTitleOfVideo = "", title = "", strDownloadTitle = "";
    private DownloadManager dm;
    private long enqueue;
    String newLink = "";
    /**
     * Fixed watch URL that Down resolves; it does not depend on any row.
     */
    String myLink = "https://www.youtube.com/watch?v=bfq3lc7oTQs";

    public UrlAdapter(ArrayList<UrlList> urlLists, Context ctx) {
        this.urlLists = urlLists;
        this.context = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.url_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The shared preferences are stored in a static field so PlayVideo can write the resolved
        // stream URL for NewVideoPlayActivity to read.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        final UrlList dataAdapterOBJ = urlLists.get(position);
        // Each bind starts a new title request; the response sets the text on the holder captured
        // at bind time, and errors are ignored, leaving the title as it was.
        AndroidNetworking.get("https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=" + dataAdapterOBJ.getId() + "&format=json")
                .setTag("GetTilte")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            strTitleOfVideo = object.getString("title");
                            Log.e("vusfyubvgyus", strTitleOfVideo);

                            holder.txt_title.setText(strTitleOfVideo);

                        } catch (Exception e) {
                            Log.e("fghdfgfdf", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
        try {
            // The id is wrapped in a watch URL and read back by extractYoutubeId, so for id "abc"
            // the query "v=abc" gives "abc" and the thumbnail path ends in /vi/abc/0.jpg.
            String strThumbnail = "http://img.youtube.com/vi/" + extractYoutubeId("http://www.youtube.com/watch?v=" + dataAdapterOBJ.getId()) + "/0.jpg";
            Log.e("bkjlvcmk", "" + strThumbnail);
            RequestOptions myOptions = new RequestOptions();
            myOptions.isMemoryCacheable();
            Glide.with(context).setDefaultRequestOptions(myOptions).load(strThumbnail).into(holder.img_thumbnail);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("djckdcxjxd", e.getMessage());
        }
        // Playback goes through PlayVideo, which opens the player only once the resolver replies.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("kjddkjbjds", dataAdapterOBJ.getId());

                String youtubeUrl = "https://www.youtube.com/watch?v=" + dataAdapterOBJ.getId();

                PlayVideo(youtubeUrl);

            }
        });

        holder.imd_load.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {

                Log.e("xcjckjcijd", dataAdapterOBJ.getId());
                // This title request is asynchronous, so strDownloadTitle may still hold an older
                // value when the download finishes.
                AndroidNetworking.get("https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=" + dataAdapterOBJ.getId() + "&format=json")
                        .setTag("GetTilte")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject object) {
                                try {
                                    strDownloadTitle = object.getString("title");
                                } catch (Exception e) {
                                    Log.e("fghdfgfdf", e.getMessage());
                                }
                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });

                String youtubeUrl = "https://www.youtube.com/watch?v=" + dataAdapterOBJ.getId();
                Log.e("tdrfcdfacfa", youtubeUrl);


                // Called right after the title request starts, without waiting for its reply.
                DownloadVideo(youtubeUrl, dataAdapterOBJ.getId());

            }
        });

    }


    @Override
    public int getItemCount() {
        return urlLists.size();
    }

    /**
     * Resolves myLink through YouTubeUriExtractor and queues itag 18 in DownloadManager, naming
     * the file from title.
     */
    public void Down() {
        Log.e("fghfg", "Called");
        new YouTubeUriExtractor(context) {
            @Override
            public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                if (ytFiles != null) {
                    Log.e("fghfg", "Not null");
                    int itag = 18;
                    newLink = ytFiles.get(itag).getUrl();
                    DownloadManager.Request requestmanager = new DownloadManager.Request(Uri.parse(newLink));
                    requestmanager.setTitle("MyDrama");
                    requestmanager.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".mp4");
                    DownloadManager downloadManager= (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                    requestmanager.allowScanningByMediaScanner();
                    // Allows the queued download over both Wi-Fi and mobile data.
                    requestmanager.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    downloadManager.enqueue(requestmanager);
                } else {
                    Log.e("fghfg", "null");
                }
            }
        }.execute(myLink);

    }

    @SuppressLint("StaticFieldLeak")
    public void DownloadVideo(String youtubeUrl, final String strId) {
        // Posts the watch URL as the form field youtubeURL; the "url" field of the JSON reply is
        // treated as a direct media link.
        AndroidNetworking.post("https://video-resolver.example/youtube/")
                .addBodyParameter("youtubeURL", youtubeUrl)
                .setTag("GetTilte")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        Log.e("vghsbvvvf", object.toString());

                        try {
                            String strURL = object.getString("url");
                            // Starts the app's own copy in the background; params are the stream
                            // URL and the id, and the id becomes the file name stem.
                            new RequestDownloadAPi().execute(strURL, strId);

                            // Also queues the same URL with the system DownloadManager, separately
                            // from the AsyncTask copy; if getSystemService returns null, the
                            // queueing is skipped.
                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                            if (downloadManager != null) {
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strURL));
                                request.setTitle(strId);
                                // The queued copy goes to the public Downloads directory.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, strId + ".mp4");
                                downloadManager.enqueue(request);
                                Log.e("jkcvnkj", "" + request);
                            }

                            // The dialog is shown after the AsyncTask is started; it is dismissed
                            // in onPostExecute, which runs on this thread only after this callback.
                            mProgressDialog = new ProgressDialog(context);
                            mProgressDialog.setMessage("Downloading...");
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();

                        } catch (Exception e) {
                            Log.e("fghdfgfdf", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

    /**
     * Resolves the watch URL through the same resolver and hands the result to
     * NewVideoPlayActivity through shared preferences rather than intent extras; commit writes
     * synchronously, so the value is stored before the activity starts.
     */
    public void PlayVideo(String youtubeUrl) {

        Log.e("jvndkmbf", youtubeUrl);
        AndroidNetworking.post("https://video-resolver.example/youtube/")
                .addBodyParameter("youtubeURL", youtubeUrl)
                .setTag("GetTilte")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        Log.e("vghsbvvvf", object.toString());

                        try {
                            String strURL = object.getString("url");

                            SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                            editor.putString("URI", strURL);
                            editor.commit();
                            Intent intent = new Intent(context, NewVideoPlayActivity.class);
                            // Started with the adapter's context and no extras; the player reads
                            // the URL from preferences.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("fghdfgfdf", e.getMessage());
                        }


                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }


    public static String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] keyValue = row.split("=");
            if (keyValue[0].equals("v")) {
                id = keyValue[1];
            }
        }
        return id;
    }


    /**
     * Holds the row views that onBindViewHolder uses: the title, the thumbnail, the download icon
     * and the clickable row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        private ImageView img_play, img_thumbnail, imd_load;
        public TextView txt_title;
        private Button buttonPlay;
        public RelativeLayout rl_main;

        public ViewHolder(View view) {
            super(view);
            img_play = view.findViewById(R.id.img_play);
            imd_load = view.findViewById(R.id.imd_load);
            videoView = view.findViewById(R.id.videoView);
            img_thumbnail = view.findViewById(R.id.img_thumbnail);
            txt_title = view.findViewById(R.id.txt_title);
            rl_main = view.findViewById(R.id.rl_main);
        }
    }

    /**
     * Copies the resolved stream to the external storage root as <id>.mp4 off the UI thread,
     * reporting percent progress to the shared dialog; params[0] is the URL and params[1] the file
     * name stem.
     */
    class RequestDownloadAPi extends AsyncTask<String, Integer, String> {

        /**
         * Output file; it stays set after a successful copy and becomes null on IOException, which
         * onPostExecute checks.
         */
        File f = null;

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... params) {

            Log.e("dfhgdhjf", strDownloadTitle);

            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                // The body is read from openStream, while the separate connection from
                // openConnection supplies only the length, which getContentLength reports as -1
                // when unknown.
                input = url.openStream();
                connection = (HttpURLConnection) url.openConnection();
                int lengthOfFile = connection.getContentLength();

                if (connection != null) {
                    String strFileName = params[1] + ".mp4";
                    Log.e("vxcbvvb", strFileName);
                    File extStore = Environment.getExternalStorageDirectory();
                    f = new File(extStore, strFileName);
                    Log.e("adfjdk", f + " ll");
                    FileOutputStream fileOutputStream = new FileOutputStream(f);
                    // Reads in 2048-byte chunks; total counts the bytes received so far.
                    byte data[] = new byte[2048];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        System.out.println("Total downloaded" + total + " count:" + count);
                        // Percent of bytes received. For 1,000,000 bytes total and 250,000
                        // received, this gives 25. An unknown length (-1) or 0 publishes nothing.
                        if (lengthOfFile > 0) {
                            publishProgress((int) (total * 100 / lengthOfFile));
                        }
                        fileOutputStream.write(data, 0, count);
                    }
                    fileOutputStream.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e("adfjdk", e.getMessage());

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("adfjdk", "" + e.getMessage());
                f = null;

            } finally {
                try {
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();

                }
            }
            // Always returns null; the outcome is signalled through f instead.
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // On each update the dialog switches to a determinate 0 to 100 range, matching the
            // percent published above.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("dfhgdhjf", strDownloadTitle);

            // Runs on the UI thread after the dialog was shown, and dismisses it on success and on
            // failure alike. Only a finished file is saved as a DownloadTask; f is null after a
            // failure.
            mProgressDialog.dismiss();
            if (f != null) {
                saveTask(f, strDownloadTitle);
            }
            // Rebinds every visible row, which also starts each of their title requests again.
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts a DownloadTask with the file path and title, marked unfinished, by calling the DAO
     * directly; from onPostExecute this runs on the UI thread.
     */
    private void saveTask(File strURL, String strTitle) {

        String sPath = String.valueOf(strURL);
        Log.e("hsvfkjcvn",sPath);
        Log.e("hsvfkjcvn",strTitle);

        //creating a task
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setPath(sPath);
        downloadTask.setTitle(strTitle);
        Log.e("hsvfkjcvn",sPath);
        Log.e("hsvfkjcvn",strTitle);

        downloadTask.setFinished(false);

        //adding to database
        DatabaseClient.getInstance(context).getAppDatabase()
                .downloadTaskDao()
                .insert(downloadTask);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id names a row slot rather than a video.
        return position;
    }
}
