package response;

/**
 * The feed element a posted comment became.
 */
public class CaseFeedPostResponse extends CaseFeedResponse.Element {
}
