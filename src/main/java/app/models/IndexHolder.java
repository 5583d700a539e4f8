/*
 * Holds an item position as an int index that can be changed later.
 */
package app.models;

public class IndexHolder {
    public int index;

    public IndexHolder(int itemPosition) { index = itemPosition; }
}
