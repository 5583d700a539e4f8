// Stand-in for lapism SearchView (com.lapism:searchview), not the real one.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A plain search field: an EditText that reports its text to an OnQueryTextListener. */
public class SearchView extends FrameLayout {
    public final EditText editText;
    private OnQueryTextListener onQueryTextListener;
    private OnMenuClickListener onMenuClickListener;
    private RecyclerView.Adapter<?> adapter;
    private boolean searchOpen;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(context.getResources().getIdentifier("editText_input", "id", context.getPackageName()));
        addView(editText);
        for (String name : new String[]{"imageView_arrow_back", "imageView_clear"}) {
            android.widget.ImageView icon = new android.widget.ImageView(context);
            icon.setId(context.getResources().getIdentifier(name, "id", context.getPackageName()));
            addView(icon);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) onQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (onQueryTextListener != null) return onQueryTextListener.onQueryTextSubmit(getQuery().toString());
            return false;
        });
    }

    public CharSequence getQuery() {
        return editText.getText();
    }

    /** Sets the text and submits it. */
    public void setQuery(CharSequence query) {
        editText.setText(query);
        if (onQueryTextListener != null) onQueryTextListener.onQueryTextSubmit(query.toString());
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    /**
     * Never called back here, unlike the library, which calls it when its menu icon is clicked.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Only stored, so no suggestion list is shown, unlike the library, which attaches the
        // adapter to its list.
        this.adapter = adapter;
    }

    /**
     * Does nothing; the library shows or hides its shadow.
     */
    public void setShadow(boolean shadow) {
    }

    /**
     * Ignored; the library shows or hides its voice icon.
     */
    public void setVoice(boolean voice) {
    }

    /**
     * Ignored; the library picks its toolbar or menu-item style from this.
     */
    public void setVersion(int version) {
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void open(boolean animate) {
        searchOpen = true;
        editText.requestFocus();
    }

    public void close(boolean animate) {
        searchOpen = false;
        editText.clearFocus();
    }

    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }
}
