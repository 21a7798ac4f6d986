/*
 * Robolectric tests of the app's screens against four rows added in setUp. The rows have ids 1 to
 * 4 and age groups 2+ to 8+; three are English and one is Russian, and they are rated 5, 3, 5 and
 * 2. The static helpers open a list screen, tap rows, and press keys and menu items. They drain
 * the main looper after each action whose effect arrives as a posted message. FreeLimitTest and
 * Start reuse them.
 */
package com.evvoto.childrentv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvoto.childrentv.data.DataLoadReceiver;
import com.evvoto.childrentv.data.db.DatabaseUtils;
import com.evvoto.childrentv.util.Settings;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Rows.add(context, 1, "Cats", "2+", "en", 5);
        Rows.add(context, 2, "Dogs", "4+", "en", 3);
        Rows.add(context, 3, "Fish", "6+", "ru", 5);
        Rows.add(context, 4, "Birds", "8+", "en", 2);
    }

    /**
     * setup runs create, start and resume, and the idle afterwards runs whatever the screen posted
     * to the main looper while starting, so the list is filled before the caller reads it.
     */
    static Videos openList(Class<? extends Videos> screen) {
        Videos videos = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return videos;
    }

    static ListView list(Videos videos) {
        return (ListView) videos.findViewById(R.id.list);
    }

    /**
     * Clicks the child view at the position, so it only reaches rows that have been laid out; the
     * id passed is the adapter's id for that position.
     */
    static void tap(Videos videos, int position) {
        ListView list = list(videos);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * Sends both halves of a key press, since a handler may act on either the down or the up
     * event.
     */
    static void pressBack(Videos videos) {
        videos.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        videos.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Choosing a menu item may open a dialog or post work to the main looper, so the looper is
     * drained before the test looks.
     */
    static void menu(Videos videos, int item) {
        shadowOf(videos).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog button's listener runs from a message on the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as real time passes until the activity starts another, for at most 10 s. */
    static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        long start = System.nanoTime();
        Intent next = null;
        // The loop stops at the first started activity or after 10 seconds, returning null in that
        // case; the 50 ms sleeps let real time pass for delays the screen measures by the clock.
        while (next == null && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private boolean pref(String key) {
        // A missing key reads as true, so a choice counts as off only once it has been saved as
        // false.
        return context.getSharedPreferences(Settings.PREFS_NAME, 0).getBoolean(key, true);
    }

    @Test
    public void splashOpensVideosAfterAboutFourSecondsAndSetsTheWeeklyAlarm() throws Exception {
        // Measured in real time because awaitNextActivity lets real time pass; the check allows
        // 3900 ms, a little under four seconds.
        long start = System.nanoTime();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View book = splash.findViewById(R.id.splash_book);
        // The book image starts hidden and is visible by the time Videos opens.
        assertEquals(View.INVISIBLE, book.getVisibility());
        Intent next = awaitNextActivity(splash);
        long elapsed = (System.nanoTime() - start) / 1_000_000;
        assertEquals(Videos.class.getName(), next.getComponent().getClassName());
        assertTrue("opened after " + elapsed + " ms", elapsed >= 3900);
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, book.getVisibility());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The reload alarm repeats every seven days and reaches DataLoadReceiver through its
        // pending intent.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals(DataLoadReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // a later launch keeps the week's schedule
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // A second launch a day later must leave the first alarm's trigger time in place instead
        // of scheduling from the new time.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(alarm.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertTrue(pref(SplashScreen.IS_FREE));
        // The analytics event is read back through the FlurryAgent log tag.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("event: splash screen opened {free version=true}"));
    }

    @Test
    public void listShowsEachRowsFieldsOrTheEmptyMessage() {
        Videos videos = openList(Videos.class);
        // All four rows pass filters that have nothing saved, so the empty view is gone.
        assertEquals(4, list(videos).getCount());
        assertEquals(View.GONE, videos.findViewById(R.id.empty).getVisibility());
        View row = list(videos).getChildAt(0);
        assertEquals("Cats", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        assertEquals("Cats description", ((TextView) row.findViewById(R.id.video_description)).getText().toString());
        assertEquals("01:00", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
        // Age group 2+ maps to the age2 drawable, and 8+ on the fourth row maps to age8.
        assertEquals(R.drawable.age2, shadowOf(((ImageView) row.findViewById(R.id.video_age_group)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.age8, shadowOf(((ImageView) list(videos).getChildAt(3).findViewById(R.id.video_age_group)).getDrawable()).getCreatedFromResId());
        // The icon still shows the placeholder, which ImageLoader sets before any fetch can
        // finish.
        assertEquals(R.drawable.placeholder, shadowOf(((ImageView) row.findViewById(R.id.video_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0f);

        // Switching off both languages in preferences leaves no rows for a newly opened list,
        // which then shows the empty view.
        context.getSharedPreferences(Settings.PREFS_NAME, 0).edit().putBoolean("en", false).putBoolean("ru", false).commit();
        videos = openList(Videos.class);
        assertEquals(0, list(videos).getCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void tapMarksTheRowWatchedAndOpensItsYoutubePage() {
        Videos videos = openList(Videos.class);
        // Position 1 is the second row, yt2, so the watched query must find only yt2.
        tap(videos, 1);
        Intent watch = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=yt2", watch.getDataString());
        Cursor watched = new DatabaseUtils.DatabaseHelper(context).getReadableDatabase().rawQuery(
                "select youtube_id from videos where watched = 1", null);
        assertEquals(Arrays.asList("yt2"), Rows.youtubeIds(watched));
        String events = ShadowLog.getLogsForTag("FlurryAgent").toString();
        assertTrue(events, events.contains("event: video {") && events.contains("event: videos watched count {count=1}"));
        // The watched count is also kept in preferences; the default of -1 tells a missing key
        // apart from a zero.
        assertEquals(1, context.getSharedPreferences(Settings.PREFS_NAME, 0).getInt("watched_count", -1));
    }

    @Test
    public void ageGroupAndLanguageDialogsRefilterTheListAndKeepTheChoice() {
        Videos videos = openList(Videos.class);
        menu(videos, R.id.childs_age);
        AlertDialog ages = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the age dialog is 2+; since it starts checked, clicking it and pressing OK
        // turns the group off, removes Cats, leaves 3 rows and saves 2+ as false.
        assertEquals("2+", ages.getListView().getAdapter().getItem(0));
        shadowOf(ages).clickOnItem(0);
        press(ages, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, list(videos).getCount());
        assertFalse(pref("2+"));

        menu(videos, R.id.language);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // The test does not fix the language list's order, so it finds Russian at position 0 or 1
        // before clicking it.
        int russian = "Russian".equals(languages.getListView().getAdapter().getItem(0)) ? 0 : 1;
        assertEquals("Russian", languages.getListView().getAdapter().getItem(russian));
        shadowOf(languages).clickOnItem(russian);
        press(languages, DialogInterface.BUTTON_POSITIVE);
        // Turning off Russian drops Fish and leaves Dogs and Birds; a new list screen reads the
        // same two from the saved choices.
        assertEquals(2, list(videos).getCount());
        assertFalse(pref("ru"));
        assertEquals(2, list(openList(Videos.class)).getCount());
    }

    @Test
    public void refreshPutsUnwatchedVideosFirst() {
        Videos videos = openList(Videos.class);
        // Taps yt1 and yt3 at positions 0 and 2; after refresh the unwatched yt2 and yt4 come
        // first, and each group keeps its relative order.
        tap(videos, 0);
        tap(videos, 2);
        menu(videos, R.id.refresh);
        ListView list = list(videos);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            order.append(row.getString(row.getColumnIndex("youtube_id"))).append(' ');
        }
        assertEquals("yt2 yt4 yt1 yt3 ", order.toString());
    }

    @Test
    public void favoritesShowOnlyFiveStarVideosAndBackOrHomeLeaves() {
        Videos videos = openList(Videos.class);
        menu(videos, R.id.favorites);
        assertEquals(Favorites.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        Videos favorites = openList(Favorites.class);
        // Cats and Fish are the two rows rated 5.
        assertEquals(2, list(favorites).getCount());
        pressBack(favorites);
        // Favorites does not lock Back, so Back finishes it, and so does the home menu item.
        assertTrue(favorites.isFinishing());
        favorites = openList(Favorites.class);
        menu(favorites, R.id.home);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void aboutUsButtonsOpenThePages() {
        Videos videos = openList(Videos.class);
        menu(videos, R.id.about_us);
        // The menu only starts AboutUs, so a separate AboutUs is built to test its buttons.
        assertEquals(AboutUs.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        about.findViewById(R.id.about_button_facebook).performClick();
        assertEquals(Settings.facebookUrl, shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_button_twitter).performClick();
        assertEquals(Settings.twitterUrl, shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitAsksFirst() {
        Videos videos = openList(Videos.class);
        menu(videos, R.id.exit);
        // The negative button keeps the list open; only the positive button finishes it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(videos.isFinishing());
        menu(videos, R.id.exit);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(videos.isFinishing());
    }

    @Test
    public void backOnTheListStaysAndSaysWhy() {
        Videos videos = openList(Videos.class);
        // The list locks Back: it stays open and shows a toast with the reason.
        pressBack(videos);
        assertFalse(videos.isFinishing());
        assertEquals(videos.getString(R.string.message_back_button_press), ShadowToast.getTextOfLatestToast());
    }
}
