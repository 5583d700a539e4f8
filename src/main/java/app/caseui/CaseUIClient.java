package app.caseui;

import android.content.Context;

/**
 * Instances are built and cached by CaseUIManager.getClientFuture.
 */
public interface CaseUIClient {
	/**
	 * Initiates the client
	 *
	 * @param hostActivity - The context hosting the client
	 */
	void initialize(Context hostActivity);

	/**
	 * Closes the client.
	 */
	void close();
}
