// Stand-in for a chat model type of the Salesforce chat SDK (not served), not the real one.
package chatmodel;

public class ChatRecord {
}
