// Stand-in for Bouncy Castle legacy PQC linear algebra: bcprov 1.81 and older hold it, but the app's merged copy uses its private members; not the real library.
package org.bouncycastle.pqc.legacy.math.linearalgebra;

/** A polynomial over GF(2^m), coefficients lowest degree first. */
public class PolynomialGF2mSmallM {
    /**
     * In this stub these fields are public, as are the int[] forms of multWithElement and add and
     * both computeDegree methods; in Bouncy Castle all of these are private.
     */
    public GF2mField field;
    public int degree;
    public int[] coefficients;

    /** The monomial x^degree. */
    public PolynomialGF2mSmallM(GF2mField field, int degree) {
        this.field = field;
        this.degree = degree;
        coefficients = new int[degree + 1];
        coefficients[degree] = 1;
    }

    public PolynomialGF2mSmallM(GF2mField field, int[] coeffs) {
        this.field = field;
        coefficients = normalForm(coeffs);
        computeDegree();
    }

    public PolynomialGF2mSmallM(PolynomialGF2mSmallM other) {
        field = other.field;
        degree = other.degree;
        coefficients = other.coefficients.clone();
    }

    public int getDegree() {
        return degree;
    }

    public int getCoefficient(int index) {
        return index < 0 || index > degree ? 0 : coefficients[index];
    }

    public void multThisWithElement(int element) {
        coefficients = multWithElement(coefficients, element);
        computeDegree();
    }

    public PolynomialGF2mSmallM multWithElement(int element) {
        return new PolynomialGF2mSmallM(field, multWithElement(coefficients, element));
    }

    public int[] multWithElement(int[] a, int element) {
        int d = computeDegree(a);
        if (d == -1 || element == 0) {
            return new int[1];
        }
        if (element == 1) {
            return a.clone();
        }
        int[] result = new int[d + 1];
        for (int i = d; i >= 0; i--) {
            result[i] = field.mult(a[i], element);
        }
        return result;
    }

    public int[] add(int[] a, int[] b) {
        int[] longer = a.length >= b.length ? a : b;
        int[] shorter = longer == a ? b : a;
        int[] result = longer.clone();
        for (int i = shorter.length - 1; i >= 0; i--) {
            result[i] = field.add(result[i], shorter[i]);
        }
        return result;
    }

    public void computeDegree() {
        for (degree = coefficients.length - 1; degree >= 0 && coefficients[degree] == 0; degree--) {
        }
    }

    public static int computeDegree(int[] a) {
        int d = a.length - 1;
        while (d >= 0 && a[d] == 0) {
            d--;
        }
        return d;
    }

    private static int[] normalForm(int[] a) {
        int d = computeDegree(a);
        if (d == -1) {
            return new int[1];
        }
        int[] result = new int[d + 1];
        System.arraycopy(a, 0, result, 0, d + 1);
        return result;
    }
}
