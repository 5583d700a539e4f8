package requests;

/**
 * The parameters of a status call of the service API.
 */
public class StatusRequest {
}
