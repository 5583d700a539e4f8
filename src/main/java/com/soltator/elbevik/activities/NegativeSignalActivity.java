/*
 * Offers five reasons a recommended wine is not for the user, each row carrying one ready-made
 * negative signal about the same wine, with all five sharing one parameter map. A tapped row goes
 * through ViewClickDispatcher to a SignalListener that points back at this screen. submitSignal
 * queues the signal with SendSignalWorker, logs the reason and closes with RESULT_OK. The price
 * reason can instead come back through onActivityResult, which widens the waiting price signal
 * with the chosen range before submitting it. The items list is shared by the adapter and the
 * click path, so its order is the order of the rows.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks3.ViewClickDispatcher;
import io.AnalyticsTracker;

/**
 * Asks why a recommended wine ("wine_id", "VINTAGE_ID") is not for the user. A picked reason is
 * sent as a negative taste signal and the screen answers RESULT_OK with its intent; "too expensive"
 * first asks the price range the user would pay (request 9002).
 */
public class NegativeSignalActivity extends BaseActivity {

    /** One reason: the signal it sends and its text. */
    public static final class SignalItem {
        public final SignalInput signal;
        public final int textRes;

        public SignalItem(SignalInput signal, int textRes) {
            this.signal = signal;
            this.textRes = textRes;
        }
    }

    /** What a reason row reports its click to: this screen, and the activity to start from. */
    public static final class SignalListener {
        public final NegativeSignalActivity activity;
        public final Activity context;

        public SignalListener(NegativeSignalActivity activity, Activity context) {
            this.activity = activity;
            this.context = context;
        }
    }

    public long vintageId;
    public long wineId;
    public long priceId;
    public String bandType;
    /** The price signal waiting for the price range selector's answer. */
    public SignalItem pendingPriceSignal;
    public final List<SignalItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_signal);
        // Missing extras read as 0, so a screen opened without ids still builds its rows, with 0
        // as the wine value and vintage_id.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        wineId = getIntent().getLongExtra("wine_id", 0L);
        priceId = getIntent().getLongExtra("price_id", 0L);
        bandType = getIntent().getStringExtra("BAND_TYPE");

        // The same map object is handed to all five signals below, so they start with identical
        // parameters.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("vintage_id", vintageId);
        // The uuid key is only present when the extra was given; otherwise the map holds just
        // vintage_id.
        if (getIntent().hasExtra("UUID")) {
            parameters.put("uuid", getIntent().getStringExtra("UUID"));
        }
        // Adding order is row order: position 0 is the wine itself and position 4 the grape.
        items.add(new SignalItem(new SignalInput(SignalType.Name.UWP_WINE_NEG, wineId, parameters), R.string.negative_signal_wine));
        items.add(new SignalItem(new SignalInput(SignalType.Name.UWP_WINE_PRICE, wineId, parameters), R.string.negative_signal_price));
        items.add(new SignalItem(new SignalInput(SignalType.Name.UWP_WINE_TYPE, wineId, parameters), R.string.negative_signal_type));
        items.add(new SignalItem(new SignalInput(SignalType.Name.UWP_WINE_REGION_NEG, wineId, parameters), R.string.negative_signal_region));
        items.add(new SignalItem(new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, wineId, parameters), R.string.negative_signal_grape));

        SignalListener listener = new SignalListener(this, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The adapter reads items live, so the row count and texts follow whatever the
                // list holds at bind time.
                SignalItem item = items.get(position);
                ((TextView) holder.itemView).setText(item.textRes);
                // A fresh dispatcher is set on every bind because recycled holders show different
                // items over time.
                holder.itemView.setOnClickListener(new ViewClickDispatcher(listener, item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // bandType is null when the BAND_TYPE extra was not passed, and is logged as such.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative feedback", "Band type", bandType);
    }

    /** Sends the signal and closes with RESULT_OK. */
    public final void submitSignal(SignalInput signal) {
        // The signal is queued before the screen closes, so finishing does not drop it.
        SendSignalWorker.enqueueSignal(signal);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative feedback",
                "Band type", bandType, "Reason", signal.type_name.name());
        // The caller gets back the very intent it started this screen with, including extras such
        // as wine_id, to know which wine was rejected.
        setResult(RESULT_OK, getIntent());
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four must hold: a cancelled selector, a different request, no data or no waiting
        // price signal leave the screen open with nothing sent.
        if (requestCode == 9002 && resultCode == RESULT_OK && data != null && pendingPriceSignal != null) {
            SignalInput signal = pendingPriceSignal.signal;
            // A new map is filled so the price bounds are added without changing the map the
            // original signal holds.
            HashMap<String, Object> parameters = new HashMap<>();
            if (signal.parameters != null) {
                parameters.putAll(signal.parameters);
            }
            parameters.put("min_price", data.getSerializableExtra("ARG_MIN_PRICE"));
            parameters.put("max_price", data.getSerializableExtra("ARG_MAX_PRICE"));
            // The currency code is stored as its string form, or null when the selector returned
            // none.
            Object currency = data.getSerializableExtra("CurrencyCode");
            parameters.put("currency", currency != null ? currency.toString() : null);
            // Cleared before submitting so a later result for the same request cannot send the
            // price signal twice.
            pendingPriceSignal = null;
            submitSignal(new SignalInput(signal.type_name, signal.value, parameters));
        }
    }
}
