package app.checkout.handlers;

/** Redraws the order summary's payment methods once the address format is on their adapter. */
public final class PaymentListUpdateRunnable implements Runnable {
	public final AddressFormatCallback2 callback;

	public PaymentListUpdateRunnable(AddressFormatCallback2 callback) { this.callback = callback; }

	@Override public final void run() {
		callback.activity.paymentMethodsAdapter.notifyDataSetChanged();
	}
}
