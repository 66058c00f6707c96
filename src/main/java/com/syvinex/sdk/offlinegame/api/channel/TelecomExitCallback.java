/*
 * Passes the result of CheckTool's exit flow to the caller's listener: cancel reports failure 206,
 * and exit reports success with an empty Bundle.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.os.Bundle;

import cn.play.dserv.ExitCallBack;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;

class TelecomExitCallback implements ExitCallBack {

    final TelecomPayment payment;

    private final SyvinexListener listener;

    TelecomExitCallback(TelecomPayment payment, SyvinexListener listener) {
        this.payment = payment;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // 206 is the same code the channels use for a user-cancelled payment.
        listener.onFailure(206, "取消退出");
    }

    @Override
    public void exit() {
        listener.onSuccess(new Bundle());
    }
}
