/*
 * Lists every entry of the smart_order preferences as "key: value" lines in the shared debug
 * layout, with its action button hidden.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import soltator.web.app.R;

/** Debug screen: the smart-order counters (how often each card was displayed and tapped). */
public class SmartOrderTrackingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_values);
        findViewById(R.id.debug_action).setVisibility(android.view.View.GONE);
        SharedPreferences counters = getSharedPreferences("smart_order", Context.MODE_PRIVATE);
        StringBuilder text = new StringBuilder();
        // getAll() returns the entries in no set order, so they are copied into a TreeMap to list
        // them sorted by key; an empty preferences file gives an empty text.
        for (Map.Entry<String, ?> entry : new TreeMap<>(counters.getAll()).entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        ((TextView) findViewById(R.id.debug_values)).setText(text);
    }
}
