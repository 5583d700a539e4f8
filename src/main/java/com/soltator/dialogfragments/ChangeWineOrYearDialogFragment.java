package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

import app.database.DaoOpenHelper;
import soltator.web.app.R;

/**
 * Asks whether the wine or the year of a quick-compare scan (its id in the "wine" argument) is
 * wrong: the wine is identified again in WineListForChangeWine, the year of the scanned wine picked
 * in SelectVintageActivity. The pick comes back to the compare screen as a result.
 */
public class ChangeWineOrYearDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final QuickCompare compare = DaoOpenHelper.getQuickCompareDao().load(requireArguments().getLong("wine"));
        String[] choices = {getString(R.string.change_wine), getString(R.string.change_year)};
        return new AlertDialog.Builder(requireActivity())
                .setItems(choices, (dialog, which) -> {
                    LabelScan labelScan = compare != null ? compare.getLabelScan() : null;
                    if (labelScan == null) {
                        return;
                    }
                    Intent intent;
                    if (which == 0) {
                        intent = new Intent(getActivity(), WineListForChangeWine.class);
                        intent.putExtra("local_label_id", labelScan.getLocal_id());
                        if (compare.getUser_vintage_id() != null) {
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", compare.getUser_vintage_id());
                        }
                    } else {
                        intent = new Intent(getActivity(), SelectVintageActivity.class);
                        if (labelScan.getVintage() != null) {
                            intent.putExtra("local_wine_id", labelScan.getVintage().getWine_id());
                        }
                    }
                    ((CompareWinesActivity) requireActivity()).changeWineOrYear(compare, intent);
                })
                .create();
    }
}
