/*
 * Wraps a chip click in a Runnable so it can be posted to run later. Every mode value takes the
 * default branch, so run calls performClick on the chip.
 */
package app.feed;

import com.google.android.material.chip.Chip;

public final class ChipClickRunnable implements Runnable {
    public final int mode;

    public final Chip chip;

    public ChipClickRunnable(Chip chip, int mode) {
        this.mode = mode;
        this.chip = chip;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.chip.performClick();
            }
        }
    }
}
