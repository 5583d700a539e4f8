/*
 * Shows the current user's taste profile in a recycler list with a single section. When the view
 * is created, the fragment builds an IxdaTixAdapter for the club id in its arguments and fills it
 * once from locally stored preferences. On each resume it requests the user's preference profile
 * from the server, saves a successful body locally, and then refills the section, whether the
 * request succeeded or failed. refreshTasteProfile is the one place that reads the stored
 * preferences and hands them to the adapter's binder, so it relies on onViewCreated having created
 * the adapter.
 */
package com.soltator.elbevik.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.adapter.CompositeAdapter;

import app.ixdatix.binders.TasteProfileFaqBinder;

import app.nortador.UserPreferenceQueries;

import app.support2.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixFAQTasteProfileFragment extends Fragment {
    /**
     * Null until onViewCreated runs with arguments; while it is null, refreshTasteProfile does
     * nothing.
     */
    public IxdaTixAdapter adapter;

    public IxdaTixFAQTasteProfileFragment() {
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // getLong returns 0 when the key is absent.
        long ixdaTixId = getArguments().getLong("wine_club_id");

        adapter = new IxdaTixAdapter(getActivity(), ixdaTixId);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setAdapter(adapter);

        refreshTasteProfile();
    }

    /**
     * For each of three kinds (style, region, grape) it looks up the top entry and the count in
     * the interested group and in the uninterested group, twelve values in all. Each count call is
     * given the kind's table name, its user table name, the linking column, the current user id
     * and the object type id.
     */
    public final void refreshTasteProfile() {
        // Covers the case where onViewCreated returned early without arguments, so the network
        // callback started in onResume finds no adapter to fill.
        if (adapter == null) {
            return;
        }
        long userId = CoreApplication.getUserId();
        DorvoTro findPreferredStyle = UserPreferenceQueries.findPreferredStyle(userId, WinePreferenceGroup.INTERESTED);
        int countInterestedStyles = UserPreferenceQueries.countInterested(DaoOpenHelper.getDorvoTroDao().getTablename(), DaoOpenHelper.getUserDorvoTroDao().getTablename(), UserDorvoTroDao.Properties.Style_id.columnName, CoreApplication.getUserId(), ObjectTypeId.STYLE);
        DorvoTro findUninterestedStyle = UserPreferenceQueries.findPreferredStyle(CoreApplication.getUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedStyles = UserPreferenceQueries.countUninterested(DaoOpenHelper.getDorvoTroDao().getTablename(), DaoOpenHelper.getUserDorvoTroDao().getTablename(), UserDorvoTroDao.Properties.Style_id.columnName, CoreApplication.getUserId(), ObjectTypeId.STYLE);
        
        Region findPreferredRegion = UserPreferenceQueries.findPreferredRegion(CoreApplication.getUserId(), WinePreferenceGroup.INTERESTED);
        int countInterestedRegions = UserPreferenceQueries.countInterested(DaoOpenHelper.getRegionDao().getTablename(), DaoOpenHelper.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getUserId(), ObjectTypeId.REGION);
        Region findUninterestedRegion = UserPreferenceQueries.findPreferredRegion(CoreApplication.getUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedRegions = UserPreferenceQueries.countUninterested(DaoOpenHelper.getRegionDao().getTablename(), DaoOpenHelper.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getUserId(), ObjectTypeId.REGION);
        
        Grape findPreferredGrape = UserPreferenceQueries.findPreferredGrape(CoreApplication.getUserId(), WinePreferenceGroup.INTERESTED);
        int countInterestedGrapes = UserPreferenceQueries.countInterested(DaoOpenHelper.getGrapeDao().getTablename(), DaoOpenHelper.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getUserId(), ObjectTypeId.GRAPE);
        Grape findUninterestedGrape = UserPreferenceQueries.findPreferredGrape(CoreApplication.getUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedGrapes = UserPreferenceQueries.countUninterested(DaoOpenHelper.getGrapeDao().getTablename(), DaoOpenHelper.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getUserId(), ObjectTypeId.GRAPE);
        // The argument order must match bindPreferences: for each kind, the top interested entry,
        // the interested count, the top uninterested entry, then the uninterested count.
        adapter.section.bindPreferences(findPreferredStyle, countInterestedStyles, findUninterestedStyle, countUninterestedStyles, findPreferredRegion, countInterestedRegions, findUninterestedRegion, countUninterestedRegions, findPreferredGrape, countInterestedGrapes, findUninterestedGrape, countUninterestedGrapes);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to the screen fetches the profile again.
        SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getUserId()).enqueue(
                new Callback<WinePreferenceProfileBackend>() {
                    @Override
                    public void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Saving comes before the refresh so refreshTasteProfile reads the
                                // new data; if saving throws, the exception is only logged and the
                                // refresh shows the values stored earlier.
                                PreferenceStore.saveWinePreferenceProfile(CoreApplication.getUserId(), response.body());
                            } catch (Exception ex) {
                                Log.e("IxdaTixFAQTasteProfileFragment", "Exception", ex);
                            }
                        }

                        // Also runs after a non-successful response, which leaves the previously
                        // stored profile on screen.
                        refreshTasteProfile();
                    }

                    @Override
                    public void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                        Log.e("IxdaTixFAQTasteProfileFragment", "onFailure");

                        // On a network failure the screen still shows the locally stored profile.
                        refreshTasteProfile();
                    }
                }
        );
    }

    /**
     * A composite adapter with exactly one section, the taste profile binder, which the fragment
     * reaches through the section field when it rebinds.
     */
    public static class IxdaTixAdapter extends CompositeAdapter {
        public final TasteProfileFaqBinder section;

        public IxdaTixAdapter(Activity activity, long ixdaTixId) {
            section = new TasteProfileFaqBinder(this, activity, ixdaTixId);

            // The binder is given this adapter and is the only entry added to sections.
            sections.add(section);
        }
    }
}
