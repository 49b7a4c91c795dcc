package mm.sms.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the SMS billing SDK, which no registry serves: it sends no SMS and charges nothing.
 * It answers at once on the calling thread: init succeeds, and every order is unpaid unless a test
 * sets paying. Each getInstance() is a new one, so nothing paid carries over.
 */
public class SMSPurchase {
	public boolean paying;
	public String paycode;// 最近一次订购的计费点

	public static SMSPurchase getInstance() {
		return new SMSPurchase();
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, SMSListener listener) {
		listener.onInit(true);
	}

	public void smsOrder(Context context, String paycode, SMSListener listener, String userData) {
		this.paycode = paycode;
		listener.onOrder(paying, paycode);
	}
}
