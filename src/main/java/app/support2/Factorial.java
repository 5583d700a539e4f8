/*
 * Computes n! once at construction into result; n of zero or below gives 1, and 4 gives 24.
 */
package app.support2;

public class Factorial {
    public final int n;
    public final int result;

    public Factorial(int num) {
        this.n = num;
        int res = 1;
        for (int i = 1; i <= this.n; ++i) {
            res *= i;
        }
        this.result = res;
    }
}
