/*
 * Connects an SMS purchase SDK to native game code through static entry points. The constructor
 * registers the app credentials, initializes the SDK with this object as its listener, and then
 * installs a static Handler. Each static method packs its arguments into a Message Bundle and
 * posts it to that handler. The handler calls the matching instance method on its own thread. A
 * single-paycode order reaches the SDK, whose result comes back through onBillingFinish and is
 * passed to native success or failure callbacks. The constructor must run before any static
 * method, because the handler is null until then.
 */
package com.ixrilia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IxriLiaHelper implements OnSMSPurchaseListener{
	public Activity activity = null;
	/**
	 * Fetched during field initialization, so the singleton exists before the constructor body
	 * calls setAppInfo and smsInit on it.
	 */
	private SMSPurchase purchase=SMSPurchase.getInstance();
	/**
	 * Shared by all instances, so each new helper replaces the handler used by the static methods.
	 */
	public static Handler handler = null;

	/**
	 * Message codes that the static methods set in msg.what and that handleMessage switches on.
	 */
	public static final int ORDER = 1;
	public static final int ORDER_COUNT_NEXTCYCLE = 2;
	public static final int UNSUBSCRIBE = 3;
	public static final int QUERY_PAYCODE = 4;
	public static final int QUERY_PAYCODE_TRADEID = 5;


	public IxriLiaHelper(Activity _activity, String AppID, String AppKEY) {
		activity = _activity;
		try{ 
			purchase.setAppInfo(AppID, AppKEY);  
			}catch (Exception e1) {  
				e1.printStackTrace();
			}
		// A separate try block means smsInit is still attempted even if setAppInfo throws.
		try {
			purchase.smsInit( activity, this );
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A no-argument Handler binds to the constructing thread's Looper, so calls posted from
		// other threads run on that thread.
		handler = new PayHandler(this);
	}

	static class PayHandler extends Handler { 
		/**
		 * A weak reference means the handler does not keep the helper alive.
		 */
		WeakReference<IxriLiaHelper> mHelper;
		PayHandler(IxriLiaHelper _helper) {
			mHelper = new WeakReference<IxriLiaHelper>(_helper);
		}

		@Override
		public void handleMessage(Message msg) {
			IxriLiaHelper helper = mHelper.get();
			String order_paycode = null;
			Bundle bundle = msg.getData(); 
			// Codes other than the five constants fall through the switch and are ignored.
			switch(msg.what) { 
			case ORDER: 
				order_paycode = bundle.getString("paycode"); 
				System.out.println("helper.order start code:"+order_paycode);
				helper.order(order_paycode);
				System.out.println("helper.order end");
				break; 
			case ORDER_COUNT_NEXTCYCLE:  
				order_paycode = bundle.getString("paycode");  
				int orderCount = bundle.getInt("orderCount");
				boolean nextCycle = bundle.getBoolean("nextCycle");
				helper.order(order_paycode,orderCount,nextCycle);
				break;  
			case UNSUBSCRIBE:
				helper.unsubscribe(bundle.getString("paycode"));
				break;  
			case QUERY_PAYCODE:
				helper.query(bundle.getString("paycode"));
				break;
			case QUERY_PAYCODE_TRADEID:
				helper.query(bundle.getString("paycode"), bundle.getString("tradeID"));
				break;
			} 
		}

	}


	public String order(String paycode) {
		System.out.println("Call order1");
		// Passes this as the listener, so the purchase outcome arrives later in onBillingFinish;
		// the returned string does not reflect the result.
		purchase.smsOrder( activity, paycode, this );
		return "NULL";
	}
	
	/**
	 * Returns as soon as the message is queued; the purchase starts when the handler processes it.
	 */
	public static void staticOrder(String paycode)
	{
		Message msg = new Message();
		msg.what = ORDER;
		Bundle bundle = new Bundle();
		System.out.println("java call staticQuery paycode"); 
		System.out.println(paycode);
		bundle.putString("paycode", paycode); 
		msg.setData(bundle); 
		handler.sendMessage(msg);
	}
	
	/**
	 * Only logs and returns "NULL"; it does not contact the SDK.
	 */
	public String order(String paycode,int orderCount,boolean nextCycle) {
		System.out.println("Call order2--sysclose");
		return "NULL";
	}
	
	/**
	 * Because the message is tagged ORDER, the handler reads only the paycode and takes the
	 * one-argument order path; "0" is returned immediately.
	 */
	public static String staticOrder(String paycode,int orderCount,boolean nextCycle)
	{
		Message msg = new Message();
		msg.what = ORDER;
		Bundle bundle = new Bundle();
		bundle.putString("paycode", paycode); 
		bundle.putInt("orderCount", orderCount);
		bundle.putBoolean("nextCycle", nextCycle);
		msg.setData(bundle); 
		handler.sendMessage(msg);
		return "0";
	}


	/**
	 * Only logs.
	 */
	public void unsubscribe(String paycode) {
		System.out.println("java unsubscribe-sysclose");
	}
	
	public static void staticUnsubscribe(String paycode)
	{
		Message msg = new Message();
		msg.what = UNSUBSCRIBE;
		Bundle bundle = new Bundle();
		bundle.putString("paycode", paycode); 
		msg.setData(bundle); 
		handler.sendMessage(msg);
	}

	/**
	 * Only logs.
	 */
	public void query(String paycode) {
		System.out.println("java query--sysclose");
	}
	
	public static void staticQuery(String paycode)
	{
		Message msg = new Message();
		msg.what = QUERY_PAYCODE;
		Bundle bundle = new Bundle();
		bundle.putString("paycode", paycode); 
		msg.setData(bundle); 
		handler.sendMessage(msg);
	}

	public void query(String paycode, String tradeID) {
		System.out.println("java query--sysclose");
	}
	/**
	 * Posts both strings under the QUERY_PAYCODE_TRADEID code to reach the two-argument query.
	 */
	public static void staticQuery(String paycode, String tradeID)
	{
		Message msg = new Message();
		msg.what = QUERY_PAYCODE_TRADEID;
		Bundle bundle = new Bundle();
		bundle.putString("paycode", paycode);
		bundle.putString("tradeID", tradeID); 
		msg.setData(bundle); 
		handler.sendMessage(msg);
	}


	//OnSMSPurchaseListener__________________________________________________________________
	@Override
	public void onBillingFinish( int code,HashMap result )
	{
		// The result map is not read; only the code decides the outcome.
		System.out.println("java onBillingFinish"+code);
		// 1001 and 1214 count as successful billing
		if(code == 1001||code==1214)
		{
			nativeBillingSuccess();
			System.out.println("\u4ed8\u8d39\u6210\u529f");
		}
		else
		{
			nativeBillingFaild();
			System.out.println("\u4ed8\u8d39\u5931\u8d25:code="+code);
		}
	}

	@Override
	public void onInitFinish( int code )
	{
		// The init result code is only logged.
		System.out.println("java onInitFinish");
	}

	//end OnSMSPurchaseListener______________________________________________________________

    public native void nativeBillingFinish( boolean b,HashMap result );
	
	public native void nativeInitFinish( int code );
	public native void nativeQueryFinish(int code, HashMap qResult);
	public native void nativeUnsubscribeFinish(int code);
	public native void nativeBeforeDownload();
	
	public native void nativeAfterDownload();
	public native void nativeBeforeApply();
    public native void nativeAfterApply();
    
    /**
     * These two natives are the ones onBillingFinish calls to report the billing outcome.
     */
    public native void nativeBillingSuccess();
    public native void nativeBillingFaild();
    
    
    
}
