// Stand-in for the chat session states of the Salesforce chat SDK (not served), not the real one.
package chatmodel;

public enum ChatState {
}
