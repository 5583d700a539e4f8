/*
 * Shows the "HEADING" and "DETAIL" intent extras as two stacked text views in a scrollable screen
 * built in code, with no layout file.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a heading ("HEADING") over a longer text ("DETAIL"), e.g. a winery's description.
 */
public class DisplayInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(this);
        // A missing extra gives null, which TextView shows as empty text.
        heading.setText(getIntent().getStringExtra("HEADING"));
        TextView detail = new TextView(this);
        detail.setText(getIntent().getStringExtra("DETAIL"));
        content.addView(heading);
        content.addView(detail);
        // A ScrollView takes a single direct child, so both texts go inside the vertical
        // LinearLayout, which is then wrapped.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
