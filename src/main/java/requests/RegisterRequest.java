package requests;

/**
 * The parameters of a register call of the service API.
 */
public class RegisterRequest {
}
