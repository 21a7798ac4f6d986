/*
 * Shows a filterable list of videos from a local database and opens the chosen one by its YouTube
 * id. Age-group and language choices, each stored as a boolean under its own key in the "prefs"
 * file, decide which rows filterVideos asks the database for. Every tap raises a stored watch
 * counter. On the free tier, once that counter reaches Settings.ALLOWED_IN_FREE, a tap opens
 * FreeLimitReachedDialog instead of the video. That dialog offers a store link or an in-app PayPal
 * payment, and otherwise plays the video by itself when its countdown ends.
 */
package com.evvoto.childrentv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvoto.childrentv.analytics.FlurryAnalytics;
import com.evvoto.childrentv.data.db.VideosDbAdapter;
import com.evvoto.childrentv.model.AgeGroup;
import com.evvoto.childrentv.model.Video;
import com.evvoto.childrentv.util.ImageLoader;
import com.evvoto.childrentv.util.Settings;
import com.flurry.android.FlurryAgent;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Videos extends Activity {

    /**
     * Preference key for the running number of videos opened. It lives in the same "prefs" file as
     * the age-group and language flags, so no age group or language code may use this string.
     */
    private static final String WATCHED_COUNT = "watched_count";
    /**
     * Requests
     */
    private static final int PAYPAL_REQUEST_CODE = 1;
    private static final int YOUTUBE_REQUEST_CODE = 2;
    /**
     * Opened in onCreate and closed in onDestroy. Every cursor and filter list in this activity
     * comes from it.
     */
    private VideosDbAdapter mVideosDbAdapter;
    private VideosCursorAdapter mAdapter;
    /**
     * Language codes as stored in the database. They are also the preference keys for their own
     * on/off flags.
     */
    private List<String> mLanguages;
    /**
     * Distinct age groups with their checked state, sorted by first character. The age dialog and
     * filterVideos both read this list.
     */
    private List<AgeGroup> mAgeGroups;
    private ListView mListView;
    /**
     * US-dollar currency formatter with English symbols, used to build the payment amount string.
     */
    private NumberFormat df;
    /**
     * Kept across dialogs so the PayPal library is only initialised through initWithAppID once per
     * activity instance.
     */
    private PayPal ppObj;

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");

    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);

        // This must run before any read of WATCHED_COUNT. It seeds the key with 0, so the later
        // reads that default to 20 always find a stored value.
        checkWatchedCounter();

        df = DecimalFormat.getCurrencyInstance(Locale.ENGLISH);
        df.setCurrency(Currency.getInstance("USD"));

        mListView = (ListView) findViewById(R.id.list);
        mVideosDbAdapter = new VideosDbAdapter(this);
        mVideosDbAdapter.open();
        mLanguages = mVideosDbAdapter.getLanguages();

        mAgeGroups = new ArrayList<AgeGroup>();
        // The database list may hold repeats, so containsAgeGroup drops labels already added. Each
        // group starts selected unless its preference flag was saved as false.
        List<String> ageGroups = mVideosDbAdapter.getAgeGroups();
        for (String ageGroup : ageGroups) {
            if (mAgeGroups.size() > 0) {
                if (!containsAgeGroup(mAgeGroups, ageGroup)) {
                    mAgeGroups.add(new AgeGroup(ageGroup, getPreferences(Context.MODE_PRIVATE).getBoolean(ageGroup, true)));
                }
            } else {
                mAgeGroups.add(new AgeGroup(ageGroup, getPreferences(Context.MODE_PRIVATE).getBoolean(ageGroup, true)));
            }
        }

        // Compares only the first character, so "2+" comes before "4+". Labels that share a first
        // character compare equal and keep their database order, because Collections.sort is
        // stable.
        Collections.sort(mAgeGroups, new Comparator<AgeGroup>() {
            public int compare(AgeGroup object1, AgeGroup object2) {
                return object1.getAgeGroup().charAt(0) < object2.getAgeGroup().charAt(0) ? -1 : object1.getAgeGroup().charAt(0) > object2.getAgeGroup().charAt(0) ? 1 : 0;
            }
        });

        // Builds the first cursor from the saved filters without a refresh.
        mAdapter = new VideosCursorAdapter(this, filterVideos(false));
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor c = mAdapter.getCursor();
                // Moving to the first row and then by position puts the cursor on the tapped row.
                // For example, position 3 lands on the fourth row.
                c.moveToFirst();
                c.move(position);

                String youtubeId = c.getString(c.getColumnIndex("youtube_id"));
                mVideosDbAdapter.updateWatched(youtubeId, true);
                // The limit is checked before the increment below. With a limit of 3, taps made at
                // stored counts 0, 1 and 2 play straight away, and the tap at count 3 opens the
                // dialog.
                boolean limitReached = Settings.isFree(Videos.this) && getWatchedCounter() >= Settings.ALLOWED_IN_FREE;

                String language = c.getString(c.getColumnIndex("language"));
                FlurryAnalytics.video(youtubeId, language);
                // The counter rises even when the dialog is shown, so every later free-tier tap
                // also hits the limit.
                incrementWatchedCounter();
                if (limitReached) {
                    new FreeLimitReachedDialog(Videos.this, youtubeId).show();
                } else {
                    watchByYoutubeApp(youtubeId);
                }
            }
        });

    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        // Every getPreferences call in this class goes to one named file, "prefs", shared with any
        // other component that opens the same name.
        return super.getSharedPreferences("prefs", mode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor the adapter currently holds before closing the database that produced
        // it.
        mAdapter.getCursor().close();
        mVideosDbAdapter.close();
    }

    private void incrementWatchedCounter() {
        // The value is read, bumped and written back with commit, so the new count is on disk
        // before the video starts.
        int watchCounter = getPreferences(Context.MODE_PRIVATE).getInt(WATCHED_COUNT, 20);
        watchCounter++;
        Log.d("Videos watched", watchCounter + "");
        FlurryAnalytics.videosWatchedCount(watchCounter);
        getPreferences(Context.MODE_PRIVATE).edit().putInt(WATCHED_COUNT, watchCounter).commit();
    }

    private int getWatchedCounter() {
        return getPreferences(Context.MODE_PRIVATE).getInt(WATCHED_COUNT, 20);

    }

    private void checkWatchedCounter() {
        // -1 is used only as a "never stored" marker. Any stored count, including 0, is left
        // alone.
        if (getPreferences(Context.MODE_PRIVATE).getInt(WATCHED_COUNT, -1) < 0) {
            getPreferences(Context.MODE_PRIVATE).edit().putInt(WATCHED_COUNT, 0).commit();
        }
    }

    private boolean containsAgeGroup(List<AgeGroup> groups, String ageGroup) {
        for (AgeGroup group : groups) {
            if (group.getAgeGroup().equals(ageGroup))
                return true;
        }
        return false;
    }

    private void watchByYoutubeApp(String youtubeId) {
        // The view intent goes to whatever app handles YouTube watch links. The request code only
        // lets onActivityResult log the result.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeId));
        startActivityForResult(intent, YOUTUBE_REQUEST_CODE);
    }

    private void watchByInternalVideoPlayer(Video video) {
        Intent intent = new Intent(this, VideoPlayer.class);
        intent.putExtra("youtube_id", video.getYoutubeId());
        startActivityForResult(intent, 0);
    }

    /**
     * Returning true makes onKeyDown swallow Back and show a toast instead of closing the list. A
     * subclass can return false to get normal Back behaviour.
     */
    protected boolean lockBackButton() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the hook is true, returning true marks the key as handled, so the framework
                // never finishes the activity on Back.
                if (lockBackButton()) {
                    Toast.makeText(this, R.string.message_back_button_press,
                            Toast.LENGTH_LONG).show();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videos_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.childs_age:
                showAgeSelectionDialog();
                result = true;
                break;
            case R.id.language:
                showLanguageSelectionDialog();
                result = true;
                break;
            case R.id.refresh:
                // Refresh is the only path that passes true, so the adapter adapter for the
                // current filters with the database's refresh behaviour.
                mAdapter.changeCursor(filterVideos(true));
                result = true;
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUs.class));
                result = true;
                break;
            case R.id.exit:
                // Not cancelable, so the only ways out are Yes, which finishes the activity, and
                // No, which just closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.msg_exit_dialog))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.btn_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                })
                        .setNegativeButton(getString(R.string.btn_no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                }).create();
                dialog.show();
                result = true;
                break;
            case R.id.favorites:
                startActivity(new Intent(this, Favorites.class));
                result = true;
                break;
            case R.id.home:
                finish();
                result = true;
                break;
            default:
                Toast.makeText(getApplicationContext(), "Coming up soon", Toast.LENGTH_SHORT).show();
                result = false;
        }
        return result;
    }

    private void showAgeSelectionDialog() {
        // The two arrays are filled in the same order as mAgeGroups, so index "which" in the
        // listener maps back to the same group by its label.
        boolean[] checkedItems = new boolean[mAgeGroups.size()];
        final String[] items = new String[mAgeGroups.size()];
        int i = 0;
        for (AgeGroup ageGroup : mAgeGroups) {
            checkedItems[i] = ageGroup.isSelected();
            items[i++] = ageGroup.getAgeGroup();
        }
        AlertDialog ageGroupSelectionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.age_group_selection_title)
                .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each checkbox change updates the in-memory group and its saved flag
                        // right away. Backing out of the dialog keeps these changes, but the list
                        // is only re-queried when OK is pressed.
                        for (AgeGroup ageGroup : mAgeGroups) {
                            if (ageGroup.getAgeGroup().equals(items[which])) {
                                ageGroup.setSelected(isChecked);
                                getPreferences(Context.MODE_PRIVATE).edit().putBoolean(ageGroup.getAgeGroup(), isChecked).commit();
                                break;
                            }
                        }
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-runs the query with the new selection. The adapter's changeCursor
                        // also updates the empty-view state.
                        mAdapter.changeCursor(filterVideos(false));

                    }
                })
                .create();
        ageGroupSelectionDialog.show();
    }

    private void showLanguageSelectionDialog() {
        final String[] languages = mLanguages.toArray(new String[mLanguages.size()]);

        final String[] items = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            // Shows each code by its display name in the device locale, for example "en" as
            // "English", while the flags stay keyed by the raw code.
            items[i] = new Locale(languages[i]).getDisplayLanguage();
        }
        boolean[] checkedItems = new boolean[languages.length];
        for (int i = 0; i < languages.length; i++) {
            String language = languages[i];
            // A language with no saved flag counts as selected, the same default filterVideos
            // uses.
            checkedItems[i] = getPreferences(Context.MODE_PRIVATE).getBoolean(language, true);
        }
        AlertDialog languageSelectionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.language_selection_title)
                .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Saves the flag under the language code, not the shown display name,
                        // because filterVideos reads it by code.
                        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(languages[which], isChecked).commit();
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAdapter.changeCursor(filterVideos(false));
                    }
                })
                .create();
        languageSelectionDialog.show();
    }

    /**
     * Gathers the checked age labels from mAgeGroups and the checked language codes from
     * preferences. It then passes both lists, the refresh flag and the isFavorite hook to the
     * database query.
     */
    private Cursor filterVideos(boolean refresh) {
        List<String> selectedAgeGroups = new ArrayList<String>();
        for (AgeGroup ageGroup : mAgeGroups) {
            if (ageGroup.isSelected())
                selectedAgeGroups.add(ageGroup.getAgeGroup());
        }

        List<String> selectedLanguages = new ArrayList<String>();
        for (String language : mLanguages) {
            if (getPreferences(Context.MODE_PRIVATE).getBoolean(language, true))
                selectedLanguages.add(language);
        }

        return mVideosDbAdapter.getFilteredVideosCursor(selectedAgeGroups,
                selectedLanguages,
                refresh,
                isFavorite());
    }

    /**
     * Hook passed into the query as its favourites flag. This class always asks for the full list.
     */
    protected boolean isFavorite() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the PayPal and YouTube request codes are handled here. Results from the internal
        // player, started with code 0, are ignored.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    data.getStringExtra("com.paypal.android.TRANSACTION_ID");
                    // Clearing the free flag makes Settings.isFree false on later taps, so the
                    // limit dialog stops appearing.
                    Settings.setFree(false, Videos.this);
                    Toast.makeText(getBaseContext(), "Thank you",
                            Toast.LENGTH_LONG).show();
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(getBaseContext(), "Payment was canceled",
                            Toast.LENGTH_LONG).show();
                    break;
                // Payment failure reported by the PayPal library
                case 2:
                    data.getStringExtra("com.paypal.android.ERROR_ID");
                    String errorMessage = data
                            .getStringExtra("com.paypal.android.ERROR_MESSAGE");
                    Toast.makeText(getBaseContext(),
                            "Payment was failed: " + errorMessage,
                            Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        } else if (requestCode == YOUTUBE_REQUEST_CODE) {
            // The YouTube result is only logged. The watch counter was already raised when the row
            // was tapped.
            Log.d(getClass().getName(), "resultCode: " + resultCode);
        }
    }

    /**
     * Shown in place of a video once the free limit is reached. It counts down and then plays the
     * video, unless the user leaves through the store button or the PayPal button, which both call
     * dismiss and so stop the countdown.
     */
    public class FreeLimitReachedDialog extends Dialog {


        private CheckoutButton mLaunchPayPalButton;
        private Counter mCounter;
        private TextView mCounterView;
        /**
         * The video that was tapped, played when the countdown finishes.
         */
        private String mYoutubeId;

        protected FreeLimitReachedDialog(Context context, String youtubeId) {
            super(context);

            mYoutubeId = youtubeId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must be called before setContentView, otherwise the window feature request is
            // rejected.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_free_limit_reached);


            ((TextView) findViewById(R.id.message)).setText(new Formatter().format(
                    getContext().getString(R.string.message_free_limit_reached), Settings.ALLOWED_IN_FREE).toString());

            findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first also cancels the countdown, so the video does not start
                    // behind the store page.
                    dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.evvoto.childrentvpro")));
                }
            });

            // Creates mLaunchPayPalButton, so it has to run before the button is added to the
            // payPal container.
            initPayPal();
            ((ViewGroup) findViewById(R.id.payPal)).addView(mLaunchPayPalButton);

            mCounterView = (TextView) findViewById(R.id.counter);
            // Shows the full number of seconds until the first tick replaces it with the formatted
            // message.
            mCounterView.setText(String.valueOf(Settings.COUNTER_TIME));

            // Starts the video on its own once the 30 second countdown runs out
            mCounter = new Counter(Settings.COUNTER_TIME * 1000, 1000);
            mCounter.start();


        }

        /**
         * Sets up the PayPal library on first use, or reuses its singleton. It then builds the
         * checkout button whose click starts one payment through PayPalActivity.
         */
        private void initPayPal() {
            if (null == ppObj) {
                ppObj = PayPal.initWithAppID(getBaseContext(), "PAYPAL_APP_ID", 0);
            }
            // Otherwise, the library has already been initialized so just fetch the
            // singleton object
            else {
                ppObj = PayPal.getInstance();
            }
            // Language and shipping are set again on each call, whether the library was just
            // created or fetched.
            ppObj.setLang("en_US");
            ppObj.setShippingEnabled(false);

            mLaunchPayPalButton = ppObj.getPaymentButton(2, Videos.this,
                    3);
            mLaunchPayPalButton.setOnClickListener(new Button.OnClickListener() {
                // Belongs to this one listener, so repeated taps on the same button start only one
                // payment activity.
                private boolean _launchedPayment = false;

                @Override
                public void onClick(View v) {
                    if (!_launchedPayment) {
                        _launchedPayment = true;
                        PayPalPayment newPayment = new PayPalPayment();

                        // The currency formatter gives, for example, "$1.99" for 1.99. Removing
                        // the symbol leaves "1.99", the plain number string passed to setAmount.
                        String subTotalString = df.format(Settings.APPLICATION_PRICE).replace("$", "");
                        newPayment.setAmount(subTotalString);

                        newPayment.setCurrency("USD");
                        newPayment
                                .setRecipient("merchant@payments.example");
                        newPayment.setMerchantName("Sample Merchant");
                        newPayment
                                .setItemDescription("some sample description");


                        Intent payPalIntent = new Intent(Videos.this,
                                PayPalActivity.class);
                        payPalIntent.putExtra(
                                "com.paypal.android.PAYPAL_PAYMENT", newPayment);

                        // Dismissing before the payment starts cancels the countdown, so the video
                        // cannot open over the payment screen.
                        dismiss();
                        // Started from the outer activity, so the result arrives in
                        // Videos.onActivityResult under PAYPAL_REQUEST_CODE.
                        startActivityForResult(payPalIntent, PAYPAL_REQUEST_CODE);
                    }
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Every way out of the dialog passes through here, so the counter is always stopped
            // and the video never plays automatically after a manual dismiss.
            mCounter.cancel();
        }

        /**
         * Counts down from Settings.COUNTER_TIME seconds, updating the label every second and
         * playing the stored video at the end.
         */
        private class Counter extends CountDownTimer {

            public Counter(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // dismiss cancels this already-finished timer as well, which has no further
                // effect.
                dismiss();
                watchByYoutubeApp(mYoutubeId);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, so 29500 ms left is shown as 29.
                mCounterView.setText(new Formatter().format(Videos.this.getString(R.string.message_free_limit_reached_counter),
                        String.valueOf(millisUntilFinished / 1000)).toString());
            }

        }

    }

    /**
     * Binds video rows from the filtered cursor to list items, and shows or hides the layout's
     * empty view whenever the cursor changes.
     */
    private class VideosCursorAdapter extends CursorAdapter {
        private LayoutInflater mInflater;
        private ImageLoader imageLoader;

        public VideosCursorAdapter(Context context, Cursor c) {
            super(context, c);
            // Sets the empty view for the first cursor, since the constructor does not go through
            // changeCursor.
            updateEmpty(c);
            mInflater = LayoutInflater.from(Videos.this);
            imageLoader = new ImageLoader(Videos.this);
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // CursorAdapter.changeCursor closes the old cursor, so onDestroy only has to close the
            // current one.
            super.changeCursor(cursor);
            updateEmpty(cursor);
        }

        private void updateEmpty(Cursor cursor) {
            // The count comes from whichever cursor was just set, so filters that match nothing
            // show the empty view.
            if (cursor.getCount() == 0) {
                findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.empty).setVisibility(View.GONE);
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            ((TextView) view.findViewById(R.id.video_title)).setText(cursor
                    .getString(cursor.getColumnIndex("title")));
            ((TextView) view.findViewById(R.id.video_description))
                    .setText(cursor.getString(cursor
                            .getColumnIndex("description")));
            ((TextView) view.findViewById(R.id.video_duration)).setText(cursor
                    .getString(cursor.getColumnIndex("duration")));
            String ageGroup = cursor.getString(cursor
                    .getColumnIndex("age_group"));
            // Only the labels "2+", "4+", "6+" and "8+" have icons. Any other label keeps resource
            // 0, which leaves the icon empty.
            int ageGroupIconId = 0;
            if (ageGroup.equals("2+")) {
                ageGroupIconId = R.drawable.age2;
            } else if (ageGroup.equals("4+")) {
                ageGroupIconId = R.drawable.age4;
            } else if (ageGroup.equals("6+")) {
                ageGroupIconId = R.drawable.age6;
            } else if (ageGroup.equals("8+")) {
                ageGroupIconId = R.drawable.age8;
            }
            ((ImageView) view.findViewById(R.id.video_age_group))
                    .setImageResource(ageGroupIconId);

            // The thumbnail URL is built from the row's YouTube id and loaded by ImageLoader into
            // the row's icon view.
            String imageUrl = "http://i.ytimg.com/vi/"
                    + cursor.getString(cursor.getColumnIndex("youtube_id"))
                    + "/default.jpg";
            imageLoader.DisplayImage(imageUrl, Videos.this,
                    (ImageView) view.findViewById(R.id.video_icon));

            ((RatingBar) view.findViewById(R.id.ratingbar)).setRating(cursor
                    .getInt(cursor.getColumnIndex("rating")));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent, so the list sizes the row itself.
            return mInflater.inflate(R.layout.video_list_item, null);
        }

    }

}
