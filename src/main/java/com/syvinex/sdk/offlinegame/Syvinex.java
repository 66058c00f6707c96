/*
 * Entry point that fills GameConfig from the asset when built, picks one channel Payment from the
 * SIM operator code, then forwards every pay call to that channel. A failed config read is only
 * logged, so construction goes on with the config fields as they were. An empty operator, a code
 * outside the three lists or no TelephonyManager leaves no channel, and pay then fails every call.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.channel.MmPayment;
import com.syvinex.sdk.offlinegame.api.channel.TelecomPayment;
import com.syvinex.sdk.offlinegame.api.channel.UnicomPayment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The pay SDK's entry: loads the game's pay config and pays through the channel of the SIM's
 * operator. Must be built on a thread with a Looper, which MmPayment's handler binds to.
 */
public class Syvinex {

    private Payment payment = null;

    public Syvinex(Context context, int gameId) {
        // Set before the config load, which never touches gameId.
        GameConfig.gameId = gameId;
        try {
            InputStream in = context.getAssets().open(GameConfig.CONFIG_ASSET);
            try {
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole file as one token; an empty file throws, and the catch below only logs it.
                GameConfig.load(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            SdkUtils.log("读取支付配置出错了: " + e.getMessage());
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        SdkUtils.log("SIM运营商: " + operator);
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator) || "46008".equals(operator)) {
            payment = new MmPayment();
        } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            payment = new UnicomPayment();
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            payment = new TelecomPayment();
        }
        // init is called here, once per Syvinex, on the constructing thread.
        if (payment != null) {
            payment.init(context);
        }
    }

    /**
     * With no channel (no SIM, or another operator) the listener gets 205.
     */
    public void pay(Context context, String payCode, String extraInfo, SyvinexListener syvinexListener) {
        if (payment == null) {
            syvinexListener.onFailure(205, Payment.PAY_FAILD);
            return;
        }
        payment.pay(context, payCode, extraInfo, syvinexListener);
    }
}
