/*
 * On click, asks the shared Utils instance to pay with code "001" for the activity, then shows the
 * callback's message as a short toast.
 */
package com.unicom.dcLoader;

import android.view.View;
import android.widget.Toast;

class PayClickListener implements View.OnClickListener {
    /**
     * Serves as the context for both the pay call and the toast.
     */
    final MainActivity activity;

    PayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Utils.getInstances().pay(this.activity, "001", new Utils.UnipayPayResultListener() {
            public void PayResult(String payCode, int resultCode, String msg) {
                // The message is shown for every resultCode,
                // success or failure.
                Toast.makeText(PayClickListener.this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
