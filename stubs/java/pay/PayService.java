// Stand-in for the payment service behind the pay screen's 支付宝 (billing is not rebuilt here):
// it answers unpaid; only a test's own call to answerPaid(true) makes it answer paid.
package pay;

public final class PayService {
	private static boolean paid;

	private PayService() {
	}

	/** For tests: what pay() answers from now on. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** Asks to pay amount for the order; true when it was paid. */
	public static boolean pay(String orderId, String amount) {
		return paid;
	}
}
