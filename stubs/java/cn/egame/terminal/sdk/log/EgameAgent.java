// Stand-in for the Telecom (Egame) analytics agent: analytics are not sent.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
