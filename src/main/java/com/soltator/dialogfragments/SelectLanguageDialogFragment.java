/*
 * Lists the app's supported languages in a single-choice adapter and saves the picked locale code
 * in the app preferences under "localeCode". onCreateDialog walks LanguageUtils.LANGUAGE_RESOURCES
 * in its insertion order and fills two parallel lists, one of display names and one of codes, so
 * adapter position i matches localeCodes.get(i). The current choice is read from the preferences,
 * falling back to "en" when it is missing or unsupported. Picking the language that is already
 * selected writes nothing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;

import app.core.LanguageUtils;

import app.feed.VintageChoiceAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import crash.CrashReporter;

import soltator.web.app.R;

public class SelectLanguageDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * These are parallel lists: index i in both describes the same language, and onClick relies on
     * that pairing.
     */
    public final ArrayList<String> localeNames = new ArrayList<>();
    public final ArrayList<String> localeCodes = new ArrayList<>();
    public VintageChoiceAdapter adapter;
    public String selectedLocale;

    public SelectLanguageDialogFragment() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dismiss();
        if (i != DialogInterface.BUTTON_NEGATIVE) {
            String localeCode = localeCodes.get(i);
            // TextUtils.equals compares the two values safely even if either one is null. A
            // repeated choice causes no adapter update and no preference write.
            if (!TextUtils.equals(localeCode, selectedLocale)) {
                adapter.selected = localeCode;
                adapter.notifyDataSetChanged();
                // apply() saves asynchronously, so the UI thread is not blocked by the disk write.
                CoreApplication.instance.getPreferences().edit().putString("localeCode", localeCode).apply();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CrashReporter.getInstance().log("SelectLanguageDialogFragment");
        // The map has to be a LinkedHashMap or this cast throws. Its insertion order decides the
        // order in which languages are listed.
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) LanguageUtils.LANGUAGE_RESOURCES).entrySet()) {
            localeNames.add(LanguageUtils.getLanguageName(getContext(), (String) entry.getKey()));
            localeCodes.add((String) entry.getKey());
        }
        this.selectedLocale = CoreApplication.instance.getPreferences().getString("localeCode", "en");
        // A stored code that is not in the map, for example one left over from an earlier setting,
        // is shown as English so that some row is still checked.
        if(!LanguageUtils.LANGUAGE_RESOURCES.containsKey(selectedLocale)) {
            this.selectedLocale = "en";
        }

        adapter = new VintageChoiceAdapter(getActivity(), selectedLocale, localeNames, localeCodes);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_language);
        builder.setAdapter(adapter, this);
        builder.setNegativeButton(R.string.cancel, this);
        return builder.create();
    }
}
