/*
 * Shows a deal's title ("arg_offer_title") in the toolbar and its note ("arg_note") in the body.
 * It then asks the backend for the curator of the session's country and state, and hands the
 * answer to CuratorInfoCallback together with this activity. The curator's text and image views
 * are fields so the callback can fill them after onCreate returns.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.retrofit.SoltatorSession;

import org.json.JSONObject;

import app.listeners.CuratorInfoCallback;
import app.listeners.StatusBarColorRunnable;
import soltator.web.app.R;

/**
 * The editor's note of a deal ("arg_offer_title", "arg_note"), signed by the country's wine
 * curator, who is loaded from the backend.
 */
public class EditorNoteActivity extends BaseFragmentActivity {
    public Toolbar toolbar;
    public TextView curatorTextView;
    public ImageView curatorImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_note);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("arg_offer_title"));
        ((TextView) findViewById(R.id.note)).setText(getIntent().getStringExtra("arg_note"));
        curatorTextView = findViewById(R.id.curator_text);
        curatorImageView = findViewById(R.id.curator_image);
        // Posting to the toolbar defers the runnable until the view has been attached and laid
        // out.
        toolbar.post(new StatusBarColorRunnable(this));
        String country = SoltatorSession.getCountryCode();
        // The country code is passed as both of the first two arguments and the state code as the
        // third.
        SoltatorSession.getInstance().getRestInterface().getCountryManager(country, country, SoltatorSession.getStateCode())
                .enqueue(new CuratorInfoCallback(this));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
