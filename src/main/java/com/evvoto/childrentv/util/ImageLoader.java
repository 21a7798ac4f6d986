/*
 * Puts a placeholder on the view, fetches the image bytes over HTTP on a new thread, decodes them,
 * and posts the bitmap back to the UI thread through the activity. The cache map is synchronized
 * because worker threads write it while the UI thread reads it.
 */
package com.evvoto.childrentv.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.evvoto.childrentv.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Shows images from the network: the placeholder at once, the image when it has arrived. Images are
 * kept in memory, so each url is fetched once.
 */
public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();

	private final Map<String, Bitmap> mCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	/**
	 * The context is not kept.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		// The view may be recycled for another row: only the last url asked for is shown on it.
		imageView.setTag(url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.placeholder);
		new Thread() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				// A failed fetch caches nothing, so the placeholder stays and the next call for
				// that url tries again.
				if (bitmap == null) {
					return;
				}
				mCache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap fetch(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			byte[] data = EntityUtils.toByteArray(response.getEntity());
			// The body is read before the status is checked, and any status but 200 yields null.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Log.e(TAG, "image not loaded: " + url, e);
			return null;
		}
	}
}
