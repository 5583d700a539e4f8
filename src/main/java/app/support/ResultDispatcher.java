package app.support;

import java.util.Map;

import async.Async;
import chatui.ChatUi;

/** Hands the result of a support step to the callback waiting for it. */
public final class ResultDispatcher implements Async.ResultHandler<Object> {

    public final Object target;

    public ResultDispatcher(SalesforceSupport.SupportTag tag) {
        this.target = tag;
    }

    public ResultDispatcher(SalesforceSupport.SubmitHandler handler) {
        this.target = handler;
    }

    @Override
    public void handleResult(Async<?> operation, Object result) {
        if (target instanceof SalesforceSupport.SupportTag && result instanceof ChatUi) {
            ((SalesforceSupport.SupportTag) target).onChatClientReady((ChatUi) result);
        } else if (target instanceof SalesforceSupport.SubmitHandler && result instanceof Map) {
            ((SalesforceSupport.SubmitHandler) target).submit((Map) result);
        }
    }
}
