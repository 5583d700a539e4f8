package app.support;

import android.app.Activity;

import app.chat.ChatSettings;
import async.Async;
import availability.AvailabilityResult;
import chatui.ChatUi;

/**
 * Once it is known whether a chat agent can be reached, opens the support chat for the support
 * actions; with no agent nothing opens.
 */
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
        if (result instanceof AvailabilityResult && ((AvailabilityResult) result).status == 1 && actions instanceof ChatLauncher) {
            new ChatUi().launch(activity);
        }
    }
}
