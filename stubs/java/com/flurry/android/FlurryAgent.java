/*
 * Stand-in for Flurry's analytics agent (com.flurry.android.FlurryAgent), which no registry serves.
 * It reports nothing anywhere: it logs what it receives under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.i(TAG, "report location: " + reportLocation);
    }

    /**
     * The apiKey is ignored here, unlike Flurry's agent, which uses it to start the session.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started: " + context.getClass().getName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended: " + context.getClass().getName());
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "event: " + eventId + " " + parameters);
    }
}
