/*
 * Checks how VideosDbAdapter filters and orders videos, using four rows that setUp writes through
 * the Rows helper before it opens the adapter on the same Robolectric application context. Each
 * test turns the returned cursor into youtube ids, where row n reads back as "ytn", so each
 * expected list fixes both which rows match and in what order.
 */
package com.evvoto.childrentv.data.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evvoto.childrentv.Rows;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideosDbAdapterTest {
    private static final List<String> ALL_AGES = asList("2+", "4+", "6+", "8+");
    private static final List<String> ALL_LANGUAGES = asList("en", "ru");

    private VideosDbAdapter adapter;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Rows.add(context, 1, "Cats", "2+", "en", 5);
        Rows.add(context, 2, "Dogs", "4+", "en", 3);
        Rows.add(context, 3, "Fish", "4+", "ru", 5);
        Rows.add(context, 4, "Birds", "8+", "ru", 4);
        adapter = new VideosDbAdapter(context).open();
    }

    @Test
    public void ageGroupsLanguagesAndFavouritesSelectRows() {
        // Age and language filters keep a row only if its value is in the given list: "4+" matches
        // rows 2 and 3, and "ru" matches rows 3 and 4.
        assertEquals(asList("yt2", "yt3"), Rows.youtubeIds(adapter.getFilteredVideosCursor(asList("4+"), ALL_LANGUAGES, false, false)));
        assertEquals(asList("yt3", "yt4"), Rows.youtubeIds(adapter.getFilteredVideosCursor(ALL_AGES, asList("ru"), false, false)));
        // With the last flag set, only rows 1 and 3 remain, the two added with 5 as their last
        // argument.
        assertEquals(asList("yt1", "yt3"), Rows.youtubeIds(adapter.getFilteredVideosCursor(ALL_AGES, ALL_LANGUAGES, false, true)));
        // An empty age list matches nothing; it is not treated as "no age filter".
        assertEquals(Collections.emptyList(), Rows.youtubeIds(adapter.getFilteredVideosCursor(Collections.<String>emptyList(), ALL_LANGUAGES, false, false)));
    }

    @Test
    public void refreshPutsUnwatchedRowsFirst() {
        adapter.updateWatched("yt1", true);
        adapter.updateWatched("yt3", true);
        // With the third flag set, unwatched rows 2 and 4 come first and watched rows 1 and 3 come
        // last, each group keeping its id order.
        assertEquals(asList("yt2", "yt4", "yt1", "yt3"), Rows.youtubeIds(adapter.getFilteredVideosCursor(ALL_AGES, ALL_LANGUAGES, true, false)));
    }
}
