/*
 * Shows saved search tasks as checkbox rows with alternating backgrounds, lets the user tick rows
 * and delete the ticked ones from the database through a button owned by SearchHistoryFragment,
 * and narrows the rows with a case-insensitive substring filter. The constructor copies the given
 * list into arraylist, which stays the full set, while taskList is the caller's own list and is
 * cleared and refilled by filter. Ticked rows are kept as adapter positions in arr_id, which
 * binding, the checkbox listener, filter and the remove button all share. After deleting, the
 * remove button replaces the fragment container with a new SearchHistoryFragment.
 */
package com.garnetia.code.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.R;
import com.garnetia.code.app.fragment.SearchHistoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskSearchHistoryAdapter extends RecyclerView.Adapter<TaskSearchHistoryAdapter.TasksViewHolder> {

    private Context mCtx;
    private List<Task> taskList;
    /**
     * Unfiltered snapshot taken in the constructor; filter reads from it and never changes it.
     */
    private ArrayList<Task> arraylist;
    ArrayList<Integer> arr_id = new ArrayList<>();

    public TaskSearchHistoryAdapter(Context mCtx, List<Task> taskList) {
        this.mCtx = mCtx;
        this.taskList = taskList;
        arraylist = new ArrayList<Task>();
        // Copies the elements so the full set survives when filter clears taskList, which is the
        // same list object the caller passed in.
        this.arraylist.addAll(taskList);
        notifyDataSetChanged();
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.search_data_list, parent, false);
        return new TasksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TasksViewHolder holder, final int position) {
        Task t = taskList.get(position);
          holder.checkbox.setText(t.getTask());
          // While SearchHistoryFragment.counter is non-zero, every bound row starts checked and
          // its position is in arr_id; otherwise it starts unchecked and is not. arr_id follows
          // the box set here, so a rebound row is held at most once.
          arr_id.remove(Integer.valueOf(position));
          if (SearchHistoryFragment.counter==0){
              holder.checkbox.setChecked(false);
          }else {
              holder.checkbox.setChecked(true);
              arr_id.add(position);
          }
        Log.e("fskjdfcbvkjs", "" + SearchHistoryFragment.counter);

        // Even positions get a light blue tint and odd ones white, so positions 0, 2 and 4 share
        // one colour; after a filter the stripes follow the new positions.
        if (position % 2 == 0) {
            holder.ll_main.setBackgroundColor(Color.parseColor("#E7F4Fb"));
        } else {
            holder.ll_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.checkbox.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkbox.isChecked()){
                    // arr_id holds adapter positions, not tasks; filter empties it, as the rows
                    // it rebinds show their boxes afresh.
                    arr_id.add(position);

                }else {
                    try {
                        arr_id.remove(Integer.valueOf(position));
                        holder.checkbox.setChecked(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // btn_remove_item is a static view in SearchHistoryFragment, and each bind sets its
        // listener again, so the listener from the most recently bound row is the one in effect;
        // every such listener reads the same arr_id and taskList.
        SearchHistoryFragment.btn_remove_item.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arr_id.size()==0){
                    Toast.makeText(mCtx, "Please select item ", Toast.LENGTH_SHORT).show();

                }else {
                    // Deletes by position in the current taskList, so with arr_id [0, 2] it
                    // deletes taskList.get(0) and taskList.get(2); taskList is not changed here,
                    // so each later position still points at the task it meant.
                    for (int int_pos = 0; int_pos < arr_id.size(); int_pos++) {
                        int int_position = arr_id.get(int_pos);
                        deleteTask(taskList, int_position);
                    }

                    // The clicked view's context is cast to AppCompatActivity, so the button must
                    // sit in one; a fresh SearchHistoryFragment replaces the container and the
                    // transaction goes on the back stack.
                    AppCompatActivity activity = (AppCompatActivity) v.getContext();
                    SearchHistoryFragment myFragment = new SearchHistoryFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Runs the DAO delete directly, with no background task, and leaves both in-memory lists
     * untouched.
     */
    private void deleteTask(final List<Task> task_delete_list, final int pos) {
        DatabaseClient.getInstance(mCtx.getApplicationContext()).getAppDatabase().taskDao().delete(task_delete_list.get(pos));
        Log.e("dsfsdfsfs", "DONE");

    }

    private void deleteTaskAll(final Task t) {
        DatabaseClient.getInstance(mCtx.getApplicationContext()).getAppDatabase().taskDao().delete(t);
        Log.e("dsfsdfsfs", "DONE");

    }

    class TasksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView  txt_search_things;
        LinearLayout ll_main;
        CheckBox checkbox;
        public TasksViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            ll_main = itemView.findViewById(R.id.ll_main);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Task task = taskList.get(getAdapterPosition());
        }
    }

    // Filter Class
    public void filter(String charText) {
        // Lowercasing the query and each task with the default locale makes the match
        // case-insensitive, so the query "Cat" matches a task "concatenate".
        charText = charText.toLowerCase(Locale.getDefault());
        taskList.clear();
        arr_id.clear();
        // An empty query restores every task from arraylist in its original order.
        if (charText.length() == 0) {
            taskList.addAll(arraylist);
        } else {
            for (Task task : arraylist) {
                if (task.getTask().toLowerCase(Locale.getDefault()).contains(charText) )
                {
                    taskList.add(task);
                    mCtx.getApplicationContext();
                }
            }
        }
        // Rebinds all rows, which also resets each checkbox from SearchHistoryFragment.counter.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
