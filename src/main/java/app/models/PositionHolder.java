/*
 * Holds an int position in a public field that can be changed later.
 */
package app.models;

public class PositionHolder {
    public PositionHolder(int position) {
        this.position = position;
    }
    public int position;
}
