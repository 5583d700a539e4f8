package app.support;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.LocaleConfig;
import com.soltator.retrofit.SoltatorSession;

/**
 * Entry to the support site (help center, contact form, chat). The site speaks the app's
 * languages; chat queues are looked up by country, and none is configured here.
 */
public final class SalesforceSupport {
    public static final List<String> supportedLanguages = SoltatorSession.supportedLanguages;
    public static final Map<String, String> countryQueueIds = new HashMap<>();
    /** The client id the support site knows the app by. */
    public static final String CLIENT_ID = "soltator-android";

    private SalesforceSupport() {
    }

    /** Builds the site configuration for the device language and hands it to the listener. */
    public static void openSupportSite(CaseResultListener listener) {
        listener.accept(new LocaleConfig(new LocaleConfig.Builder(CLIENT_ID)));
    }

    /** Gets the support-site configuration. */
    public interface CaseResultListener {
        void accept(LocaleConfig config);
    }

    /** Sends a support request with its field values. */
    public interface SubmitHandler {
        void submit(Map args);
    }

    public interface MetadataSink {
    }

    public interface SupportTag {
    }

    public interface SupportMarker {
    }

    public interface SupportActions {
    }
}
