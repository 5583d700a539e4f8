// Stand-in for the chat UI configuration of the Salesforce chat SDK (not served), not the real one.
package chatconfig;

public class ChatConfiguration {
}
