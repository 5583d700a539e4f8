package app.support;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.LocaleConfig;
import availability.AvailabilityResult;
import chatui.ChatUi;
import livechat.ChatSettings;
import prechat.ChatEntity;
import prechat.ChatField;

/**
 * Customer support through the Salesforce SDKs: the languages support answers in, the chat queue
 * of each country, and the callbacks of the support flows.
 */
public final class SalesforceSupport {

    /** Languages the support pages and chat are offered in. */
    public static final List<String> supportedLanguages = Arrays.asList("en", "de", "fr", "it", "es", "nl", "da", "sv", "pt");

    /**
     * Chat queue (button) id by country code ("be_fr" style for Belgium), "" for the default queue.
     * No queue is configured in this build, so the chat is never started.
     */
    public static final HashMap<String, String> countryQueueIds = new HashMap<>();

    private SalesforceSupport() {
    }

    /** Puts the pre-chat fields on the case (forCase) or the contact record the chat creates. */
    public static void addFields(List fields, ChatEntity.Builder builder, boolean forCase) {
        if (fields == null) {
            return;
        }
        for (Object field : fields) {
            builder.fieldMaps.add(((ChatField) field).label);
        }
    }

    /** Gets the chat client once it is ready. */
    public interface SupportTag {
        void onChatClientReady(ChatUi chatUi);
    }

    /** Takes the metadata of a support form. */
    public interface MetadataSink {
    }

    /** Gets the support configuration for the user's locale. */
    public interface CaseResultListener {
        void accept(LocaleConfig config);
    }

    /** Sends a support request with the given fields. */
    public interface SubmitHandler {
        void submit(Map fields);
    }

    /** Marks the task that carries the support actions, the activity and the extra text. */
    public interface SupportMarker {
    }

    /** What support does once it is known whether chat agents can be reached. */
    public interface SupportActions {
        void onChatAvailability(AvailabilityResult availability, ChatSettings settings, Activity activity, String extra);
    }
}
