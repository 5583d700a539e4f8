/*
 * Collects every stored preference whose key starts with "percentile-", sorts the keys, shows one
 * editable row per key in a RecyclerView and writes each digit-only edit straight back into the
 * same SharedPreferences. The key list is taken once, when the adapter is built, so buckets stored
 * later appear only when the screen is created again. Each view holder records the key it shows in
 * boundKey, and the text watcher writes only to that key.
 */
package com.soltator.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.span.ClickHandler;
import soltator.web.app.R;

/**
 * A test screen: the split-test buckets ("percentile-" preferences) the user was put in, each one
 * editable, so a campaign's split test can be tried from either side.
 */
public class OverridePercentileActivity extends BaseFragmentActivity {

    /** One row per stored bucket. */
    public static class PercentileAdapter extends RecyclerView.Adapter<PercentileAdapter.ViewHolder> {
        /**
         * The one store that binding reads from and that every row's text watcher writes to.
         */
        public final SharedPreferences preferences;
        public final List<String> keys = new ArrayList<>();

        public PercentileAdapter(SharedPreferences preferences) {
            this.preferences = preferences;
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith("percentile-")) {
                    keys.add(key);
                }
            }
            // The comparison is by string, so "percentile-10" comes before "percentile-2".
            Collections.sort(keys);
        }

        /** A bucket's key and its value. */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView key;
            public final EditText input;
            /**
             * Null while the row is being bound; the watcher writes only when this is set.
             */
            public String boundKey;

            public ViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                input = itemView.findViewById(R.id.input);
                itemView.setOnClickListener(new ClickHandler(this));
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // isDigitsOnly is true for empty text, so the length check skips a cleared
                        // field. It also rejects a minus sign, so "-1" is never written. Typing
                        // "42" stores the int 42 under boundKey.
                        if (boundKey != null && TextUtils.isDigitsOnly(s) && s.length() > 0) {
                            try {
                                // apply() commits in the background. A digit string past the int
                                // range, such as "99999999999", makes parseInt throw and is caught
                                // below.
                                preferences.edit().putInt(boundKey, Integer.parseInt(s.toString())).apply();
                            } catch (NumberFormatException e) {
                                // Out of int range; keep the stored value.
                            }
                        }
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_override_percentile, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String key = keys.get(position);
            // Without this, a recycled holder would still hold its old key, and setText would fire
            // afterTextChanged, copying the new key's value into the old key.
            holder.boundKey = null;
            holder.key.setText(key);
            // The -1 default shows only if the key was removed after the list was built.
            holder.input.setText(String.valueOf(preferences.getInt(key, -1)));
            holder.boundKey = key;
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_percentile);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Rows edit the application-wide preference store that CoreApplication returns.
        list.setAdapter(new PercentileAdapter(CoreApplication.instance.getPreferences()));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
