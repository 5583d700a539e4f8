/*
 * Lists styles, regions or grapes from UserPreferenceQueries.listInterestedGrapes with ratings
 * shown. loadItems uses the ObjectTypeId to choose the entity table, the user table and its id
 * column, then passes them with CoreApplication's user id to that one query. onCreateView lets the
 * base build the list and then sets empty-state texts that ask for liked items of the type.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.DaoOpenHelper;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.elbevik.R;

import java.util.List;

public class LikeFragment extends BaseUPPFragment {
  @Override
  public boolean usesRatings() {
    // This matches the base's default for this class, and the base applies it to the adapter in
    // onCreateView.
    return true;
  }

  @Override
  public List<WineRatingInfo> loadItems(ObjectTypeId objectTypeId) {
    // A null type throws in the enum switch; GRAPE and any type not listed share the last branch.
    switch (objectTypeId) {
      case STYLE:
        // Every branch uses the same argument order: entity table, user table, that table's id
        // column, user id, type.
        return UserPreferenceQueries.listInterestedGrapes(DaoOpenHelper.getDorvoTroDao().getTablename(), DaoOpenHelper.getUserDorvoTroDao().getTablename(), UserDorvoTroDao.Properties.Style_id.columnName, CoreApplication.getUserId(), ObjectTypeId.STYLE);
      case REGION:
        return UserPreferenceQueries.listInterestedGrapes(DaoOpenHelper.getRegionDao().getTablename(), DaoOpenHelper.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getUserId(), ObjectTypeId.REGION);
      case GRAPE:
      default:
        return UserPreferenceQueries.listInterestedGrapes(DaoOpenHelper.getGrapeDao().getTablename(), DaoOpenHelper.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getUserId(), ObjectTypeId.GRAPE);
    }
  }

  @Override
  public void refreshContent() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = super.onCreateView(inflater, container, savedInstanceState);

    TextView headline = result.findViewById(R.id.empty_headline);
    TextView message = result.findViewById(R.id.empty_message);

    // This is the same argument the base read into objectTypeId.
    ObjectTypeId objectTypeId = (ObjectTypeId) getArguments().getSerializable("object_type_id");
    // There is no default branch, so any other type keeps the layout's own empty-state texts.
    switch (objectTypeId) {
      case STYLE:
        headline.setText(R.string.know_some_styles_you_like);
        message.setText(R.string.add_styles_you_like);
        break;
      case REGION:
        headline.setText(R.string.know_some_regions_you_like);
        message.setText(R.string.add_regions_you_like);
        break;
      case GRAPE:
        headline.setText(R.string.know_some_grapes_you_like);
        message.setText(R.string.add_grapes_you_like);
        break;
    }
    return result;
  }
}
