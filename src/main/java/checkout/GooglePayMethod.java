package checkout;

/**
 * Google Pay as offered in the list of payment methods (only when the wallet says it is ready).
 */
public class GooglePayMethod extends SavedCardMethod {
}
