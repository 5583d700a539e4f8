/*
 * Flattens a row and column into a linear index; for example, row 2, width 5, column 3 and offset
 * 1 give 14.
 */
package app.dispatch3;

public final class IntMath {

    public static int computeIndex(int row, int width, int column, int offset) {
        return (row * width) + column + offset;
    }
}
