/*
 * Runnable posted by UnicomPayment.reportPayLog. It sends one log entry with device identifiers,
 * the game id, the order id, the outcome type 1, 2 or 3, and channel PAYMENT_TYPE_UNICOM.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;

class UnicomReportTask implements Runnable {

    final UnicomPayment payment;

    private final Context context;

    private final String orderId;

    private final int type;

    UnicomReportTask(UnicomPayment payment, Context context, String orderId, int type) {
        this.payment = payment;
        this.context = context;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public void run() {
        // The identifiers are read here, on the main thread where the task is posted, not inside
        // the SDK callback.
        SdkUtils.reportPayLog(SdkUtils.getImei(context),
                SdkUtils.getImsi(context), SdkUtils.getMacAddress(context),
                SdkUtils.getDeviceId(context),
                SdkUtils.getAndroidId(context), GameConfig.gameId, orderId,
                type, Payment.PAYMENT_TYPE_UNICOM, "");
    }
}
