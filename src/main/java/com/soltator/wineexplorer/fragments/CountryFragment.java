/*
 * Shows one country tab as a list whose data lives in the hosting activity, which must implement
 * FilterListeners.CountryFilterListener. The adapter asks it for the tab's countries on every
 * count and bind, and asks it whether each country is selected or disabled. Taps on enabled rows
 * go back to the activity through onCountryToggled. While started, the fragment is registered on
 * the default EventBus and redraws every row on a SearchChangedEvent or a CountryToggledEvent, so
 * the list follows changes made elsewhere.
 */
package com.soltator.wineexplorer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.wineexplorer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import adapters.FilterListeners;

/**
 * One tab of the country filter (argument "BUNDLE_KEY_TYPE"): the countries the hosting screen
 * gives for the tab, checked when chosen and dimmed when no wine would match; a tap toggles.
 */
public class CountryFragment extends Fragment {
    /** The tabs, in tab order. */
    public enum CountryType {
        POPULAR,
        ALL
    }

    /** Posted when the search text changed, so both tabs show the new lists. */
    public static class SearchChangedEvent {
    }

    /** Posted when a country was toggled, so both tabs show its new state. */
    public static class CountryToggledEvent {
        public final String code;

        public CountryToggledEvent(String code) {
            this.code = code;
        }
    }

    public CountryType type;
    public FilterListeners.CountryFilterListener listener;
    public RecyclerView.Adapter<CountryViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab type must be in the arguments; requireArguments throws when none were set.
        type = (CountryType) requireArguments().getSerializable("BUNDLE_KEY_TYPE");
        // The cast throws ClassCastException when the host activity does not implement
        // CountryFilterListener.
        listener = (FilterListeners.CountryFilterListener) requireActivity();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<CountryViewHolder>() {
            @Override
            public int getItemCount() {
                // Nothing is cached here. The list is fetched again here and in each bind, so
                // after notifyDataSetChanged the rows match whatever the listener returns now. A
                // null list counts as empty.
                List<Country> countries = listener.getCountriesForType(type);
                return countries == null ? 0 : countries.size();
            }

            @Override
            public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final CountryViewHolder holder = new CountryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.country_select_item, parent, false));
                // The listener is set once per holder and reads the position at tap time, because
                // a recycled holder shows different countries over its life.
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION comes up while the adapter's data is being changed and not yet
                    // laid out; a tap at that moment is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        Country country = listener.getCountriesForType(type).get(position);
                        // Disabled rows are only drawn at half opacity and can still be clicked,
                        // so this check is what keeps a tap from toggling them.
                        if (!listener.isCountryDisabled(country)) {
                            listener.onCountryToggled(country);
                        }
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(CountryViewHolder holder, int position) {
                Country country = listener.getCountriesForType(type).get(position);
                holder.name.setText(country.getName());
                holder.name.setChecked(listener.isCountrySelected(country));
                holder.itemView.setAlpha(listener.isCountryDisabled(country) ? 0.5f : 1.0f);
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a stopped tab receives no events. onStop
        // unregisters before calling super to mirror this order.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchChangedEvent event) {
        // Neither event carries data the fragment uses (the toggled code is not read), so every
        // row is rebound.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountryToggledEvent event) {
        adapter.notifyDataSetChanged();
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public CountryViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.country_name);
        }
    }
}
