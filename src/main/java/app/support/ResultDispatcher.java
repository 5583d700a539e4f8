package app.support;

import java.util.HashMap;
import java.util.Map;

import async.Async;
import chatui.ChatUi;

/**
 * Hands the result of a support step to the callback waiting for it: a ready chat client to the
 * tag, and the support request (with its fields, if any) to the submit handler.
 */
public class ResultDispatcher implements Async.ResultHandler<Object> {
    public final Object target;

    public ResultDispatcher(SalesforceSupport.SupportTag tag) {
        this.target = tag;
    }

    public ResultDispatcher(SalesforceSupport.SubmitHandler submitHandler) {
        this.target = submitHandler;
    }

    @Override
    public void handleResult(Async<?> operation, Object result) {
        if (target instanceof SalesforceSupport.SupportTag && result instanceof ChatUi) {
            ((SalesforceSupport.SupportTag) target).onChatClientReady((ChatUi) result);
        } else if (target instanceof SalesforceSupport.SubmitHandler) {
            ((SalesforceSupport.SubmitHandler) target).submit(result instanceof Map ? (Map) result : new HashMap());
        }
    }
}
