// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package prechat;

/** A record (case, contact) the chat creates from the pre-chat fields. */
public class ChatEntity {
    public final String objectName;
    public final String transcriptField;
    public final boolean showOnCreate;
    public final String linkedEntityName;
    public final String linkedEntityField;

    public ChatEntity(Builder builder) {
        objectName = builder.objectName;
        transcriptField = builder.transcriptField;
        showOnCreate = builder.showOnCreate;
        linkedEntityName = builder.linkedEntityName;
        linkedEntityField = builder.linkedEntityField;
    }

    public static class Builder {
        public String objectName;
        public String transcriptField;
        public boolean showOnCreate;
        public String linkedEntityName;
        public String linkedEntityField;
        public final java.util.List<Object> fieldMaps = new java.util.ArrayList<>();
    }
}
