package app.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.LocaleConfig;
import availability.AvailabilityResult;
import livechat.ChatSettings;
import app.tasks.DispatchTask;
import chatui.ChatUi;
import feed.FeedActionCallback;
import prechat.ChatEntity;
import prechat.ChatField;

/**
 * The entry points of customer support: the help site (knowledge articles) and the contact form,
 * which becomes a support chat whose case and contact records are made from the pre-chat fields.
 */
public final class SalesforceSupport {

    /** The languages the help site is written in. */
    public static final List<String> supportedLanguages = SoltatorSession.supportedLanguages;

    /** Chat queue (button) ids by country, "" for every other country. */
    public static final HashMap<String, String> countryQueueIds = new HashMap<>();

    static {
        countryQueueIds.put("", "YOUR_BUTTON_ID");
    }

    /** The client id the help site configuration is made for. */
    public static final String SUPPORT_CLIENT_ID = "app_support";

    /** The contact fields; every other pre-chat field belongs to the case. */
    public static final List<String> CONTACT_FIELDS = java.util.Arrays.asList("FirstName", "LastName", "Email");

    private SalesforceSupport() {
    }

    /** Something that carries the support actions, the activity and the text of a request. */
    public interface SupportMarker {
    }

    /** What is done with a chat once an agent is available. */
    public interface SupportActions {
        void onChatAvailability(AvailabilityResult availability, ChatSettings settings, Activity activity, String extra);
    }

    /** Gets the chat client once it is ready. */
    public interface SupportTag {
        void onChatClientReady(ChatUi chatUi);
    }

    /** Takes the help site configuration. */
    public interface CaseResultListener {
        void accept(LocaleConfig config);
    }

    /** Takes the chat UI once its client is ready. */
    public interface MetadataSink {
        void onChatClientReady(ChatUi chatUi);
    }

    /** Takes the values of the pre-chat form. */
    public interface SubmitHandler {
        void submit(Map fields);
    }

    /** Hands the help site configuration for the device language to the listener. */
    public static void openSupportSite(CaseResultListener listener) {
        listener.accept(new LocaleConfig(new LocaleConfig.Builder(SUPPORT_CLIENT_ID)));
    }

    /**
     * Opens the contact form: the pre-chat fields are filled from the signed-in user and the
     * chat is requested with them; text goes along to the actions.
     */
    public static void openContactForm(String text, Activity activity, SupportActions actions) {
        List<ChatField> fields = new ArrayList<>();
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        Map<String, Object> values = new HashMap<>();
        putIfSet(values, "FirstName", preferences.getString("pref_key_first_name", null));
        putIfSet(values, "LastName", preferences.getString("pref_key_last_name", null));
        putIfSet(values, "Email", preferences.getString("prefs_email", null));
        putIfSet(values, "Subject", text);
        new FeedActionCallback(fields, new DispatchTask(actions, activity, text)).submit(values);
    }

    /** Opens the contact form about an order: the cart id goes along with the form. */
    public static void openCase(String text, Activity activity, long cartId) {
        openContactForm(TextUtils.isEmpty(text) ? "Cart ID " + cartId : text + " - Cart ID " + cartId, activity, new ChatLauncher());
    }

    /** Adds the pre-chat fields of the case (isCase) or of the contact to the entity. */
    public static void addFields(List<ChatField> fields, ChatEntity.Builder builder, boolean isCase) {
        if (fields == null) {
            return;
        }
        for (ChatField field : fields) {
            if (CONTACT_FIELDS.contains(field.key) != isCase) {
                builder.fields.add(field);
            }
        }
    }

    private static void putIfSet(Map<String, Object> values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }
}
