// Stand-in for the Telecom SDK's exit-dialog callback.
package cn.play.dserv;

public interface ExitCallBack {

    void exit();

    void cancel();
}
