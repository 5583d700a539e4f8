/*
 * Holds deferred UI steps for a vintage details activity, with index picking the step. The steps
 * are: refresh or scroll the details list, hide the loading view, update the taste section, load
 * the header image, show the bottle view, or reveal the top or bottom card with animations. Fields
 * of the activity are read only when run executes, so each step uses their values at that moment.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

import app.support2.VintageHelper;

public final class VintageDetailsRunnable implements Runnable {

    public final int index;
    public final VintageDetailsActivity activity;

    public VintageDetailsRunnable(VintageDetailsActivity vintageDetailsActivity, int index) {
        this.index = index;
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.activity.detailsAdapter.notifyDataSetChanged();
                return;
            case 1: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                // indexOf gives -1 when the current vintage is not among the adapter's items.
                // Math.max clamps that to 0, so the list scrolls to the top instead of getting a
                // negative position.
                vintageDetailsActivity.binding.recyclerView.scrollToPosition(Math.max(0, vintageDetailsActivity.detailsAdapter.getItems().indexOf(vintageDetailsActivity.vintage)));
                return;
            }
            case 2:
            // Indices 2 and 5 do the same thing: hide the loading view.
            case 5:
                this.activity.binding.loadingView.setVisibility(View.GONE);
                return;
            case 3: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.updateTasteSection(vintageDetailsActivity.vintage);
                return;
            }
            case 4: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.detailsAdapter.refresh();
                vintageDetailsActivity.showDetails(vintageDetailsActivity.detailsAdapter);
                return;
            }
            case 6: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.imageView.getWidth();
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(vintageDetailsActivity.imageUri);
                // The header transformation is applied only when imageView is the same object as
                // the binding's header image.
                if (vintageDetailsActivity.imageView == vintageDetailsActivity.binding.headerImage) {
                    request.transform(vintageDetailsActivity.headerTransformation);
                }
                request.noFade();
                request.fit();
                request.centerInside();
                // fit makes Picasso wait for the view's measured size before resizing, and noFade
                // skips the fade-in. The callback receives the load's success or error.
                request.into(vintageDetailsActivity.imageView, new VintageTransitionCallback(vintageDetailsActivity));
                return;
            }
            case 7: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.binding.bottleView.setVisibility(View.VISIBLE);
                vintageDetailsActivity.binding.bottleView.loadBottleUri(VintageHelper.toBottleUri(vintageDetailsActivity.vintage));
                return;
            }
            case 8: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.binding.topCard.setVisibility(View.VISIBLE);
                // The card slides in before its content is made visible. Title and subtitle share
                // the same fade-in animation object.
                vintageDetailsActivity.binding.topCard.startAnimation(vintageDetailsActivity.slideInAnimation);
                vintageDetailsActivity.binding.topCardContent.setVisibility(View.VISIBLE);
                vintageDetailsActivity.binding.topCardTitle.startAnimation(vintageDetailsActivity.fadeInAnimation);
                vintageDetailsActivity.binding.topCardSubtitle.startAnimation(vintageDetailsActivity.fadeInAnimation);
                return;
            }
            // Any index not matched above, whether above 8 or negative, reveals the bottom card
            // and fades in its title and subtitle.
            default: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                vintageDetailsActivity.binding.bottomCard.setVisibility(View.VISIBLE);
                vintageDetailsActivity.binding.bottomCardTitle.startAnimation(vintageDetailsActivity.fadeInAnimation);
                vintageDetailsActivity.binding.bottomCardSubtitle.startAnimation(vintageDetailsActivity.fadeInAnimation);
                return;
            }
        }
    }
}
