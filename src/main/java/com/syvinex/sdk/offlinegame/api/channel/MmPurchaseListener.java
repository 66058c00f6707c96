/*
 * Turns SMSPurchase billing results into PayHandler messages. Code 10001 carries the trade id on
 * success, 10003 carries a reason text when the code is 1201, and 10002 carries a reason text for
 * every other code.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.os.Handler;
import android.os.Message;

import com.syvinex.sdk.offlinegame.util.SdkUtils;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MmPurchaseListener implements OnSMSPurchaseListener {

    private Handler handler;

    public MmPurchaseListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onBillingFinish(int code, HashMap result) {
        SdkUtils.log("billing finish, status code = " + code);
        if (code == 1001) {
            // 订购成功，把交易号交给 PayHandler
            if (result != null) {
                String tradeId = (String) result.get("TradeID");
                Message message = handler.obtainMessage(10001);
                message.obj = tradeId;
                message.sendToTarget();
            }
        } else {
            // 订购失败，1201 按用户取消处理
            String reson = "订购结果：" + SMSPurchase.getReason(code);
            // Example: code 1201 becomes 10003 (cancel, error 206). Any other code except 1001
            // becomes 10002 (failure, error 205).
            int what = 1201 == code ? 10003 : 10002;
            Message message = handler.obtainMessage(what);
            message.obj = reson;
            message.sendToTarget();
        }
    }

    @Override
    public void onInitFinish(int arg0) {
    }
}
