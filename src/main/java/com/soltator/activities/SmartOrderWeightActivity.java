/*
 * Lists one score line for each displayed_ key of the smart_order preferences, in key order, with
 * the debug layout's button hidden.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import app.support2.DebugLog;

import soltator.web.app.R;

/** Debug screen: the smart-order score (taps per display) of every card shown so far. */
public class SmartOrderWeightActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_values);
        findViewById(R.id.debug_action).setVisibility(android.view.View.GONE);
        SharedPreferences counters = getSharedPreferences("smart_order", Context.MODE_PRIVATE);
        StringBuilder text = new StringBuilder();
        for (String key : new TreeMap<>(counters.getAll()).keySet()) {
            // Only displayed_ keys are used, and all other keys are skipped, so each band appears
            // once. For the key displayed_abc the band is abc, and its score comes from
            // DebugLog.getSmartOrderScore.
            if (key.startsWith("displayed_")) {
                String band = key.substring("displayed_".length());
                text.append(band).append(": ").append(DebugLog.getSmartOrderScore(band)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.debug_values)).setText(text);
    }
}
