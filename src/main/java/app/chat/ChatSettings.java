/*
 * Serializable chat configuration copied from a Builder: three ids, rendaVanPod, a list of
 * ChatField entries and a list of ChatEntity entries. The Builder takes all four strings up front.
 * Its lists can be filled or replaced before the ChatSettings constructor reads them.
 */
package app.chat;

import prechat.ChatEntity;
import prechat.ChatField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatSettings implements Serializable {

    public final String organizationId;

    public final String buttonId;

    public final String deploymentId;

    public final String rendaVanPod;

    public final List<? extends ChatField> messages;

    public final List<? extends ChatEntity> attachments;

    /**
     * This is an instance field, not a static one, so every ChatSettings carries it and it is
     * written out when the object is serialized.
     */
    public final String DEFAULT_ROLE = "Visitor";


    public ChatSettings(Builder builder) {
        this.organizationId = builder.organizationId;
        this.buttonId = builder.buttonId;
        this.deploymentId = builder.deploymentId;
        this.rendaVanPod = builder.rendaVanPod;
        // The lists are taken by reference, so mutating the builder's list objects afterwards also
        // shows through this object.
        this.messages = builder.messages;
        this.attachments = builder.attachments;
    }


    /**
     * organizationId, buttonId and deploymentId are fixed at construction. rendaVanPod and both lists stay
     * public and reassignable. The lists start empty, not null.
     */
    public static class Builder {

        public final String deploymentId;

        public final String buttonId;

        public final String organizationId;

        public List<ChatField> messages = new ArrayList<>();

        public List<ChatEntity> attachments = new ArrayList<>();

        public String rendaVanPod;


        public Builder(
                final String organizationId,
                final String buttonId,
                final String deploymentId,
                final String rendaVanPod
        ) {

            this.buttonId = buttonId;
            this.rendaVanPod = rendaVanPod;
            this.organizationId = organizationId;
            this.deploymentId = deploymentId;
        }
    }
}
