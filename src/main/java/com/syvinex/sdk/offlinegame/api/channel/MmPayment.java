/*
 * Runs purchases through the SMSPurchase SDK. init parses GameConfig.mmConfig into app credentials
 * and a pay-code to fee-code table, then sets up the SDK with one MmPurchaseListener bound to a
 * PayHandler. pay cannot work before a successful init, because it uses the SDK instance and
 * listener that init creates. pay stores the caller's listener, context and extra info in fields.
 * The asynchronous result comes back through MmPurchaseListener to PayHandler, which reads those
 * same fields to notify the caller and post a log task. A second pay before the first result
 * arrives therefore replaces the listener that the first result will reach.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;

public class MmPayment implements Payment {
    /**
     * Static, so each init overwrites it for every instance.
     */
    public static String appId = null;

    private static String appKey = null;

    private boolean initialized = false;

    /**
     * Package-private because PayHandler and the log tasks read it when a result arrives.
     */
    Context context = null;

    private SMSPurchase smsPurchase = null;

    /**
     * Created in init and passed to both smsInit and smsOrder, so init and orders share one result
     * path.
     */
    private MmPurchaseListener purchaseListener = null;

    // <paycode, feecode>
    private Map<String, String> feeCodes = new HashMap<String,
            String>(2);

    /**
     * Set by pay and read by the log tasks as the extra-info argument of reportPayLog.
     */
    String extraInfo = null;

    /**
     * Set by pay and called by PayHandler and placeOrder; it stays null until the first pay.
     */
    SyvinexListener listener;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so MmPayment
     * must be created on a thread that has one.
     */
    private Handler handler = new PayHandler(this);

    /**
     * Collects device identifiers and sends them with the game id. payMethod is 1 for failure, 2
     * for success and 3 for cancel, as the three PayHandler tasks pass it. The channel code sent
     * is PAYMENT_TYPE_MM_123 (6).
     */
    final void reportPayLog(Context context, int payMethod, String extraInfo, String tn) {
        SdkUtils.reportPayLog(SdkUtils.getImei(context),
                SdkUtils.getImsi(context), SdkUtils.getMacAddress(context),
                SdkUtils.getDeviceId(context),
                SdkUtils.getAndroidId(context), GameConfig.gameId, extraInfo,
                payMethod, PAYMENT_TYPE_MM_123, tn);
    }

    /**
     * The SDK answers asynchronously through purchaseListener, so only a synchronous exception is
     * handled here.
     */
    private void placeOrder(Context context, String operatorFeeCode,
                            String extraInfo) {
        try {
            smsPurchase.smsOrder(context, operatorFeeCode, purchaseListener, "");
        } catch (Exception e) {
            SdkUtils.log(e.getMessage());
            // Uses the listener that pay stored just before calling this method.
            listener.onFailure(203, PAY_FAILD + "，请稍后重试");
        }
    }

    @Override
    public void exit(Context context, SyvinexListener syvinexListener) {
        // No SDK exit flow; the exit is confirmed at once with an empty Bundle.
        syvinexListener.onSuccess(new Bundle());
    }

    @Override
    public boolean init(Context context) {
        SdkUtils.log("MM初始化开始.");
        this.context = context;

        String mmConfig = GameConfig.mmConfig;
        // With no config, returns the current flag, so a repeat call after a successful init still
        // reports true.
        if ((mmConfig == null) || (mmConfig.length() == 0))
            return initialized;
        JSONObject tmp = SdkUtils.parseConfig(mmConfig);
        SdkUtils.log("tmp -> " + tmp);
        boolean result = false;
        try {
            // getString throws JSONException on a missing key, which the outer catch turns into a
            // false result.
            appId = tmp.getString("appid");
            appKey = tmp.getString("appkey");

            String feeConf = tmp.getString("feeinfo");
            if ((feeConf == null) || (feeConf.length() <= 0))
                return initialized;
            // Cleared so that a re-init replaces the table instead of merging into it.
            this.feeCodes.clear();
            // Example: "a#X|b#Y" maps a to X and b to Y. An entry without '#' fails on temp[1] and
            // is skipped. A repeated pay code keeps the last value.
            String[] list = feeConf.split("\\|");
            for (String item : list) {
                try {
                    String[] temp = item.split("#");
                    String feeCode = temp[0];
                    String opratorFeeCode = temp[1];
                    this.feeCodes.put(feeCode, opratorFeeCode);
                } catch (Exception e) {

                }
            }

            // 初始化 SDK 基本信息
            smsPurchase = SMSPurchase.getInstance();
            try {
                smsPurchase.setAppInfo(appId, appKey, GameConfig.mmChannel);
            } catch (Exception e) {
                e.printStackTrace();
                // Returns the existing flag, which is false on a first init.
                return initialized;
            }
            // The listener posts results to this instance's handler, which reads this instance's
            // fields.
            purchaseListener = new MmPurchaseListener(handler);

            // 初始化计费SDK
            try {
                smsPurchase.smsInit(context, purchaseListener);
            } catch (Exception e) {
                e.printStackTrace();
                return initialized;
            }
            // Both flags are set only after setAppInfo and smsInit have returned without throwing.
            result = true;
            initialized = true;
            SdkUtils.log("MM123初始化成功.");
        } catch (Exception e) {
            e.printStackTrace();
            SdkUtils.log("MM123初始化出错了: " + e.getMessage());
        }
        return result;
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(Context context, String payCode, String extraInfo, SyvinexListener syvinexListener) {
        // A blocked MM type rejects the call with 205 before any field is touched.
        if (!GameConfig.blockedPayTypes.isEmpty()) {
            if (GameConfig.blockedPayTypes.contains(PAYMENT_TYPE_MM)) {
                SdkUtils.log("游戏屏蔽了移动MM支付.");
                syvinexListener.onFailure(205, PAY_FAILD);
                return;
            }
        }
        // The price is only logged; unlike the other channels, a zero price does not stop the
        // order.
        float tmp = GameConfig.getPrice(payCode);

        // Stored before the lookup so that placeOrder's failure path and PayHandler use this
        // call's listener and data.
        this.listener = syvinexListener;
        this.context  = context;
        this.extraInfo = extraInfo;

        String feeCode = feeCodes.get(payCode);
        // An unknown pay code fails with 205 and places no order.
        if (feeCode == null) {
            syvinexListener.onFailure(205, "没有对应计费点");
        } else {
            SdkUtils
                    .log(String
                            .format("使用MM支付, 计费点 -> %s, 运营商计费点 -> %s, 金额 -> %s",
                                    payCode, feeCode, tmp));
            placeOrder(context, feeCode, extraInfo);
        }
    }
}
