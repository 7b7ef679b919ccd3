/*
 * Launches the app the way a launcher would, then orders the paycode given by the paycode system
 * property, if one is set, and drains the main looper so posted work runs before the test ends.
 */
package com.telravex.tawerMMIap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrilia.IxriLiaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the Android host launches the app as a launcher would; -Dpaycode=CODE orders CODE as the game does. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class comes from the manifest's launch intent, so this follows whichever
		// activity the app declares as its launcher.
		Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		String paycode = System.getProperty("paycode");
		if (paycode != null) {
			IxriLiaHelper.staticOrder(paycode);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
