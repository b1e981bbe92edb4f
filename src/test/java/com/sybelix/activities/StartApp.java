/*
 * Provides test helpers shared with SetupActivityTest, plus one test that runs the app end to end.
 * launch takes the launcher through its full lifecycle and polls until it finishes. open builds
 * MainActivity from the intent the launcher started, and start chains the two and prints each
 * row's two texts. launch must run before open, because open consumes the started intent.
 */
package com.sybelix.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app, with Robolectric as the host standing in for a device: launches the
 * launcher as Android would, then the main screen it hands on to, and prints each listed row.
 * Run by mvn -q test -Dtest=StartApp; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Launches SetupActivity and runs the main looper until it has handed on to MainActivity
     * @return the launcher, finishing
     * */
    static SetupActivity launch() throws InterruptedException {

        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The seeding runs on a background thread and posts its end to the main looper
        for (int i = 0; i < 1000 && !setup.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return setup;
    }

    /**
     * Launches the activity that the launcher started
     * @param setup the launcher
     * @return the main screen
     * */
    static MainActivity open(SetupActivity setup) {

        // getNextStartedActivity removes the intent from the shadow's queue, unlike
        // peekNextStartedActivity in the tests, so it can be taken only once per launch.
        Intent next = shadowOf(setup).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Starts the app and prints each row of the main screen
     * */
    @Test
    public void start() throws InterruptedException {

        ListView list = open(launch()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Asking the adapter for each position, rather than reading the ListView's children,
            // builds every row and not only those on screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(android.R.id.text1)).getText() + "  "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
    }
}
