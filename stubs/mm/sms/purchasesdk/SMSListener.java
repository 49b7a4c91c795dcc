package mm.sms.purchasesdk;

/**
 * Stand-in (see SMSPurchase): hears the init result and each order's result.
 */
public interface SMSListener {
	void onInit(boolean ok);

	void onOrder(boolean paid, String paycode);
}
