/*
 * Shows the follow-up actions for a review in a RecyclerView driven by ReviewExtrasAdapter, and
 * switches on sharing targets from saved preferences and login state. The host activity must
 * implement Callback, which onAttach enforces. onViewCreated builds the adapter, gets a
 * WineDetailViewModel scoped to the activity, and registers seven ReviewActionsObserver instances
 * on its LiveData fields. It then fetches offline places and enables Instagram, Facebook and
 * Twitter where allowed. Facebook login and dialog results come back through onActivityResult,
 * which updates the adapter and view model before passing the result to callbackManager.
 */
package com.soltator.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import app.about.WineDetailViewModel;
import app.callbacks3.ReviewActionsObserver;
import app.checkout.handlers.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.feed.ReviewExtrasAdapter;
import app.support2.AppConstants;
import app.support2.PlaceSaver;
import app.support2.SharedHolder;
import support.SharingHelper;
import app.support2.TwitterSessionUtil;


import app.dispatch3.MultiTaskCallback;
import app.dispatch3.FacebookTokenHelper;

import crash.CrashReporter;

import retrofit2.Call;
import retrofit2.Response;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public class ReviewActionsFragment extends Fragment implements ReviewExtrasAdapter.ReviewPlaceListener {
    public static final int INITIAL_STATE = 0;

    public final SharingHelper sharingHelper = new SharingHelper();
    public FragmentReviewActionsBinding binding;
    public WineDetailViewModel viewModel;
    public ReviewExtrasAdapter adapter;
    public File shareImage;
    /**
     * Assigned only inside the refresh callback in connectFacebook; while it is null,
     * connectFacebook starts a new login instead of a refresh.
     */
    public AccessToken accessToken;
    /**
     * Receives Facebook activity results from onActivityResult, but only when it is non-null.
     */
    public CallbackManager callbackManager;
    public TwitterAuthClient twitterAuthClient;
    /**
     * Set by connectFacebook, which onViewCreated calls with the saved "profile_modified"
     * preference.
     */
    public boolean profileModified;
    /**
     * Has onDone called when a Facebook feed dialog result arrives in onActivityResult.
     */
    public WineDetailViewModel.Listener feedDialogListener;
    /**
     * Set in onAttach from the attaching context and handed to the adapter in onViewCreated.
     */
    public ReviewActionsFragment.Callback host;


    /**
     * Uses the stored token to decide between two paths: with a token it refreshes it
     * asynchronously and then fetches the profile; without one it starts a read-permission login
     * whose result arrives in onActivityResult.
     */
    public void connectFacebook(final boolean profileModified) {
        this.profileModified = profileModified;
        // Refresh the token we already have, otherwise start a new Facebook login
        if (accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {

                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    ReviewActionsFragment.this.accessToken = accessToken;
                    // The Graph "me" request reports to a MultiTaskCallback built from this
                    // fragment and the new token, so the refreshed token is used rather than the
                    // old one.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new MultiTaskCallback(ReviewActionsFragment.this, accessToken));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    // When the refresh fails, the post switch is enabled again and adapter item 2
                    // is redrawn so that the control becomes usable.
                    adapter.postSwitchEnabled = true;
                    adapter.notifyItemChanged(2);
                }
            });
        } else {
            try {
                LoginManager.getInstance().logInWithReadPermissions(ReviewActionsFragment.this, Arrays.asList(AppConstants.readPermissions));
            } catch (Exception ex) {
                Log.e("ReviewActionsFragment", "Exception", ex);
                CrashReporter.getInstance().logException(ex);
            }
        }
    }

    /**
     * Runs the request only while highlights has no value. Each returned place is saved inside one
     * database transaction, and the local ids of at most the first two places are posted to
     * vintageIds. For example, five places are all synced, and vintageIds receives the ids of
     * places one and two.
     */
    public void loadOfflinePlaces() {
        if (viewModel.highlights.getValue() == null) {
            Call<List<PlaceBackend>> call = SoltatorSession.getInstance().getRestInterface().getUserOfflinePlaces(CoreApplication.getUserId());
            call.enqueue(new retrofit2.Callback<List<PlaceBackend>>() {
                @Override
                public void onResponse(Call<List<PlaceBackend>> apiCall, Response<List<PlaceBackend>> response) {
                    if (response.isSuccessful()) {
                        List<PlaceBackend> body = response.body();
                        ArrayList<Long> vintageIds = new ArrayList<>();
                        // endTransaction runs in the finally block, so the transaction is closed
                        // even if syncPlace throws; markTransactionSuccessful is reached only
                        // after every place has synced.
                        DaoOpenHelper.beginTransactionChecked();
                        try {
                            for (PlaceBackend placeBackend : body) {
                                PlaceSaver.syncPlace(placeBackend, false);

                                if (vintageIds.size() < 2) {
                                    vintageIds.add(placeBackend.getLocal_id());
                                }
                            }
                            DaoOpenHelper.markTransactionSuccessful();
                        } finally {
                            DaoOpenHelper.endTransaction();
                        }
                        // postValue works from any thread, and the observer registered with index
                        // 2 in onViewCreated receives the list.
                        viewModel.vintageIds.postValue(vintageIds);
                    }
                }

                // Network failures and unsuccessful responses are ignored, so vintageIds keeps its
                // previous value.
                @Override
                public void onFailure(Call<List<PlaceBackend>> apiCall, Throwable t) {

                }
            });
        }
    }

    /**
     * Throwing here stops the fragment from attaching to a context that lacks Callback, so host is
     * always set after attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReviewActionsFragment.Callback) {
            host = (ReviewActionsFragment.Callback) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a request code that is not a Facebook code are left to the super call only.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {

            // With no data or no extras (for example a cancelled activity), nothing is handled and
            // callbackManager is not called.
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                String action = extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION");
                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(action)) {
                    // Facebook Feed onDone
                    if (feedDialogListener != null) {
                        feedDialogListener.onDone();
                    }
                }

                // On a login result the switch is enabled again in every case. A resultCode other
                // than -1 (RESULT_OK) disables the Facebook target, shows an error and returns
                // before callbackManager sees the result.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    // Facebook login onError / onDone
                    ReviewExtrasAdapter.ShareTarget target = ReviewExtrasAdapter.ShareTarget.FACEBOOK;
                    adapter.postSwitchEnabled = true;
                    adapter.notifyItemChanged(2);
                    if (resultCode != -1) {
                        viewModel.setActionEnabled(target, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }

                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Prefers the user's corrected winery name, using the corrected year if there is one and the
     * vintage year otherwise. Winery "Alpha", corrected year empty and vintage year "2015" give
     * "Alpha 2015". If the vintage has no year, only the winery is returned. With no corrections,
     * the wine name and year are used. It returns null when both arguments are null, and the first
     * branch reads vintage, so vintage must not be null there.
     */
    public final String getVintageTitle(UserVintage userVintage, Vintage vintage) {
        String title = null;
        if (userVintage != null && userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
            String winery = userVintage.getLocal_corrections().getWinery_name();
            String vintageYear = TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year()) ? vintage.getYear() : userVintage.getLocal_corrections().getVintage_year();
            title = TextUtils.isEmpty(vintage.getYear()) ? winery : winery + ' ' + (vintageYear != null ? vintageYear : "");
        } else if (vintage != null) {
            // An empty year gives only the wine name (or "" if it is null). Otherwise the name and
            // year are joined by a space, so a null name with year "2010" gives " 2010".
            title = TextUtils.isEmpty(vintage.getYear()) ? vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "" : (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + ' ' + vintage.getYear();
        }
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter is created before the observers so they have something to update when
        // LiveData first delivers.
        adapter = new ReviewExtrasAdapter(host, this);
        SharedHolder sharedHolder = SharedHolder.getInstance();
        FragmentActivity activity = requireActivity();
        Objects.requireNonNull(sharedHolder);
        // Scoping to the activity shares this view model with anything else in the same activity
        // that asks for it.
        viewModel = new ViewModelProvider(activity).get(WineDetailViewModel.class);
        // Each observer gets this fragment and a separate index from 0 to 6, one for each LiveData
        // field. They are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.highlights.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 0));
        // Called after the highlights observer is added; the method itself checks whether
        // highlights already has a value.
        loadOfflinePlaces();
        viewModel.price.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 1));
        viewModel.vintageIds.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 2));
        viewModel.saving.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 3));
        viewModel.actionStates.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 4));
        viewModel.listener.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 5));

        // An orientation of 1 is DividerItemDecoration.VERTICAL, which draws a divider between
        // rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        decoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.smoke_bright_backdrop_divider));

        binding.recyclerView.addItemDecoration(decoration);

        binding.recyclerView.setAdapter(adapter);

        this.twitterAuthClient = new TwitterAuthClient();

        viewModel.shareIntent.observe(getViewLifecycleOwner(), new ReviewActionsObserver(this, 6));

        // Instagram is enabled only when the preference is on and the Instagram app is installed.
        if (CoreApplication.application.getPreferences().getBoolean("instagram_sharing_button", false) && MyApplication.instance.isPackageInstalled("com.instagram.android")) {
            viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.INSTAGRAM, true);
        }
        // Facebook connects only when an SDK token exists, the helper does not report it empty,
        // and the preference is on.
        if (AccessToken.getCurrentAccessToken() != null && !FacebookTokenHelper.isAccessTokenEmpty() && CoreApplication.application.getPreferences().getBoolean("fb_sharing_button", false)) {
            boolean isModified = CoreApplication.application.getPreferences().getBoolean("profile_modified", false);
            connectFacebook(isModified);
        }
        if (TwitterSessionUtil.isLoggedIn() && CoreApplication.application.getPreferences().getBoolean("twitter_sharing_button", false)) {
            viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, true);
        }
        // DispatchRunnable runs on a new background thread, not on the main thread.
        new Thread(new DispatchRunnable(this)).start();
    }

    /**
     * Tries the Play Store app first using the market URI. If no activity handles it, the same
     * details page opens through the web URL.
     */
    public final void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Implemented by the host activity (checked in onAttach) and passed to ReviewExtrasAdapter so
     * that list actions reach the activity.
     */
    public interface Callback {
        void onLoginRequested();
        void onPlaceSelected(Long place);
        void onDismissed();
        void onShareFinished();
        void onRetry();
        void onError();
        void onOtherOptionClicked();
    }
}
