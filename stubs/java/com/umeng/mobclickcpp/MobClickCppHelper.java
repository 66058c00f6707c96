// Stand-in for the Umeng analytics SDK's cocos2d-x helper: analytics are not sent.
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {

    public static void init(Context context) {
    }
}
