package requests;

/**
 * The parameters of a delete call of the service API.
 */
public class DeleteRequest {
}
