/*
 * Shows the about screen and wires its two buttons to open fixed pages from Settings in whatever
 * app handles a view intent.
 */
package com.evvoto.childrentv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evvoto.childrentv.util.Settings;

public class AboutUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        findViewById(R.id.about_button_facebook).setOnClickListener(openPage(Settings.facebookUrl));
        findViewById(R.id.about_button_twitter).setOnClickListener(openPage(Settings.twitterUrl));
    }

    /**
     * Builds one listener per url; the anonymous class captures the final parameter, so each
     * button keeps its own address.
     */
    private View.OnClickListener openPage(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        };
    }
}
