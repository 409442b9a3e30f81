package com.garnetia.code.app.others;

import android.content.SharedPreferences;

/**
 * The app's shared preferences: the file name and the instance the screens share.
 */
public class AppsContants {

    public static final String MyPREFERENCES = "MyPREFERENCES";

    /**
     * Each screen reassigns this from its onCreate or onCreateView before reading or writing it.
     */
    public static SharedPreferences sharedpreferences;
}
