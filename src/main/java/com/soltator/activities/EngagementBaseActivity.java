/*
 * Base for engagement card screens: it holds the card and adventure ids that subclasses set in
 * onCreate, and logs a dismiss with them on destroy. It also makes the home button finish with the
 * transition and installs the toolbar and the tap-to-close listeners.
 */
package com.soltator.activities;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.views.ViewUtils;

import io.AnalyticsTracker;
import app.listeners.FinishActivityClickListener;

import soltator.web.app.R;

public abstract class EngagementBaseActivity extends com.soltator.activities.BaseActivity {
    private static final int UNSET = 0;
    
    public int engagementId = UNSET;
    public Long adventureId;

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after a subclass finished early, with whatever
        // engagementId holds at that point (0 if never set).
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_DISMISS, "Card id", engagementId, "adventure_id", adventureId);
        super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes the toolbar's home/close tap so the superclass does not handle it.
		if(android.R.id.home == item.getItemId()) {
			supportFinishAfterTransition();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void setupToolbar(View root, Toolbar toolbar) {

		setSupportActionBar(toolbar);
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
			ViewUtils.setActionBarTypeface(this);
		}


		// The root and toolbar get FinishActivityClickListener with arguments 0 and 1
		// respectively.
		root.setOnClickListener(new FinishActivityClickListener(this, 0));
		toolbar.setOnClickListener(new FinishActivityClickListener(this, 1));

	}
}
