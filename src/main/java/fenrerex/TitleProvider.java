/*
 * Supplies a section's title as a string resource id for a given index.
 */
package fenrerex;

public interface TitleProvider {
    int getTitle(Integer customIndex);
}
