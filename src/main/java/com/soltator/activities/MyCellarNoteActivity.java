/*
 * Edits a free-text note. The incoming "note" extra fills the field, input is capped at maxLength,
 * and a text watcher on the field is handed this activity. Save returns the trimmed text with
 * RESULT_OK, while Up closes without setting a result.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.MyCellarNoteTextWatcher;
import soltator.web.app.R;

/**
 * Edits the personal note of a cellar wine ("note"), at most maxLength characters with a
 * counter of those left. Done returns the text as the "note" extra with RESULT_OK.
 */
public class MyCellarNoteActivity extends BaseFragmentActivity {
    /**
     * Characters allowed in the note; enforced by the LengthFilter.
     */
    public final int maxLength = 500;
    public EditText noteEditText;
    public TextView charactersLeftView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incorrect_info_sub);
        noteEditText = findViewById(R.id.edtComments);
        charactersLeftView = findViewById(R.id.txtCharectersLeft);
        // The filter also applies to setText, so an incoming note longer than 500 characters is
        // cut to 500.
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The watcher is added before the text is set, so it also sees the prefilled note.
        noteEditText.addTextChangedListener(new MyCellarNoteTextWatcher(this));
        String note = getIntent().getStringExtra("note");
        noteEditText.setText(note != null ? note : "");
        // Puts the cursor after the prefilled text.
        noteEditText.setSelection(noteEditText.length());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_info_note, menu);
        // The shared menu's done item is retitled Save for this screen.
        menu.findItem(R.id.action_done).setTitle(R.string.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up sets no result, so the caller gets RESULT_CANCELED and the note is not returned.
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            Intent intent = new Intent();
            // The text is trimmed, so whitespace alone comes back as an empty note.
            intent.putExtra("note", noteEditText.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
