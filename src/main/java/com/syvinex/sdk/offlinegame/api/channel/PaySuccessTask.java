/*
 * Posted by PayHandler after a successful purchase; it reports the trade id through
 * MmPayment.reportPayLog with pay method 2.
 */
package com.syvinex.sdk.offlinegame.api.channel;

class PaySuccessTask implements Runnable {

    final PayHandler handler;

    private final String orderId;

    PaySuccessTask(PayHandler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        handler.payment.reportPayLog(handler.payment.context, 2, handler.payment.extraInfo, orderId);
    }
}
