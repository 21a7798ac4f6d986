/*
 * Mirrors a spreadsheet feed into the local videos table. loadData takes a token from
 * Auth.getAuthToken and fetches the feed as JSON. It turns each entry into a Video, then updates
 * the row with the same youtube_id or inserts a new one, stamping times with
 * System.currentTimeMillis. After the loop it deletes rows whose updated time is old. The finally
 * block closes the database whether the load succeeds or fails.
 */
package com.evvoto.childrentv.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.evvoto.childrentv.data.db.DatabaseUtils;
import com.evvoto.childrentv.model.Video;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader {
    private static final String TAG = DataLoader.class.getSimpleName();

    private static final String SPREADSHEET_URL = "https://spreadsheets.google.com/feeds/list/" +
            "YOUR_SPREADSHEET_KEY/od6/private/full?alt=json";

    /**
     * Pulls every spreadsheet row and upserts it into the videos table by youtube_id. Rows not
     * touched during this load are then deleted. Returns whether the feed was read and stored.
     */
    static public boolean loadData(Context context) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(SPREADSHEET_URL);
        // When Auth.getAuthToken fails it returns "", and the header still goes out as
        // "GoogleLogin auth=" with no token.
        httpget.addHeader(new BasicHeader("Authorization", "GoogleLogin auth=" + Auth.getAuthToken()));
        httpget.addHeader(new BasicHeader("GData-Version", "2.0"));
        httpget.addHeader(new BasicHeader("If-Match", "*"));
        httpget.addHeader("Content-Type", "application/json");
        DatabaseUtils.DatabaseHelper dbHelper = new DatabaseUtils.DatabaseHelper(context);
        // This one handle serves every query and write in the loop, and only the finally block
        // closes it.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            HttpResponse hr = httpclient.execute(httpget);
            String response = EntityUtils.toString(hr.getEntity());
            // Expects a top-level "feed" object holding an "entry" array. A missing key, or a
            // non-numeric id or rating, throws JSONException and makes the load return false. No
            // transaction wraps the loop, so rows written before the failure stay in the table.
            JSONObject jso = new JSONObject(response).getJSONObject("feed");
            JSONArray array = jso.getJSONArray("entry");
            JSONObject object;
            for(int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                Video video = new Video();
                video.setAgeGroup(object.getJSONObject("gsx$agegroup").getString("$t"));
                video.setDescription(object.getJSONObject("gsx$description").getString("$t"));
                video.setDuration(object.getJSONObject("gsx$duration").getString("$t"));
                video.setId(object.getJSONObject("gsx$id").getInt("$t"));
                video.setLanguage(object.getJSONObject("gsx$language").getString("$t"));
                video.setRating(object.getJSONObject("gsx$rating").getInt("$t"));
                String seriesIdStr = object.getJSONObject("gsx$seriesid").getString("$t");
                // An empty seriesid cell is skipped, so Integer.parseInt never sees an empty
                // string and the Video keeps its default series id.
                if(!TextUtils.isEmpty(seriesIdStr)) {
                    video.setSeriesId(Integer.parseInt(seriesIdStr));
                }
                video.setTitle(object.getJSONObject("gsx$title").getString("$t"));
                video.setYoutubeId(object.getJSONObject("gsx$youtubeid").getString("$t"));
                Cursor c = database.query("videos", new String[] {"youtube_id"}, "youtube_id = ?", new String[] {video.getYoutubeId()}, null, null,  null);
                // Only the count matters. Above zero means a row with this youtube_id exists and
                // is updated, otherwise a new row is inserted.
                if(c.getCount()>0) {
                    video.setUpdated(System.currentTimeMillis());
                    // A row that holds the sheet's new id for another video gives way to this one.
                    database.updateWithOnConflict("videos", DatabaseUtils.DatabaseHelper.videoToContentValues(video), "youtube_id = ?",
                            new String[]{video.getYoutubeId()}, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    video.setCreated(System.currentTimeMillis());
                    video.setUpdated(System.currentTimeMillis());
                    database.insert("videos", null, DatabaseUtils.DatabaseHelper.videoToContentValues(video));
                }
                c.close();
            }
            // Remove videos that were not refreshed by this load
            database.delete("videos", "updated < '" + Long.toString(System.currentTimeMillis() - 100000L) + "'", null);
            return true;
        } catch (ClientProtocolException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (SQLiteException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        } finally {
            database.close();
        }
        // Reached only after one of the caught exceptions.
        return false;
    }
}
