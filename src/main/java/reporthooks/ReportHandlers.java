package reporthooks;

import components.DeferredValue;

/** Handlers of deferred crash-report hooks. */
public final class ReportHandlers {
    /** Takes the value and does nothing with it. */
    public static final DeferredValue.Handler<Object> noOpHandler = provider -> {
    };

    private ReportHandlers() {
    }
}
