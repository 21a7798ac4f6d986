/*
 * Stand-in for PayPal's payment screen (com.paypal.android.MEP). No payment can be made here: it
 * always answers unpaid, finishing at once with RESULT_CANCELED, whatever it is started with.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
