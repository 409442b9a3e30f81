/*
 * Room DAO for the downloadtask table. It reads every row, inserts one, and deletes the one whose
 * primary key id matches.
 */
package com.garnetia.code.app.Database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.garnetia.code.app.Entity.DownloadTask;

import java.util.List;

@Dao
public interface DownloadTaskDao {

    @Query("SELECT * FROM downloadtask")
    List<DownloadTask> getAll();

    @Insert
    void insert(DownloadTask downloadTask);

    @Delete
    void delete(DownloadTask downloadTask);
}
