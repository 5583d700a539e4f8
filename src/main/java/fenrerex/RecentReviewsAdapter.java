/*
 * The same reviews section as HelpfulReviewsAdapter, with all of its binding and state, except
 * that its title is the recent string.
 */
package fenrerex;

import app.adapter.AdapterConfig;

import soltator.web.app.R;

public class RecentReviewsAdapter extends HelpfulReviewsAdapter {

    public RecentReviewsAdapter(AdapterConfig config, VintageDetailsHost host) {
        super(config, host);
    }


    @Override
    public int getTitle(Integer customIndex) {
        return R.string.recent;
    }
}
