package responses;

/**
 * What a call of the service API answers with (QueryResult).
 */
public class QueryResult {
}
