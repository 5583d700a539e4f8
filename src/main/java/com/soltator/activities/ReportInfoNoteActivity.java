/*
 * Lets the user type or edit one text value for an incorrect-info report and returns it to the
 * caller. The intent's SubActivityType picks the title pair: wine name, winery name, region or
 * description. A non-empty SubActivityValue pre-fills the field and switches both the title and
 * the done action from their add wording to edit and save. Done returns the field text under the
 * extra value with RESULT_OK, while home just finishes, so the caller gets the default result.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import app.listeners.ReportNoteCounterWatcher;
import app.support2.AppConstants;

import org.json.JSONObject;

import soltator.web.app.R;

public class ReportInfoNoteActivity extends BaseFragmentActivity {
    public MenuItem doneMenuItem;
    public String subActivityType, subActivityValue;
    public EditText commentsEditText;
    public TextView charCounterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.incorrect_info_sub);
        // The keyboard is forced open whenever this window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        charCounterText = findViewById(R.id.txtCharectersLeft);
        commentsEditText = findViewById(R.id.edtComments);
        subActivityType = getIntent().getStringExtra("SubActivityType");
        subActivityValue = getIntent().getStringExtra("SubActivityValue");
        // Registered before the text is pre-filled below, so that setText also reaches the
        // watcher.
        commentsEditText.addTextChangedListener(new ReportNoteCounterWatcher(this));
        // Sets the counter text before any input arrives.
        updateCharCounter();
        // Comparisons ignore case; a missing or unmatched type leaves the action bar title as it
        // was.
        if ("wine_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_wine_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_wine_name);
            }
        } else if ("winery_name".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_winery_name);
            } else {
                getSupportActionBar().setTitle(R.string.add_winery_name);
            }
        } else if ("region".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.edit_region);
            } else {
                getSupportActionBar().setTitle(R.string.add_region);
            }
        } else if ("description".equalsIgnoreCase(subActivityType)) {
            if (!TextUtils.isEmpty(subActivityValue)) {
                getSupportActionBar().setTitle(R.string.editComment);
            } else {
                getSupportActionBar().setTitle(R.string.add_comment);
            }
        }

        if (!TextUtils.isEmpty(subActivityValue)) {
            commentsEditText.setText(subActivityValue);
            // Puts the cursor after the pre-filled text.
            commentsEditText.setSelection(subActivityValue.length());
            // The options menu is normally built after onCreate, so this is usually still null;
            // onCreateOptionsMenu sets the same title itself.
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.save);
            }
        } else {
            if (doneMenuItem != null) {
                doneMenuItem.setTitle(R.string.add);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    public final void updateCharCounter() {

        // Passes 250 both to choose the plural form and as the number shown, whatever the field
        // holds.
        charCounterText.setText(getResources().getQuantityString(R.plurals.characters_left_plural, 250, 250));
    }

    /**
     * Required override; this screen ignores Facebook profile results.
     */
    @Override
    public void onFacebookProfileLoaded(JSONObject response, boolean fromFacebookClient) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_info_note, menu);
        // Titled save when a value was passed in, otherwise add.
        doneMenuItem = menu.findItem(R.id.action_done);
        if (!TextUtils.isEmpty(subActivityValue)) {
            doneMenuItem.setTitle(R.string.save);
        } else {
            doneMenuItem.setTitle(R.string.add);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_done) {
            Intent intent = new Intent();
            // The text is returned exactly as typed, including when it is empty.
            intent.putExtra("value", commentsEditText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Runs on every exit path, because both menu actions call finish.
        AppConstants.hideKeyboard(getApplicationContext(), commentsEditText);
        super.finish();
        // Replaces the default exit transition; it is called right after super.finish(), when
        // Android applies it to this exit.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
}
