/*
 * Robolectric tests of the free version's watch limit on the Videos list, using one five-star
 * English row. Each test first taps the row Settings.ALLOWED_IN_FREE times, and each tap opens the
 * YouTube page. It then taps once more, which shows a dialog in place of the video. From that
 * dialog the tests check the countdown, the market button and the PayPal path.
 */
package com.evvoto.childrentv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvoto.childrentv.util.Settings;
import com.paypal.android.MEP.PayPalActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeLimitTest {
    /**
     * The page for youtube id yt1, which Rows.add gives the row with id 1.
     */
    private static final String WATCH_PAGE = "http://www.youtube.com/watch?v=yt1";

    private Videos videos;

    @Before
    public void setUp() {
        Rows.add(RuntimeEnvironment.getApplication(), 1, "Cats", "2+", "en", 5);
        videos = ScreensTest.openList(Videos.class);
    }

    /** Watches the free version's allowance, each video opening at once, then taps once more. */
    private Dialog tapPastTheLimit() {
        // Every tap within the allowance must start the watch page at once; getNextStartedActivity
        // also consumes it, so the null check after the extra tap sees only that tap.
        for (int i = 0; i < Settings.ALLOWED_IN_FREE; i++) {
            ScreensTest.tap(videos, 0);
            assertEquals(WATCH_PAGE, shadowOf(videos).getNextStartedActivity().getDataString());
        }
        ScreensTest.tap(videos, 0);
        assertNull(shadowOf(videos).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pastTheLimitTheDialogCountsDownThenOpensTheVideo() {
        Dialog dialog = tapPastTheLimit();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains(String.valueOf(Settings.ALLOWED_IN_FREE)));
        // At 29 seconds nothing has started; one more second ends the 30-second countdown, closes
        // the dialog and opens the video.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertNull(shadowOf(videos).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(WATCH_PAGE, shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void marketButtonOpensTheProVersion() {
        tapPastTheLimit().findViewById(R.id.button).performClick();
        assertEquals("market://details?id=com.evvoto.childrentvpro", shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyAPaidResultLiftsTheLimit() {
        ((ViewGroup) tapPastTheLimit().findViewById(R.id.payPal)).getChildAt(0).performClick();
        // Tapping the first child of the payPal container starts PayPalActivity for a result.
        ShadowActivity.IntentForResult payment = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(PayPalActivity.class.getName(), payment.intent.getComponent().getClassName());

        // Running the PayPal activity here gives the result code and intent it sets with no
        // payment made, which the list reports as a cancel.
        Activity payPal = Robolectric.buildActivity(PayPalActivity.class, payment.intent).setup().get();
        shadowOf(videos).receiveResult(payment.intent, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
        assertEquals("Payment was canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(Settings.isFree(videos));

        // Result code 2 with an error extra is reported as a failure that carries its message, and
        // the limit stays.
        shadowOf(videos).receiveResult(payment.intent, 2, new Intent().putExtra("com.paypal.android.ERROR_MESSAGE", "card declined"));
        assertEquals("Payment was failed: card declined", ShadowToast.getTextOfLatestToast());
        assertTrue(Settings.isFree(videos));

        // Only RESULT_OK clears the free flag, after which a tap past the allowance opens the
        // video directly.
        shadowOf(videos).receiveResult(payment.intent, Activity.RESULT_OK, new Intent());
        assertFalse(Settings.isFree(videos));
        ScreensTest.tap(videos, 0);
        assertEquals(WATCH_PAGE, shadowOf(videos).getNextStartedActivity().getDataString());
    }
}
