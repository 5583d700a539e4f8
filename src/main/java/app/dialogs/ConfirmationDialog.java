package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A yes/no question whose confirming button runs onConfirm.
 */
public class ConfirmationDialog {
    public final Function0<Unit> onConfirm;

    public ConfirmationDialog(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }
}
