package responses;

/**
 * What a call of the service API answers with (LookupResult).
 */
public class LookupResult {
}
