package com.garnetia.code.app.Database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one Room database. Queries run on the calling thread.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final Context mCtx;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        // allowMainThreadQueries lets the DAOs run on the UI thread, where Room otherwise throws.
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "MyToDos")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Synchronized so two threads calling at once cannot build two databases on the same file.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        // The singleton keeps only the application context, never the activity or fragment passed
        // in.
        Context app = context.getApplicationContext();
        // One database per app: a new application gets its own.
        if (mInstance == null || mInstance.mCtx != app) {
            mInstance = new DatabaseClient(app);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
