/*
 * Runs purchases through EgamePay. init parses the fee table in GameConfig.telecomConfig into a
 * static pay-code to tools-alias map and then initialises EgamePay. pay checks the block list, the
 * price and the map, then gives EgamePay a new TelecomPayListener, so each result reaches the
 * listener passed to that call. Exit goes through CheckTool. Pause and resume are forwarded to
 * EgameAgent with the last context stored by init or pay.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TelecomPayment implements Payment {

    /**
     * The last context from init or pay; onPause and onResume read it.
     */
    private Context context = null;

    private boolean initialized = false;

    /**
     * Static, so all instances share one table and each successful parse replaces it.
     */
    private static Map<String, String> feeCodes = new HashMap<String,
            String>(2);

    /**
     * toolsAlias is the operator code for payCode. pay only calls this after checking that the map
     * has an entry, so the value is not null there.
     */
    private Map<String, String> buildToolsParams(String payCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("toolsAlias", feeCodes.get(payCode));
        params.put("toolsDesc", "");

        return params;
    }

    /**
     * Posts to the context's main looper, so the log and its identifier lookups run on the main
     * thread whichever thread delivers the SDK callback.
     */
    final void reportPayLog(Context context, int payMethod, String tn) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new ReportLogTask(this, context, tn, payMethod));
    }

    @Override
    public void exit(final Context context, final SyvinexListener syvinexListener) {
        // The outcome of CheckTool's exit flow reaches the listener through TelecomExitCallback.
        CheckTool.exit(context, new TelecomExitCallback(this, syvinexListener));
    }

    @Override
    public boolean init(final Context context) {
        SdkUtils.log("开始初始化电信.");
        // With no config, returns the current flag, so a repeat call after a successful init still
        // reports true.
        if ((GameConfig.telecomConfig == null)
                || (GameConfig.telecomConfig.length() == 0)) {
            SdkUtils.log("未配置电信参数.");
            return initialized;
        }
        this.context = context;
        JSONObject tmp = SdkUtils.parseConfig(GameConfig.telecomConfig);
        boolean result = false;

        try {
            // A missing key throws JSONException, which is caught below; result stays false and
            // initialized is left unchanged.
            String feeConf = tmp.getString(Payment.KEY_FEE_CONF_TELECOM);

            // An empty value sets the flag false but keeps the old table, because the clear comes
            // after this check.
            if ((feeConf == null) || (feeConf.length() <= 0)) {
                initialized = false;
                return false;
            }
            feeCodes.clear();

            // Example: "p1#T1|p2#T2" maps p1 to T1 and p2 to T2. An entry without '#' fails on
            // temp[1] and is skipped. A repeated pay code keeps the last value.
            String[] list = feeConf.split("\\|");
            for (String item : list) {
                try {
                    String[] temp = item.split("#");
                    String feeCode = temp[0];
                    String opratorFeeCode = temp[1];
                    feeCodes.put(feeCode, opratorFeeCode);
                } catch (Exception e) {

                }
            }
            EgamePay.init(context);
            // The flag is set only after EgamePay.init returns without throwing.
            initialized = true;
            result = true;
            SdkUtils.log("电信初始化成功.");
        } catch (Exception e) {
            SdkUtils.log(String.format("电信初始化出错了: %s", e.getMessage()));
        }
        return result;
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void onPause() {
        SdkUtils.log("Tele onPause.");
        try {
            // Exceptions are swallowed. context is still null here if neither init nor pay has
            // run.
            EgameAgent.onPause(context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        SdkUtils.log("Tele onResume.");
        try {
            EgameAgent.onResume(context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        SdkUtils.log("Tele onStop.");
    }

    @Override
    public void pay(Context context, final String payCode, final String info, final SyvinexListener syvinexListener) {
        if (!GameConfig.blockedPayTypes.isEmpty()) {
            if (GameConfig.blockedPayTypes.contains(PAYMENT_TYPE_TELECOM)) {
                SdkUtils.log("游戏屏蔽了电信支付.");
                syvinexListener.onFailure(205, PAY_FAILD);
                return;
            }
        }
        // A price of 0 counts as having no billing point, just like a missing map entry, and both
        // fail with 202.
        float tmp = GameConfig.getPrice(payCode);
        final String opPayCode = feeCodes.get(payCode);
        // Stored before validation, so even a rejected pay changes the context that onPause and
        // onResume use.
        this.context = context;

        if ((tmp == 0.0F) || (opPayCode == null)) {
            syvinexListener.onFailure(202, "没有对应计费代码");
        } else {
            SdkUtils.log(String.format(
                    "使用Telecom支付, 计费点 -> %s, 电信计费点 -> %s, 金额 -> %s", payCode,
                    opPayCode, tmp));
            try {
                // info becomes the listener's order id and is what the later log reports. A
                // synchronous exception gives 203 and no log entry.
                EgamePay.pay(context, buildToolsParams(payCode),
                        new TelecomPayListener(this, syvinexListener, context, info));
            } catch (Exception e) {
                syvinexListener
                        .onFailure(203, PAY_FAILD + "，请稍后重试");
            }
        }
    }
}
