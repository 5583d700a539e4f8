/*
 * Shares one touch handler across four screens. The constructor used fixes the mode and stores the
 * owner and its data as untyped fields that onTouch casts back. Mode 0 switches search to the
 * basic presentation and dismisses a popup, and mode 1 opens the address finder from the location
 * picker. Mode 3 tells taps from horizontal drags on an editorial top-list card, and mode 2 resets
 * a top-stories badge. Only mode 1 consumes the event.
 */
package app.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.SoltatorSession;

import app.market.sections.EditorialSection;
import support.BadgeViewHelper;
import feed.TopStoriesAdapter;

public final class MultiTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object owner;
    public final Object data;
    public MultiTouchListener(SearchWineActivity activity, PopupWindow popup) {
        mode = 0;
        this.owner = activity;
        this.data = popup;
    }

    public MultiTouchListener(final LocationPickerFragment fragment, final AddressFormat addressFormat) {
        this.mode = 1;
        this.owner = fragment;
        this.data = addressFormat;
    }

    public MultiTouchListener(final EditorialSection section,
                              final EditorialSection.TopListViewHolder topListViewHolder) {
        mode = 3;
        this.owner = section;
        this.data = topListViewHolder;
    }
    public MultiTouchListener(final TopStoriesAdapter adapter, final TopStoriesAdapter.TopStoriesViewHolder topStoriesViewHolder) {
        mode = 2;
        this.owner = adapter;
        this.data = topStoriesViewHolder;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (mode) {
            case 0:
            {
                final SearchWineActivity activity = (SearchWineActivity) owner;
                PopupWindow popupWindow = (PopupWindow) data;
                // Stores BASIC as the presentation_type preference before the popup is dismissed,
                // then forwards the touch to the view as a click.
                activity.preferences.edit().putString("presentation_type", "BASIC").apply();
                popupWindow.setTouchInterceptor(null);
                popupWindow.dismiss();
                v.performClick();
                break;
            }
            case 1:
            {
                final LocationPickerFragment fragment = (LocationPickerFragment) owner;
                final AddressFormat addressFormat = (AddressFormat) data;
                int actionMasked;
                actionMasked = event.getActionMasked();
                // 1 and 6 are ACTION_UP and ACTION_POINTER_UP, so the finder opens when a finger
                // lifts, not on press or move.
                if (actionMasked == 1 || actionMasked == 6) {
                    final Intent intent = new Intent(fragment.getActivity(), AddressFinderActivity.class);
                    intent.putExtra("countryCode", SoltatorSession.getCountryCode());
                    intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
                    intent.putExtra("return_address", true);
                    // The finder gets the session country code and the format's autocomplete
                    // setting, and is asked to return the address. overridePendingTransition(0, 0)
                    // turns off the transition animation.
                    fragment.googlePayLauncher.launch(intent, null);
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                // Returning true consumes every event in this mode, including down and move, so
                // the view's own touch handling never runs.
                return true;
            }
            case 3:
                final EditorialSection section = (EditorialSection) this.owner;
                final EditorialSection.TopListViewHolder holder = (EditorialSection.TopListViewHolder) this.data;
                // pendingCount holds the last seen x and loading marks a drag. ACTION_DOWN (0) and
                // ACTION_POINTER_DOWN (5) reset the x. ACTION_MOVE (2) and ACTION_OUTSIDE (4) set
                // loading once a single step moves more than maxVisible pixels; for example, x 100
                // then 130 with maxVisible 20 gives 30 > 20.
                switch (event.getActionMasked()) {
                    default: {
                        return false;
                    }
                    case 5: {
                        section.pendingCount = (int) event.getX();
                        return false;
                    }
                    case 2:
                    case 4: {
                        if (Math.abs(section.pendingCount - (int) event.getX()) > section.maxVisible) {
                            section.loading = true;
                        }
                        section.pendingCount = (int) event.getX();
                        return false;
                    }
                    case 0: {
                        section.pendingCount = (int) event.getX();
                        return false;
                    }
                    case 1:
                    case 6: {
                        // On lift (1 or 6), readMore is clicked only if no drag happened and the
                        // touch ended left of readMore's width. loading is then reset for the next
                        // gesture.
                        if (!section.loading && event.getX() < holder.readMore.getWidth()) {
                            holder.readMore.performClick();
                        }
                        section.loading = false;
                        return false;
                    }
                }
            // Every branch of the mode-3 switch returns, so control reaches here only for mode 2.
            default: {
                final TopStoriesAdapter adapter = (TopStoriesAdapter) owner;
                TopStoriesAdapter.TopStoriesViewHolder storiesHolder = (TopStoriesAdapter.TopStoriesViewHolder) this.data;
                // Runs on every touch event, not only on press. paddingPx is set to zero and then
                // passed to BadgeViewHelper.showBadge with false for the item view.
                adapter.paddingPx = 0;
                BadgeViewHelper.showBadge(adapter.paddingPx, storiesHolder.itemView, false);
                break;
            }
        }
        // Modes 0 and 2 return false, so the view still receives the event.
        return false;
    }
}
