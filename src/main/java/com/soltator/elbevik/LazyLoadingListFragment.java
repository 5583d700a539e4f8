package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.CompositeAdapter;
import app.elbevik.HardResetRunnable;
import app.elbevik.LazyLoadingBinderCallback;
import app.lifecycle.BinderLifecycle;
import app.lifecycle.SuccessCallback;

/**
 * A list of bands that load one after the other: each band loads its data and reports back, and
 * only then does the next one start. The subclass says which bands the list has.
 */
public abstract class LazyLoadingListFragment extends Fragment implements SuccessCallback {
    public RecyclerView recyclerView;
    public CompositeAdapter adapter;
    /** The band loading now, or the last one that did. */
    public BinderLifecycle currentBinder;
    /** The next band to load. */
    public int binderIndex;
    /** Set while a band loads, so no second one starts meanwhile. */
    public final AtomicBoolean loadingBinder = new AtomicBoolean();
    public long binderLoadStart;

    /** The adapter with the list's bands, each a BinderLifecycle. */
    public abstract CompositeAdapter createAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startLoading();
    }

    /** Starts again from the first band. */
    public void startLoading() {
        binderIndex = 0;
        loadingBinder.set(false);
        new LazyLoadingBinderCallback(this).onSuccess();
    }

    /** Empties the bands and loads them again; a hard reset also attaches the adapter anew. */
    public void reset(boolean hardReset) {
        if (recyclerView != null) {
            recyclerView.post(new HardResetRunnable(this, hardReset));
        }
    }

    /** A band finished: it is shown, and the next one starts. */
    @Override
    public void onSuccess() {
        loadingBinder.set(false);
        showAndContinue();
    }

    /** A band failed: the list goes on with the next one. */
    @Override
    public void onError() {
        loadingBinder.set(false);
        showAndContinue();
    }

    private void showAndContinue() {
        if (recyclerView != null) {
            recyclerView.post(() -> adapter.notifyDataSetChanged());
        }
        if (adapter != null && binderIndex < adapter.binders.size()) {
            new LazyLoadingBinderCallback(this).onSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentBinder != null) {
            currentBinder.onResume();
        }
    }

    @Override
    public void onPause() {
        if (currentBinder != null) {
            currentBinder.onPause();
        }
        super.onPause();
    }
}
