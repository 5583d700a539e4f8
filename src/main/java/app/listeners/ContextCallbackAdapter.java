package app.listeners;

import android.content.Context;

/**
 * Forwards the callback to the delegate's injectIfNeeded and ignores the context.
 */
public class ContextCallbackAdapter implements d.b_2 {
	public final ShoppingCartRedirectActivity delegate;

	public ContextCallbackAdapter(ShoppingCartRedirectActivity delegate) {
		this.delegate = delegate;
	}

	@Override
	public void a(Context context) {
		delegate.injectIfNeeded();
	}
}
