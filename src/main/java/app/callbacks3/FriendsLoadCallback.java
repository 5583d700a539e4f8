/*
 * Loads the social-network friends list for the find-friends screen. A non-empty list goes to the
 * fragment's loaded handler; an empty list shows the no-friends state. A non-2xx status is treated
 * exactly like a transport failure.
 */
package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class FriendsLoadCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FriendsLoadCallback(FindFriendsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (response.isSuccessful()) {
                List<UserBackend> responseUsers = response.body();
                // The `true` argument is passed through to onSocialFriendsLoaded unchanged. A null
                // or empty body shows the no-friends state instead, with no error.
                if (responseUsers != null && !responseUsers.isEmpty()) {
                    FindFriendsFragment.onSocialFriendsLoaded(this.fragment, responseUsers, true);
                } else {
                    FindFriendsFragment.showNoFriends(this.fragment);
                }
            } else {
                // Routing error statuses through onFailure with a null throwable keeps one error
                // path. It shows the generic error and then the no-friends state.
                onFailure(call, null);
            }
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable e) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // The error toast comes first, then the empty state, so the screen never stays in a
            // loading state after a failure.
            CoreApplication.showError(R.string.error);
            FindFriendsFragment.showNoFriends(this.fragment);
        }
    }
}
