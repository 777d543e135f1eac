/*
 * Hosts the cocos2d-x game and bridges it to the MM purchase SDK. onCreate builds the listener and
 * a main-thread Handler, then sets app info and starts Purchase init. Native code calls startPay
 * with a pay point index, which is kept in static buttonTag and posted to the Handler. The Handler
 * then places the order on the main thread. The result comes back through iapListener into
 * returnNativeCallback, which runs the native returnStrPayResult on the GL thread.
 */
package cn.zaltelor.popForest.MM;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.zaltelor.popForest.MMXiaoXiaoXiaoDongwu.R;

import com.chinaMobile.MobileAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class popStar extends Cocos2dxActivity {
		
	//应用唯一的Activity
	private static final String APPID = "YOUR_MM_APPID";			 		//应用ID
	private static final String APPKEY = "YOUR_MM_APPKEY";		//应用签名
	
	public static Purchase purchase;	

	/**
	 * %s takes a two-digit pay point number; for example, "03" gives APPID followed by 03.
	 */
	private static final String LEASE_PAYCODE = APPID + "%s";            //计费点代码格式：APPID + 两位计费点编号
	private iapListener mListener;
	
	private long mkeyTime = 0;
	
	private Context context;

	/**
	 * These are static so the static callback can hand them to the queued runnable.
	 */
	static int m_resultCode;
    static String m_lev;
	
	//计费代码
	static int buttonTag;
	
	//用于在主线程发起订购
    public static Handler handle;
    static {
    	//加载cocos2d本地库
    	System.loadLibrary("cocos2dcpp");
	}

	
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
	
		setTitle(getResources().getString(R.string.app_name) + "(APPID:" + APPID + ")");
		
		context = this;
		//创建对象，用于处理回调，主要处理初始化的回调结果与状态
		IAPHandler iapHandler = new IAPHandler(this);
		//建立计费对象
		mListener = new iapListener(this,iapHandler);
		purchase = Purchase.getInstance();
		// Created in onCreate on the main thread so orders started from native code run there;
		// startPay before this point fails on a null handle inside its try.
		handle = new Handler(){
			public void handleMessage(Message msg){
				switch (msg.what){
					//进行订购
					case 1:
					{
						// The table is indexed by buttonTag, and an index above 20 throws
						// ArrayIndexOutOfBoundsException inside the handler.
						String[] paycodes = {"00","01" ,"02","03" ,"04","05" ,"06" ,"07","08" ,"09","10" ,"11" ,"12","13" ,"14" ,"20","16" ,"17" ,"18","19" ,"20" };
						
						// For example, buttonTag 5 picks "05", giving APPID followed by 05 as the
						// product code.
						String sWaresid = String.format(LEASE_PAYCODE, paycodes[buttonTag]);
						purchase.order(context, 
								sWaresid, //商品编码
								1, 
								makeCpParam(), //当前时间
								false, 
								mListener);
					}
					break;
					default:
						break;	
				}
			}
		};
		// App info is set before init; failures are only printed, so the activity still starts.
		try {
			purchase.setAppInfo(APPID, APPKEY);  // 应用初始化（设置APPID和签名）
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// The init result arrives later through mListener.onInitFinish.
			purchase.init(context, mListener);//计费初始化，在计费之前完成
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
    /**
     * The handler reads buttonTag rather than arg1, and getPaycode later reports this same index.
     */
    public static void startPay(int paycode){
    	try {
			Message msg = handle.obtainMessage();
			msg.what = 1;
			msg.arg1 = paycode;
			buttonTag = paycode;
			handle.sendMessage(msg);
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
		
    }

    /**
     * Implemented in the cocos2dcpp library loaded in the static block.
     */
    public static native void returnStrPayResult(String lev, int resultCode);

    @Override 
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Requests a 16-bit color buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }

    
	//订单附加信息：当前时间，格式为MMddHHmmss
	private String makeCpParam() {
		// Gives ten digits: month, day, hour, minute and second.
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
		return formatter.format(currentTime);
	}
	void initShow(String info){
		Toast.makeText(context, "\u9352\u6fc6\ue750\u9356\u6835\u7d30"+info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Called from SDK callbacks; queueEvent moves the native call onto the GL thread, where the
	 * runnable reads the statics just set.
	 */
	public static void returnNativeCallback(String lev,int resultCode){
		m_lev = lev;
		m_resultCode = resultCode;
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
        {
               public void run()
               {
				popStar.returnStrPayResult(popStar.m_lev, popStar.m_resultCode);
               }
  
        });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns the last index passed to startPay, not the product code.
	 */
	public int getPaycode() {
		return buttonTag;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Paired with the call in onResume so MobileAgent sees each pause and resume.
		MobileAgent.onPause(this);
	}


	@Override
	protected void onResume() 
	{
		super.onResume();
		MobileAgent.onResume(this);
	}
}
