package requests;

/**
 * The parameters of a lookup call of the service API.
 */
public class LookupRequest {
}
