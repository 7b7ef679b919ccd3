// Stand-in for the SMS purchase SDK, which no registry serves: no SMS is sent and every order answers unpaid.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	/** Code that smsOrder reports: the order was not paid. */
	public static final int UNPAID = 1;
	private static final SMSPurchase instance = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(0);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("paycode", paycode);
		listener.onBillingFinish(UNPAID, result);
	}
}
