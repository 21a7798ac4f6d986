/*
 * Stand-in for PayPal's payment library (com.paypal.android.MEP), a billing service that is not
 * rebuilt here. It hands out the payment button; the payment screen, PayPalActivity, answers unpaid.
 * Language and shipping only shape PayPal's own screens, which the stand-in has none of.
 */
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {
    private static PayPal sInstance;

    /**
     * appId and server are ignored here, unlike PayPal's library, which uses them to set itself
     * up.
     */
    public static PayPal initWithAppID(Context context, String appId, int server) {
        sInstance = new PayPal();
        return sInstance;
    }

    public static PayPal getInstance() {
        return sInstance;
    }

    public void setLang(String lang) {
    }

    public void setShippingEnabled(boolean shippingEnabled) {
    }

    public CheckoutButton getPaymentButton(int style, Context context, int textType) {
        return new CheckoutButton(context);
    }
}
