/*
 * Launches the splash against the stub server and waits up to ten seconds for the activity it
 * starts. It then builds Videos from that intent and prints each list row and the menu titles. The
 * server is stopped in finally, so a failure in any step still frees it.
 */
package com.evvoto.childrentv;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import stubs.StubServer;

/**
 * The start, not a test: launches SplashScreen under Robolectric with the servers of stubs/, follows
 * it into Videos as Android would, and prints what the list screen shows. README names its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(StubServer.DATA_FILE).start();
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // Videos is built from the intent the splash started, so it gets the same extras it
            // would receive on a device.
            Videos videos = Robolectric.buildActivity(Videos.class, ScreensTest.awaitNextActivity(splash)).setup().get();
            // Draining the main looper lets the list fill before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            ListView list = (ListView) videos.findViewById(R.id.list);
            System.out.println("Videos (" + list.getCount() + "):");
            for (int i = 0; i < list.getCount(); i++) {
                Cursor row = (Cursor) list.getItemAtPosition(i);
                System.out.println("  " + row.getString(row.getColumnIndex("title"))
                        + " | age " + row.getString(row.getColumnIndex("age_group"))
                        + " | " + row.getString(row.getColumnIndex("language"))
                        + " | rating " + row.getInt(row.getColumnIndex("rating")));
            }
            // The menu is inflated into a RoboMenu by calling onCreateOptionsMenu directly, since
            // no real menu is shown here.
            RoboMenu menu = new RoboMenu(videos);
            videos.onCreateOptionsMenu(menu);
            StringBuilder items = new StringBuilder("Menu:");
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // A space goes before the first title and a comma before each later one, for
                // example "Menu: A, B".
                items.append(i == 0 ? " " : ", ").append(item.getTitle());
            }
            System.out.println(items);
        } finally {
            server.stop();
        }
    }
}
