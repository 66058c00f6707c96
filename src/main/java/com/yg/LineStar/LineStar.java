/*
 * Hosts the native cocos2d-x game view and connects it to a payment SDK and an analytics helper.
 * onCreate reads two channel strings from the manifest metadata and creates the payment client;
 * native code reads those strings through the static Io_ getters. Native code starts a purchase
 * with Io_toPay, which stores the amount and type, ToPay turns them into a product code, and
 * GetPay hands that code to the SDK. On success the stored values go back to native code through
 * IOJavatoC.
 */
package com.yg.LineStar;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.syvinex.sdk.offlinegame.Syvinex;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LineStar extends Cocos2dxActivity {
	/**
	 * Set in onCreate. Io_toPay uses it with no null check, so native code may only call Io_toPay
	 * after onCreate has run.
	 */
	public static LineStar pInstance = null;
	
    public static String appkey = "";
    public static String channelId = "";
	private long exitTime = 0;
    private static Syvinex syvinex = null;
    private int gameId = 1010;  // 支付SDK的应用id
    int CODE_NET_ERROR = 201;
    int CODE_PARAM_ERROR = 202;
    int CODE_PROCESS_ERROR = 203;
    int CODE_USER_RESTRICTED = 204;
    int CODE_PAY_FAILURE = 205;
    int CODE_USER_CANCLE = 206;
    static {
        // Loads the native library when the class is initialised, before any native method here
        // can be called.
        System.loadLibrary("cocos2dcpp");
    }
    
    
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);    	
    	pInstance =this;
    	
    	//初始化渠道
    	try {
    		ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),PackageManager.GET_META_DATA);
    		// Note the keys: appkey comes from CHANNEL_ID and channelId from UMENG_CHANNEL. If the
    		// metaData bundle is missing, the call throws, the catch shows a toast, and both
    		// strings stay empty.
    		appkey = appInfo.metaData.getString("CHANNEL_ID");  
    		System.out.println("CHANNEL_ID:"+appkey);

    		channelId = appInfo.metaData.getString("UMENG_CHANNEL");  
    		System.out.println("CHANNEL_ID:"+channelId);
    		
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "ERROR: 初始化渠道信息失败!", Toast.LENGTH_SHORT).show();
		}
    	
        MobClickCppHelper.init(this);
        syvinex = new Syvinex(this, gameId);
        if (syvinex == null) {
            Log.e("Error", "37WAN 支付创建失败");
        }
    }

    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView g_glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// set 16 bits depth color
    	g_glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return g_glSurfaceView;
    }
    
    public void ToPay(int imoney, int iType)
    {
    	String code = "";
    	Boolean bInvaild = false;
    	// Types 1 and 4 share one price table; each other type accepts a single amount. For
    	// example, (10, 2) gives 007, (10, 1) gives 004, and (3, 1) is invalid.
    	switch(iType)
    	{
    		case 1:
    		case 4:
    			if(2 == imoney)
    				code = "001";
    			else if(4 == imoney)
    				code = "002";
    			else if(6 == imoney)
    				code = "003";
    			else if(10 == imoney)
    				code = "004";
    			else if(20 == imoney)
    				code = "005";
    			else if(30 == imoney)
    				code = "006";
    			else
    				bInvaild = true;
    			break;
    		case 2:
    			if(10 == imoney)
    				code = "007";
    			else
    				bInvaild = true;
    			break;
    		case 3:
    			if(2 == imoney)
    				code = "010";
    			else
    				bInvaild = true;
    			break;
    		case 5:
    			if(8 == imoney)
    				code = "008";
    			else
    				bInvaild = true;
    			break;
    		case 6:
    			if(10 == imoney)
    				code = "009";
    			else
    				bInvaild = true;
    			break;
    		case 7:
    			if(6 == imoney)
    				code = "011";
    			else
    				bInvaild = true;
    			break;
    		case 8:
    			if(imoney == 10)
    				code = "012";
    			else
    				bInvaild = true;
    			break;
    		default:
    			bInvaild = true;
    			break;
    	}
    	
    	// An invalid pair is only logged: no payment starts and native code gets no callback.
    	if(bInvaild)
    	{
    		Log.e("Error:pay", "支付参数不正确"+ "Type:"+iType + " Money:" +imoney );
    	}
    	else
    		GetPay(code);
    }
    	
    /**
     * The success callback reads these fields, so it reports the values from the last Io_toPay
     * call, not the arguments passed to ToPay.
     */
    public static int imMoney = 0;
    public static int imType = 0;
    public static void Io_toPay(int imoney, int iType)
    {
    	imMoney = imoney;
    	imType = iType;
    	pInstance.ToPay(imoney,iType);
    	
    }
    
    public static String Io_toChannelID()
    {
    	// Before onCreate has run, a fixed placeholder string is returned instead of the channel.
    	if (pInstance == null) {
    		Log.d("LineStar", "程序未初始化完毕");
    		return "invalid channelId";
    	} else {
    		return channelId;
    	}
    }
    
    public static String Io_toAppkey()
    {
    	if (pInstance == null) {
    		Log.d("LineStar", "程序未初始化完毕");
    		return "invalid appKey";
    	} else {
    		return appkey;
    	}
    }
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    }
	
	//开礼包界面
	public void onOpenGift() 
	{
		 // queueEvent runs the native call on the GL rendering thread, not on the UI thread that
		 // delivers key events.
		 Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	           @Override
	           public void run() {  
	        	   IOJavatoCOpenGift();
	           }
	       });

	}

    static public native void IOJavatoCOpenGift();
    static public native void IOJavatoC(int imMoney, int imType);
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or any press more than 2000 ms after the last recorded one, opens
			// the gift screen and restarts the timer. A press within that window ends the activity
			// and the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				onOpenGift();
				Toast.makeText(getApplicationContext(), "再按一次返回键退出游戏", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    public void GetPay(final String point){
    	// Posting to the main looper runs the SDK pay call on the UI thread, whichever thread
    	// called GetPay.
    	new Handler(getMainLooper()).post(new Runnable() {
            public void run() { 
            	syvinex.pay(pInstance, point, "游戏充值", new SyvinexListener() {
        			@Override
        			public void onSuccess(Bundle data) {
        				IOJavatoC(imMoney,imType);
        				Log.d("ToPay(int imoney,int iType","int imoney,int iType:"+imMoney+"========="+imType );
        				Toast.makeText(LineStar.this,"充值成功", Toast.LENGTH_LONG).show();
        			}

        			// A failure only shows the SDK's message; native code is not told.
        			@Override
        			public void onFailure(int errorType, String msg) {
        				//show failure reason
        				Toast.makeText(LineStar.this, msg, Toast.LENGTH_LONG).show();
        			}

        		});
            }
        });
    	
    }
}
