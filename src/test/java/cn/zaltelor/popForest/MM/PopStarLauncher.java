package cn.zaltelor.popForest.MM;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android would (mvn -q test -Dtest=PopStarLauncher -Ditems=3,15) and, standing in
 * for the native game, buys each item given. Not one of the tests: surefire's default includes
 * leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class PopStarLauncher {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<popStar> game = Robolectric.buildActivity(popStar.class).setup();
		// Runs messages queued during setup, such as the billing init result, so the toast can be
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("title: " + game.get().getTitle());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// An unset or empty items property buys nothing, and blank entries between commas are
		// skipped.
		for (String item : System.getProperty("items", "").split(",")) {
			if (!item.trim().isEmpty()) {
				popStar.startPay(Integer.parseInt(item.trim()));
				// Each purchase's queued results run before the next item is bought.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		game.pause().stop().destroy();
	}
}
