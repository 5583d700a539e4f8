// Stand-in for Bouncy Castle's Interleave (library not served), not the real one.
package org.bouncycastle.math.raw;

/** Spreads the bits of words apart, as squaring over GF(2) needs. */
public final class Interleave {
    private Interleave() {
    }

    /** Each word of x becomes two words of z, its bit i moved to bit 2i, zeros between. */
    public static void expand64To128(long[] x, int xOff, int xLen, long[] z, int zOff) {
        for (int i = 0; i < xLen; i++) {
            long word = x[xOff + i];
            long low = 0L;
            long high = 0L;
            for (int bit = 0; bit < 32; bit++) {
                low |= ((word >>> bit) & 1L) << (2 * bit);
                high |= ((word >>> (bit + 32)) & 1L) << (2 * bit);
            }
            z[zOff + 2 * i] = low;
            z[zOff + 2 * i + 1] = high;
        }
    }
}
