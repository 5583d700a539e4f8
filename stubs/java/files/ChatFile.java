// Stand-in for a file shared in a chat of the Salesforce chat SDK (not served), not the real one.
package files;

public class ChatFile {
}
