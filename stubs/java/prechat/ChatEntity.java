// Stand-in for a pre-chat entity (a Salesforce record made from chat fields) of the Salesforce chat SDK (not served), not the real one.
package prechat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatEntity implements Serializable {
    public final String objectName;
    public final boolean showOnCreate;
    public final String transcriptField;
    public final String linkedEntityName;
    public final String linkedEntityField;
    public final List<ChatField> fields;

    public ChatEntity(Builder builder) {
        this.objectName = builder.objectName;
        this.showOnCreate = builder.showOnCreate;
        this.transcriptField = builder.transcriptField;
        this.linkedEntityName = builder.linkedEntityName;
        this.linkedEntityField = builder.linkedEntityField;
        this.fields = new ArrayList<>(builder.fields);
    }

    public static class Builder {
        public String objectName;
        public boolean showOnCreate;
        public String transcriptField;
        public String linkedEntityName;
        public String linkedEntityField;
        public final List<ChatField> fields = new ArrayList<>();
    }
}
