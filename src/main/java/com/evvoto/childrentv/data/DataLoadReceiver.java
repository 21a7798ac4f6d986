/*
 * Hands each broadcast to DataLoader.loadData on a fresh thread, and onReceive returns at once.
 */
package com.evvoto.childrentv.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the weekly alarm that SplashScreen sets and loads the catalogue again, off the main thread.
 */
public class DataLoadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives this call, which the thread needs because it runs after
        // onReceive returns.
        final Context appContext = context.getApplicationContext();
        new Thread() {
            public void run() {
                DataLoader.loadData(appContext);
            }
        }.start();
    }
}
