/*
 * Test helpers that insert a video row through the same videoToContentValues mapping the app uses,
 * and read youtube ids back from a cursor. Each added row gets the youtube id "yt" plus its id and
 * a description of its title plus " description". Its duration is built from the id, so id 1 gives
 * "01:00".
 */
package com.evvoto.childrentv;

import android.content.Context;
import android.database.Cursor;

import com.evvoto.childrentv.data.db.DatabaseUtils;
import com.evvoto.childrentv.model.Video;

import java.util.ArrayList;
import java.util.List;

/** Test rows, written as a catalogue load writes them. */
public final class Rows {

    public static void add(Context context, int id, String title, String ageGroup, String language, int rating) {
        Video video = new Video();
        video.setId(id);
        video.setYoutubeId("yt" + id);
        video.setTitle(title);
        video.setDescription(title + " description");
        // Only ids 1 to 9 give a mm:ss form; id 12 would give "012:00".
        video.setDuration("0" + id + ":00");
        video.setAgeGroup(ageGroup);
        video.setLanguage(language);
        video.setRating(rating);
        video.setUpdated(System.currentTimeMillis());
        DatabaseUtils.DatabaseHelper helper = new DatabaseUtils.DatabaseHelper(context);
        // This is a plain insert, so adding an id that already exists makes insert return -1 and
        // leaves the existing row as it was.
        helper.getWritableDatabase().insert("videos", null, DatabaseUtils.DatabaseHelper.videoToContentValues(video));
        helper.close();
    }

    /** The youtube ids of a cursor's rows, in its order; the cursor is closed. */
    public static List<String> youtubeIds(Cursor cursor) {
        List<String> ids = new ArrayList<String>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("youtube_id")));
        }
        cursor.close();
        return ids;
    }
}
