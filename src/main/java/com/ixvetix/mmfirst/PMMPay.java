/*
 * Runs charges through an SMS purchase SDK. initPay keeps the activity, creates one IAPListener,
 * gets the SDK instance, sets the app id and key, and initializes the SDK. order then posts a
 * charge-point index to a Handler, whose handleMessage records the index in Type and calls
 * smsOrder with the matching pay code. initPay must run before order, because order uses the
 * handler that initPay creates. SDK exceptions are printed and swallowed, so a failed setup shows
 * only in the log.
 */
package com.ixvetix.mmfirst;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import mm.sms.purchasesdk.SMSPurchase;

/**
 * 提供购买过程和短信过程进行支付
 * */
public class PMMPay {
	
	//应用信息
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	public static SMSPurchase purchase;
	static Handler handler;
	static Activity paramContext;
	private static IAPListener mListener;
	/**
	 * Holds the index of the last charge point sent to smsOrder. It is set before the SDK reports
	 * any result.
	 */
	public static int Type; //保存支付方式的变量

	//SMS短信方式的计费点
	private static String[] mPaycode = {
			"YOUR_PAYCODE_01", 
			"YOUR_PAYCODE_02",
			"YOUR_PAYCODE_03",
			"YOUR_PAYCODE_04", 
			"YOUR_PAYCODE_05", 
			"YOUR_PAYCODE_06"};
	
	/**
	 * 初始化支付
	 * @param act 使用的Activity
	 */
	public static void initPay(Activity act) {
		// The no-argument Handler binds to the Looper of the thread that calls initPay, so
		// smsOrder runs on that thread. msg.what from 0 to 5 picks the same slot of mPaycode; any
		// other value matches no case and orders nothing.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					switch (msg.what) {
						case 0:
							Type = 0;
							purchase.smsOrder(paramContext, mPaycode[0], mListener, "test");
							break;
						case 1:
							Type = 1;
							purchase.smsOrder(paramContext, mPaycode[1], mListener, "test");
							break;
						case 2:
							Type = 2;
							purchase.smsOrder(paramContext, mPaycode[2], mListener, "test");
							break;
						case 3:
							Type = 3;
							purchase.smsOrder(paramContext, mPaycode[3], mListener, "test");
							break;
						case 4:
							Type = 4;
							purchase.smsOrder(paramContext, mPaycode[4], mListener, "test");
							break;
						case 5:
							Type = 5;
							purchase.smsOrder(paramContext, mPaycode[5], mListener, "test");
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		paramContext = act;
		// 创建IAPListener
		mListener = new IAPListener();
		// 购买代码接口
		purchase = SMSPurchase.getInstance();
		// 设置appid和appkey
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.smsInit(act, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发起一次计费
	 * @param c 当前Context（未使用）
	 * @param sms_type 计费点序号
	 */
	public static void order(Context c,byte sms_type) {
		// The context is ignored. A sms_type of 7 or -1 becomes msg.what 7 or -1, which the
		// handler drops without charging.
		handler.sendEmptyMessage(sms_type);
	}
}
