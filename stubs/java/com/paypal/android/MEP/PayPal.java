/*
 * Stand-in for PayPal's payment library (com.paypal.android.MEP), a billing service that is not
 * rebuilt here. It hands out the payment button; the payment screen, PayPalActivity, answers unpaid.
 */
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {
    private static PayPal sInstance;

    private String mAppId;
    private String mLang;
    private boolean mShippingEnabled;

    private PayPal(String appId) {
        mAppId = appId;
    }

    public static PayPal initWithAppID(Context context, String appId, int server) {
        sInstance = new PayPal(appId);
        return sInstance;
    }

    public static PayPal getInstance() {
        return sInstance;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public void setShippingEnabled(boolean shippingEnabled) {
        mShippingEnabled = shippingEnabled;
    }

    public CheckoutButton getPaymentButton(int style, Context context, int textType) {
        return new CheckoutButton(context);
    }
}
