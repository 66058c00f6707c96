// Stand-in for the Unicom pay SDK (billing is not rebuilt). Result codes: 9 and 15 success, 2
// failure, 3 cancel. A payment fails unpaid (2), unless a test's own setNextResult call sets the
// result of the next one.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String code, int resultCode, String message);
    }

    private static final Utils INSTANCE = new Utils();

    private static int nextResult = 2;

    public static Utils getInstances() {
        return INSTANCE;
    }

    public static void setNextResult(int resultCode) {
        nextResult = resultCode;
    }

    public void initSDK(Context context, int payType) {
    }

    public void pay(Context context, String feeCode, UnipayPayResultListener listener) {
        int result = nextResult;
        nextResult = 2;
        String message;
        if (result == 9 || result == 15) {
            message = "支付成功: " + feeCode;
        } else if (result == 3) {
            message = "支付取消: " + feeCode;
        } else {
            message = "支付失败: " + feeCode;
        }
        listener.PayResult(feeCode, result, message);
    }
}
