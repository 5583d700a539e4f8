package app.chat;

import chatmodel.ChatAttachment;
import chatmodel.ChatEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every object reachable from these fields must serialize as well. DEFAULT_ROLE
 * is an instance field, not static.
 */
public class ChatSettings implements Serializable {

    public final String clientId;

    public final String displayName;

    public final String locale;

    public final String accessToken;

    public final List<? extends ChatEntry> messages;

    public final List<? extends ChatAttachment> attachments;

    public final String DEFAULT_ROLE = "Visitor";


    public ChatSettings(Builder builder) {
        this.clientId = builder.clientId;
        this.displayName = builder.displayName;
        this.locale = builder.locale;
        this.accessToken = builder.accessToken;
        // The builder's lists are shared by reference, not copied. Later changes to
        // builder.messages or builder.attachments show up here.
        this.messages = builder.messages;
        this.attachments = builder.attachments;
    }


    /**
     * clientId, displayName and locale are fixed at construction. accessToken and both lists stay
     * public and reassignable. The lists start empty, not null.
     */
    public static class Builder {

        public final String locale;

        public final String displayName;

        public final String clientId;

        public List<ChatEntry> messages = new ArrayList<>();

        public List<ChatAttachment> attachments = new ArrayList<>();

        public String accessToken;


        public Builder(
                final String clientId,
                final String displayName,
                final String locale,
                final String accessToken
        ) {

            this.displayName = displayName;
            this.accessToken = accessToken;
            this.clientId = clientId;
            this.locale = locale;
        }
    }
}
