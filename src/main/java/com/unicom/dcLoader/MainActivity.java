/*
 * Demo activity whose whole content view is one pay button; a click goes to PayClickListener,
 * which is built with this activity.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The Unicom pay demo: one pay button, served by PayClickListener.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new PayClickListener(this));
        setContentView(pay);
    }
}
