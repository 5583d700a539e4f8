package responses;

/**
 * What a call of the service API answers with (StatusResult).
 */
public class StatusResult {
}
