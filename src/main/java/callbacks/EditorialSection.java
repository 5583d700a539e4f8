package callbacks;

/**
 * The screen a follow row belongs to; a row click is handed to it (FollowingsActivity).
 */
public interface EditorialSection {
}
