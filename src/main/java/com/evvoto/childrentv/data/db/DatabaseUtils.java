/*
 * Defines the single videos table and the helper that creates it, and maps a Video to the column
 * values a catalogue load writes. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * DATABASE_VERSION rises. An upgrade drops the table with all its rows, watched flags included,
 * and builds it again empty.
 */
package com.evvoto.childrentv.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvoto.childrentv.model.Video;

public class DatabaseUtils {
    private static final String DATABASE_NAME = "childrentv.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The watched column defaults to 0, so a row inserted from videoToContentValues, which never
     * puts it, starts unwatched; series_id may hold null.
     */
    private static final String CREATE_VIDEOS = "create table " + VideosDbAdapter.TABLE_NAME + " ("
            + VideosDbAdapter.ID + " integer primary key, title text, youtube_id text, age_group text, "
            + "description text, duration text, rating integer, language text, series_id integer, "
            + "watched integer default 0, created integer, updated integer)";

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_VIDEOS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every version change discards the data, and the next catalogue load refills it.
            db.execSQL("drop table if exists " + VideosDbAdapter.TABLE_NAME);
            onCreate(db);
        }

        /**
         * The columns that a catalogue load writes. The watched flag is the user's and stays; created
         * is only given when it is set, so an update keeps the row's first stamp.
         */
        public static ContentValues videoToContentValues(Video video) {
            ContentValues values = new ContentValues();
            // The primary key is the video's own id, not one SQLite assigns.
            values.put(VideosDbAdapter.ID, video.getId());
            values.put("title", video.getTitle());
            values.put("youtube_id", video.getYoutubeId());
            values.put("age_group", video.getAgeGroup());
            values.put("description", video.getDescription());
            values.put("duration", video.getDuration());
            values.put("rating", video.getRating());
            values.put("language", video.getLanguage());
            values.put("series_id", video.getSeriesId());
            // A created of 0 or less counts as not set.
            if (video.getCreated() > 0) {
                values.put("created", video.getCreated());
            }
            values.put("updated", video.getUpdated());
            return values;
        }
    }
}
