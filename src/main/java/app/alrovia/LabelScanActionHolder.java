/*
 * Row holder for a label scan, with retake and add/remove actions. The retake button is shown only
 * when camera permission is granted and a user vintage is bound. A tap links the scan to that
 * vintage, saves it and opens the retake camera screen for result code 3333. The second button
 * asks to remove the vintage from the user's wines, or to add it when there is no vintage. Both
 * use a QuestionDialogFragment tagged notificationDialog that replaces any earlier dialog with
 * that tag.
 */
package app.alrovia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.ui.ViewInflater;
import soltator.web.app.R;

public class LabelScanActionHolder extends LabelScanViewHolder {


    public final View retakeButton;
    public final View removeButton;
    public final TextView removeText;
    /**
     * Kept for the permission checks and for starting the retake screen for a result.
     */
    public final AppCompatActivity activity2;

    public LabelScanActionHolder(ViewGroup parent, AppCompatActivity activity2) {
        super(ViewInflater.inflate(parent,R.layout.notawine_top,parent,false), activity2);
        retakeButton = itemView.findViewById(R.id.retake);
        removeButton = itemView.findViewById(R.id.remove_from_my_wines);
        removeText = (TextView) itemView.findViewById(R.id.remove_text);
        this.activity2 = activity2;
    }

    @Override
    public void bind(final LabelScan c, final UserVintage a) {
        super.bind(c, a);
        // This check only decides visibility at bind time. If permission is revoked between bind
        // and tap, the second check inside onClick catches it.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity2, Manifest.permission.CAMERA) && null != a) {
            retakeButton.setVisibility(View.VISIBLE);
            retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity2, Manifest.permission.CAMERA)) {
                        // The scan is linked to the bound vintage and written before the camera
                        // screen opens, so the write happens before its local id is handed over.
                        labelScan.setUserVintage(a);
                        labelScan.update();
                        Intent intent = new Intent(activity2, CaptureCameraActivityForRetake.class);
                        intent.putExtra("local_label_id", labelScan.getLocal_id());
                        activity2.startActivityForResult(intent, 3333);
                    }
                }
            });
        } else {
            retakeButton.setVisibility(View.GONE);
        }

        if (a != null) {
            removeText.setText(R.string.remove_from_my_wines);

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's context is cast to NonVintageLabelActivity, so this path requires
                    // the row to live in that activity; any other host throws ClassCastException.
                    NonVintageLabelActivity activity = (NonVintageLabelActivity) itemView.getContext();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    // An earlier dialog under the same tag is removed in the same transaction, so
                    // the new dialog replaces it instead of stacking on top.
                    Fragment oldNotificationDialog = ((NonVintageLabelActivity) itemView.getContext()).getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (oldNotificationDialog != null) {
                        ft.remove(oldNotificationDialog);
                    }
                    // Because the transaction is on the back stack, pressing back pops the dialog
                    // and restores any fragment removed above.
                    ft.addToBackStack(null);

                    String title = activity.getString(R.string.remove_from_my_wines_confirm_text);
                    String okButtonTitle = activity.getString(R.string.remove);
                    String cancelButtonTitle = activity.getString(R.string.cancel);
                    DialogFragment newFragment = QuestionDialogFragment.newInstance(title, null, okButtonTitle, cancelButtonTitle, 3);

                    newFragment.show(ft, "notificationDialog");
                }
            });
        } else {
            removeText.setText(R.string.add_to_my_wines);
            // The add action is wired only when the scan exists and has a non-null id, a non-null
            // vintage id, or match status None. Otherwise the listener is cleared, so a click
            // handler from an earlier bind cannot fire.
            if (labelScan != null && (labelScan.getId() != null || labelScan.getVintage_id() != null || MatchStatus.None.equals(labelScan.getMatch_status()))) {
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This path casts only to FragmentActivity, so it works under any
                        // fragment-hosting activity, unlike the remove path.
                        FragmentManager fm = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        Fragment oldNotificationDialog = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager().findFragmentByTag("notificationDialog");
                        if (oldNotificationDialog != null) {
                            ft.remove(oldNotificationDialog);
                        }
                        ft.addToBackStack(null);

                        String title = itemView.getResources().getString(R.string.add_from_my_wines_confirm_text);
                        String okButtonTitle = itemView.getResources().getString(R.string.add_wine_text);
                        String cancelButtonTitle = itemView.getResources().getString(R.string.cancel);
                        DialogFragment newFragment = QuestionDialogFragment.newInstance(title, null, okButtonTitle, cancelButtonTitle, 0);

                        newFragment.show(ft, "notificationDialog");
                    }
                });
            } else {
                removeButton.setOnClickListener(null);
            }
        }
    }
}
