/*
 * An adapter for a band of at most one row, which appears only when both club and subscription are
 * set. Each row is a plain TextView made in code, and binding gives it a click listener built from
 * this adapter, the club and the subscription. The nested LinkAdapter keeps its own copy of a list
 * of strings and shows one text row per string, each with a listener built from the adapter, the
 * holder and that string.
 */
package com.soltator.fragments;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import java.util.ArrayList;
import java.util.List;

import app.listeners.DispatchingClickListener;

/**
 * The wine-club band of the profile: one row for the user's club subscription. Tapping it opens
 * the subscription management.
 */
public class ProfileIxdaTixBand extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    public IxdaTix club;
    public IxdaTixSubscriptionInfo subscription;

    public ProfileIxdaTixBand(Fragment fragment, IxdaTix club, IxdaTixSubscriptionInfo subscription) {
        this.fragment = fragment;
        this.club = club;
        this.subscription = subscription;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is rebuilt on every bind, so it picks up the current club and subscription,
        // since both fields are public and can be replaced.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, club, subscription));
    }

    @Override
    public int getItemCount() {
        // A null club or subscription gives zero rows, so binding never runs without both.
        return club != null && subscription != null ? 1 : 0;
    }

    /** The club's web links; tapping one opens it in the browser. */
    public static class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> links = new ArrayList<>();

        public LinkAdapter(List<String> links) {
            // A null list leaves links empty, so the adapter shows zero rows; addAll copies the
            // elements, so later changes to the caller's list do not show here.
            if (links != null) {
                this.links.addAll(links);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String link = links.get(position);
            ((TextView) holder.itemView).setText(link);
            // The listener gets the holder as well as the link string.
            holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder, link));
        }

        @Override
        public int getItemCount() {
            return links.size();
        }
    }
}
