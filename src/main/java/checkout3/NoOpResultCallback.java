/*
 * A shared ResultListener that ignores every result, for callers that must pass a listener but
 * need no reaction.
 */
package checkout3;

import results.ResultNotifier;

public final class NoOpResultCallback implements ResultNotifier.ResultListener {
	public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

	@Override
	public void onResult(boolean wasSuccessful, String resultMessage, String errorMessage) {
	}
}
