/*
 * One dialog click listener is shared by twelve screens and view models. Each constructor stores
 * its target and a fixed actionType from 0 to 11. onClick switches on that number, casts the
 * target back and runs that screen's response. Responses range from plain callbacks to deleting a
 * price or review, recording a theme choice with analytics, opening app settings and leaving a
 * screen. The which argument matters only for the photo source and theme dialogs, and the two
 * review handlers dismiss the dialog themselves.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.about.MainViewModel;
import app.about.WineDetailViewModel;

import io.AnalyticsTracker;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jobqueue.SyncUserVintageJob;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;
import com.soltator.workers.DeleteReviewWorker;

import java.util.Collections;

import app.models.UserVintageList;


public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the switch branch in onClick; only the constructors set it, so it always matches the
     * runtime type of target.
     */
    public final int actionType;

    /**
     * Held as Object and cast back in onClick; the cast relies on actionType having been set by
     * the matching constructor.
     */
    public final Object target;


    public DialogClickListener(ConfirmationDialog target) {

        actionType = 0;

        this.target = target;
    }


    public DialogClickListener(PhotoSourceDialog target) {

        actionType = 1;

        this.target = target;
    }


    public DialogClickListener(AddPriceActivity target) {

        actionType = 2;

        this.target = target;
    }


    public DialogClickListener(MainViewModel target) {

        actionType = 3;

        this.target = target;
    }


    public DialogClickListener(MainActivity target) {

        actionType = 4;

        this.target = target;
    }


    public DialogClickListener(ReviewActivity target) {

        actionType = 5;

        this.target = target;
    }


    public DialogClickListener(SignInActivity target) {

        actionType = 6;

        this.target = target;
    }


    public DialogClickListener(BillingAddressActivity target) {

        actionType = 7;

        this.target = target;
    }


    public DialogClickListener(FetchVintageInfoActivity target) {

        actionType = 8;

        this.target = target;
    }


    public DialogClickListener(UpsellingActivity target) {

        actionType = 9;

        this.target = target;
    }


    public DialogClickListener(EditWineSearchActivity target) {

        actionType = 10;

        this.target = target;
    }


    public DialogClickListener(WineDetailViewModel target) {

        // This type has no case of its own; onClick's default branch handles 11.
        actionType = 11;

        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (actionType) {
            case 0: {
                ConfirmationDialog impl = (ConfirmationDialog) target;

                // onConfirm is invoked without checking which button was pressed.
                impl.onConfirm.invoke();
                return;
            }

            case 1: {
                PhotoSourceDialog impl = (PhotoSourceDialog) target;

                final PhotoSourcePicker.Source takePhoto = PhotoSourcePicker.Source.TakePhoto;

                // Button indexes map 0 to take photo, 1 to use last photo and 2 to gallery; any
                // other index does nothing.
                if (which == 0) {
                    impl.onTakePhoto.invoke();

                } else {
                    final PhotoSourcePicker.Source useLastPhoto = PhotoSourcePicker.Source.UseLastPhoto;

                    if (which == 1) {
                        impl.onUseLastPhoto.invoke();

                    } else {
                        final PhotoSourcePicker.Source gallery = PhotoSourcePicker.Source.Gallery;

                        if (which == 2) {
                            impl.onGallery.invoke();
                        }
                    }
                }

                return;
            }

            case 2: {
                AddPriceActivity impl = (AddPriceActivity) target;
                Intent intent;

                // Only an existing price clears price_id, saves the user vintage and queues a
                // background SyncUserVintageJob; a new price goes straight to finishing.
                if (!impl.isNewPrice) {
                    impl.userVintage.setPrice_id(null);
                    impl.userVintage.update();
                    SyncUserVintageJob syncUserVintageJob = new SyncUserVintageJob(impl.userVintage);
                    impl.jobManager.addJobInBackground(syncUserVintageJob);
                }

                // The result carries the DELETE action with code -1, which is Activity.RESULT_OK,
                // before the screen finishes with its transition.
                intent = new Intent();
                intent.setAction("android.intent.action.DELETE");
                impl.setResult(-1, intent);
                impl.supportFinishAfterTransition();
                return;
            }

            case 3: {
                MainViewModel impl = (MainViewModel) target;

                // Example: which 0 gives "Same as device", 1 gives "Dark mode", and any other
                // index, such as 2, gives "Light mode".
                String theme = which == 0
                        ? "Same as device"
                        : which == 1 ? "Dark mode" : "Light mode";

                // The raw button index is stored in count as well as logged.
                impl.count = which;

                AnalyticsTracker.getInstance().track(
                        AnalyticsTracker.AnalyticsEvent.App_Banner_Action,
                        "Banner",
                        "Dark mode popup",
                        "Action",
                        theme
                );
                return;
            }

            case 4: {
                MainActivity impl = (MainActivity) target;

                impl.onDialogConfirmed();
                return;
            }

            case 5: {
                ReviewActivity impl = (ReviewActivity) target;

                // Nothing happens unless there is a user vintage with a local review; the dialog
                // is dismissed either way.
                if (impl.userVintage != null) {
                    Review deletedReview = impl.userVintage.getLocal_review();

                    if (deletedReview != null) {
                        // Deletion is queued as background work, listeners get the updated vintage
                        // through the EventBus, and the deleted review's local id is returned with
                        // result code -1 before the screen closes.
                        DeleteReviewWorker.enqueue(deletedReview);
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                                new UserVintageList(Collections.singletonList(impl.userVintage))
                        );
                        Intent intent = new Intent();
                        intent.putExtra("deleted_review_id", deletedReview.getLocal_id());
                        impl.setResult(-1, intent);
                        impl.supportFinishAfterTransition();
                    }
                }

                dialog.dismiss();
                return;
            }

            case 6: {
                SignInActivity impl = (SignInActivity) target;

                impl.onDialogConfirmed();
                return;
            }

            case 7: {
                BillingAddressActivity impl = (BillingAddressActivity) target;

                // Builds a package: URI from this app's package name so the system settings screen
                // opens on this app's details page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + impl.getPackageName()));
                impl.startActivity(intent);
                return;
            }

            case 8: {
                FetchVintageInfoActivity impl = (FetchVintageInfoActivity) target;
                // Treated as a back press, so the activity's own back handling decides what
                // happens.
                impl.onBackPressed();
                return;
            }

            case 9: {
                UpsellingActivity impl = (UpsellingActivity) target;
                // Analytics is still tracked after the finish call, because finishing does not
                // stop the rest of this handler.
                impl.supportFinishAfterTransition();

                AnalyticsTracker.getInstance().track(
                        AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND,
                        "Band type",
                        "Warning dialog",
                        "Action",
                        "Leave"
                );
                return;
            }

            case 10: {
                EditWineSearchActivity impl = (EditWineSearchActivity) target;
                // Uses the same back-press handling as the vintage info screen.
                impl.onBackPressed();
                return;
            }

            // The default branch covers actionType 11, the WineDetailViewModel case.
            default: {
                WineDetailViewModel impl = (WineDetailViewModel) target;

                // Mirrors the review case, but reports the deleted id by posting it to
                // userVintageId instead of setting an activity result.
                if (impl.userVintage.getValue() != null) {
                    Review reviewToDelete = impl.userVintage.getValue().getLocal_review();

                    if (reviewToDelete != null) {
                        DeleteReviewWorker.enqueue(reviewToDelete);
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                                new UserVintageList(Collections.singletonList(impl.userVintage.getValue()))
                        );
                        impl.userVintageId.postValue(reviewToDelete.getLocal_id());
                    }
                }

                dialog.dismiss();
                return;
            }
        }
    }
}
