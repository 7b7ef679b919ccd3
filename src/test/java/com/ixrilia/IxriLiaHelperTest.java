/*
 * Checks IxriLiaHelper under Robolectric by capturing System.out and asserting on the lines it
 * prints. Each test clears the static handler, launches towerMMIAP so the helper is set up, then
 * reads the buffer through printed(), which first drains the main looper. The ordering,
 * unsubscribe, query and billing-result paths are each checked only by the text they print.
 */
package com.ixrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telravex.tawerMMIap.towerMMIAP;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxriLiaHelperTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void launch() throws Exception {
		// The handler is static and outlives a test, so it is cleared first; otherwise
		// launchSetsUpHelper could pass on a handler left by an earlier test.
		IxriLiaHelper.handler = null;
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Robolectric.setupActivity(towerMMIAP.class);
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private String printed() throws Exception {
		// Runs messages posted to the main looper, so output delivered through the handler is in
		// the buffer before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return out.toString("UTF-8");
	}

	@Test
	public void launchSetsUpHelper() throws Exception {
		assertNotNull(IxriLiaHelper.handler);
		assertTrue(printed().contains("java onInitFinish"));
	}

	@Test
	public void orderByPaycodeBillsAndReportsFailure() throws Exception {
		IxriLiaHelper.staticOrder("30000001");
		String printed = printed();
		assertTrue(printed.contains("helper.order start code:30000001\nCall order1\njava onBillingFinish1\n"));
		assertTrue(printed.contains("\u4ed8\u8d39\u5931\u8d25:code=1\nhelper.order end"));
	}

	@Test
	public void orderWithCountOrdersPaycodeOnce() throws Exception {
		assertEquals("0", IxriLiaHelper.staticOrder("30000002", 2, true));
		String printed = printed();
		assertTrue(printed.contains("helper.order start code:30000002"));
		// Splitting on the marker gives one more piece than there are occurrences, for example two
		// pieces for a single call.
		assertEquals(1, printed.split("Call order1").length - 1);
	}

	@Test
	public void unsubscribeAndQueriesAreClosed() throws Exception {
		IxriLiaHelper.staticUnsubscribe("30000001");
		IxriLiaHelper.staticQuery("30000001");
		IxriLiaHelper.staticQuery("30000001", "trade1");
		String printed = printed();
		assertTrue(printed.contains("java unsubscribe-sysclose\njava query--sysclose\njava query--sysclose\n"));
	}

	@Test
	public void billingResultRule() throws Exception {
		IxriLiaHelper helper = ((IxriLiaHelper.PayHandler) IxriLiaHelper.handler).mHelper.get();
		// 1001 and 1214 both print the success line, while 1002 prints the failure line with its
		// code.
		for (int code : new int[] {1001, 1214, 1002}) {
			helper.onBillingFinish(code, new HashMap());
		}
		String printed = printed();
		assertTrue(printed.contains("java onBillingFinish1001\n\u4ed8\u8d39\u6210\u529f\n"));
		assertTrue(printed.contains("java onBillingFinish1214\n\u4ed8\u8d39\u6210\u529f\n"));
		assertTrue(printed.contains("java onBillingFinish1002\n\u4ed8\u8d39\u5931\u8d25:code=1002\n"));
	}
}
