/*
 * Adds the viewed vintage to the current user's wishlist or removes it, depending on whether the
 * wishlist button is currently checked, then updates the button's checked state and label and
 * records an analytics event. For removal it looks for the user's wishlisted row for this vintage
 * in the local database and falls back to the presenter's user vintage when none is found. Clicks
 * are debounced with the interval given to the constructor.
 */
package app.click;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.core.DebouncedClickListener;
import app.database.DaoOpenHelper;
import app.listeners.VintageLoader;
import io.AnalyticsTracker;
import app.support2.WishlistToggle;

import soltator.web.app.R;

public class WishlistToggleListener extends DebouncedClickListener {

  public final VintageDetailsPresenter fragment;
  public final VintageDetailsPresenter.ViewHolder holder;

  public WishlistToggleListener(VintageDetailsPresenter fragment, long interval, VintageDetailsPresenter.ViewHolder holder) {
    super(interval);
    this.fragment = fragment;
    this.holder = holder;
  }

  @Override
  public void onDebouncedClick(View v) {
    UserVintage oldWl;
    String action;
    // A checked button means the vintage is already wishlisted, so this click removes it.
    if (holder.wishlistButton.isChecked()) {
      action = "Remove";
      oldWl = fragment.userVintage;
      // Checks for a wishlisted row of the current user that also matches the condition
      // VintageLoader builds from the vintage; only when one exists is it loaded and used in place
      // of the presenter's user vintage.
      if (DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), VintageLoader.loadVintage(fragment.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()).count() > 0L)
        oldWl = DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), VintageLoader.loadVintage(fragment.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()).limit(1).unique();
      // When neither the query nor the presenter provides a user vintage, nothing is removed, yet
      // the button is still set to unchecked below.
      if (oldWl != null)
        new WishlistToggle(oldWl).applyWishlist();
      holder.wishlistButton.setChecked(false);
      holder.wishlistButton.setText(R.string.wishlist);
    } else {
      action = "Add";
      // Adding builds the toggle from the vintage and merchant id with true, without checking the
      // database first.
      new WishlistToggle(fragment.vintage, fragment.merchantId, true).applyWishlist();
      holder.wishlistButton.setChecked(true);
      holder.wishlistButton.setText(R.string.wish_listed);
    }
    // Both directions send the same event name; only the Action value of Add or Remove tells them
    // apart.
    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", action);
  }

}
