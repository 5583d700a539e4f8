package masking;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import affinity.AffinityCalculationStrategy;

import java.util.List;

import results.ResultDispatcher;

/**
 * Keeps an edit text in the shape of a mask such as "[0][0][0]-[0][0][0]": "[0]" takes a digit,
 * "[_]" a letter or digit, any other character is written in by the mask. After each edit the
 * value listener hears whether the mask is filled, the typed characters and the shown text.
 */
public class MaskWatcher implements TextWatcher, View.OnFocusChangeListener {

    public final String format;
    public final boolean autocomplete;
    public final EditText field;
    public final TextWatcher listener;
    public final ResultDispatcher.ResultListener valueListener;
    private boolean formatting;

    public MaskWatcher(String format, List<String> affineFormats, List<Character> customNotations,
                       AffinityCalculationStrategy strategy, boolean autocomplete, boolean autoskip, EditText field,
                       TextWatcher listener, ResultDispatcher.ResultListener valueListener, boolean rightToLeft) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        StringBuilder shown = new StringBuilder();
        StringBuilder value = new StringBuilder();
        boolean complete = apply(s.toString(), shown, value);
        if (!shown.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), shown);
            formatting = false;
        }
        if (valueListener != null) {
            valueListener.onResult(complete, value.toString(), shown.toString());
        }
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // With autocomplete an empty field gets the mask's leading fixed characters on focus.
        if (hasFocus && autocomplete && field.getText().length() == 0) {
            StringBuilder shown = new StringBuilder();
            apply("", shown, new StringBuilder());
            field.setText(shown);
            field.setSelection(shown.length());
        }
    }

    /**
     * Fills the typed characters into the mask's slots, skipping characters a slot does not take.
     * Fixed characters are written up to the last filled slot, and before the first one.
     * Returns whether every slot is filled.
     */
    private boolean apply(String text, StringBuilder shown, StringBuilder value) {
        int t = 0;
        int m = 0;
        StringBuilder pending = new StringBuilder();
        while (m < format.length()) {
            char c = format.charAt(m);
            if (c == '[' && m + 2 < format.length() && format.charAt(m + 2) == ']') {
                char slot = format.charAt(m + 1);
                char accepted = 0;
                while (t < text.length()) {
                    char typed = text.charAt(t++);
                    if (slot == '0' ? Character.isDigit(typed) : Character.isLetterOrDigit(typed)) {
                        accepted = typed;
                        break;
                    }
                }
                if (accepted == 0) {
                    if (value.length() == 0) {
                        shown.append(pending);
                    }
                    return false;
                }
                shown.append(pending).append(accepted);
                value.append(accepted);
                pending.setLength(0);
                m += 3;
            } else {
                pending.append(c);
                // A typed fixed character is taken as that character.
                if (t < text.length() && text.charAt(t) == c) {
                    t++;
                }
                m++;
            }
        }
        shown.append(pending);
        return true;
    }
}
