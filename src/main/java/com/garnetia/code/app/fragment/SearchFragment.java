/*
 * Runs a video search screen. On creation it reads the last query and a status flag from shared
 * preferences. For status "1" or "2" it re-runs that search and shows the query in a tappable
 * label. Tapping the search button prefixes "How to " to the typed text, saves it with status "2",
 * queries the YouTube Data API search endpoint, and stores the query as an unfinished Task in the
 * local database. Both fetch methods read the shared txtSearch field, drop some video ids, and
 * replace the RecyclerView's adapter with a UrlAdapter over the ids that remain, so txtSearch must
 * be set before either fetch is called.
 */
package com.garnetia.code.app.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.Entity.UrlList;
import com.garnetia.code.app.R;
import com.garnetia.code.app.adapter.UrlAdapter;
import com.garnetia.code.app.others.AppsContants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment
{

    ImageView img_search;
    RecyclerView recyclerview;
    EditText search_text;
    TextView edit_text_home, txt_how, txt_google, txt_no_result;
    RelativeLayout rl_text;
    LinearLayout ll_search;
    /**
     * Rebuilt from scratch inside each response callback, so a new search replaces the old results
     * rather than adding to them.
     */
    ArrayList<UrlList> urlLists;
    UrlAdapter urlAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * The query both fetch methods send; it is loaded from preferences on create and overwritten
     * on each search click.
     */
    String txtSearch = "";
    Dialog dialog;
    List<Task> tasklist = new ArrayList<>();
    /**
     * StrSearchStatus holds the saved flag that onCreateView uses to choose between the two fetch
     * methods.
     */
    String sTask = "", StrSearchStatus="", title="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_search, container, false);

        //Shared preferences
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);

        //Get the last search and its status from shared preferences
        txtSearch = AppsContants.sharedpreferences.getString("MySearch", "");
        // Both values default to "" when nothing has been saved yet, which sends the status check
        // below to its last branch.
        StrSearchStatus = AppsContants.sharedpreferences.getString("SearchStatus", "");
        Log.e("ahaud", txtSearch);

        //Find id
        txt_no_result=view.findViewById(R.id.txt_no_result);

        search_text = view.findViewById(R.id.search_text);
        edit_text_home = view.findViewById(R.id.edit_text_home);
        txt_how = view.findViewById(R.id.txt_how);
        rl_text = view.findViewById(R.id.rl_text);
        ll_search = view.findViewById(R.id.ll_search);
        img_search = view.findViewById(R.id.img_search);

        // After a search click the saved status is "2", so reopening the fragment shows the stored
        // "How to …" text and calls FetchUrlVideos; status "1" calls FetchUrlVideosHOWTO, which
        // sends the identical request.
        if (StrSearchStatus.equals("1"))
        {
            //How-to videos
            FetchUrlVideosHOWTO();
            edit_text_home.setVisibility(View.VISIBLE);
            edit_text_home.setText(txtSearch);
        } else if (StrSearchStatus.equals("2"))
        {
            //Custom Videos
            edit_text_home.setVisibility(View.VISIBLE);
            edit_text_home.setText(txtSearch);
            FetchUrlVideos();
        } else
        {
            // Any other status, including the "" default, hides the label and leaves the list
            // empty until the user searches.
            edit_text_home.setVisibility(View.GONE);
        }

        edit_text_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Swaps the label for the input row; search_text is neither cleared nor filled
                // with the previous query.
                rl_text.setVisibility(View.VISIBLE);
                edit_text_home.setVisibility(View.GONE);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Surrounding spaces are trimmed, so "  tie a knot " becomes "How to tie a knot";
                // empty input still produces "How to ".
                txtSearch = "How to " + search_text.getText().toString().trim();

                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("MySearch", txtSearch);
                editor.putString("SearchStatus","2");
                // commit writes synchronously, so the query and status "2" are stored before the
                // request starts and can be restored the next time the fragment is created.
                editor.commit();

                // Must follow the assignment above, because FetchUrlVideos reads txtSearch rather
                // than the input field.
                FetchUrlVideos();

                // saveTask rebuilds the same string from search_text instead of reusing txtSearch.
                saveTask();

            }
        });

        // This lookup runs after a fetch may already have been started at the top of onCreateView;
        // only the response listener uses recyclerview.
        recyclerview = view.findViewById(R.id.recyclerview);


        return view;
    }


    /**
     * Sends txtSearch to the YouTube search endpoint, asking for ids only, videos only and at most
     * 50 results. It shows a cancelable spinner until the response or error callback dismisses it.
     */
    public void FetchUrlVideos()
    {
        Log.e("jghfdfdf", txtSearch);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Uri.encode escapes spaces and reserved characters, so "How to tie" is sent as
        // "How%20to%20tie".
        AndroidNetworking.get("https://www.googleapis.com/youtube/v3/search?part=id&q=" + Uri.encode(txtSearch) + "&type=video&key=YOUR_YOUTUBE_API_KEY&maxResults=50")
                .setTag("Google")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        urlLists = new ArrayList<>();
                        Log.e("fgvdfdz", response.toString());
                        try
                        {
                            // Hidden on every parsed response, even if the filter below keeps no
                            // items.
                            txt_no_result.setVisibility(View.GONE);
                            // A response without "items" throws here, and the catch below
                            // dismisses the spinner and leaves the previous adapter in place.
                            JSONArray jsonArray = new JSONArray(response.getString("items"));

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each item's "id" object carries "kind" and "videoId"; one item
                                // lacking "videoId" throws and abandons the whole response, not
                                // only that item.
                                JSONObject jsonObjectId = new JSONObject(jsonObject.getString("id"));
                                String kind = jsonObjectId.getString("kind");
                                String videoId = jsonObjectId.getString("videoId");

                                //Skip two specific videos and ids starting with an upper-case letter
                                if (!videoId.equals("ZIR6hUgrv_U") && !videoId.equals("Bp2hTvwQNy4"))
                                {
                                    // An id whose first code point is an upper-case letter is
                                    // dropped, while ids starting with a digit, lower-case letter,
                                    // '-' or '_' are kept; for example "aB3…" stays and "Xy…" is
                                    // skipped.
                                    boolean upperCase = Character.isUpperCase(videoId.codePointAt(0));
                                    Log.e("fgjfgjdfgf", "" + upperCase);
                                    if (!upperCase)
                                    {
                                        urlLists.add(new UrlList(kind, videoId));

                                        Log.e("fgfjgfg4tt4", title);
                                    }
                                }
                            }

                            // A new adapter and layout manager are created on every response;
                            // setHasFixedSize tells RecyclerView that adapter changes will not
                            // alter its own size.
                            urlAdapter = new UrlAdapter(urlLists, getActivity());
                            recyclerview.setHasFixedSize(true);
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setAutoMeasureEnabled(false);
                            recyclerview.setLayoutManager(linearLayoutManager);
                            recyclerview.setAdapter(urlAdapter);

                            // The spinner is dismissed on the success path and in the catch block,
                            // so any parsed or failed response ends it.
                            progressDialog.dismiss();
                        } catch (Exception e)
                        {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e("jhjdfhkjdfhkjd", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        // On a network or HTTP failure only the spinner is dismissed; the list and
                        // adapter keep their earlier contents.
                        progressDialog.dismiss();
                        Log.e("jhvcvj", "" + anError.getMessage());
                    }
                });
    }

    /**
     * Stores the current query as a new Task row marked unfinished, calling the task DAO
     * synchronously on the thread that handles the click.
     */
    private void saveTask()
    {

        // Uses the same "How to " prefix and trim as the click handler, so the stored text matches
        // the query just sent.
        sTask = "How to " + search_text.getText().toString().trim();
        Log.e("jxschsjc", ""+tasklist.size());


        tasklist = new ArrayList<>();
        if(tasklist.isEmpty())
        {
            Log.e("dklf", ""+tasklist.size());
            Log.e("dklf", "if");
            // The new Task carries only the query text and finished=false; any other fields are
            // left at their defaults.
            final Task task = new Task();
            task.setTask(sTask);
            task.setFinished(false);
            DatabaseClient.getInstance(getActivity()).getAppDatabase().taskDao().insert(task);
        }

        else
        {
            Log.e("dklf", "else");
            for(int i=0; i<tasklist.size(); i++)
            {
                if(!tasklist.get(i).getTask().equals(sTask))
                {
                    Log.e("dklf", tasklist.get(i).getTask());
                    final Task task = new Task();
                    task.setTask(sTask);
                    task.setFinished(false);
                    DatabaseClient.getInstance(getActivity()).getAppDatabase().taskDao().insert(task);
                }
            }

        }



    }




    /**
     * Called on create when the saved status is "1". It builds the same request, applies the same
     * id filtering and sets up the adapter the same way as FetchUrlVideos.
     */
    public void FetchUrlVideosHOWTO()
    {
        Log.e("jghfdfdf", txtSearch);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Same endpoint and parameters as FetchUrlVideos; only txtSearch changes the results.
        AndroidNetworking.get("https://www.googleapis.com/youtube/v3/search?part=id&q=" + Uri.encode(txtSearch) + "&type=video&key=YOUR_YOUTUBE_API_KEY&maxResults=50")
                .setTag("Google")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        urlLists = new ArrayList<>();
                        Log.e("fgvdfdz", response.toString());
                        try
                        {
                            txt_no_result.setVisibility(View.GONE);
                            JSONArray jsonArray = new JSONArray(response.getString("items"));

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                JSONObject jsonObjectId = new JSONObject(jsonObject.getString("id"));
                                String kind = jsonObjectId.getString("kind");
                                String videoId = jsonObjectId.getString("videoId");

                                //Skip two specific videos and ids starting with an upper-case letter
                                if (!videoId.equals("ZIR6hUgrv_U") && !videoId.equals("Bp2hTvwQNy4"))
                                {
                                    // Same rule as in FetchUrlVideos: an id starting with an
                                    // upper-case letter is dropped, and an empty id throws into
                                    // the catch below.
                                    boolean upperCase = Character.isUpperCase(videoId.codePointAt(0));
                                    Log.e("fgjfgjdfgf", "" + upperCase);
                                    if (!upperCase)
                                    {
                                        urlLists.add(new UrlList(kind, videoId));

                                        Log.e("fgfjgfg4tt4", title);
                                    }
                                }
                            }

                            urlAdapter = new UrlAdapter(urlLists, getActivity());
                            recyclerview.setHasFixedSize(true);
                            linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setAutoMeasureEnabled(false);
                            recyclerview.setLayoutManager(linearLayoutManager);
                            recyclerview.setAdapter(urlAdapter);

                            // Dismissed only after the adapter is attached; a parsing exception
                            // takes the catch path instead.
                            progressDialog.dismiss();
                        } catch (Exception e)
                        {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e("jhjdfhkjdfhkjd", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        // On failure the screen keeps whatever list it showed before.
                        progressDialog.dismiss();
                        Log.e("jhvcvj", "" + anError.getMessage());
                    }
                });
    }

}
