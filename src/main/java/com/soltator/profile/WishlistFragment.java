/*
 * Loads a user's wishlist from the backend and shows one row per vintage name, reusing the
 * parent's list and adapter. The view returns at once, empty. The rows appear when the
 * asynchronous call answers.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The wishlisted vintages of the user in the "arg_user_id" argument, loaded from the backend. */
public class WishlistFragment extends TopRatedFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first so that adapter exists before the callback calls notifyDataSetChanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // requireArguments throws if the fragment has no arguments. A missing key reads as 0.
        long userId = requireArguments().getLong("arg_user_id");
        SoltatorSession.getInstance().getRestInterface().getWishlistForUser(String.valueOf(userId), null, null)
                .enqueue(new Callback<List<UserVintageUnifiedBackend>>() {
                    @Override
                    public void onResponse(Call<List<UserVintageUnifiedBackend>> call, Response<List<UserVintageUnifiedBackend>> response) {
                        // A failed status or an empty body leaves the current rows unchanged.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // Cleared before filling, so a repeated answer does not duplicate rows.
                        names.clear();
                        for (UserVintageUnifiedBackend userVintage : response.body()) {
                            // Entries with no vintage are skipped, so row positions need not match
                            // indices in the response body.
                            if (userVintage.vintage != null) {
                                names.add(userVintage.vintage.getName());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<List<UserVintageUnifiedBackend>> call, Throwable t) {
                    }
                });
        return view;
    }
}
