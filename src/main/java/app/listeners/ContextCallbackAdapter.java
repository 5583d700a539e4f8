package app.listeners;

import android.content.Context;

/**
 * Forwards the callback to the delegate's ensureInjected and ignores the context.
 */
public class ContextCallbackAdapter implements androidx.activity.contextaware.OnContextAvailableListener {
	public final ShoppingCartRedirectActivity delegate;

	public ContextCallbackAdapter(ShoppingCartRedirectActivity delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onContextAvailable(Context context) {
		delegate.ensureInjected();
	}
}
