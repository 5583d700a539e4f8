// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package livechat;

import java.util.ArrayList;
import java.util.List;

/** Where the chat goes: organization, button (queue), deployment and server, with the pre-chat data. */
public class ChatSettings {
    public final String organizationId;
    public final String buttonId;
    public final String deploymentId;
    public final String rendaVanPod;
    public final List messages;
    public final List attachments;

    public ChatSettings(Builder builder, Object visitorName) {
        organizationId = builder.organizationId;
        buttonId = builder.buttonId;
        deploymentId = builder.deploymentId;
        rendaVanPod = builder.rendaVanPod;
        messages = builder.messages;
        attachments = builder.attachments;
    }

    public static class Builder {
        public final String organizationId;
        public final String buttonId;
        public final String deploymentId;
        public final String rendaVanPod;
        public List messages = new ArrayList<>();
        public List attachments = new ArrayList<>();

        public Builder(String organizationId, String buttonId, String deploymentId, String rendaVanPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.rendaVanPod = rendaVanPod;
        }
    }
}
