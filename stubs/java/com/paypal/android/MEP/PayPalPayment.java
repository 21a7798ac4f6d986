/*
 * Stand-in for PayPal's payment description (com.paypal.android.MEP): holds what the app sets.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

public class PayPalPayment implements Serializable {
    private String mAmount;
    private String mCurrency;
    private String mRecipient;
    private String mMerchantName;
    private String mItemDescription;

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setRecipient(String recipient) {
        mRecipient = recipient;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public void setItemDescription(String itemDescription) {
        mItemDescription = itemDescription;
    }
}
