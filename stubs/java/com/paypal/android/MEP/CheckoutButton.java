/*
 * Stand-in for PayPal's checkout button (com.paypal.android.MEP): a plain button that says "PayPal".
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {

    public CheckoutButton(Context context) {
        super(context);
        setText("PayPal");
    }
}
