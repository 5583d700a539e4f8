// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package prechat;

/** One pre-chat field: its label, value, whether it is sent along and its transcript field. */
public class ChatField {
    public final String label;
    public final Object value;
    public final boolean transcript;
    public final String transcriptField;

    public ChatField(String label, Object value, boolean transcript, String transcriptField) {
        this.label = label;
        this.value = value;
        this.transcript = transcript;
        this.transcriptField = transcriptField;
    }
}
