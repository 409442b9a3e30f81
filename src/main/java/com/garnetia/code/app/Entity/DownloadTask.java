/*
 * Room row for one download in the downloadtask table, filled and read by Room through these
 * getters and setters.
 */
package com.garnetia.code.app.Entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded video: the file's path, the video's title and whether it is finished.
 */
@Entity
public class DownloadTask {

    /**
     * Left at 0 before insert so Room assigns the next id. Delete matches rows by this value, so
     * deleting needs the id Room assigned, as carried by rows that getAll returns.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String path;
    private String title;
    private boolean finished;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
