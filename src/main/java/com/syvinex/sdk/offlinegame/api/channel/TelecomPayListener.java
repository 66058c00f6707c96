/*
 * Forwards EgamePay results for one purchase to the caller's listener and to a TelecomPayment log
 * entry. Cancel gives 206 and log type 3. Failure gives 205, with the SDK result code in the
 * message, and log type 1. Success gives log type 2.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.SdkUtils;

import java.util.Map;

class TelecomPayListener implements EgamePayListener {

    final TelecomPayment payment;

    private final SyvinexListener listener;

    private final Context context;

    /**
     * Holds the info string from TelecomPayment.pay, which is reported as the order id.
     */
    private final String orderId;

    TelecomPayListener(TelecomPayment payment, SyvinexListener listener, Context context, String orderId) {
        this.payment = payment;
        this.listener = listener;
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void payCancel(Map<String, String> paramMap) {
        SdkUtils.log("取消支付");
        // Failure and cancel log before notifying, while success notifies first. Logging only
        // posts a task, so in every case the report runs later on the main thread.
        payment.reportPayLog(context, 3, orderId);
        listener.onFailure(206, "取消支付");
    }

    @Override
    public void payFailed(Map<String, String> paramMap, int resultCode) {
        SdkUtils.log(String.format("支付失败, code: %s", resultCode));
        payment.reportPayLog(context, 1, orderId);
        listener.onFailure(205, "支付失败: " + resultCode);
    }

    @Override
    public void paySuccess(Map<String, String> paramMap) {
        SdkUtils.log("支付成功.");
        listener.onSuccess(new Bundle());
        payment.reportPayLog(context, 2, orderId);
    }
}
