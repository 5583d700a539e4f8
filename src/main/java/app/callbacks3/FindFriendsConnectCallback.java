package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The server's answer to linking the Twitter account from the find-friends screen: once linked
 * the Twitter friends load, otherwise the error shows and no network stays selected.
 */
public class FindFriendsConnectCallback implements Callback<Void> {
    public final FindFriendsTwitterCallback parent;

    public FindFriendsConnectCallback(FindFriendsTwitterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        FindFriendsFragment fragment = parent.fragment;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            fragment.loadTwitterFriends();
        } else {
            CoreApplication.showToast(R.string.error);
            fragment.onItemSelected(null);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        FindFriendsFragment fragment = parent.fragment;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CoreApplication.showToast(R.string.error);
            fragment.onItemSelected(null);
        }
    }
}
