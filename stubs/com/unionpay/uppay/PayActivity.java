// Stand-in for the UnionPay plugin's pay screen (not served): a billing service. It finishes at once with
// the extra "pay_result" = "cancel" unless a test has called setPaid(true), then "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
    private static volatile boolean paid = false;

    /** For tests only: the answer of later payments. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PayActivity", "tn " + getIntent().getStringExtra("tn") + " paid=" + paid);
        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
