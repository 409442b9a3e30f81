/*
 * Lists saved search tasks, with each row showing the task text and a remove icon. Tapping the
 * text passes it to HomeFragment's static views: it hides txt_how and edtTxt and shows edt_recent
 * filled with that text. Tapping remove starts a background delete of the task and immediately
 * replaces the fragment container with a new HomeFragment. When the delete finishes, the hosting
 * activity is finished and MainActivity is started.
 */
package com.garnetia.code.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetia.code.app.Database.DatabaseClient;
import com.garnetia.code.app.Entity.Task;
import com.garnetia.code.app.R;
import com.garnetia.code.app.activity.MainActivity;
import com.garnetia.code.app.fragment.HomeFragment;

import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.TasksViewHolder> {

    private Context mCtx;
    /**
     * The adapter reads but never modifies this list; removing a task changes only the database.
     */
    private List<Task> taskList;

    public TasksAdapter(Context mCtx, List<Task> taskList) {
        this.mCtx = mCtx;
        this.taskList = taskList;
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.data_list, parent, false);
        return new TasksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TasksViewHolder holder, int position) {
        // Final so both click listeners capture the bound task itself instead of looking up a
        // position later.
        final Task t = taskList.get(position);
        holder.txt_search.setText(t.getTask());
        holder.txt_search.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are static fields of HomeFragment, so they refer to whatever views were
                // last assigned to them.
                HomeFragment.txt_how.setVisibility(View.GONE);
                HomeFragment.edt_recent.setVisibility(View.VISIBLE);
                HomeFragment.edt_recent.setText(t.getTask());
                HomeFragment.txt_how.setVisibility(View.GONE);
                HomeFragment.edtTxt.setVisibility(View.GONE);

            }
        });


        holder.img_remove.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the delete; the fragment transaction below commits right away,
                // before the background delete and the activity restart in onPostExecute.
                deleteTask(t);
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                HomeFragment myFragment = new HomeFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, myFragment).addToBackStack(null).commit();


            }
        });

    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    private void deleteTask(final Task task) {
        // Local AsyncTask capturing task: doInBackground runs the DAO delete off the UI thread,
        // and onPostExecute runs back on the UI thread.
        class DeleteTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(mCtx.getApplicationContext()).getAppDatabase().taskDao().delete(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
               ((Activity) mCtx).finish();
               mCtx.startActivity(new Intent(mCtx, MainActivity.class));
            }
        }

        DeleteTask deleteTask = new DeleteTask();
        deleteTask.execute();
    }

    class TasksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView  txt_search;
        ImageView img_remove;
        public TasksViewHolder(View itemView) {
            super(itemView);
            txt_search = itemView.findViewById(R.id.txt_search);
            img_remove = itemView.findViewById(R.id.img_remove);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Task task = taskList.get(getAdapterPosition());

        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id names a row slot rather than a task.
        return position;
    }
}
