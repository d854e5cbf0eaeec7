package com.bestpay.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for BestPay's PaymentTask (stubs/sdk, not the vendor's code): no payment is ever made,
 * every order answers unpaid.
 */
public class PaymentTask {
    private static final String TAG = "PaymentTask";
    /** The only answer of pay. */
    public static final String RESULT_UNPAID = "unpaid";

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, String license) {
        Log.d(TAG, "pay : " + RESULT_UNPAID);
        return RESULT_UNPAID;
    }
}
