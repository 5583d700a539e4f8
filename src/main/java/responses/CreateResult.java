package responses;

/**
 * What a call of the service API answers with (CreateResult).
 */
public class CreateResult {
}
