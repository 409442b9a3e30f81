/*
 * Lists saved search Tasks from the local database in a RecyclerView with a live text filter,
 * today's date and a VideoView that plays a fixed file path. getTasks loads every Task through the
 * DAO and installs a new adapter; it runs once on create and again on each clear-button tap, which
 * also increments the static counter. The text watcher calls filter on whichever adapter is
 * current, so getTasks must run before any typing is handled.
 */
package com.garnetia.code.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.R;
import com.garnetia.code.app.adapter.TaskSearchHistoryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchHistoryFragment extends Fragment
{



    /**
     * Static, so it is shared by every instance and keeps its value when the fragment is recreated
     * in the same process; this file only increments it.
     */
    public static int counter=0;

    VideoView img_test;
    TextView txt_current_date;
    EditText search_text;
    RecyclerView recycler_view;
    List<Task> taskList = new ArrayList<>();
    TaskSearchHistoryAdapter adapter;
    /**
     * Static fields that hold the buttons of the most recently created view, reachable without an
     * instance of the fragment.
     */
    public static Button btn_clear, btn_remove_item;
    int width, height;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);

        //Find Id
        txt_current_date = view.findViewById(R.id.txt_current_date);
        recycler_view = view.findViewById(R.id.recycler_view);
        btn_clear = view.findViewById(R.id.btn_clear);
        img_test = view.findViewById(R.id.img_test);

        //Play a local video with a media controller
        String path = "/storage/emulated/0/bez9THENCTw.mp4";   //Local Path
        // Playback starts before the MediaController is attached; the controller is attached two
        // lines later and then drives the same VideoView.
        img_test.setVideoPath(path);
        img_test.setTag(path);
        MediaController mediaController = new MediaController(getActivity());
        img_test.start();
        mediaController.setMediaPlayer(img_test);
        img_test.setMediaController(mediaController);
        img_test.requestFocus();

        btn_remove_item = view.findViewById(R.id.btn_remove_item);
        search_text = view.findViewById(R.id.search_text);

        //initialize the list
        taskList = new ArrayList<>();

        search_text.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Passes the full current text on every change; adapter is assigned by getTasks at
                // the end of onCreateView, before the user can type.
                adapter.filter(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Current Date
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = dateFormatter.format(new Date());
        txt_current_date.setText(date);
        Log.e("skjcdks",date+"sssss");

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap increments the shared counter and reloads every Task from the database.
                counter = counter +1;
                getTasks();
            }
        });

        // Builds the first adapter; the filter listener depends on this call having run.
        getTasks();

        return view;


    }


//GET DATA FROM DATABASE
    private void getTasks() {
        taskList = new ArrayList<>();
        // The DAO's getAll result replaces the list, so the freshly allocated list on the line
        // above is discarded.
        taskList = DatabaseClient.getInstance(getActivity()).getAppDatabase().taskDao().getAll();
        // A new adapter on each load means any text typed into search_text is not reapplied to the
        // reloaded list.
        adapter = new TaskSearchHistoryAdapter(getActivity(),taskList);
        recycler_view.setAdapter(adapter);
    }
}
