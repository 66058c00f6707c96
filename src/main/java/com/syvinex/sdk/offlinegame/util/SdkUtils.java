/*
 * Shared helpers for the pay channels: debug logging under one tag, config parsing that never
 * throws, device-id readers that return "" instead of null or an exception, and reportPayLog.
 * reportPayLog posts one form-encoded pay log per call, each on its own new thread. Nothing here
 * holds state; GameConfig.reportUrl is read whenever a report is made.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvinex.sdk.offlinegame.GameConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SdkUtils {

    /**
     * LineStarTest finds the SDK's log lines by this tag.
     */
    private static final String TAG = "SyvinexSdk";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * @return the config's JSONObject; an empty one where the text is no JSON object, so that a
     * channel's init then fails on its first key
     */
    public static JSONObject parseConfig(String config) {
        try {
            return new JSONObject(config);
        } catch (Exception e) {
            log("配置解析出错了: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * May return null; every caller dereferences the result inside try, so that case ends as "".
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    // The device ids below are "" where the value can't be read (no permission, no service).
    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // A null WifiManager or connection info throws inside the try and gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns Build.SERIAL, not TelephonyManager's device id, which getImei reads; no try is
     * needed for a static field.
     */
    public static String getDeviceId(Context context) {
        return orEmpty(Build.SERIAL);
    }

    /**
     * Posts the pay log as form fields to GameConfig.reportUrl on a background thread. A failure
     * is only logged.
     *
     * @param payMethod 1 failure, 2 success, 3 cancel
     * @param payType   the channel, a Payment type id
     */
    public static void reportPayLog(String imei, String imsi, String mac, String deviceId,
                                    String androidId, int gameId, String extraInfo, int payMethod,
                                    int payType, String tn) {
        // Copied into a final array for the worker thread. A null value is sent as an empty field,
        // e.g. a null tn gives tn= in the body.
        final String[][] fields = {{"imei", imei}, {"imsi", imsi}, {"mac", mac},
                {"deviceId", deviceId}, {"androidId", androidId},
                {"gameId", String.valueOf(gameId)}, {"extraInfo", extraInfo},
                {"payMethod", String.valueOf(payMethod)}, {"payType", String.valueOf(payType)},
                {"tn", tn}};
        // Read now, on the caller's thread, so a later change to reportUrl does not reach this
        // report. A null URL makes new URL throw, which is only logged.
        final String reportUrl = GameConfig.reportUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (String[] field : fields) {
                        // Fields keep this array order and are joined with &, e.g. imei=a&imsi=b.
                        // URLEncoder turns spaces into + and non-ASCII text into UTF-8 percent
                        // codes.
                        if (body.length() > 0)
                            body.append('&');
                        body.append(field[0]).append('=')
                                .append(URLEncoder.encode(orEmpty(field[1]), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Connecting and reading each give up after 5 s.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode waits for the server's reply, so the post has completed
                    // before this line is logged.
                    log("支付日志上报: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    log("支付日志上报出错了: " + e);
                }
            }
        }).start();
    }
}
