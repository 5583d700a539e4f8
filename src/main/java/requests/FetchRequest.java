package requests;

/**
 * The parameters of a fetch call of the service API.
 */
public class FetchRequest {
}
