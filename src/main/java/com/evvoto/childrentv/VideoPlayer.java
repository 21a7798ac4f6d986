/*
 * Plays one video whose id comes from the launching intent's "youtube_id" extra. onCreate attaches
 * a MediaController to the VideoView. A background thread then fetches the video's JSON, reads the
 * stream address from data.content under key "1", and passes it to the UI thread, which sets it
 * and starts playback. The analytics session opens in onStart and closes in onStop.
 */
package com.evvoto.childrentv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evvoto.childrentv.analytics.FlurryAnalytics;
import com.flurry.android.FlurryAgent;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class VideoPlayer extends Activity {
	
	public static final String YOUTUBE_BASE_URL = "http://gdata.youtube.com/feeds/api/videos/";

	private VideoView mVideoView;
	private String mYoutubeVideoId;
	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this, FlurryAnalytics.API_KEY);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        mVideoView = (VideoView)findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        // get the youtube id
        mYoutubeVideoId = getIntent().getStringExtra("youtube_id");
        // The request runs off the main thread so the blocking call cannot freeze the UI;
        // mYoutubeVideoId is assigned before the thread starts.
        new Thread() {
        	public void run() {
        		HttpClient httpclient = new DefaultHttpClient();
                HttpGet get = new HttpGet(YOUTUBE_BASE_URL + mYoutubeVideoId + "?v=2&alt=jsonc"); // this will ask JSONC format
                try {
                	
                	// BasicResponseHandler returns the body as a string and throws on a non-2xx
                	// status, which sends control to the catch.
                	String response = httpclient.execute(get, new BasicResponseHandler());
                	Log.d("VideoPlayer youtube gdata", response);
					final String rtspUrl = (String) new JSONObject(response).getJSONObject("data").getJSONObject("content").get("1"); // get mobile url (3gp format)
					
					// VideoView may only be touched on the UI thread, hence this hand-off.
					runOnUiThread(new Runnable() {
						public void run() {
							mVideoView.setVideoURI(Uri.parse(rtspUrl));
					        mVideoView.start();
						}
					});
					
				} catch (Exception e) {
					// Any network, status or JSON failure ends here; nothing is set on the view,
					// so it stays idle.
					e.printStackTrace();
					Log.e("video play error", String.valueOf(e.getMessage()));
				}
        	};
        }.start();
    }
}
