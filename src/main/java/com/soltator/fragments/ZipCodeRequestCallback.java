/*
 * Handles the result of saving a zip code through the sheet's submit listener. On success it hides
 * progress, posts an EmptyHolderNine event when the sheet came from the pill, and then runs
 * lookupZip with the same zip. On failure it hides progress, records the failure with both
 * messages, and shows the server message if the activity is still alive.
 */
package com.soltator.fragments;

import android.view.View;

import app.models.EmptyHolderNine;
import app.support2.ErrorLogger;
import app.support2.ShoppingCartHelper;

import io.AnalyticsTracker;

public class ZipCodeRequestCallback implements ShoppingCartHelper.ZipCodeCallback {

    public final String zipCode;
    /**
     * Only the listener's fragment is used: progress, source, the pill flag and the activity are
     * all read through listener.fragment.
     */
    public final InputZipCodeBottomSheetDialogFragment.ZipSubmitListener listener;

    public ZipCodeRequestCallback(InputZipCodeBottomSheetDialogFragment.ZipSubmitListener owner, String zipCode) {
        this.listener = owner;
        this.zipCode = zipCode;
    }

    @Override
    public void onRequestSucceeded() {
        listener.fragment.progressContainer.setVisibility(View.GONE);
        if (listener.fragment.fromPill) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolderNine());
        }
        // The lookup goes on with the zip that was just saved for the user.
        InputZipCodeBottomSheetDialogFragment.lookupZip(listener.fragment, zipCode);
    }

    @Override
    public void onRequestFailed(String appMessage, String serverMessage) {
        listener.fragment.progressContainer.setVisibility(View.GONE);
        AnalyticsTracker.getInstance()
            .track(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION,
                "Source", listener.fragment.source,
                "Action", "Fail-user",
                "App Message: " + appMessage + " <--> " + "Server message: "
                    + serverMessage);

        // The error dialog is skipped when the activity is gone or finishing.
        if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
            ErrorLogger.showUserError(listener.fragment.getActivity(), serverMessage);
        }
    }
}
