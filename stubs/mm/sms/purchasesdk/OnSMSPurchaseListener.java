// Stand-in for the SMS purchase SDK's listener, which no registry serves: the callbacks IxriLiaHelper overrides.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);
}
