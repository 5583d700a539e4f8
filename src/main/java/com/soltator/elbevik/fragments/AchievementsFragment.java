/*
 * Shows one user's top-ranked wine styles, with sticky section headers that split items with more
 * than 100 ratings from the rest. newInstance puts the style type, a country code and a user id
 * into the arguments. loadItems reads that user id for its query. onCreateView lets the base build
 * the list, then gives the shared adapter the same user id and adds the header decoration. Every
 * decoration callback reads items back from the adapter by position, so headers follow the
 * adapter's current contents.
 */
package com.soltator.elbevik.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.explore.TasteProfileAdapter;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import app.support2.CountryRepository;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.ViewUtils;

import java.util.List;

import decoration.StickyHeaderDecoration;

public class AchievementsFragment extends BaseUPPFragment {
  /**
   * The keys must match what is read later: "object_type_id" equals
   * BaseUPPFragment.PARAM_OBJECT_TYPE_ID, so the base sees STYLE, and "arg_user_id" is read by
   * loadItems and onCreateView.
   */
  public static AchievementsFragment newInstance(String countryCode, long userId) {
    Bundle args = new Bundle();
    args.putSerializable("object_type_id", ObjectTypeId.STYLE);
    args.putSerializable(BaseUPPFragment.PARAM_COUNTRY_CODE, countryCode);
    args.putLong("arg_user_id", userId);
    AchievementsFragment fragment = new AchievementsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public List<WineRatingInfo> loadItems(ObjectTypeId objectTypeId) {
    // The user id comes from the arguments, not from CoreApplication, so any user's list can be
    // loaded; if the key is missing, Bundle.getLong gives 0.
    return UserPreferenceQueries.listTopRankedStyles(getArguments().getLong("arg_user_id"));
  }

  @Override
  public void refreshContent() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = super.onCreateView(inflater, container, savedInstanceState);
    RecyclerView recyclerView = result.findViewById(R.id.taste_profile_data);
    // This is the base's adapter field, which super.onCreateView has already attached.
    TasteProfileAdapter adapter = ((TasteProfileAdapter) recyclerView.getAdapter());

    // This must run after super.onCreateView, because the base sets userId to CoreApplication's
    // user there; swapping the two steps would lose the argument's id.
    adapter.userId = getArguments().getLong("arg_user_id");

    recyclerView.addItemDecoration(new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new StickyHeaderDecoration.Callback() {
      @Override
      public boolean isHeaderPosition(int itemPosition) {
        // Position 0 is a header whenever it has an item; any other position is a header only
        // where the more-than-100 grouping changes from the item before it.
        WineRatingInfo topRankedStyle = adapter.getItem(itemPosition);
        boolean isheader = false;
        if (topRankedStyle != null && itemPosition != RecyclerView.NO_POSITION) {
          if (itemPosition == 0) {
            isheader = true;
          } else {
            // A new section starts where the items cross the 100 ratings threshold
            WineRatingInfo previousRankedStyle = adapter.getItem(itemPosition - 1);
            // `>` binds tighter than `!=`, so two booleans are compared, and exactly 100 ratings
            // falls in the lower group; counts 250, 120, 100, 80 put headers at positions 0 and 2.
            isheader = previousRankedStyle.ratingsCount > 100 != topRankedStyle.ratingsCount > 100;
          }
        }
        return isheader;
      }

      @Override
      public SpannableString getHeaderText(int itemPosition) {
        WineRatingInfo topRankedStyle = adapter.getItem(itemPosition);
        if (topRankedStyle == null) {
          return new SpannableString("");
        } else if (topRankedStyle.getStyleLevel() != null && topRankedStyle.ratingsCount > 100) {
          // The constant 100, not the item's own count, picks the plural form and the number
          // shown, so every upper-group header shows the same count. An item over 100 with no
          // style level gets the country heading instead.
          return buildRatingLabel(getContext(), null, R.drawable.ic_winner_16dp, topRankedStyle.getStyleLevel().getName(), 100);
        } else {
          // The first of the two leading spaces is covered by the flag image below; without a
          // country code, both stay as plain spaces.
          StringBuilder sb = new StringBuilder("  ");
          sb.append(getString(R.string.top_ten_in_heading, CountryRepository.getCountryName(getArguments().getString(BaseUPPFragment.PARAM_COUNTRY_CODE))));

          SpannableString result = new SpannableString(sb.toString());
          // If we have a country
          String countryCode = getArguments().getString(BaseUPPFragment.PARAM_COUNTRY_CODE);
          if (countryCode != null) {
              Drawable countryFlag = ViewUtils.getCountryFlagDrawable(getContext(), countryCode);
              // ImageSpan draws a drawable at its bounds, so these are set to the flag's intrinsic
              // size.
              countryFlag.setBounds(0, 0, countryFlag.getIntrinsicWidth(), countryFlag.getIntrinsicHeight());
              result.setSpan(new ImageSpan(countryFlag, DynamicDrawableSpan.ALIGN_CENTER), 0,
                      1,
                      Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          }
          return result;
        }
      }

      @Override
      public ColorSet getHeaderColor(int headerPosition) {
        WineRatingInfo wineRatingInfo = adapter.getItem(headerPosition);
        if (wineRatingInfo != null) {
          // The colours follow the same split as isHeaderPosition: more than 100 ratings gives
          // GRAPEVINE, 100 or fewer gives GOLDEN.
          return (wineRatingInfo.ratingsCount > 100) ? ColorSet.GRAPEVINE : ColorSet.GOLDEN;
        }
        return ColorSet.TRANSPARENT;
      }

      @Override
      public int getHeaderOffset(int headerPosition) {
        return 0;
      }
    }));

    return result;
  }
}
