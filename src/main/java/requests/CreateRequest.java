package requests;

/**
 * The parameters of a create call of the service API.
 */
public class CreateRequest {
}
