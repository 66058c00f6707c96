/*
 * Defines the contract each payment channel implements: a one-time init, a pay call that reports
 * its result through a SyvinexListener, an exit confirmation, and lifecycle hooks, plus shared
 * type codes and error text.
 */
package com.syvinex.sdk.offlinegame.api;

import android.content.Context;

public interface Payment {

    /**
     * The implementations match these type codes against GameConfig.blockedPayTypes and write them
     * into pay logs.
     */
    int PAYMENT_TYPE_NORMAL = 0;

    int PAYMENT_TYPE_MM = 1;

    int PAYMENT_TYPE_UNICOM = 2;

    int PAYMENT_TYPE_TELECOM = 3;

    int PAYMENT_TYPE_ALIPAY = 4;

    int PAYMENT_TYPE_EHOOPAY = 5;

    int PAYMENT_TYPE_MM_123 = 6;

    String KEY_FEE_CONF_UNICOM = "wopay_fee";

    String KEY_FEE_CONF_TELECOM = "telepay_fee";

    String PAY_FAILD = "支付失败";

    /**
     * 支付SDK初始化方法.
     *
     * @return true表示初始化成功
     */
    boolean init(Context context);

    void pay(Context context, String payCode, String extraInfo, SyvinexListener syvinexListener);

    void exit(Context context, SyvinexListener syvinexListener);

    void onPause();

    void onStop();

    void onResume();

    boolean isInit();

}
