/*
 * Fills the region section of the find-friends list with users returned by the backend. It
 * converts each backend user to a display user, appends them to the nested users adapter, and
 * refreshes both the inner adapter and its section. Whatever the outcome, it reports completion
 * back to the fragment while the activity is alive.
 */
package app.callbacks3;

import app.discovery.RecommendedUsersAdapter;
import app.feed.FindFriendsAdapter;
import app.feed.SectionedListController;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import location.LocationUtils;

public class FriendsListCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FriendsListCallback(FindFriendsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        // The whole reply is ignored once the activity is null or finishing. That includes the
        // completion report at the end.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (response.isSuccessful()) {
                List<UserBackend> friendList = response.body();
                // An empty or null body leaves the section untouched, but the request is still
                // reported as finished below.
                if (friendList != null && !friendList.isEmpty()) {
                    // Sized to the reply; for example, 12 backend users produce 12 entries,
                    // converted one for one by LocationUtils.toUser.
                    ArrayList friends = new ArrayList<>(friendList.size());
                    for (UserBackend user : friendList) {
                        friends.add(LocationUtils.toUser(user));
                    }
                    // The users adapter is nested inside the region section of the fragment's list
                    // controller. New users are appended, not replacing earlier ones, and then
                    // both layers are notified so the section redraws.
                    SectionedListController controller = this.fragment.friendsAdapter;
                    RecommendedUsersAdapter section = controller.regionSection;
                    FindFriendsAdapter adapter = section.usersAdapter;
                    adapter.users.addAll(friends);
                    adapter.notifyDataSetChanged();
                    controller.regionSection.notifyDataSetChanged();
                    // When the fragment reports a launch extra, the region section is collapsed
                    // after being filled.
                    if (this.fragment.hasLaunchExtra()) {
                        this.fragment.friendsAdapter.setRegionExpanded(false);
                    }
                }
            }
            // Reached on success, on an error status and on an empty body alike. Each reply that
            // arrives while the activity is alive is reported once.
            FindFriendsFragment.finishPendingRequest(this.fragment);
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable e) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // Failures report completion the same way, so the fragment's pending-request handling
            // does not depend on the call succeeding.
            FindFriendsFragment.finishPendingRequest(this.fragment);
        }
    }
}
