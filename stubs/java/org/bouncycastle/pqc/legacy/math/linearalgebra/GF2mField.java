// Stand-in for Bouncy Castle legacy PQC linear algebra: bcprov 1.81 and older hold it, but the app's merged copy uses its private members; not the real library.
package org.bouncycastle.pqc.legacy.math.linearalgebra;

/** The finite field GF(2^degree) given by its field polynomial. */
public class GF2mField {
    private final int degree;
    private final int polynomial;

    public GF2mField(int degree, int polynomial) {
        this.degree = degree;
        this.polynomial = polynomial;
    }

    public int getDegree() {
        return degree;
    }

    public int add(int a, int b) {
        return a ^ b;
    }

    public int mult(int a, int b) {
        int result = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                result ^= a;
            }
            b >>>= 1;
            a <<= 1;
            if ((a & (1 << degree)) != 0) {
                a ^= polynomial;
            }
        }
        return result;
    }

    /** a^(2^degree - 2), the inverse of a non-zero element. */
    public int inverse(int a) {
        int result = 1;
        int base = a;
        for (int e = (1 << degree) - 2; e > 0; e >>>= 1) {
            if ((e & 1) != 0) {
                result = mult(result, base);
            }
            base = mult(base, base);
        }
        return result;
    }
}
