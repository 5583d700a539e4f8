package chips;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.callbacks.DispatchRunnable;
import binders.FilterBinder;

/** Shows a filter binder's filters as chips; a tap toggles a filter and refreshes the list. */
public final class ChipsBinder {

    /** Reacts to a chip tap of one binder. */
    public static final class SelectionListener {
        public final FilterBinder this$0;

        public SelectionListener(FilterBinder binder) {
            this.this$0 = binder;
        }

        /** The refresh after a tap, run on the chip group's thread. */
        public static final class UpdateTask {
            public final SelectionListener this$1;

            public UpdateTask(SelectionListener listener) {
                this.this$1 = listener;
            }
        }

        public void onSelectionChanged(ChipGroup chipGroup) {
            chipGroup.post(new DispatchRunnable(new UpdateTask(this), chipGroup));
        }
    }

    private ChipsBinder() {
    }

    /** One chip a filter, checked when chosen; checkable chips toggle their filter on tap. */
    public static void bindChips(FilterBinder binder, ChipGroup chipGroup, boolean checkable) {
        chipGroup.removeAllViews();
        SelectionListener listener = new SelectionListener(binder);
        for (String filter : binder.filters) {
            Chip chip = new Chip(chipGroup.getContext());
            chip.setText(filter);
            chip.setCheckable(checkable);
            chip.setChecked(binder.selected.contains(filter));
            if (checkable) {
                chip.setOnClickListener(v -> {
                    if (!binder.selected.remove(filter)) {
                        binder.selected.add(filter);
                    }
                    listener.onSelectionChanged(chipGroup);
                });
            }
            chipGroup.addView(chip);
        }
    }
}
