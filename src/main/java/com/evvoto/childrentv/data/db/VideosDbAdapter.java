/*
 * Reads and writes the videos table for Video objects. open must run before any other method,
 * because it creates the helper and the handle that every query uses; close releases both.
 * fetchAllVideos rebuilds Videos from rows by column name, and the language and age group lookups
 * return distinct values. The filter method hands a raw Cursor to its caller. Writes go through
 * replace keyed on the table's unique columns, or through update by youtube_id.
 */
package com.evvoto.childrentv.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evvoto.childrentv.model.Video;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideosDbAdapter {
    public static final String ID = "_id";
    public static final String TABLE_NAME = "videos";

    private Context mCtx;
    private DatabaseUtils.DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * getVideoFromCursor looks up each of these columns by name. A cursor without one of them
     * makes getColumnIndex return -1.
     */
    public static String[] ALL_COLUMNS = new String[] {
        ID, "title", "youtube_id", "age_group", "description", "duration", "rating", "language", "series_id", "watched"
    };

    public VideosDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public VideosDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseUtils.DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Both fields stay null until open succeeds, so close must follow a successful open.
        mDbHelper.close();
        mDb.close();
    }

    public List<String> getLanguages() {
        List<String> languages = new ArrayList<String>();
        // The leading true makes this a DISTINCT query, so each language appears once however many
        // videos use it. No orderBy is given, so the order is whatever SQLite returns.
        Cursor cursor = mDb.query(true, TABLE_NAME, new String[] {"language"}, null, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            do {
                languages.add(cursor.getString(cursor.getColumnIndex("language")));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return languages;
    }

    public long update(Video video) {
        // replace runs INSERT OR REPLACE: a row that clashes on _id or another unique key is
        // deleted and the new row inserted. It returns the new row id, or -1 on error. "title"
        // serves only as the null-column hack.
        return mDb.replace(TABLE_NAME, "title", createContentValues(video));
    }

    private ContentValues createContentValues(Video video) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, video.getId());
        initialValues.put("title", video.getTitle());
        initialValues.put("youtube_id", video.getYoutubeId());
        initialValues.put("age_group", video.getAgeGroup());
        initialValues.put("description", video.getDescription());
        initialValues.put("duration", video.getDuration());
        initialValues.put("rating", video.getRating());
        initialValues.put("series_id", video.getSeriesId());
        initialValues.put("language", video.getLanguage());
        // SQLite stores the boolean as 1 or 0, and getVideoFromCursor reads it back with != 0.
        initialValues.put("watched", video.isWatched());
        return initialValues;
    }

    public ArrayList<Video> fetchAllVideos() {
        ArrayList<Video> videos = new ArrayList<Video>();
        Cursor cursor = mDb.query(TABLE_NAME, ALL_COLUMNS, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            do {
                videos.add(getVideoFromCursor(cursor));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    private Video getVideoFromCursor(Cursor cursor) {
        Video video = new Video();
        video.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        video.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        video.setYoutubeId(cursor.getString(cursor.getColumnIndex("youtube_id")));
        video.setAgeGroup(cursor.getString(cursor.getColumnIndex("age_group")));
        video.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        video.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        video.setRating(cursor.getInt(cursor.getColumnIndex("rating")));
        video.setSeriesId(cursor.getInt(cursor.getColumnIndex("series_id")));
        video.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        video.setWatched(cursor.getInt(cursor.getColumnIndex("watched")) != 0);
        return video;
    }

    public List<String> getAgeGroups() {
        List<String> groups = new ArrayList<String>();
        // Works like getLanguages and returns one entry per distinct age_group value.
        Cursor cursor = mDb.query(true, TABLE_NAME, new String[] {"age_group"}, null, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            do {
                groups.add(cursor.getString(cursor.getColumnIndex("age_group")));
            } while(cursor.moveToNext());
        }
        cursor.close();
        return groups;
    }

    public Cursor getFilteredVideosCursor(List<String> ageGroups, List<String> languages, boolean refresh, boolean showFavoritesOnly) {
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<String>();
        // For ageGroups ["a","b"] and languages ["c"] this builds age_group in(?,?) and language
        // in(?) with args ["a","b","c"]. Args are added in placeholder order, age groups first, so
        // the two loops must keep that order. An empty list leaves an empty in() with no args for
        // that part.
        selection.append("age_group").append(" in(");
        Iterator<String> it = ageGroups.iterator();
        while (it.hasNext()) {
            String ageGroup = it.next();
            selection.append("?");
            selectionArgs.add(String.valueOf(ageGroup));
            if(it.hasNext()) {
                selection.append(",");
            }
        }
        selection.append(") and ").append("language").append(" in(");
        it = languages.iterator();
        while (it.hasNext()) {
            String language = it.next();
            selection.append("?");
            selectionArgs.add(String.valueOf(language));
            if(it.hasNext()) {
                selection.append(",");
            }
        }
        selection.append(")");
        if(showFavoritesOnly) {
            // The favorites test is a literal rating=5, not a bound argument, so it adds nothing
            // to args.
            selection.append(" and ").append("rating").append("=5");
        }
        // When refresh is true, the sort on watched is ascending, so unwatched rows (0) come
        // before watched ones (1). The caller must close the returned Cursor.
        String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);
        // When refreshing, order the results by the watched flag
        return refresh ? mDb.query(TABLE_NAME, ALL_COLUMNS, selection.toString(), args, null, null, "watched")
                : mDb.query(TABLE_NAME, ALL_COLUMNS, selection.toString(), args, null, null, null);
    }

    public void updateWatched(String youtubeId, boolean watched) {
        ContentValues cv = new ContentValues();
        cv.put("watched", watched);
        // Changes every row with this youtube_id, or none if no row matches. A null youtubeId
        // becomes the string "null" through String.valueOf.
        mDb.update(VideosDbAdapter.TABLE_NAME, cv, "youtube_id = ?", new String[] {String.valueOf(youtubeId)});
    }
}
