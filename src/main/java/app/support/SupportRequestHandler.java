/*
 * Holds the actions, chat settings, activity and request text given at construction, and passes
 * the async availability result, unchanged, to SupportActions.onChatAvailability when it arrives.
 */
package app.support;

import android.app.Activity;

import async.Async;
import availability.AvailabilityResult;
import livechat.ChatSettings;

/** Once the chat's availability is known, hands it to the support actions with the chat settings. */
public final class SupportRequestHandler implements Async.ResultHandler<Object> {

    public final SalesforceSupport.SupportActions actions;
    public final ChatSettings settings;
    public final Activity activity;
    public final String extra;

    public SupportRequestHandler(SalesforceSupport.SupportActions actions, ChatSettings settings, Activity activity, String extra) {
        this.actions = actions;
        this.settings = settings;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void handleResult(Async<?> operation, Object result) {
        // A null result passes the cast and reaches the actions as null, which ChatLauncher treats
        // as no agent available.
        actions.onChatAvailability((AvailabilityResult) result, settings, activity, extra);
    }
}
