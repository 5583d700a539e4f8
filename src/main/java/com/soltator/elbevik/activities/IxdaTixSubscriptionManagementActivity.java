package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.Shipments;
import com.soltator.requestbodies.SkipForm;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import addressform.AddressFormValues;
import app.callbacks.IxdaTixCancelCallback;
import app.callbacks.IxdaTixManageCallback;
import app.checkout.handlers.DispatchRunnable;
import app.explore.IxdaTixCallbacks;
import app.listeners.ActionRunnable;
import app.listeners.AppBarOffsetListener;
import app.listeners.MenuItemActionListener;
import app.support2.ErrorLogger;
import checkout3.IxdaTixUtils;
import checkouthelpers.StripeSetupHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's wine club subscription: the status of the next and previous boxes, the box
 * contents, the delivery address and payment, with skipping, cancelling and resuming.
 */
public class IxdaTixSubscriptionManagementActivity extends BaseActivity implements IxdaTixCallbacks.IxdaTixCallback {
    /** Request code of the skip and cancel reasons. */
    public static final int resultCode = 9006;

    public long clubId;
    public IxdaTix ixdaTix;
    public IxdaTixSubscriptionInfo subscription;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public Shipments shipments;
    public IxdaTixPayment setupIntent;

    /** The reason screen being shown: its type, texts and sub reasons. */
    public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;
    public String title;
    public String message;
    public ArrayList<IxdaTixReason> subReasons;

    public Toolbar toolbar;
    public View toolbarBackground;
    public RecyclerView recyclerView;
    public ContentLoadingProgressBar loadingView;
    public ContentLoadingProgressBar progressView;
    public IxdaTixCallbacks callbacks;
    public final ManagementHolder subscriptionView = new ManagementHolder(this);
    public final BusyState busyState = new BusyState();
    public StripeSetupHelper paymentLauncher;
    public ActivityResultLauncher<Intent> previewLauncher;

    /** Binds a loaded subscription: its address format first, then the sections. */
    public static class ManagementHolder {
        public final IxdaTixSubscriptionManagementActivity outer;

        public ManagementHolder(IxdaTixSubscriptionManagementActivity outer) {
            this.outer = outer;
        }

        public void bind(IxdaTixSubscriptionInfo info) {
            outer.loadingView.show();
            String country = info.shippingAddress != null && info.shippingAddress.get("country") != null
                    ? info.shippingAddress.get("country") : SoltatorSession.getCountryCode();
            SoltatorSession.getInstance().getRestInterface().getAddressFormat(country)
                    .enqueue(new IxdaTixAddressCallback(this, outer.ixdaTix, info));
        }
    }

    /** Hands the screen to the subscription update's answer. */
    public static class ActivityHolder {
        public final IxdaTixSubscriptionManagementActivity outer;

        public ActivityHolder(IxdaTixSubscriptionManagementActivity outer) {
            this.outer = outer;
        }
    }

    /** Gets the club and the user's subscription of it (ActionRunnable). */
    public static class SubscriptionCallback implements IxdaTixUtils.ClubCallback {
        public final IxdaTixSubscriptionManagementActivity activity;

        public SubscriptionCallback(IxdaTixSubscriptionManagementActivity activity) {
            this.activity = activity;
        }

        public void onLoaded(IxdaTix club, IxdaTixSubscriptionInfo info) {
            activity.ixdaTix = club;
            activity.subscription = info;
            new app.callbacks.DispatchRunnable(activity, info).run();
        }
    }

    /** Whether a box request is running. */
    public static class BusyState {
        public boolean busy;

        public void reset() {
            busy = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixda_tix_subscription_management);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbarBackground = findViewById(R.id.background);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.loading);
        progressView = findViewById(R.id.progressBar);
        paymentLauncher = new StripeSetupHelper(this);
        previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                reload();
            }
        });
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        loadingView.show();
        Executors.newSingleThreadExecutor().execute(new ActionRunnable(clubId, new SubscriptionCallback(this)));
    }

    /** Fetches the subscription again and binds it. */
    public void reload() {
        if (ixdaTix != null && subscription != null) {
            loadingView.show();
            Executors.newSingleThreadExecutor().execute(new DispatchRunnable(this));
        }
    }

    public void showLoadError() {
        ErrorLogger.showErrorResource(this, R.string.something_went_wrong_please_try_again_later);
    }

    public boolean hasShipments() {
        return shipments != null && shipments.shipments != null && !shipments.shipments.isEmpty();
    }

    public boolean canTrackShipment() {
        return hasShipments();
    }

    public void openMyOrders() {
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }

    /** Puts an on-hold subscription back on its plan. */
    public void resumeSubscription() {
        IxdaTixSubscriptionInfo info = subscriptionInfo;
        if (info == null || info.payment == null) {
            return;
        }
        update(new IxdaTixBody(info.payment.paymentId, info.payment.setupintentId, info.shippingAddress, info.billingAddress, info.selectedOption));
    }

    /** Sends the subscription's new terms, then shows it again. */
    public void update(IxdaTixBody body) {
        loadingView.show();
        SoltatorSession.getInstance().getRestInterface().updateIxdaTixSubscription(clubId, subscriptionInfo.id, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingView.hide();
                if (response.isSuccessful()) {
                    reload();
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingView.hide();
                showLoadError();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IxdaTixSubscriptionManagementActivity.resultCode && resultCode == RESULT_OK && data != null && subscriptionInfo != null) {
            ReasonActivityWithBottomSheetBehaviour.ReasonType type = (ReasonActivityWithBottomSheetBehaviour.ReasonType) data.getSerializableExtra("WINE_CLUB_REASON_TYPE");
            IxdaTixReason reason = (IxdaTixReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
            loadingView.show();
            if (ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL.equals(type)) {
                SoltatorSession.getInstance().getRestInterface().unsubscribeIxdaTix(clubId, subscriptionInfo.id, reason != null ? reason.id : null, null, null)
                        .enqueue(new IxdaTixCancelCallback(this));
            } else if (subscriptionInfo.boxNext != null) {
                busyState.busy = true;
                SoltatorSession.getInstance().getRestInterface().skipBox(subscriptionInfo.boxNext.id, new SkipForm(reason != null ? reason.id : null))
                        .enqueue(new IxdaTixManageCallback(this));
            } else {
                loadingView.hide();
            }
        } else if ((requestCode == 1003 || requestCode == 1004) && resultCode == RESULT_OK) {
            AddressFormValues values = data != null ? (AddressFormValues) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA") : null;
            IxdaTixSubscriptionInfo info = subscriptionInfo;
            if (values != null && values.shippingAddress != null && info != null && info.payment != null) {
                // the boxes go to the address entered
                update(new IxdaTixBody(info.payment.paymentId, info.payment.setupintentId, values.shippingAddress, info.billingAddress, info.selectedOption));
            } else {
                reload();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.help, Menu.NONE, R.string.help).setOnMenuItemClickListener(new MenuItemActionListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
