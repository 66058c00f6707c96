// Stand-in for the MM SMS pay SDK (billing is not rebuilt). Codes: 1001 success, with the trade id
// under "TradeID"; 1201 cancel; UNPAID failure. An order fails unpaid, unless a test's own
// setNextResult call sets the result of the next one.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {

    public static final int SUCCESS = 1001;

    public static final int CANCEL = 1201;

    public static final int UNPAID = 1202;

    private static final SMSPurchase INSTANCE = new SMSPurchase();

    private static int nextResult = UNPAID;

    private int tradeCount = 0;

    public static SMSPurchase getInstance() {
        return INSTANCE;
    }

    public static void setNextResult(int code) {
        nextResult = code;
    }

    public static String getReason(int code) {
        switch (code) {
            case SUCCESS:
                return "订购成功";
            case CANCEL:
                return "用户取消";
            default:
                return "订购失败(" + code + ")";
        }
    }

    public void setAppInfo(String appId, String appKey, String channel) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
    }

    public void smsOrder(Context context, String feeCode, OnSMSPurchaseListener listener, String userData) {
        int code = nextResult;
        nextResult = UNPAID;
        HashMap<String, String> result = new HashMap<String, String>();
        if (code == SUCCESS) {
            result.put("TradeID", feeCode + "-" + (++tradeCount));
        }
        listener.onBillingFinish(code, result);
    }
}
