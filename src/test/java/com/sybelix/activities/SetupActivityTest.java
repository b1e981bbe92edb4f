package com.sybelix.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sybelix.database.DatabaseContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The jobs, each driven from the launcher as StartApp drives it: the first launch online, a first
 * launch offline, and a launch after the seeding.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads one column of every row behind a content URI
     * @return the values as strings, in row order
     * */
    private String[] column(Uri uri, String name) {

        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {name}, null,
                null, "_id")) {
            String[] values = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                values[cursor.getPosition()] = cursor.getString(0);
            }
            return values;
        }
    }

    /**
     * Checks the 4 categories and the 85 sources filed 38/10/16/21 under them
     * */
    private void assertSeeded() {

        assertArrayEquals(new String[] {"General", "Deportes", "Revistas", "Internacional"},
                column(DatabaseContract.CategoryTable.CONTENT_URI, "name"));
        int[] filed = new int[5];
        for (String category : column(DatabaseContract.SourceTable.CONTENT_URI, "categories")) {
            filed[Integer.parseInt(category)]++;
        }
        assertArrayEquals(new int[] {0, 38, 10, 16, 21}, filed);
    }

    /**
     * A first launch online seeds the tables and hands on to a main screen listing the sources
     * */
    @Test
    public void firstOnlineLaunchSeedsAndListsTheSources() throws InterruptedException {

        SetupActivity setup = StartApp.launch();
        assertSeeded();
        assertTrue(setup.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(setup).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(85, StartApp.open(setup).getListView().getCount());
    }

    /**
     * Offline, nothing is inserted and no mark is written, so a later online launch seeds
     * */
    @Test
    public void offlineLaunchInsertsNothingAndTheNextOnlineLaunchSeeds()
            throws InterruptedException {

        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);

        assertEquals(0, StartApp.open(StartApp.launch()).getListView().getCount());
        assertEquals(0, column(DatabaseContract.CategoryTable.CONTENT_URI, "name").length);

        // The seeded mark was not written, so the seeding runs once the network is back
        connectivity.setActiveNetworkInfo(network);
        StartApp.launch();
        assertSeeded();
    }

    /**
     * Once seeded, a launch inserts nothing more and still opens the main screen
     * */
    @Test
    public void launchAfterSeedingInsertsNothingMore() throws InterruptedException {

        StartApp.launch();
        SetupActivity setup = StartApp.launch();
        assertSeeded();
        assertEquals(85, StartApp.open(setup).getListView().getCount());
    }
}
