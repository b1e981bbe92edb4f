/*
 * Queries every row of the sources table through the content resolver once, when the activity is
 * created, and hands that cursor to a two-line list adapter. The cursor belongs to this activity
 * from onCreate until onDestroy closes it.
 */
package com.sybelix.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import com.sybelix.database.DatabaseContract;

/**
 * The main screen: lists the sources that the database holds, each by its name and URL.
 */
public class MainActivity extends ListActivity {

    // The rows on the list, closed with the activity
    private Cursor sources;

    /**
     * Reads the sources through the provider and binds them to the list
     * @param savedInstanceState !unused!
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The projection must include _id because SimpleCursorAdapter needs it. The null selection
        // and null sort order read all rows in the table's default order.
        sources = getContentResolver().query(DatabaseContract.SourceTable.CONTENT_URI,
                new String[] {"_id", "name", "url"}, null, null, null);
        // The name column fills text1 and url fills text2, matched by position. Flags 0 register
        // no content observer, so rows inserted later appear only after a new query.
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, sources,
                new String[] {"name", "url"}, new int[] {android.R.id.text1, android.R.id.text2},
                0));
    }

    /**
     * Closes the cursor of the list
     * */
    @Override
    protected void onDestroy() {

        sources.close();
        super.onDestroy();
    }
}
