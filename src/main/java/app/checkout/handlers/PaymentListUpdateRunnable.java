package app.checkout.handlers;

/** Redraws the order summary's payment methods once the address format is on their adapter. */
public final class PaymentListUpdateRunnable implements Runnable {
	public final OrderSummaryAddressFormatCallback callback;

	public PaymentListUpdateRunnable(OrderSummaryAddressFormatCallback callback) { this.callback = callback; }

	@Override public final void run() {
		callback.activity.paymentMethodsAdapter.notifyDataSetChanged();
	}
}
