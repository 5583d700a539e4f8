package app.callbacks3;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;

import sz.b_2;
import sz.d_2;
import sz.y_2;

import soltator.web.app.R;

/**
 * Result of connecting to Twitter from the find-friends screen; on success it loads Twitter
 * friends.
 */
public class ConnectCallback implements d_2<Void> {
    public final FindFriendsTwitterCallback parent;

    public ConnectCallback(FindFriendsTwitterCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void a(b_2<Void> call, y_2<Void> response) {
        // Nothing runs once the activity is gone or finishing.
        if (this.parent.fragment.getActivity() != null && !this.parent.fragment.getActivity().isFinishing()) {
            int i = FindFriendsFragment.DEBUG;
            response.a();
            if (response.a()) {
                this.parent.fragment.loadTwitterFriends();
                return;
            }
            Log.w("FindFriendsFragment", "message: " + response.a.q);
            // The server's error message is shown when it parses; otherwise a generic oops
            // message.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String errorMessage;
            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = this.parent.fragment.getString(R.string.oops_error);
            }
            CoreApplication.showErrorMessage(errorMessage);
        }
    }

    @Override
    public void b(b_2<Void> call, Throwable e) {
        // Transport failures always show the generic error.
        if (this.parent.fragment.getActivity() != null && !this.parent.fragment.getActivity().isFinishing()) {
            int i = FindFriendsFragment.DEBUG;
            Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
            CoreApplication.showError(R.string.error);
        }
    }
}
