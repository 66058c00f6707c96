// Stand-in for the Telecom (Egame) pay SDK (billing is not rebuilt). A payment fails unpaid,
// unless a test's own setNextResult call sets the result of the next one.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {

    public static final int SUCCESS = 0;

    public static final int CANCEL = -2;

    public static final int UNPAID = -1;

    private static int nextResult = UNPAID;

    public static void setNextResult(int result) {
        nextResult = result;
    }

    public static void init(Context context) {
    }

    public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
        int result = nextResult;
        nextResult = UNPAID;
        if (result == SUCCESS) {
            listener.paySuccess(params);
        } else if (result == CANCEL) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, result);
        }
    }
}
