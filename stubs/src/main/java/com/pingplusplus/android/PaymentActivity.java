// Stand-in for the Ping++ payment SDK's payment screen: it answers at once with the stand-in's
// pay_result (unpaid unless a test set another) and closes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        boolean noCharge = TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CHARGE));
        data.putExtra("pay_result", noCharge ? "invalid" : Pingpp.result);
        data.putExtra("error_msg", noCharge ? "charge_missing" : Pingpp.UNPAID.equals(Pingpp.result) ? "unpaid" : "");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
