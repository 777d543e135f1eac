/*
 * Drives the popStar activity under Robolectric against the stub billing, analytics and engine
 * classes, and checks what each of them receives. Each test starts from a newly created activity
 * with the shared Purchase singleton set back to unpaid. It then drains the main looper so that
 * posted messages, such as the billing init result, are handled before any assertion. Several
 * tests fetch the activity's private listener by reflection and call its callbacks directly to act
 * out billing answers.
 */
package cn.zaltelor.popForest.MM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PopStarTest {
	private ActivityController<popStar> game;

	@Before
	public void start() {
		// Purchase is one process-wide instance, so a paid flag left by an earlier test would
		// otherwise carry into this one.
		Purchase.getInstance().setPaid(false);
		game = Robolectric.buildActivity(popStar.class).setup();
		idle();
	}

	private static void idle() {
		// Runs every message queued on the main looper; without it, handler messages posted during
		// setup or a purchase would still be pending when the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTitleAndEngineViewWithItsEglConfig() {
		assertEquals("消消消动物(APPID:YOUR_MM_APPID)", game.get().getTitle().toString());
		ViewGroup content = game.get().findViewById(android.R.id.content);
		Object view = content.getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		String sizes = "";
		for (String size : new String[] {"Red", "Green", "Blue", "Alpha", "Depth", "Stencil"}) {
			sizes += ReflectionHelpers.getField(chooser, "m" + size + "Size") + " ";
		}
		// The expected sizes are 5/6/5 red, green and blue bits, no alpha, a 16-bit depth buffer
		// and an 8-bit stencil buffer. They are read reflectively from GLSurfaceView's private
		// chooser fields, so the test depends on those field names.
		assertEquals("5 6 5 0 16 8 ", sizes);
	}

	@Test
	public void billingInitResultIsShownAsToast() {
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("初始化结果：" + Purchase.getReason(Purchase.INIT_OK)));
	}

	@Test
	public void buyingAnItemOrdersItsPaycodeWithTheTimeAsCpParam() {
		popStar.startPay(15);
		idle();
		// Item 15 is expected to order the app id followed by the code 20.
		assertEquals("YOUR_MM_APPID20", Purchase.getInstance().getLastPaycode());
		// cpParam must look like MMddHHmmss, for example 0314095907: month 01–12, then day, hour,
		// minute and second digits.
		assertTrue(Purchase.getInstance().getLastCpParam().matches("(0[1-9]|1[0-2])[0-3]\\d[0-2]\\d[0-5]\\d[0-5]\\d"));
	}

	/** Records what the native side is handed, after the native call has returned. */
	static class NativeRecorder extends Cocos2dxGLSurfaceView {
		String got;

		NativeRecorder(Context context) {
			super(context);
		}

		@Override
		public void queueEvent(final Runnable event) {
			// Wraps rather than replaces the event. Because the stub runs queued events at once,
			// got is set before startPay returns.
			super.queueEvent(new Runnable() {
				public void run() {
					event.run();
					got = popStar.m_lev + ":" + popStar.m_resultCode;
				}
			});
		}
	}

	private iapListener listener() {
		return ReflectionHelpers.getField(game.get(), "mListener");
	}

	@Test
	public void payResultReachesTheNativeSide() {
		// The stub constructor records the newest view as its instance, so this recorder is where
		// popStar's later queued events land.
		NativeRecorder recorder = new NativeRecorder(game.get());
		popStar.startPay(3);
		idle();
		// With the stub unpaid, level 3 gets result code 1.
		assertEquals("3:1", recorder.got);

		// A success code with no details still reports success.
		listener().onBillingFinish(810, null);
		assertEquals("3:0", recorder.got);

		Purchase.getInstance().setPaid(true);
		popStar.startPay(4);
		idle();
		// After setPaid(true), the stub answers ORDER_OK with order details, and the result
		// becomes 0.
		assertEquals("4:0", recorder.got);
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() throws Exception {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("LeftDay", "30");
		info.put("OrderId", "42");
		info.put("Paycode", "YOUR_MM_APPID03");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output goes to a buffer in UTF-8; the finally block restores the real stream even if a
		// callback throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// The test expects code 101 to print the purchased line built from the map's LeftDay,
			// OrderId and Paycode, while other codes print only their reason text.
			listener().onQueryFinish(101, info);
			listener().onQueryFinish(Purchase.ORDER_UNPAID, info);
			listener().onUnsubscribeFinish(Purchase.ORDER_OK);
		} finally {
			System.setOut(out);
		}
		assertEquals("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： 42,Paycode:YOUR_MM_APPID03\n"
				+ "查询结果：" + Purchase.getReason(Purchase.ORDER_UNPAID) + "\n"
				+ "退订结果：" + Purchase.getReason(Purchase.ORDER_OK) + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void resumeAndPauseReachAnalytics() {
		// setup() has already resumed the activity, so pausing leaves exactly one resume and one
		// pause entry under the analytics tag.
		game.pause();
		String session = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAgent")) {
			session += item.msg + "\n";
		}
		assertEquals("onResume cn.zaltelor.popForest.MM.popStar\nonPause cn.zaltelor.popForest.MM.popStar\n", session);
	}
}
