/*
 * Observes LiveData values for a ranking screen, with kind choosing how each value is handled.
 * Network states either report a failure or trigger a refresh; two kinds page ranking results into
 * the main list and the top list; the last kind builds a header showing the viewed user's own
 * rank. The paging kinds keep their state in the shared RankViewModel: rankOffset and rankLimit
 * for the main list, otherOffset and otherLimit for the top list. While more pages may follow,
 * they keep a trailing more item as the last list entry. Each list's adapter is cached in the
 * activity under its uppercased description and refilled in place on later pages.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.viewModels.RankViewModel;
import com.soltator.views.PicassoHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.feed.RankAdapter;
import app.featured.NetworkState;
import app.support2.AppConstants;
import app.support2.VintageHelper;
import viewutils.ViewFinder;
import imaging.ImageTransformation;
import soltator.web.app.R;

public final class RankingsObserver implements Observer<Object> {
    // Selects which of the observers below this instance acts as.
    public final int kind;
    public final RankActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 1 react only to FAILED; every other state, including null, is ignored.
            case 0: {
                RankActivity rankActivity = this.activity;
                NetworkState networkState = (NetworkState) obj;
                int requestId = RankActivity.REQUEST_ID;
                // Throws NullPointerException at once if the observer was built without an
                // activity.
                Objects.requireNonNull(rankActivity);
                if (NetworkState.FAILED.equals(networkState)) {
                    rankActivity.onLoadFailed();
                    return;
                }
                return;
            }
            case 1: {
                RankActivity rankActivity = this.activity;
                NetworkState networkState = (NetworkState) obj;
                int requestId = RankActivity.REQUEST_ID;
                Objects.requireNonNull(rankActivity);
                if (NetworkState.FAILED.equals(networkState)) {
                    rankActivity.onLoadFailed();
                    return;
                }
                return;
            }
            case 2: {
                RankActivity rankActivity = this.activity;
                NetworkState networkState = (NetworkState) obj;
                int requestId = RankActivity.REQUEST_ID;
                Objects.requireNonNull(rankActivity);
                // Kind 2 reloads the view model once a request has finished either way; states
                // still in progress are ignored.
                if (NetworkState.SUCCESSFUL.equals(networkState) || NetworkState.FAILED.equals(networkState)) {
                    rankActivity.viewModel.refresh();
                    return;
                }
                return;
            }
            case 3: {
                RankActivity rankActivity = this.activity;
                Ranks ranks = (Ranks) obj;
                int requestId = RankActivity.REQUEST_ID;
                Objects.requireNonNull(rankActivity);
                // A null, missing or empty page ends the main list: the trailing moreItem is
                // removed, and the adapters are not updated or notified.
                if (ranks == null || ranks.getRankings() == null || ranks.getRankings().isEmpty()) {
                    List<Rank> list = rankActivity.rankList;
                    if (list != null && list.contains(rankActivity.moreItem)) {
                        rankActivity.rankList.remove(rankActivity.moreItem);
                        return;
                    }
                    return;
                }
                ((ViewFlipper) rankActivity.views.flipper).setDisplayedChild(1);
                RankViewModel rankViewModel = rankActivity.viewModel;
                int offset = rankViewModel.rankOffset;
                // Offset 0 marks the first page. The offset moves to 3, the limit grows by 14, and
                // moreItem is always appended afterwards.
                if (offset == 0) {
                    rankViewModel.rankOffset = offset + 3;
                    rankViewModel.rankLimit += 14;
                    rankActivity.rankDescription = ranks.getDescription();
                    // moreItem is removed before appending so that it stays the last entry and
                    // never appears twice.
                    if (rankActivity.rankList.contains(rankActivity.moreItem)) {
                        rankActivity.rankList.remove(rankActivity.moreItem);
                    }
                    rankActivity.rankList.addAll(ranks.getRankings());
                    rankActivity.rankList.add(rankActivity.moreItem);
                } else {
                    // Later pages step the offset to multiples of 20, from 3 to 20, then 40, 60
                    // and so on, with the limit held at 20.
                    if (offset < 20) {
                        rankViewModel.rankOffset = 20;
                    } else {
                        rankViewModel.rankOffset = offset + 20;
                    }
                    rankViewModel.rankLimit = 20;
                    rankActivity.rankDescription = ranks.getDescription();
                    if (rankActivity.rankList.contains(rankActivity.moreItem)) {
                        rankActivity.rankList.remove(rankActivity.moreItem);
                    }
                    rankActivity.rankList.addAll(ranks.getRankings());
                    // A later page with fewer than 17 rows, for example 12, is treated as the last
                    // page, so moreItem is not re-added.
                    if (ranks.getRankings().size() >= 17) {
                        rankActivity.rankList.add(rankActivity.moreItem);
                    }
                }
                // The adapter for this description is reused if cached. A new adapter gets a copy
                // of rankList, so later changes reach it only through the refill branch on the
                // next page.
                if (!rankActivity.rankList.isEmpty()) {
                    RankAdapter adapter = (RankAdapter) rankActivity.adapterCache.get(rankActivity.rankDescription.toUpperCase());
                    if (adapter == null) {
                        RankAdapter newAdapter = new RankAdapter(rankActivity, new ArrayList<>(rankActivity.rankList), rankActivity.currentUserId);
                        rankActivity.adapterCache.put(rankActivity.rankDescription.toUpperCase(), newAdapter);
                    } else {
                        // Notification is paused during clear and addAll so the adapter does not
                        // announce each step; the cache's notifyDataSetChanged below does the
                        // refresh.
                        adapter.setNotifyOnChange(false);
                        adapter.clear();
                        adapter.addAll(rankActivity.rankList);
                        adapter.setNotifyOnChange(true);
                    }
                }
                // Runs even when the list is empty, so the cached adapters redraw after every
                // non-empty page.
                rankActivity.adapterCache.notifyDataSetChanged();
                return;
            }
            case 4: {
                RankActivity rankActivity = this.activity;
                Ranks ranks = (Ranks) obj;
                int requestId = RankActivity.REQUEST_ID;
                Objects.requireNonNull(rankActivity);
                // Unlike kind 3, a null Ranks value is not checked here and throws. An empty page
                // removes topMoreItem and still notifies so the removal shows. This kind never
                // switches the flipper.
                if (ranks.getRankings() == null || ranks.getRankings().isEmpty()) {
                    if (rankActivity.topRankList.contains(rankActivity.topMoreItem)) {
                        rankActivity.topRankList.remove(rankActivity.topMoreItem);
                    }
                    rankActivity.adapterCache.notifyDataSetChanged();
                    return;
                }
                RankViewModel rankViewModel = rankActivity.viewModel;
                int offset = rankViewModel.otherOffset;
                // The first page mirrors kind 3, except that topMoreItem is added only when the
                // whole top list holds at least 3 entries; a first page of 2 rows gets none.
                if (offset == 0) {
                    rankViewModel.otherOffset = offset + 3;
                    rankViewModel.otherLimit += 14;
                    rankActivity.topDescription = ranks.getDescription();
                    if (rankActivity.topRankList.contains(rankActivity.topMoreItem)) {
                        rankActivity.topRankList.remove(rankActivity.topMoreItem);
                    }
                    rankActivity.topRankList.addAll(ranks.getRankings());
                    if (rankActivity.topRankList.size() >= 3) {
                        rankActivity.topRankList.add(rankActivity.topMoreItem);
                    }
                } else {
                    // Same paging step as kind 3: the offset goes 3 to 20 to 40, the limit stays
                    // at 20, and topMoreItem follows only a page of at least 17 rows.
                    if (offset < 20) {
                        rankViewModel.otherOffset = 20;
                    } else {
                        rankViewModel.otherOffset = offset + 20;
                    }
                    rankViewModel.otherLimit = 20;
                    rankActivity.topDescription = ranks.getDescription();
                    if (rankActivity.topRankList.contains(rankActivity.topMoreItem)) {
                        rankActivity.topRankList.remove(rankActivity.topMoreItem);
                    }
                    rankActivity.topRankList.addAll(ranks.getRankings());
                    if (ranks.getRankings().size() >= 17) {
                        rankActivity.topRankList.add(rankActivity.topMoreItem);
                    }
                }
                // The top list's adapter is cached under the uppercased topDescription and is
                // created or refilled the same way as in kind 3.
                if (!rankActivity.topRankList.isEmpty()) {
                    RankAdapter adapter = (RankAdapter) rankActivity.adapterCache.get(rankActivity.topDescription.toUpperCase());
                    if (adapter == null) {
                        RankAdapter newAdapter = new RankAdapter(rankActivity, new ArrayList<>(rankActivity.topRankList), rankActivity.currentUserId);
                        rankActivity.adapterCache.put(rankActivity.topDescription.toUpperCase(), newAdapter);
                    } else {
                        adapter.setNotifyOnChange(false);
                        adapter.clear();
                        adapter.addAll(rankActivity.topRankList);
                        adapter.setNotifyOnChange(true);
                    }
                }
                rankActivity.adapterCache.notifyDataSetChanged();
                return;
            }
            default: {
                RankActivity rankActivity = this.activity;
                Rankings rankings = (Rankings) obj;
                int requestId = RankActivity.REQUEST_ID;
                Objects.requireNonNull(rankActivity);
                // The own-rank header is built only for a user id above zero; otherwise nothing is
                // added.
                long id = rankings.getRanking().user.getId();
                if (id > 0) {
                    Uri uri = null;
                    // uri stays null unless the user has an image whose variations yield a URL.
                    if (!(rankings.getRanking().user.image == null || VintageHelper.imageUrl(rankings.getRanking().user.image.variations) == null)) {
                        uri = VintageHelper.imageUrl(rankings.getRanking().user.image.variations);
                    }
                    // Inflated with the list as parent for its layout params but not attached,
                    // because addHeaderView attaches it below.
                    View view = rankActivity.getLayoutInflater().inflate(R.layout.rankings_own_rank_layout, (ListView) rankActivity.views.list, false);
                    // missingId always holds the id of the lookup in progress, so when any lookup
                    // returns null the exception at the end names that view. Only when every
                    // lookup succeeds does the binding code run.
                    int missingId = R.id.image_layout;
                    if (((RelativeLayout) ViewFinder.find(view, missingId)) != null) {
                        missingId = R.id.imgForRank_1;
                        ImageView rankChangeImage = (ImageView) ViewFinder.find(view, missingId);
                        if (rankChangeImage != null) {
                            missingId = R.id.imgUserPhoto;
                            ImageView userPhoto = (ImageView) ViewFinder.find(view, missingId);
                            if (userPhoto != null) {
                                missingId = R.id.rightLayout;
                                if (((RelativeLayout) ViewFinder.find(view, missingId)) != null) {
                                    missingId = R.id.txtRank;
                                    TextView rankText = (TextView) ViewFinder.find(view, missingId);
                                    if (rankText != null) {
                                        missingId = R.id.txtReviews;
                                        TextView reviewsText = (TextView) ViewFinder.find(view, missingId);
                                        if (reviewsText != null) {
                                            missingId = R.id.txtUserName;
                                            TextView userNameText = (TextView) ViewFinder.find(view, missingId);
                                            if (userNameText != null) {
                                                missingId = R.id.txtYourRank;
                                                TextView yourRankText = (TextView) ViewFinder.find(view, missingId);
                                                if (yourRankText != null) {
                                                    missingId = R.id.userType_ImageView;
                                                    ImageView userTypeImage = (ImageView) ViewFinder.find(view, missingId);
                                                    if (userTypeImage != null) {
                                                        RelativeLayout relativeLayout = (RelativeLayout) view;
                                                        relativeLayout.setOnTouchListener(ParentTouchInterceptListener.CONSUME_TOUCH);
                                                        // Shows the your-rank label when the viewed user is
                                                        // the signed-in user, and the plain rank label
                                                        // otherwise.
                                                        if (rankActivity.userId == rankActivity.currentUserId) {
                                                            yourRankText.setText(rankActivity.getString(R.string.your_rank));
                                                        } else {
                                                            yourRankText.setText(rankActivity.getString(R.string.rank));
                                                        }
                                                        ((ListView) rankActivity.views.list).addHeaderView(relativeLayout);
                                                        // The photo is fitted and center-cropped into the
                                                        // header, with the user placeholder image and the
                                                        // shared profile transformation.
                                                        RequestCreator request = Picasso.get().load(uri);
                                                        request.fit();
                                                        request.centerCrop();
                                                        request.placeholder(PicassoHelper.getUserPlaceholderImage());
                                                        ImageTransformation imageTransformation = PicassoHelper.profileImageTransformation;
                                                        request.transform(imageTransformation);
                                                        request.into(userPhoto, null);
                                                        // The badge starts hidden and is shown only for a
                                                        // featured current user. The name also comes from
                                                        // currentUser, not from the ranking's user.
                                                        userTypeImage.setVisibility(View.GONE);
                                                        if (rankActivity.currentUser.getIs_featured()) {
                                                            userTypeImage.setVisibility(View.VISIBLE);
                                                            userTypeImage.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
                                                        }
                                                        userNameText.setText(rankActivity.currentUser.getAlias());
                                                        reviewsText.setText(rankings.getRanking().description);
                                                        try {
                                                            // Rank 0 shows as "-". Other ranks are grouped with
                                                            // English symbols whatever the device locale, so
                                                            // 1234567 becomes 1,234,567. A formatting failure
                                                            // clears the text and is logged.
                                                            if (rankings.getRanking().rank == 0) {
                                                                rankText.setText("-");
                                                            } else {
                                                                DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
                                                                decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
                                                                rankText.setText(decimalFormat.format(rankings.getRanking().rank));
                                                            }
                                                        } catch (Exception e) {
                                                            rankText.setText("");
                                                            Log.e(rankActivity.logTag, "Exception: ", e);
                                                        }
                                                        try {
                                                            // Both ranks go through string concatenation and
                                                            // parseInt, so a value that does not parse as an int
                                                            // is only logged. Both outcomes return, so the throw
                                                            // below runs only after a failed view lookup.
                                                            AppConstants.setRankChange(rankChangeImage, Integer.parseInt("" + rankings.getRanking().rank), Integer.parseInt("" + rankings.getRanking().previous_rank));
                                                            return;
                                                        } catch (NumberFormatException e) {
                                                            Log.e(rankActivity.logTag, "Exception: ", e);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName turns missingId into its resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
                return;
            }
        }
    }

    public RankingsObserver(RankActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
