// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package availability;

/** Whether chat agents can be reached: status 1 available, anything else not. */
public class AvailabilityResult {
    public final int status;
    public final Object details;
    public final Object estimatedWait;

    public AvailabilityResult(int status, Object details, Object estimatedWait) {
        this.status = status;
        this.details = details;
        this.estimatedWait = estimatedWait;
    }
}
