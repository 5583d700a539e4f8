/*
 * Updates a note screen's characters-left label after every edit, computing the count from the
 * activity's maxLength.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public class MyCellarNoteTextWatcher implements TextWatcher
{
    public final MyCellarNoteActivity activity;

    public MyCellarNoteTextWatcher(MyCellarNoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        int remainingCharacters;

        // Whitespace-only text counts as empty and shows the full maxLength; otherwise the whole
        // length, spaces included, is subtracted. Example: maxLength 500 with text "ab " gives
        // 497, while "   " gives 500.
        if (editable.toString().trim().length() > 0)
        {
            remainingCharacters = this.activity.maxLength - editable.length();
        }
        else
        {
            remainingCharacters = this.activity.maxLength;
        }

        this.activity.charactersLeftView.setText(String.format(this.activity.getString(R.string.charactersLeft), remainingCharacters));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {}
}
