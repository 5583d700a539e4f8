package requests;

/**
 * The parameters of a update call of the service API.
 */
public class UpdateRequest {
}
