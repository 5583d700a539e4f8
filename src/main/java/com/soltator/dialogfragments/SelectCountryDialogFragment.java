/*
 * Shows a country picker as an adapter-backed list inside an AlertDialog and passes the picked
 * Country to the host activity's onCountrySelected. onCreateDialog fills the adapter in one of two
 * ways. In wine mode, it uses CountryRepository to build a top wine-producing section followed by
 * an all-countries section, and each row is marked with the preselected country. Otherwise, it
 * reads the local Country table sorted by name and groups the countries under first-letter headers
 * through addCountryItems. If the chosen source is empty, a background fetch task is started with
 * this fragment, and onDestroy cancels that task.
 */
package com.soltator.dialogfragments;

import dorvotro.CountryRowItem;
import dorvotro.SectionHeaderItem;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;

import app.feed.CountryListAdapter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tasks.FetchAllCountriesTask;
import tasks.FetchWineCountriesTask;

import crash.CrashReporter;

import app.support2.CountryRepository;

import app.database.DaoOpenHelper;

import callbacks.CountrySelectionListener;

import soltator.web.app.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that present this dialog must implement {@link CountrySelectionListener}
 */
public class SelectCountryDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    private static final String ARG_IS_FOR_WINE = "arg_is_for_wine";
    private static final String ARG_COUNTRY = "arg_country";
    /**
     * This is created in onCreateDialog, so addCountryItems and onClick may only run after the
     * dialog has been built.
     */
    public CountryListAdapter adapter;
    /**
     * The task is kept so onDestroy can cancel a fetch that is still running.
     */
    public AsyncTask<Void, Void, Void> loadTask;

    public SelectCountryDialogFragment() {
    }

    public static SelectCountryDialogFragment newInstance(boolean isForWine, String selectedCountry) {
        SelectCountryDialogFragment dialog = new SelectCountryDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FOR_WINE, isForWine);
        args.putString(ARG_COUNTRY, selectedCountry);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Builds a sectioned list from countries that are expected to be sorted by name. A header goes
     * in the first time each initial letter appears, so Argentina, Austria, Brazil becomes A,
     * Argentina, Austria, B, Brazil. If the input is unsorted, a letter that comes back later gets
     * no second header. Every name must be non-empty because its first character is read.
     */
    public final void addCountryItems(List<Country> countries) {

        ArrayList items = new ArrayList<>();

        ArrayList<String> letter_already_added = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            String countryCode = country.getCode();

            String letter = "" + country.getName().charAt(0);
            if (letter_already_added.contains(letter)) {
                items.add(new CountryRowItem(getActivity(), country));
            } else {
                letter_already_added.add(letter);
                items.add(new SectionHeaderItem(getActivity(), letter));
                items.add(new CountryRowItem(getActivity(), country));
            }

        }
        // Clearing first makes the new items replace any earlier contents instead of adding to
        // them.
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dismiss();
        // Any value other than the Cancel button is the adapter position of the tapped entry.
        // Headers and rows share one list, so positions count header entries too.
        if (i != DialogInterface.BUTTON_NEGATIVE) {
            final CountryRowItem item = (CountryRowItem) adapter.getItem(i);
            final Country country = item.country;
            ((CountrySelectionListener) getActivity()).onCountrySelected(country);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CrashReporter.getInstance().log("SelectCountryDialogFragment");
        FragmentActivity activity = getActivity();
        boolean isForWine = getArguments().getBoolean(ARG_IS_FOR_WINE);
        adapter = new CountryListAdapter(activity, isForWine);
        if (getArguments().getBoolean(ARG_IS_FOR_WINE)) {
            final List<Country> countries = CountryRepository.getTopWineCountries();
            // If the repository has no top countries, the dialog opens with an empty adapter while
            // FetchWineCountriesTask runs with a reference to this fragment.
            if (countries.isEmpty()) {
                loadTask = new FetchWineCountriesTask(this);
                loadTask.execute();
            } else {
                ArrayList items = new ArrayList<>();
                // Upper-casing with Locale.ENGLISH keeps the header the same on every device
                // locale; for example, a Turkish locale would otherwise turn i into a dotted
                // capital İ.
                items.add(new SectionHeaderItem(getActivity(), getString(R.string.top_wine_producing_countries).toUpperCase(Locale.ENGLISH)));
                for (Country country : countries) {
                    CountryRowItem r = new CountryRowItem(getActivity(), country);
                    // Each row gets the selected country passed to newInstance, which may be null
                    // when nothing was preselected.
                    r.selectedCountry = getArguments().getString(ARG_COUNTRY);
                    items.add(r);
                }
                List<Country> remainingCountries = CountryRepository.getRemainingCountries();
                items.add(new SectionHeaderItem(getActivity(), getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH)));
                for (Country country : remainingCountries) {
                    CountryRowItem r = new CountryRowItem(getActivity(), country);
                    r.selectedCountry = getArguments().getString(ARG_COUNTRY);
                    items.add(r);
                }
                adapter.clear();
                adapter.addAll(items);
            }
        } else {
            QueryBuilder<Country> countryQueryBuilder = DaoOpenHelper.getCountryDao().queryBuilder();
            // Sorting by name keeps each first letter together, which addCountryItems needs to
            // emit one header per letter.
            countryQueryBuilder.orderAsc(CountryDao.Properties.Name);
            List<Country> list = countryQueryBuilder.list();
            if(list.isEmpty()) {
                loadTask = new FetchAllCountriesTask(this);
                loadTask.execute();
            } else {
                addCountryItems(list);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.please_select_country);
        builder.setAdapter(adapter, this);
        builder.setNegativeButton(R.string.cancel, this);
        final AlertDialog dialog = builder.create();
        // The ListView is enabled for fast scroll inside onShow because the AlertDialog sets up
        // its list view only while it is being shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getListView().setFastScrollEnabled(true);
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) also interrupts the worker thread, so a pending fetch does not go on
            // after the fragment is gone.
            loadTask.cancel(true);
        }
    }
}
