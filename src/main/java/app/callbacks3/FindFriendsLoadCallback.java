/*
 * Handles the server's list of friends found through a linked social account and turns it into one
 * of the find-friends screen's states. A successful reply with at least one user hands the list to
 * the fragment. A null or empty body shows the fragment's no-friends state. An unsuccessful HTTP
 * status and a network failure both show a generic error toast and then the no-friends state. Both
 * entry points first check that the fragment's activity is still alive.
 */
package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import errors.ErrorParser;
import soltator.web.app.R;

public class FindFriendsLoadCallback implements retrofit2.Callback<List<UserBackend>> {

    public final FindFriendsFragment fragment;

    public FindFriendsLoadCallback(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<List<UserBackend>> call, retrofit2.Response<List<UserBackend>> response) {
        // Retrofit can deliver the reply after the user has left the screen; with no activity, or
        // one that is finishing, the fragment's views and resources are not usable, so the reply
        // is dropped.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if (response.isSuccessful()) {
            List<UserBackend> externalFriends = response.body();
            if (externalFriends != null && !externalFriends.isEmpty()) {
                FindFriendsFragment.onSocialFriendsLoaded(fragment, externalFriends, true);
            } else {
                FindFriendsFragment.showNoFriends(fragment);
            }
        } else {
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String errorMessage;
            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = fragment.getString(R.string.oops_error);
            }
            // An unsuccessful status goes through the same handling as a network failure, so the
            // user sees the same toast and empty state either way.
            onFailure(call, new Throwable());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable t) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        CoreApplication.showToast(R.string.error);
        FindFriendsFragment.showNoFriends(fragment);
    }
}
