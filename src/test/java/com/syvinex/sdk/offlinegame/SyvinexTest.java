/*
 * Robolectric tests that build Syvinex with a chosen SIM operator code, prime the next channel
 * result, pay, then check what the listener heard and the pay log that reached a local HTTP
 * server. Reports arrive from SdkUtils' background thread, so they are taken from a blocking queue
 * with a timeout. Each channel test runs success, plain failure, cancel, unknown pay code and
 * blocked channel in that order. The order matters because each setNextResult call applies to one
 * payment only.
 */
package com.syvinex.sdk.offlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.sun.net.httpserver.HttpServer;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.channel.TelecomPayment;
import com.syvinex.sdk.offlinegame.util.SdkUtils;
import com.unicom.dcLoader.Utils;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SyvinexTest {

    /**
     * Filled by the server's handler thread with one map of decoded form fields per report.
     */
    private final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();

    private HttpServer server;

    private Activity activity;

    /** What the game listener was told: "success", or the code and message. */
    private String answer;

    private final SyvinexListener listener = new SyvinexListener() {
        public void onSuccess(Bundle data) {
            answer = "success";
        }

        public void onFailure(int code, String msg) {
            answer = code + " " + msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; syvinex() and the last test read it back
        // through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> fields = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                // The limit of 2 keeps an empty value, e.g. tn= becomes tn with "".
                fields.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
            reports.add(fields);
            // -1 sends no response body; the code 200 is what reportPayLog logs.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Syvinex syvinex(String simOperator) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
        Syvinex syvinex = new Syvinex(activity, 1010);
        // Set after the constructor, whose config load would otherwise overwrite it with the
        // asset's report_url.
        GameConfig.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/paylog";
        return syvinex;
    }

    private void pay(Syvinex syvinex, String payCode) {
        // Cleared first, so an answer left from an earlier payment cannot satisfy the next assert.
        answer = null;
        syvinex.pay(activity, payCode, "extra", listener);
        // Runs whatever the payment posted to the main looper before the caller checks answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the one pay-log report of a payment: its payMethod and channel; gives its tn. */
    private String assertReport(int payMethod, int payType) throws Exception {
        // Waits up to 5 s for the background post; a timeout gives null, and report.get then fails
        // the test.
        Map<String, String> report = reports.poll(5, TimeUnit.SECONDS);
        assertEquals(String.valueOf(payMethod), report.get("payMethod"));
        assertEquals(String.valueOf(payType), report.get("payType"));
        assertEquals("extra", report.get("extraInfo"));
        return report.get("tn");
    }

    private void assertNoReport() throws Exception {
        // 300 ms without a report counts as no report sent.
        assertNull(reports.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void withoutChannelPayFails() {
        // An empty operator matches no channel, so pay fails with 205 before any channel code
        // runs.
        pay(syvinex(""), "001");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
    }

    @Test
    public void mmPays() throws Exception {
        Syvinex syvinex = syvinex("46000");

        SMSPurchase.setNextResult(SMSPurchase.SUCCESS);
        pay(syvinex, "001");
        assertEquals("success", answer);
        // A successful MM payment reports payMethod 2 under PAYMENT_TYPE_MM_123, with a non-empty
        // tn.
        assertFalse(assertReport(2, Payment.PAYMENT_TYPE_MM_123).isEmpty());

        // With no result primed, this payment fails and reports payMethod 1.
        pay(syvinex, "002");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
        assertReport(1, Payment.PAYMENT_TYPE_MM_123);

        SMSPurchase.setNextResult(SMSPurchase.CANCEL);
        pay(syvinex, "003");
        assertEquals("206 用户取消", answer);
        assertReport(3, Payment.PAYMENT_TYPE_MM_123);

        // Both the unknown pay code and the blocked channel fail with 205 and, as assertNoReport
        // shows, post no log. The block is keyed on PAYMENT_TYPE_MM, although reports carry
        // PAYMENT_TYPE_MM_123.
        pay(syvinex, "999");
        assertEquals("205 没有对应计费点", answer);
        // blockedPayTypes is static; the next Syvinex built replaces the list through load.
        GameConfig.blockedPayTypes.add(Payment.PAYMENT_TYPE_MM);
        pay(syvinex, "001");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
        assertNoReport();
    }

    @Test
    public void unicomPays() throws Exception {
        Syvinex syvinex = syvinex("46001");

        // Result code 9 counts as success in Utils.pay.
        Utils.setNextResult(9);
        pay(syvinex, "001");
        assertEquals("success", answer);
        assertReport(2, Payment.PAYMENT_TYPE_UNICOM);

        pay(syvinex, "002");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
        assertReport(1, Payment.PAYMENT_TYPE_UNICOM);

        // 3 is the cancel code.
        Utils.setNextResult(3);
        pay(syvinex, "003");
        assertEquals("206 取消支付", answer);
        assertReport(3, Payment.PAYMENT_TYPE_UNICOM);

        // Unicom and Telecom answer an unknown pay code with 202, where MM answers with 205.
        pay(syvinex, "999");
        assertEquals("202 没有对应计费代码", answer);
        GameConfig.blockedPayTypes.add(Payment.PAYMENT_TYPE_UNICOM);
        pay(syvinex, "001");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
        assertNoReport();
    }

    @Test
    public void telecomPays() throws Exception {
        Syvinex syvinex = syvinex("46003");

        EgamePay.setNextResult(EgamePay.SUCCESS);
        pay(syvinex, "001");
        assertEquals("success", answer);
        assertReport(2, Payment.PAYMENT_TYPE_TELECOM);

        pay(syvinex, "002");
        // The Telecom failure message carries the result code, here EgamePay.UNPAID.
        assertEquals("205 支付失败: " + EgamePay.UNPAID, answer);
        assertReport(1, Payment.PAYMENT_TYPE_TELECOM);

        EgamePay.setNextResult(EgamePay.CANCEL);
        pay(syvinex, "003");
        assertEquals("206 取消支付", answer);
        assertReport(3, Payment.PAYMENT_TYPE_TELECOM);

        pay(syvinex, "999");
        assertEquals("202 没有对应计费代码", answer);
        GameConfig.blockedPayTypes.add(Payment.PAYMENT_TYPE_TELECOM);
        pay(syvinex, "001");
        assertEquals("205 " + Payment.PAY_FAILD, answer);
        assertNoReport();
    }

    @Test
    public void telecomExitsThroughDialog() {
        TelecomPayment telecom = new TelecomPayment();
        // Shows a dialog; the negative button ends in onFailure 206 and the positive one in
        // onSuccess.
        telecom.exit(activity, listener);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("206 取消退出", answer);

        telecom.exit(activity, listener);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", answer);
    }

    @Test
    public void reportPayLogPostsTenFields() throws Exception {
        // Set directly, since no Syvinex is built in this test.
        GameConfig.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/paylog";
        SdkUtils.reportPayLog("imei", "imsi", "mac", "device", "android", 1010, "游戏充值", 2, 6, "tn-1");
        // Map.of equality checks that exactly these ten fields arrive and that the Chinese
        // extraInfo survives URL encoding and decoding.
        assertEquals(Map.of("imei", "imei", "imsi", "imsi", "mac", "mac", "deviceId", "device",
                "androidId", "android", "gameId", "1010", "extraInfo", "游戏充值", "payMethod", "2",
                "payType", "6", "tn", "tn-1"), reports.poll(5, TimeUnit.SECONDS));
    }
}
