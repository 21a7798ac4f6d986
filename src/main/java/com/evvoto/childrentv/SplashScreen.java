package com.evvoto.childrentv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvoto.childrentv.analytics.FlurryAnalytics;
import com.evvoto.childrentv.data.DataLoadReceiver;
import com.evvoto.childrentv.data.DataLoader;
import com.flurry.android.FlurryAgent;

import java.sql.Timestamp;

/**
 * Splash is shown here. Video list is displayed after it disappears
 * 
 */
public class SplashScreen extends Activity {

	int REQUEST_CODE = 11223344;
	
	public static final long INTERVAL = AlarmManager.INTERVAL_DAY * 7;

	public static final String IS_FREE = "v";

	private static final String FIRST_RUN = "first_run";

	private long mSplashTime = 1000;
	private long mBookTime = 3000;
	private boolean mDestroyed;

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
	public void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
	}

	@Override
	/* Creates the content view for the application
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// determine release version - paid or free
		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// Only written when absent, so the value from the first launch sticks.
		if (!prefs.contains(IS_FREE)) {
			prefs.edit().putBoolean(IS_FREE, isFree()).commit();
		}
		FlurryAnalytics.splashScreenOpened(prefs.getBoolean(IS_FREE, true));

		// determine first run
		if (!prefs.contains(FIRST_RUN)) {
			// if first run - load videos. The key is stored only once a load succeeds, so a failed
			// first load is tried again on the next launch.
			new Thread() {
				public void run() {
					if (DataLoader.loadData(SplashScreen.this)) {
						prefs.edit().putBoolean(FIRST_RUN, false).commit();
					}
				};

			}.start();
		}

		// register repeated update every 7 days
		registerRepeatedUpdates();

		Thread splashThread = new Thread() {
			public void run() {
				try {
					// Timing is 1000 ms of plain splash, then the book is shown and animated, and
					// Videos opens 3000 ms later, about 4 s in all.
					sleep(mSplashTime);
				} catch (InterruptedException e) {
					// do nothing
				}
				// declare animation for book
				runOnUiThread(new Runnable() {
					public void run() {
						findViewById(R.id.splash_book).setVisibility(View.VISIBLE);
						final Animation animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.alpha);
						findViewById(R.id.splash_book).startAnimation(animation);
					};
				});
				// wait for finish book animation
				try {
					sleep(mBookTime);
				} catch (InterruptedException e) {
					// do nothing
				}
				// load VideoList
				runOnUiThread(new Runnable() {
					public void run() {
						// A splash left by Back or rebuilt by a rotation opens nothing.
						if (mDestroyed) {
							return;
						}
						startActivity(new Intent(SplashScreen.this, Videos.class));
						// Finishing keeps Back from returning to the splash.
						finish();
					};
				});
			}
		};

		splashThread.start();
	}

	public boolean isFree() {
		return true;
	}

	private void registerRepeatedUpdates() {
		Intent downloader = new Intent(this, DataLoadReceiver.class);
		// An alarm that an earlier launch set is kept, so launches do not push the update back.
		if (PendingIntent.getBroadcast(this, REQUEST_CODE, downloader, PendingIntent.FLAG_NO_CREATE) != null) {
			return;
		}
		PendingIntent sender = PendingIntent.getBroadcast(this, REQUEST_CODE, downloader,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
				sender);
		Log.i(this.getClass().getName(), "Data updater service started at " + new Timestamp(System.currentTimeMillis()).toString());
	}

}
