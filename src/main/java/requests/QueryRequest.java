package requests;

/**
 * The parameters of a query call of the service API.
 */
public class QueryRequest {
}
