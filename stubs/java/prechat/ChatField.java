// Stand-in for a pre-chat field of the Salesforce chat SDK (not served), not the real one.
package prechat;

import java.io.Serializable;

public class ChatField implements Serializable {
    public final String label;
    public final Object value;
    public final boolean transcriptVisible;
    public final String key;

    public ChatField(String label, Object value, boolean transcriptVisible, String key) {
        this.label = label;
        this.value = value;
        this.transcriptVisible = transcriptVisible;
        this.key = key;
    }
}
