/*
 * Answers billing results: an unpaid order only shows a toast, and a paid order of the robot type
 * sets the robot flag on Game.instance.
 */
package com.ixvetix.mmfirst;

import android.util.Log;
import android.widget.Toast;

import mm.sms.purchasesdk.SMSListener;

/**
 * Hears the billing SDK: logs the init result and grants what a paid order bought.
 */
public class IAPListener implements SMSListener {
	public static final byte ROBOT = 0;// 机器人的计费点序号

	@Override
	public void onInit(boolean ok) {
		Log.i("IAPListener", "init " + (ok ? "ok" : "failed"));
	}

	/**
	 * PMMPay.Type holds the paycode index of the order.
	 */
	@Override
	public void onOrder(boolean paid, String paycode) {
		if (!paid) {
			Toast.makeText(PMMPay.paramContext, "Not paid: nothing granted", Toast.LENGTH_SHORT).show();
		} else if (PMMPay.Type == ROBOT) {
			Game.instance.setbBuyRobot(true);
		}
	}
}
