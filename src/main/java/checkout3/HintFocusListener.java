/*
 * Resets a text field's hint appearance and hides the soft keyboard on every focus change of the
 * field, whether it gains or loses focus, since hasFocus is never read.
 */
package checkout3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class HintFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final Context context;
    public final TextInputLayout textInputLayout;

    public HintFocusListener(TextInputLayout textInputLayout, Context context, EditText editText) {
        this.textInputLayout = textInputLayout;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TextInputLayout textInputLayout = this.textInputLayout;
        Context context = this.context;
        EditText editText = this.editText;
        try {
            // Both calls share one try, so an exception from the hint update also skips hiding the
            // keyboard; any exception is dropped and never reaches the focus dispatcher.
            textInputLayout.setHintTextAppearance(0);
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }
}
