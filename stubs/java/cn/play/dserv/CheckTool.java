// Stand-in for the Telecom SDK's exit check: a plain dialog whose buttons answer the callback.
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CheckTool {

    public static void exit(Context context, final ExitCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                })
                .show();
    }
}
