/*
 * Room row for one saved search in the task table, read and written by TaskDao through the getters
 * and setters.
 */
package com.garnetia.code.app.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved search: its text and whether it is finished.
 */
@Entity
public class Task {

    /**
     * Room assigns this on insert while it is 0, and delete finds the row by it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String task;
    private boolean finished;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
