package com.soltator.fragments;

import app.support2.VintageHelper;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.SearchResult;

/**
 * The details of a picked search hit that was not stored yet: they are stored, and the hit's row
 * then shows the label image.
 */
public class VintageDetailsCallback implements Callback<VintageBackend> {

    public final SearchAllSoltatorFragment fragment;
    public final SearchResult holder;

    public VintageDetailsCallback(SearchAllSoltatorFragment fragment, SearchResult holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            holder.vintage = VintageHelper.saveVintage(response.body(), true);
            holder.loadImage(true);
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
    }
}
