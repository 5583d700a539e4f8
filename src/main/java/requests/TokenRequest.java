package requests;

/**
 * The parameters of a token call of the service API.
 */
public class TokenRequest {
}
