/*
 * Receives the new text when a search query changes.
 */
package callbacks;

public interface SearchQueryListener {

    void onQueryTextChange(String newText);
}
