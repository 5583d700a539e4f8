/*
 * Reads the signed-in user's UserDorvoTro rows from the local database, sorted by ratings count
 * with the highest first. It keeps those whose linked DorvoTro has the country code from the
 * "country" extra and lists their names. The filtering happens in memory, so the query's order
 * survives. The same code also sets the toolbar title to that country's name in the app locale.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.DaoOpenHelper;
import app.listeners.RegionalStyleClickListener;
import soltator.web.app.R;

/**
 * All of the signed-in user's wine styles from one country ("country" code), most-rated first; a
 * tap opens the style page.
 */
public class AllRegionalStylesForCountry extends BaseFragmentActivity {
    public ListView stylesListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Nothing loads asynchronously here, so the shared layout's progress bar is hidden at
        // once.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        String country = getIntent().getStringExtra("country");
        if (country != null) {
            // Language "en" with country "FR" gives the title "France".
            getSupportActionBar().setTitle(new Locale(CoreApplication.locale.getLanguage(), country).getDisplayCountry(CoreApplication.locale));
        }
        List<UserDorvoTro> styles = DaoOpenHelper.getUserDorvoTroDao().queryBuilder()
                .where(UserDorvoTroDao.Properties.User_id.eq(CoreApplication.getUserId()))
                .orderDesc(UserDorvoTroDao.Properties.Ratings_count)
                .list();
        List<UserDorvoTro> fromCountry = new ArrayList<>();
        for (UserDorvoTro style : styles) {
            DorvoTro dorvoTro = style.getDorvoTro();
            // A missing "country" extra, or a style without a DorvoTro, leaves the style out; with
            // no extra the list is empty.
            if (dorvoTro != null && country != null && country.equals(dorvoTro.getCountry())) {
                fromCountry.add(style);
            }
        }
        stylesListView = findViewById(R.id.list);
        stylesListView.setAdapter(new ArrayAdapter<UserDorvoTro>(this, android.R.layout.simple_list_item_1, fromCountry) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Only rows that passed the filter reach the adapter, so their DorvoTro was
                // non-null when they were filtered.
                row.setText(getItem(position).getDorvoTro().getName());
                return row;
            }
        });
        // The click listener gets the activity and opens the style page.
        stylesListView.setOnItemClickListener(new RegionalStyleClickListener(this));
    }
}
