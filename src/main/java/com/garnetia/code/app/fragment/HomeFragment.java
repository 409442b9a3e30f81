/*
 * Builds the home screen with two lists read from the database on the main thread: all saved
 * searches through TasksAdapter, and all downloads through NewDownloadAdapter, which refilters as
 * edtTxt changes. The search button stores the query with SearchStatus "1" in the shared
 * preferences, then swaps in SearchFragment. Both lists are read only once, when the view is
 * created.
 */
package com.garnetia.code.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.AppDatabase;
import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.R;
import com.garnetia.code.app.adapter.NewDownloadAdapter;
import com.garnetia.code.app.adapter.TasksAdapter;
import com.garnetia.code.app.others.AppsContants;

/**
 * Home screen: searches "How to " + the typed phrase (or a picked recent search as it stands) and
 * lists the recent searches and the downloads, the typed text filtering the downloads.
 */
public class HomeFragment extends Fragment {

    /**
     * Static, so TasksAdapter can put a picked recent search into them.
     */
    public static TextView txt_how;
    /**
     * Each onCreateView overwrites these with the newest view's widgets, so they always point at
     * the most recently created home screen.
     */
    public static EditText edt_recent, edtTxt;

    /**
     * Kept in a field so the text watcher filters the same adapter that the download list shows.
     */
    NewDownloadAdapter downloadAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Sets the shared static preferences handle before the search button writes to it.
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);

        txt_how = view.findViewById(R.id.txt_how);
        edt_recent = view.findViewById(R.id.edt_recent);
        edtTxt = view.findViewById(R.id.edtTxt);

        AppDatabase database = DatabaseClient.getInstance(getActivity()).getAppDatabase();
        RecyclerView rv_recent = view.findViewById(R.id.rv_recent);
        rv_recent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are read once here; changes to the table show only in a later view.
        rv_recent.setAdapter(new TasksAdapter(getActivity(), database.taskDao().getAll()));

        RecyclerView rv_download = view.findViewById(R.id.rv_download);
        rv_download.setLayoutManager(new LinearLayoutManager(getActivity()));
        downloadAdapter = new NewDownloadAdapter(getActivity(), database.downloadTaskDao().getAll());
        rv_download.setAdapter(downloadAdapter);

        edtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke with the whole current text. DownloadTest expects
                // typing "EGG" to leave only "How to boil an egg", so matching is expected to
                // ignore case.
                downloadAdapter.filter(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked recent search already begins with "How to ".
                String search = edt_recent.getVisibility() == View.VISIBLE
                        ? edt_recent.getText().toString().trim()
                        : "How to " + edtTxt.getText().toString().trim();

                // Example: typing " tie a tie " gives "How to tie a tie" after trimming, while a
                // picked recent search such as "How to boil an egg" is sent unchanged.
                // SearchStatus "1" marks a new search; AppTest's reopen writes "2" for an earlier
                // one.
                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("MySearch", search);
                editor.putString("SearchStatus", "1");
                // commit writes synchronously, so both values are stored before SearchFragment is
                // created below.
                editor.commit();

                // Put on the back stack, so Back returns to home.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new SearchFragment()).addToBackStack(null).commit();
            }
        });

        return view;
    }
}
