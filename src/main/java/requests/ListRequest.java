package requests;

/**
 * The parameters of a list call of the service API.
 */
public class ListRequest {
}
