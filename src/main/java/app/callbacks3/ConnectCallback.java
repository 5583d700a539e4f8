/*
 * Handles the server's reply to a request to connect a social account from the find-friends
 * screen. On success it asks the fragment to load Twitter friends; otherwise it shows an error
 * message. It reaches the fragment through the FindFriendsTwitterCallback that created it.
 */
package app.callbacks3;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class ConnectCallback implements Callback<Void> {
    /**
     * Owner of this callback; every callback path reads `parent.fragment`, so the parent must keep
     * a non-null fragment for as long as the call is in flight.
     */
    public final FindFriendsTwitterCallback parent;

    public ConnectCallback(FindFriendsTwitterCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Replies that arrive after the activity is gone or closing are dropped, so no UI or
        // string lookup runs against a dead fragment.
        if (this.parent.fragment.getActivity() != null && !this.parent.fragment.getActivity().isFinishing()) {
            int i = FindFriendsFragment.DEBUG;
            response.isSuccessful();
            // A 2xx reply means the account is now linked, so the friend list is fetched straight
            // away and the error path is skipped.
            if (response.isSuccessful()) {
                this.parent.fragment.loadTwitterFriends();
                return;
            }
            Log.w("FindFriendsFragment", "message: " + response.raw().message());
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String errorMessage;
            // Prefers the message from the parsed error body. When the body cannot be parsed or
            // has no error object, it falls back to the app's generic oops text.
            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = this.parent.fragment.getString(R.string.oops_error);
            }
            CoreApplication.showErrorMessage(errorMessage);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable e) {
        // Transport failures never show a server message. They always show the generic error
        // string, and only while the activity is still alive.
        if (this.parent.fragment.getActivity() != null && !this.parent.fragment.getActivity().isFinishing()) {
            int i = FindFriendsFragment.DEBUG;
            Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
            CoreApplication.showError(R.string.error);
        }
    }
}
