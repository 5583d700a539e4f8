package response;

/**
 * The answer to creating a record: the new id.
 */
public class CaseCreateResponse {
    public String id;
    public boolean success;
}
