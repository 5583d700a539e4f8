package app.support;

import java.util.HashMap;

import async.Async;

/**
 * Once the help center is open, hands the support request on to its submit handler (with no
 * prefilled fields).
 */
public class ResultDispatcher implements Async.ResultHandler<Object> {
    public final SalesforceSupport.SubmitHandler submitHandler;

    public ResultDispatcher(SalesforceSupport.SubmitHandler submitHandler) {
        this.submitHandler = submitHandler;
    }

    /** A tag that is also a submit handler gets the request; any other tag gets nothing. */
    public ResultDispatcher(SalesforceSupport.SupportTag tag) {
        this.submitHandler = tag instanceof SalesforceSupport.SubmitHandler ? (SalesforceSupport.SubmitHandler) tag : null;
    }

    @Override
    public void handleResult(Async<?> operation, Object result) {
        if (submitHandler != null) {
            submitHandler.submit(new HashMap());
        }
    }
}
