/*
 * Declares the Room database with one table for Task and one for DownloadTask at schema version 1,
 * and hands out one DAO per table.
 */
package com.garnetia.code.app.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.garnetia.code.app.Entity.DownloadTask;
import com.garnetia.code.app.Entity.Task;

@Database(entities = {Task.class, DownloadTask.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract TaskDao taskDao();

    public abstract DownloadTaskDao downloadTaskDao();
}
