package cn.zaltelor.popForest.MM;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread with popStar and shows the billing init result that iapListener sends as
 * message 10000.
 */
public class IAPHandler extends Handler {
	private popStar context;

	public IAPHandler(Context context) {
		// The cast throws ClassCastException unless the context is a popStar.
		this.context = (popStar) context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			context.initShow((String) msg.obj);
		}
	}
}
