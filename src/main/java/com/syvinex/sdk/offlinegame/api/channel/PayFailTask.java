/*
 * Posted by PayHandler after a failed purchase; it reports with pay method 1, using the payment's
 * current context and extra info.
 */
package com.syvinex.sdk.offlinegame.api.channel;

class PayFailTask implements Runnable {

    final PayHandler handler;

    private final String orderId;


    PayFailTask(PayHandler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        handler.payment.reportPayLog(handler.payment.context, 1, handler.payment.extraInfo, orderId);
    }
}
