/*
 * Runnable that PayHandler posts after a cancelled purchase; it reports the order through
 * MmPayment.reportPayLog with pay method 3.
 */
package com.syvinex.sdk.offlinegame.api.channel;

class PayCancelTask implements Runnable {

    final PayHandler handler;

    private final String orderId;

    PayCancelTask(PayHandler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        handler.payment.reportPayLog(handler.payment.context, 3, handler.payment.extraInfo, orderId);
    }
}
