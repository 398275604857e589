// Stand-in for the Ping++ payment SDK (com.pingplusplus, payment channels and servers): a billing
// service that is not rebuilt. createPayment opens PaymentActivity for a result, as the SDK does, and
// every payment answers unpaid ("fail"); only a test's own call (setResultForTest) may answer otherwise.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x1ae9;
    public static final String UNPAID = "fail";

    static String result = UNPAID;

    /** For tests only: the pay_result the next payments answer (null: unpaid again). */
    public static void setResultForTest(String payResult) {
        result = payResult == null ? UNPAID : payResult;
    }

    static Intent intent(Context context, String charge) {
        return new Intent(context, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, charge);
    }

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(intent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        fragment.startActivityForResult(intent(fragment.requireContext(), charge), REQUEST_CODE_PAYMENT);
    }
}
