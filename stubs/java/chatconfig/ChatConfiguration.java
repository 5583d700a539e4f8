// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package chatconfig;

/** The chat screen's settings. */
public class ChatConfiguration {
}
