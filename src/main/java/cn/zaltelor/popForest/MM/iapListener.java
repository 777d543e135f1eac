/*
 * Receives the MM purchase SDK's callbacks and turns their status codes into text with
 * Purchase.getReason. The init result goes to IAPHandler as message 10000, with the text in obj.
 * The billing result goes to the native game through popStar.returnNativeCallback: 0 for success
 * and 1 for failure, keyed by the pay point index the activity holds. Query and unsubscribe
 * results are only printed.
 */
package cn.zaltelor.popForest.MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class iapListener implements OnPurchaseListener {
	/**
	 * Used only to read the index of the pay point being ordered.
	 */
	private popStar context;
	private IAPHandler iapHandler;
	private final String TAG = "IAPListener";



	//构造   
	public iapListener(Context context, IAPHandler iapHandler) {
		// The cast throws ClassCastException unless the listener is built from the popStar
		// activity.
		this.context = (popStar) context;
		this.iapHandler = iapHandler;
	}

	//初始化结束
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		// The what value 10000 marks this as the init result for IAPHandler, which receives the
		// readable reason in obj.
		Message message = iapHandler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget(); 
	}
	
	//订购结束
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// codes other than 810, 102 and 1001 mean the order failed
		if (code != 810 && code != 102 && code != 1001) {
				result = "订购结果：" + Purchase.getReason(code);
				// A failure reports the index, not the full product code; for example, index 3 is
				// sent as "3" with result 1.
				popStar.returnNativeCallback(String.valueOf(context.getPaycode()), 1);
		}else {
			// Each detail is appended only when the map is present and the field is non-blank, so
			// a missing map still counts as success.
			if (null != arg1) {
				String lestime = (String) arg1.get("LeftDay");
				if(null != lestime && lestime.trim().length() != 0)		
					result += ",剩余时间 ： " + lestime;	
				
				//订单号OrderID
				String orderID = (String) arg1.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;	
				}

				String paycode = (String) arg1.get("Paycode");
				if(null != paycode && paycode.trim().length() != 0)			
					result += ",Paycode:" + paycode;

				String tradeID = (String) arg1.get("TradeID");
					
				if (null != tradeID && tradeID.trim().length() != 0) 
					result += ",tradeID:" + tradeID;

				String ordertype = (String) arg1.get("OrderType");
				
				if (null != ordertype && ordertype.trim().length() != 0) {					
					result += ",ORDERTYPE:" + ordertype;
				}
			}
			// Success is sent as 0 whether or not the SDK passed details.
			popStar.returnNativeCallback(String.valueOf(context.getPaycode()), 0);
		}
		// The assembled text is only written to standard output.
		System.out.println(result);
	}
	
	//查询结束
	@Override
	public void onQueryFinish(int code, HashMap purchaseInfo) {
		Log.d(TAG, "license finish, status code = " +code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 is treated as an existing purchase; any other code replaces the text with
		// the SDK's reason.
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		}else if (null != purchaseInfo) {
			String lestime = (String) purchaseInfo.get("LeftDay");
			if(null != lestime && lestime.trim().length() != 0)		
				result += ",剩余时间 ： " + lestime;	
			
			String orderID = (String) purchaseInfo.get("OrderId");
			if (null != orderID && orderID.trim().length() != 0) 				
				result += ",OrderID ： " + orderID;	

			String paycode = (String) purchaseInfo.get("Paycode");
			if(null != paycode && paycode.trim().length() != 0)			
				result += ",Paycode:" + paycode;

		}
		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

	//计费过程回调
	@Override
	public void onAfterApply() {
	}

	/**
	 * The progress callbacks are empty bodies kept only to satisfy the listener interface.
	 */
	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {		
	}

	@Override
	public void onBeforeDownload() {
	}
	
}
