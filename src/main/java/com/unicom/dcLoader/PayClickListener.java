package com.unicom.dcLoader;

import android.view.View;
import android.widget.Toast;

class PayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Utils.getInstances().pay(this.activity, "001", new Utils.UnipayPayResultListener() {
            public void PayResult(String payCode, int resultCode, String msg) {
                // Duration 0 is Toast.LENGTH_SHORT; the message is shown for every resultCode,
                // success or failure.
                Toast.makeText(PayClickListener.this.activity, msg, 0).show();
            }
        });
    }
}
