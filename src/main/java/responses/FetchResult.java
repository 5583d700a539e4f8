package responses;

/**
 * What a call of the service API answers with (FetchResult).
 */
public class FetchResult {
}
