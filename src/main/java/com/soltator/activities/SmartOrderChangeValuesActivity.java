/*
 * Relabels the shared debug layout's action button as reset and passes its taps to ClickHandler.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;

import app.ui.span.ClickHandler;

import soltator.web.app.R;

/** Debug screen: one button that resets the smart-ordering state and its counters. */
public class SmartOrderChangeValuesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_values);
        // Falls back to the application's preferences when the inherited field has not been set by
        // the time this runs.
        if (preferences == null) {
            preferences = com.soltator.CoreApplication.instance.getPreferences();
        }
        Button reset = (Button) findViewById(R.id.debug_action);
        reset.setText(R.string.reset);
        reset.setOnClickListener(new ClickHandler(this));
    }
}
