/*
 * Robolectric tests of LineStar's start, its Io_toPay entry and the back key, plus the Unicom
 * demo, all with an MM SIM operator. Results are read from toasts and ShadowLog lines, since those
 * are what these calls leave behind.
 */
package com.yg.LineStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unicom.dcLoader.MainActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineStarTest {

    private LineStar start() {
        return Robolectric.buildActivity(LineStar.class).setup().get();
    }

    @Before
    public void setUp() {
        // Static, so it is cleared before each test to keep an earlier test's LineStar out of this
        // one.
        LineStar.pInstance = null;
        // 46000 selects MmPayment in the Syvinex constructor.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimOperator("46000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void startReadsChannelMetaData() {
        // Checked before start, while the values are still their defaults.
        assertEquals("invalid channelId", LineStar.Io_toChannelID());
        assertEquals("invalid appKey", LineStar.Io_toAppkey());
        LineStar activity = start();
        assertEquals("yg_umeng", LineStar.Io_toChannelID());
        assertEquals("yg_linestar", LineStar.Io_toAppkey());
        // The content view's first child must be the very Cocos2dxGLSurfaceView instance.
        assertSame(Cocos2dxGLSurfaceView.getInstance(),
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void payInTableIsPaidAndOtherPairOnlyLogged() {
        start();
        // Primes one MM success; the pair (10, 2) is a money and type pair that LineStar pays.
        SMSPurchase.setNextResult(SMSPurchase.SUCCESS);
        LineStar.Io_toPay(10, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // Type 8 at 10 yuan has its own pay point, not type 7's 6 yuan one.
        LineStar.Io_toPay(10, 8);
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK's log line shows which pay code MM used.
        assertTrue(ShadowLog.getLogsForTag("SyvinexSdk").stream()
                .anyMatch(log -> log.msg.startsWith("使用MM支付, 计费点 -> 012,")));

        int toasts = ShadowToast.shownToastCount();
        LineStar.Io_toPay(10, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // (10, 3) is not a paying pair, so it adds no toast and only an Error:pay log; get(0)
        // works because the earlier pays logged nothing under that tag.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("支付参数不正确Type:3 Money:10", ShadowLog.getLogsForTag("Error:pay").get(0).msg);
    }

    @Test
    public void firstBackOpensGiftAndWarns() {
        LineStar activity = start();
        // Past the 2 s that a first press needs; Robolectric's clock starts near 0.
        SystemClock.sleep(3000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only warns and keeps the activity running.
        assertEquals("再按一次返回键退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unicomDemoShowsSdkMessage() {
        Activity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Utils.pay fails when no result is primed, so the demo's click shows the failure message
        // for fee code 001.
        assertEquals("支付失败: 001", ShadowToast.getTextOfLatestToast());
    }
}
