/*
 * Command-line runner that starts JUnit on its own run test so that LineStar starts inside
 * Robolectric. It then replays the words of the argument string in order and prints what each
 * produced. main passes the arguments through a system property and exits with the result. run
 * sets the SIM and permissions, starts LineStar and walks the word list.
 */
package com.yg.LineStar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unicom.dcLoader.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts LineStar as Android would, and the arguments play the engine's
 * and the player's calls: "pay MONEY TYPE", "back" and "demo" (the Unicom pay demo). The SIM
 * operator is the property sim.operator, 46000 (China Mobile) by default.
 *
 * mvn -q test-compile exec:java -Dexec.args="pay 2 1 back back"
 */
@RunWith(RobolectricTestRunner.class)
public class LineStarHost {

    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader: the arguments go over as a
        // property.
        System.setProperty("linestar.args", String.join(" ", args));
        // Blocks until the test is done; any failure trace is printed before the exit code is
        // chosen.
        Result result = JUnitCore.runClasses(LineStarHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class))
                .setSimOperator(System.getProperty("sim.operator", "46000"));
        // READ_PHONE_STATE and ACCESS_WIFI_STATE back the device-id readers in SdkUtils, and
        // INTERNET backs the pay-log post.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // A device's clock is far past the first back press's 2 s; Robolectric's starts near 0.
        SystemClock.sleep(3000);

        // Printed before the activity is built, to show what LineStar gives before its start;
        // LineStarTest expects invalid channelId and invalid appKey there.
        System.out.println("before start: " + LineStar.Io_toChannelID() + ", " + LineStar.Io_toAppkey());
        LineStar activity = Robolectric.buildActivity(LineStar.class).setup().get();
        System.out.println("Io_toChannelID: " + LineStar.Io_toChannelID());
        System.out.println("Io_toAppkey: " + LineStar.Io_toAppkey());

        // An empty property splits into one empty word, which the final length check skips.
        String[] args = System.getProperty("linestar.args", "").trim().split("\\s+");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("pay")) {
                // Each pay takes the next two words as integers; a missing or non-numeric word
                // throws and fails the run.
                int money = Integer.parseInt(args[++i]);
                int type = Integer.parseInt(args[++i]);
                // Counts are taken before the call, so the checks below see only what this payment
                // added: a new toast first, otherwise the first new Error:pay log.
                int toasts = ShadowToast.shownToastCount();
                int errors = ShadowLog.getLogsForTag("Error:pay").size();
                LineStar.Io_toPay(money, type);
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("pay " + money + " " + type + ": " + ShadowToast.getTextOfLatestToast());
                } else if (ShadowLog.getLogsForTag("Error:pay").size() > errors) {
                    System.out.println("pay " + money + " " + type + ": logged "
                            + ShadowLog.getLogsForTag("Error:pay").get(errors).msg);
                }
                // The pay-log report goes out on a background thread.
                Thread.sleep(1000);
            } else if (args[i].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // Prints the latest toast ever shown, which may come from an earlier step if this
                // press showed none.
                System.out.println("back: " + ShadowToast.getTextOfLatestToast());
            } else if (args[i].equals("demo")) {
                // Clicks the demo's pay button, the first child of its content view.
                Activity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
                ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0).performClick();
                System.out.println("demo: " + ShadowToast.getTextOfLatestToast());
            } else if (args[i].length() > 0) {
                System.out.println("unknown call: " + args[i]);
            }
        }
    }
}
