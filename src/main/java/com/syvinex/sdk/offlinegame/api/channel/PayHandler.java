/*
 * Receives purchase outcomes from MmPurchaseListener. It calls the listener stored in MmPayment,
 * then posts a log task to the main looper of the stored context.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {

    final MmPayment payment;

    PayHandler(MmPayment payment) {
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        // For 10001 the object is the trade id. For 10002 and 10003 it is the reason text built by
        // MmPurchaseListener, which the tasks then pass on as the order id.
        String tradeId = (String) msg.obj;
        switch (what) {
            case 10001: // 支付成功
                // The listener is notified first. The log is queued, so it runs after this message
                // returns, even on the main thread.
                payment.listener.onSuccess(new Bundle());
                Handler handler = new Handler(payment.context.getMainLooper());
                handler.post(new PaySuccessTask(this, tradeId));
                break;
            case 10002: // 支付失败
                payment.listener.onFailure(205, MmPayment.PAY_FAILD);
                Handler handler2 = new Handler(payment.context.getMainLooper());
                handler2.post(new PayFailTask(this, tradeId));
                break;
            case 10003: // 用户取消
                payment.listener.onFailure(206, "用户取消");
                Handler handler3 = new Handler(payment.context.getMainLooper());
                handler3.post(new PayCancelTask(this, tradeId));
                break;
            // Unknown message codes are ignored.
            default:
        }
    }
}
