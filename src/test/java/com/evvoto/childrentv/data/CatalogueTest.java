/*
 * Robolectric tests of the catalogue path against the stub HTTP server. They cover DataLoader
 * filling and pruning the videos table, and loads started by SplashScreen and by the receiver's
 * broadcast. They also cover VideoPlayer resolving a stream and list icons loading thumbnails. The
 * server starts before each test and stops after it. Work done on other threads is waited for with
 * await, which drains the main looper between checks.
 */
package com.evvoto.childrentv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evvoto.childrentv.R;
import com.evvoto.childrentv.Rows;
import com.evvoto.childrentv.SplashScreen;
import com.evvoto.childrentv.VideoPlayer;
import com.evvoto.childrentv.Videos;
import com.evvoto.childrentv.data.db.DatabaseUtils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * The number of rows the stub feed holds; every full load must leave exactly this many.
     */
    private static final int FEED_ROWS = 8;

    private Context context;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new StubServer(StubServer.DATA_FILE).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SQLiteDatabase database() {
        return new DatabaseUtils.DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * count(*) always returns one row, so moveToFirst is enough.
     */
    private int count() {
        Cursor cursor = database().rawQuery("select count(*) from videos", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        long start = System.nanoTime();
        // The condition is checked before any wait, so one that already holds returns at once;
        // running out of time fails the test through the assertion.
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() - start < 10_000_000_000L);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadFillsTheTableFromTheFeed() {
        // loadData runs on the calling thread here, so the table is complete when it returns.
        DataLoader.loadData(context);
        assertEquals(FEED_ROWS, count());
        Cursor row = database().rawQuery("select _id, title, age_group, language, rating, series_id from videos where youtube_id = ?",
                new String[] {"stubvid0001"});
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        assertEquals("Counting Ducks", row.getString(1));
        assertEquals("2+", row.getString(2));
        assertEquals("en", row.getString(3));
        assertEquals(5, row.getInt(4));
        // stubvid0001 has series 1, while stubvid0002 has none and is stored as SQL null.
        assertEquals(1, row.getInt(5));
        row.close();
        row = database().rawQuery("select series_id from videos where youtube_id = ?", new String[] {"stubvid0002"});
        row.moveToFirst();
        assertTrue(row.isNull(0));
        row.close();
    }

    @Test
    public void nextLoadDeletesRowsThatTheFeedNoLongerHolds() {
        DataLoader.loadData(context);
        // Row 99 is not in the feed. Moving every row's updated 200 s into the past puts all rows
        // outside the window, so the second load must restamp the feed's rows and delete the rest.
        Rows.add(context, 99, "Gone", "2+", "en", 3);
        // older than DataLoader's 100 s window
        database().execSQL("update videos set updated = ?", new Object[] {System.currentTimeMillis() - 200000L});
        DataLoader.loadData(context);
        assertEquals(FEED_ROWS, count());
        Cursor gone = database().rawQuery("select _id from videos where _id = 99", null);
        assertEquals(0, gone.getCount());
        gone.close();
    }

    @Test
    public void loadWithTheServersDownKeepsTheTable() throws Exception {
        Rows.add(context, 1, "Kept", "2+", "en", 3);
        // With the server stopped, the load fails and must leave the one existing row in place;
        // the server is started again so that tearDown's stop has something to stop.
        server.stop();
        DataLoader.loadData(context);
        assertEquals(1, count());
        server.start();
    }

    @Test
    public void nextLaunchRetriesAFailedFirstLoad() throws Exception {
        server.stop();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The first launch's load fails, and a DataLoader log entry shows it has finished trying
        // before the server comes back.
        await(() -> !ShadowLog.getLogsForTag("DataLoader").isEmpty());
        server.start();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The second launch must load again rather than treat the failed attempt as done.
        await(() -> count() == FEED_ROWS);
    }

    @Test
    public void weeklyBroadcastLoadsTheCatalogue() throws Exception {
        // An explicit broadcast reaches DataLoadReceiver, whose thread fills the table.
        context.sendBroadcast(new Intent(context, DataLoadReceiver.class));
        await(() -> count() == FEED_ROWS);
    }

    @Test
    public void videoPlayerPlaysTheMobileStreamOfAKnownVideoOnly() throws Exception {
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class,
                new Intent(context, VideoPlayer.class).putExtra("youtube_id", "stubvid0003")).setup().get();
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // The stream address is set after a lookup off the main thread, so await polls for it.
        await(() -> view.getVideoURIString() != null);
        assertEquals("rtsp://gdata.youtube.com/stubvid0003.3gp", view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

        player = Robolectric.buildActivity(VideoPlayer.class,
                new Intent(context, VideoPlayer.class).putExtra("youtube_id", "unknown")).setup().get();
        // For an id the server does not know, an error is logged under this tag and no address is
        // ever set on the view.
        await(() -> !ShadowLog.getLogsForTag("video play error").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void listRowIconGetsItsThumbnail() throws Exception {
        DataLoader.loadData(context);
        // With a full catalogue loaded, findViewById on the list returns the first row's icon.
        Videos videos = Robolectric.buildActivity(Videos.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) videos.findViewById(R.id.list).findViewById(R.id.video_icon);
        await(() -> {
            Drawable drawable = icon.getDrawable();
            // The check waits for a real bitmap 120 pixels wide, so the placeholder drawable does
            // not satisfy it.
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 120;
        });
    }
}
