/*
 * Drives the whole launch path under Robolectric through StartApp's helpers, against the real
 * provider and preferences. Each test launches SetupActivity, waits for it to finish, then checks
 * the tables through the content resolver and the list shown by the main screen. One test replaces
 * the provider with a subclass that samples the seeded mark when the sources arrive, to check the
 * order of the writes. Another clears the shadowed active network so the device reads as offline.
 */
package com.sybelix.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sybelix.database.DatabaseContract;
import com.sybelix.database.DatabaseProvider;
import com.sybelix.utils.ConnectivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The jobs, each driven from the launcher as StartApp drives it: the first launch online, a first
 * launch offline, a launch after the seeding, and when the seeded mark is written.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The app's provider, noting whether the seeded mark stood when the sources reached it
     */
    public static class WatchedProvider extends DatabaseProvider {

        /**
         * The field is static because Robolectric creates the provider instance. The test sets it
         * to true before launch, so if bulkInsert never runs it stays true and the assertFalse
         * fails.
         */
        static boolean markedBeforeSources;

        /**
         * Notes the mark for the sources, then stores the rows as the app's provider does
         * */
        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {

            // Only the sources URI is watched; inserting the categories never touches the flag.
            if (uri.equals(DatabaseContract.SourceTable.CONTENT_URI)) {
                markedBeforeSources = ConnectivityUtils.areSourcesSeeded(getContext());
            }
            return super.bulkInsert(uri, values);
        }
    }

    /**
     * Reads one column of every row behind a content URI
     * @return the values as strings, in row order
     * */
    private String[] column(Uri uri, String name) {

        // Sorting by _id gives insertion order, which the category-name check depends on.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {name}, null,
                null, "_id")) {
            String[] values = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                // getPosition runs from 0 to count - 1 as moveToNext advances, so each value lands
                // in its row's slot.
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
        // Five slots let category ids 1 to 4 index the array directly, leaving slot 0 at zero. A
        // null category makes parseInt throw, and an id above 4 overruns the array, so either case
        // fails the test.
        int[] filed = new int[5];
        for (String category : column(DatabaseContract.SourceTable.CONTENT_URI, "categories")) {
            filed[Integer.parseInt(category)]++;
        }
        // 38 + 10 + 16 + 21 = 85, the row count that the list checks expect.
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
     * The seeded mark is written only after the sources are stored, so a seeding cut off before
     * then runs again at the next launch
     * */
    @Test
    public void seededMarkFollowsTheStoredSources() throws InterruptedException {

        // Creating a provider under the same authority replaces the app's provider for this test,
        // so the seeding's inserts pass through WatchedProvider.
        Robolectric.buildContentProvider(WatchedProvider.class).create(DatabaseContract.AUTHORITY);
        WatchedProvider.markedBeforeSources = true;
        StartApp.launch();
        assertFalse(WatchedProvider.markedBeforeSources);
        assertTrue(ConnectivityUtils.areSourcesSeeded(context));
    }

    /**
     * Offline, nothing is inserted and no mark is written, so a later online launch seeds
     * */
    @Test
    public void offlineLaunchInsertsNothingAndTheNextOnlineLaunchSeeds()
            throws InterruptedException {

        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real NetworkInfo is kept here so the second half of the test can restore the online
        // state.
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);

        // The offline launch still finishes and opens MainActivity, and its list is empty.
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
        // This second launch takes the seeded branch. assertSeeded still finding exactly 85
        // sources shows that nothing was inserted twice.
        SetupActivity setup = StartApp.launch();
        assertSeeded();
        assertEquals(85, StartApp.open(setup).getListView().getCount());
    }
}
