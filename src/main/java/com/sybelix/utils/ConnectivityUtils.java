/*
 * Holds two unrelated helpers. One asks ConnectivityManager for the active network; the others
 * read and write a single boolean in the private preferences file named by PREFERENCES. The mark
 * defaults to false when the file or key is missing, so a fresh install reads as not seeded, and
 * nothing here ever clears it.
 */
package com.sybelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and keeps the mark that the one-time seeding of sources has
 * been done.
 */
public final class ConnectivityUtils {

    // The preferences file and key of the seeded mark
    private static final String PREFERENCES = "seeding";
    private static final String SOURCES_SEEDED = "sources_seeded";

    /**
     * Checks the active network
     * @param context the context used for access to the system services
     * @return true when there is an active network and it is connected
     * */
    public static boolean isOnline(Context context) {

        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which the tests use
        // to simulate being offline.
        return network != null && network.isConnected();
    }

    /**
     * Writes the mark that the sources have been seeded
     * @param context the context used for access to the preferences
     * */
    public static void markSourcesSeeded(Context context) {

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right afterwards in the same process already sees true.
        preferences(context).edit().putBoolean(SOURCES_SEEDED, true).apply();
    }

    /**
     * Reads the mark written by markSourcesSeeded
     * @param context the context used for access to the preferences
     * @return true once the sources have been seeded
     * */
    public static boolean areSourcesSeeded(Context context) {

        return preferences(context).getBoolean(SOURCES_SEEDED, false);
    }

    /**
     * Opens the app's private preferences file that holds the mark
     * @param context the context used for access to the preferences
     * @return the preferences
     * */
    private static SharedPreferences preferences(Context context) {

        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
