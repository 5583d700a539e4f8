/*
 * Holds a search query string in a public field that can be changed.
 */
package app.models;

public class SearchTerm {
    public String query;
    public SearchTerm(String searchTerm) {
        query = searchTerm;
    }
}
