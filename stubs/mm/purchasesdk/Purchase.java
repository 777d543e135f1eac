/*
 * Stand-in for the MM billing SDK (the operator's billing service is not here). It answers every
 * order unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	private static Purchase instance;

	private String appId;
	private String appKey;
	private boolean paid;
	private int orders;
	private String lastPaycode;
	private String lastCpParam;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count, String cpParam, boolean needInput,
			OnPurchaseListener listener) {
		lastPaycode = paycode;
		lastCpParam = cpParam;
		if (!paid) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("OrderId", appId + "-" + (++orders));
		listener.onBillingFinish(ORDER_OK, info);
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK:
				return "初始化完成";
			case ORDER_OK:
				return "订购成功";
			case ORDER_UNPAID:
				return "未付费";
			default:
				return "未知结果 " + code;
		}
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getLastPaycode() {
		return lastPaycode;
	}

	public String getLastCpParam() {
		return lastCpParam;
	}
}
