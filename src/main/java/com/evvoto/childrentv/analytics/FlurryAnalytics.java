/*
 * Reports three app events to Flurry through FlurryAgent.onEvent. Each call builds a fresh map of
 * string parameters. Numbers and booleans become text through String.valueOf, so a count of 7 is
 * sent as "7" and true as "true".
 */
package com.evvoto.childrentv.analytics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalytics {
    public static final String API_KEY = "YOUR_FLURRY_API_KEY";

    public static void videosWatchedCount(int count) {
        Map<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(count));
        FlurryAgent.onEvent("videos watched count", params);
    }

    public static void video(String youtubeId, String language) {
        Map<String, String> params = new HashMap<>();
        params.put("youtubeId", youtubeId);
        params.put("language", language);
        FlurryAgent.onEvent("video", params);
    }

    public static void splashScreenOpened(boolean isFree) {
        Map<String, String> params = new HashMap<>();
        params.put("free version", String.valueOf(isFree));
        FlurryAgent.onEvent("splash screen opened", params);
    }
}
