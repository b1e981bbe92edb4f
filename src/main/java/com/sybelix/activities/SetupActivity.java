/*
 * Chooses between two launch paths using the seeded mark in preferences. When the mark is set, it
 * opens MainActivity at once and finishes. Otherwise it hands control to a SourceSeeder built on
 * this activity.
 */
package com.sybelix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sybelix.seed.SourceSeeder;
import com.sybelix.utils.ConnectivityUtils;

/**
 * The launcher. Runs the one-time seeding of the database, or goes straight to MainActivity once
 * it has been done.
 */
public class SetupActivity extends Activity {

    /**
     * Starts the seeding, which opens MainActivity and finishes this activity when it is over
     * @param savedInstanceState !unused!
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The tests expect the mark to be written only after the sources are stored, so an offline
        // or cut-off first launch takes the else branch again.
        if (ConnectivityUtils.areSourcesSeeded(this)) {
            // Seeded already: nothing to insert again
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            new SourceSeeder(this).execute();
        }
    }
}
