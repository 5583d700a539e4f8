/*
 * Supplies the PageDetailBaseActivity hooks for grapes: resolving a grape from a URL name, the
 * object type, the section title, content loading and what to do when the grape is unknown.
 * loadContent reads objectId, loads the grape, and binds the summary with the user's rated-grape
 * info. getSectionName reads the grape field, so it depends on loadContent having set it.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

import org.greenrobot.greendao.query.WhereCondition;

import app.callbacks.GrapeDetailClickListener;
import app.database.DaoOpenHelper;
import app.nortador.UserPreferenceQueries;

/**
 * The page of a grape: its summary (opening the grape's details) and its best rated wines.
 */
public class GrapePageDetailActivity extends PageDetailBaseActivity {
    public long grapeId;
    public Grape grape;

    @Override
    public void openByName(String seoName) {
        // Hyphens become spaces and the result is used as a LIKE pattern on Name, so "pinot-noir"
        // matches "pinot noir"; greenDAO's unique() returns null for no match and throws if more
        // than one row matches.
        Grape found = DaoOpenHelper.getGrapeDao().queryBuilder()
                .where(GrapeDao.Properties.Name.like(seoName.replace('-', ' ')), new WhereCondition[0]).unique();
        // When nothing matches, objectId keeps whatever value it already had.
        if (found != null) {
            objectId = found.getId();
        }
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public String getSectionName() {
        // The grape name is passed as the format argument of the string resource.
        return getString(R.string.wines_from_region, grape.getName());
    }

    @Override
    public void loadContent() {
        // grapeId mirrors objectId for code that reads it.
        grapeId = objectId;
        grape = DaoOpenHelper.getGrapeDao().load(objectId);
        if (grape == null) {
            // The browser is started before this activity finishes, so the user lands on the grape
            // list instead of the previous screen.
            onInvalidObject();
            supportFinishAfterTransition();
            return;
        }
        backgroundImageView.setVisibility(View.GONE);
        bubblesView.setVisibility(View.VISIBLE);
        // The result is null for a grape the user has not rated, and it is passed on to bind as it
        // is.
        sectionListener = UserPreferenceQueries.findRatedGrape(CoreApplication.getUserId(), objectId);
        setTitles(grape.getName(), null, null);
        summaryListener.bind(sectionListener, null, null, null, null, 0, new GrapeDetailClickListener(this));
    }

    @Override
    public void onInvalidObject() {
        Intent intent = new Intent(this, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        startActivity(intent);
    }

    @Override
    public String getPathPattern() {
        // The group captures everything after "/grapes/", for example "pinot-noir" from
        // "/grapes/pinot-noir".
        return "\\/grapes\\/(.*)";
    }
}
