/*
 * Passes a Utils pay result for one purchase to the caller's listener and to an UnicomPayment log
 * entry.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;
import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.unicom.dcLoader.Utils;

class UnicomPayListener implements Utils.UnipayPayResultListener {

    final UnicomPayment payment;

    private final SyvinexListener listener;

    private final Context context;

    private final String orderId;

    UnicomPayListener(UnicomPayment payment, SyvinexListener listener, Context context, String orderId) {
        this.payment = payment;
        this.listener = listener;
        this.context = context;
        this.orderId = orderId;
    }

    // 9 和 15 为成功，2 为失败，3 为取消
    @Override
    public void PayResult(String code, int resultCode, String message) {
        // Example: resultCode 15 gives onSuccess and log type 2, 2 gives 205 and type 1, and 3
        // gives 206 and type 3. Any other code triggers neither a callback nor a log. The codes
        // are distinct, so at most one branch runs.
        if (resultCode == 9 || resultCode == 15) {
            listener.onSuccess(new Bundle());
            payment.reportPayLog(context, 2, orderId);
        }
        if (resultCode == 2) {
            listener.onFailure(205, MmPayment.PAY_FAILD);
            payment.reportPayLog(context, 1, orderId);
        }
        if (resultCode == 3) {
            listener.onFailure(206, "取消支付");
            payment.reportPayLog(context, 3, orderId);
        }
    }
}
