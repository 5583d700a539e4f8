package responses;

/**
 * What a call of the service API answers with (RegisterResult).
 */
public class RegisterResult {
}
