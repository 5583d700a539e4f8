/*
 * Fills the "popular in country" rating section of the find-friends list from a rankings reply. It
 * stores the rankings and the region code on the section, refreshes it, and may collapse it.
 * Whatever the outcome, it reports the request as finished to the fragment while the activity is
 * alive.
 */
package app.callbacks3;

import app.discovery.PopularInCountryAdapter;
import app.feed.SectionedListController;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import location.LocationUtils;

public class RankingsCallback implements Callback<Ranks> {
    public final FindFriendsFragment fragment;
    /**
     * Region code given at creation. It is copied onto the rating section with the rankings, so
     * the section shows the list together with the region it came from.
     */
    public final String userRegion;

    public RankingsCallback(FindFriendsFragment fragment2, String userRegion2) {
        this.fragment = fragment2;
        this.userRegion = userRegion2;
    }

    @Override
    public void onResponse(Call<Ranks> call, Response<Ranks> response) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (response.isSuccessful()) {
                Ranks ranks = response.body();
                // A successful reply with no rankings leaves the section as it was, and the
                // request is still reported as finished.
                if (ranks.getRankings() != null && !ranks.getRankings().isEmpty()) {
                    // Each ranked entry that has a user is passed through LocationUtils.toUser
                    // before the section is refreshed. Entries without a user are skipped.
                    for (Rank rank : ranks.getRankings()) {
                        if (rank.user != null) {
                            LocationUtils.toUser(rank.user);
                        }
                    }
                    SectionedListController controller = this.fragment.friendsAdapter;
                    List<Rank> rankings = ranks.getRankings();
                    PopularInCountryAdapter section = controller.ratingSection;
                    // The country code and rankings are both set before notifyDataSetChanged, so
                    // the redraw sees a matching pair.
                    section.countryCode = this.userRegion;
                    section.ranks = rankings;
                    section.notifyDataSetChanged();
                    // With a launch extra present, the rating section is collapsed after being
                    // filled. This mirrors how the region section is handled for friends.
                    if (this.fragment.hasLaunchExtra()) {
                        this.fragment.friendsAdapter.setRatingExpanded(false);
                    }
                }
            }
            // Runs for success, error status and empty rankings alike, so each answered call is
            // reported once while the activity is alive.
            FindFriendsFragment.finishPendingRequest(this.fragment);
        }
    }

    @Override
    public void onFailure(Call<Ranks> call, Throwable e) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // A failed call is reported as finished as well, with no error shown to the user.
            FindFriendsFragment.finishPendingRequest(this.fragment);
        }
    }
}
