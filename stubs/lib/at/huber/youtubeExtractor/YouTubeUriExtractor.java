/*
 * Stand-in for android-youtubeExtractor's YouTubeUriExtractor (served by no registry here): for a
 * watch URL it asks the server named by the system property "stubs.server" for the video's stream
 * files ({"title": .., "streams": {itag: url}}) and hands them to onUrisAvailable by itag, or null
 * when they cannot be had.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class YouTubeUriExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    private String videoId, videoTitle;

    public YouTubeUriExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected SparseArray<YtFile> doInBackground(String... urls) {
        videoId = Uri.parse(urls[0]).getQueryParameter("v");
        String server = System.getProperty("stubs.server", "https://www.youtube.com");
        try (InputStream in = new URL(server + "/get_video_info?video_id=" + Uri.encode(videoId)).openStream()) {
            JSONObject info = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            videoTitle = info.getString("title");
            JSONObject streams = info.getJSONObject("streams");
            SparseArray<YtFile> files = new SparseArray<>();
            for (Iterator<String> itags = streams.keys(); itags.hasNext(); ) {
                String itag = itags.next();
                files.put(Integer.parseInt(itag), new YtFile(streams.getString(itag)));
            }
            return files;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onUrisAvailable(videoId, videoTitle, ytFiles);
    }
}
