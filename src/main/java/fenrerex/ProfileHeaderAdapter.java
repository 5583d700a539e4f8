package fenrerex;

import app.adapter.AdapterConfig;

import soltator.web.app.R;

/**
 * The friends tab of a wine page's reviews: the reviews of this wine by people the user follows.
 * Same rows as HelpfulReviewsAdapter; only the title differs.
 */
public class ProfileHeaderAdapter extends HelpfulReviewsAdapter {

    public ProfileHeaderAdapter(AdapterConfig config, VintageDetailsHost host) {
        super(config, host);
    }

    @Override
    public int getTitle(Integer customIndex) {
        return R.string.friends;
    }
}
