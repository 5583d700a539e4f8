// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package help;

/** Opens the help pages. */
public class HelpLauncher {
}
