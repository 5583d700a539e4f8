/*
 * Holds one text per report type in values, indexed like TYPES and rows, so index i is the wine
 * name, winery, region and comment in turn. Values start from the launching intent's extras, are
 * replaced as each note screen answers, and are all copied into the result when the report is
 * sent.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.listeners.ReportResultRunnable;
import soltator.web.app.R;

/**
 * Reports incorrect info of a wine: each row (wine name, winery name, region, comment) opens
 * ReportInfoNoteActivity for its text; sending returns the texts, keyed by their type, with
 * RESULT_OK.
 */
public class ReportInfoActivity extends BaseFragmentActivity {
    public static final String[] TYPES = {"wine_name", "winery_name", "region", "description"};
    public final String[] values = new String[TYPES.length];
    public TextView[] rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info);
        setTitle(R.string.report);
        rows = new TextView[]{findViewById(R.id.report_wine_name), findViewById(R.id.report_winery_name),
                findViewById(R.id.report_region), findViewById(R.id.report_description)};
        for (int i = 0; i < rows.length; i++) {
            values[i] = getIntent().getStringExtra(TYPES[i]);
            // Copied to a final local so the lambda captures this row's index; the same number is
            // the request code that onActivityResult uses to find the row again.
            final int requestCode = i;
            rows[i].setOnClickListener(v -> {
                Intent intent = new Intent(this, ReportInfoNoteActivity.class);
                intent.putExtra("SubActivityType", TYPES[requestCode]);
                intent.putExtra("SubActivityValue", values[requestCode]);
                startActivityForResult(intent, requestCode);
            });
            // A row with no starting text keeps the text from its layout.
            if (values[i] != null) {
                rows[i].setText(values[i]);
            }
        }
        findViewById(R.id.send_report).setOnClickListener(v -> {
            Intent result = new Intent();
            for (int i = 0; i < TYPES.length; i++) {
                result.putExtra(TYPES[i], values[i]);
            }
            v.post(new ReportResultRunnable(this, result));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer whose request code is an index 0 to 3 is taken; a cancelled note
        // screen leaves the old text, and an answer without "value" sets it to null.
        if (resultCode == RESULT_OK && data != null && requestCode >= 0 && requestCode < TYPES.length) {
            values[requestCode] = data.getStringExtra("value");
            rows[requestCode].setText(values[requestCode]);
        }
    }
}
