/*
 * Runs purchases through the Utils SDK instance. init parses the fee table in
 * GameConfig.unicomConfig into a static map and calls initSDK with GameConfig.unicomPayType. pay
 * checks the block list, the price and the map, then passes the operator code and a new
 * UnicomPayListener, so each result reaches the listener given to that call. Exit succeeds at
 * once, and the lifecycle hooks do nothing.
 */
package com.syvinex.sdk.offlinegame.api.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnicomPayment implements Payment {

    private Context context = null;

    /**
     * Only init sets this flag true, and only after initSDK returns.
     */
    private boolean initialized = false;

    /**
     * Static, so all instances share one table and each successful parse replaces it.
     */
    private static Map<String, String> feeCodes = new HashMap<String,
            String>(2);

    /**
     * Posts an UnicomReportTask to the context's main looper. payMethod is 1 for failure, 2 for
     * success and 3 for cancel.
     */
    final void reportPayLog(Context context, int payMethod, String orderId) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new UnicomReportTask(this, context, orderId, payMethod));
    }

    @Override
    public void exit(Context context, SyvinexListener syvinexListener) {
        // No SDK exit flow; the exit is confirmed at once with an empty Bundle.
        syvinexListener.onSuccess(new Bundle());
    }

    @Override
    public boolean init(Context context) {
        SdkUtils.log("开始初始化联通.");
        // With no config, returns the current flag, so a repeat call after a successful init still
        // reports true.
        if ((GameConfig.unicomConfig == null)
                || (GameConfig.unicomConfig.length() == 0)) {
            SdkUtils.log("未配置联通参数.");
            return initialized;
        }
        this.context = context;
        JSONObject tmp = SdkUtils.parseConfig(GameConfig.unicomConfig);
        boolean result = false;
        try {
            // A missing key throws JSONException, which the catch below turns into a false result.
            String feeConf = tmp.getString(Payment.KEY_FEE_CONF_UNICOM);

            // An empty value sets the flag false but keeps the old table, because the clear comes
            // after this check.
            if ((feeConf == null) || (feeConf.length() <= 0)) {
                initialized = false;
                return false;
            }
            feeCodes.clear();

            // Example: "p1#U1|p2#U2" maps p1 to U1 and p2 to U2. An entry without '#' fails on
            // temp[1] and is skipped.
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
            // 参数1为当前Context，参数2为计费类型
            Utils.getInstances().initSDK(context, GameConfig.unicomPayType);
            initialized = true;
            SdkUtils.log(String.format("联通初始化成功, 计费文件类型: %s.", GameConfig.unicomPayType));
            result = true;
        } catch (Exception e) {
            SdkUtils.log(String.format("联通初始化出错了: %s", e.getMessage()));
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
    public void pay(Context context, final String payCode, final String info, final SyvinexListener syvinexListener) {
        if (!GameConfig.blockedPayTypes.isEmpty()) {
            if (GameConfig.blockedPayTypes.contains(PAYMENT_TYPE_UNICOM)) {
                SdkUtils.log("游戏屏蔽了联通支付.");
                syvinexListener.onFailure(205, PAY_FAILD);
                return;
            }
        }
        float tmp = GameConfig.getPrice(payCode);
        final String opPayCode = feeCodes.get(payCode);
        this.context = context;

        // A zero price or an unknown pay code fails with 202 before the SDK is called.
        if ((tmp == 0.0F) || (opPayCode == null)) {
            syvinexListener.onFailure(202, "没有对应计费代码");
        } else {
            SdkUtils.log(String.format(
                    "使用WO支付, 计费点 -> %s, 运营商计费点 -> %s, 金额 -> %s", payCode,
                    opPayCode, tmp));
            try {
                // The operator code is sent, not the game's pay code. A synchronous exception is
                // logged and reported as 203, with no pay log entry.
                Utils.getInstances().pay(context, opPayCode,
                        new UnicomPayListener(this, syvinexListener, context, info));
            } catch (Exception e) {
                SdkUtils.log("支付出错: " + e.getMessage());
                syvinexListener
                        .onFailure(203, PAY_FAILD + "，请稍后重试");
            }
        }
    }
}
