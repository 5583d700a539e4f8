/*
 * Reads the card and ids from the launching intent and shows the wine's name when the card has a
 * vintage. It wires the like and dislike buttons to listeners that get the same ids and one shared
 * UUID. It closes itself when a result for request 9003 comes back OK, passing that result on.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.UUID;

import app.callbacks.NegativeSignalClickListener;
import app.listeners.SignalClickListener;
import app.market.sections.BandBase;

/**
 * Asks whether a wine of a card suits the user: liking it sends a signal at once, disliking it
 * asks why (NegativeSignalActivity).
 */
public class SignalsActivity extends BaseActivity {
    public BandBase.CardHolder cardHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signals);
        cardHolder = (BandBase.CardHolder) getIntent().getSerializableExtra("super_card_model");
        String bandType = getIntent().getStringExtra("BAND_TYPE");
        // Missing extras fall back to 0 for the vintage and -1 for the wine and the price.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        long wineId = getIntent().getLongExtra("wine_id", -1L);
        long priceId = getIntent().getLongExtra("price_id", -1L);
        // A new random UUID is made when none was passed, and both listeners below get this same
        // value.
        String uuid = getIntent().hasExtra("UUID") ? getIntent().getStringExtra("UUID") : UUID.randomUUID().toString();
        if (cardHolder != null && cardHolder.vintage != null) {
            ((TextView) findViewById(R.id.wine_name)).setText(cardHolder.vintage.getName());
        }
        findViewById(R.id.positive).setOnClickListener(new SignalClickListener(this, bandType, cardHolder, priceId, vintageId, uuid));
        findViewById(R.id.negative).setOnClickListener(new NegativeSignalClickListener(this, cardHolder, vintageId, wineId, priceId, uuid, bandType));
        findViewById(R.id.close).setOnClickListener(v -> supportFinishAfterTransition());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results leave the screen open.
        if (requestCode == 9003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
        }
    }
}
