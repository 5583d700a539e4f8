/*
 * Holds everything one call of the price selector alignment needs, so that call can be posted and
 * run later. Running it calls IxdaTixUtils.alignSelectorPosition again with the same arguments and
 * the attempt number one higher, which lets that method count its retries.
 */
package checkout3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTixOptions;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Tries to align the price selector again once the list may have laid out its rows. */
public final class SelectorRetryRunnable implements Runnable {
    public final List<IxdaTixOptions> options;
    public final int selectedIndex;
    /**
     * The same AtomicInteger object the creator passed in, so a position stored into it before
     * this runs is the one the retry sees.
     */
    public final AtomicInteger internalPosition;
    public final RecyclerView recyclerView;
    public final View selectedOption;
    public final View selectedOptionLine;
    /**
     * The attempt this task was made for; run passes attempt + 1, so a task built with attempt 2
     * aligns with attempt 3.
     */
    public final int attempt;

    public SelectorRetryRunnable(List<IxdaTixOptions> options, int selectedIndex, AtomicInteger internalPosition,
                                 RecyclerView recyclerView, View selectedOption, View selectedOptionLine, int attempt) {
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.internalPosition = internalPosition;
        this.recyclerView = recyclerView;
        this.selectedOption = selectedOption;
        this.selectedOptionLine = selectedOptionLine;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        IxdaTixUtils.alignSelectorPosition(options, selectedIndex, internalPosition, recyclerView, selectedOption,
                selectedOptionLine, attempt + 1);
    }
}
