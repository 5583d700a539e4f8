/*
 * Lists the styles, regions or grapes that a given user has rated. loadItems chooses the query by
 * object type. onCreateView sets the empty-state texts, gives the adapter the user id from the
 * arguments, and builds a section header decoration whose callbacks group consecutive items by
 * style level and colour each header by level id. refreshContent attaches that decoration only
 * when some item has at least six ratings. When the list belongs to the current user and is not
 * empty, it also sets the adapter's empty-state type to the current object type.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;

import app.elbevik.WineRatingInfo;

import app.nortador.UserPreferenceQueries;

import java.util.List;

import decorations.SectionHeaderDecoration;

public class TriedFragment extends BaseUPPFragment {
    
    /**
     * Built in onCreateView and attached in refreshContent.
     */
    public SectionHeaderDecoration decoration;
    
    @Override
    public void refreshContent() {
        boolean shouldEnableSwap;
        // The item scan holds the adapter's lock; shouldEnableSwap is decided inside the lock and
        // used after it is released.
        synchronized (adapter) {
            shouldEnableSwap = false;
            for (WineRatingInfo item : adapter.items) {
                // One item with 6 or more ratings is enough; for example, counts 2, 5, 7 turn
                // headers on when the scan reaches the third item.
                if (item.ratingsCount >= 6) {
                    shouldEnableSwap = true;
                    break;
                }
            }
        }
        if (shouldEnableSwap) {
            // Removing before adding means the decoration is attached only once, however often
            // refreshContent runs.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }

        long userId = getArguments().getLong("arg_user_id");
        if (ObjectTypeId.STYLE.equals(objectTypeId) || ObjectTypeId.REGION.equals(objectTypeId) || ObjectTypeId.GRAPE.equals(objectTypeId)) {
            // The empty-state type is set only when the argument user id equals
            // CoreApplication.getUserId() and the item list is non-null and non-empty.
            if (CoreApplication.getUserId() == userId && adapter.getItems() != null && adapter.getItems().size() > 0) {
                adapter.emptyStateType = objectTypeId;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean usesRatings() {
        return false;
    }

    @Override
    public List<WineRatingInfo> loadItems(ObjectTypeId typeId) {
        long userId = getArguments().getLong("arg_user_id");
        // Any type other than STYLE or REGION, GRAPE included, goes to the grape query.
        switch (typeId) {
            case STYLE:
                return UserPreferenceQueries.listRatedStyles(userId);
            case REGION:
                return UserPreferenceQueries.listRatedRegions(userId);
            default:
                return UserPreferenceQueries.listRatedGrapes(userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TextView headline = view.findViewById(R.id.empty_headline);
        TextView label = view.findViewById(R.id.empty_message);
        headline.setText(R.string.you_havent_rated_any_wine_yet);
        label.setText(R.string.remember_to_rate_the_wines_you_drink);

        long userId = getArguments().getLong("arg_user_id");
        // Uses the same "arg_user_id" argument that loadItems reads.
        adapter.userId = userId;
        
        // The callbacks look up items in the adapter by position.
        decoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new SectionHeaderDecoration.Callbacks() {
            @Override
            public boolean isNewSection(int position) {
                WineRatingInfo item = adapter.getItem(position);
                // A null item or position -1 never starts a section; position 0 with an item
                // always does.
                if (item != null && position != -1) {
                    if (position == 0) {
                        return true;
                    } else {
                        WineRatingInfo lastWine = adapter.getItem(position - 1);
                        // If neither the previous nor the current item has a style level, no new
                        // section starts.
                        if ((lastWine != null && lastWine.getStyleLevel() != null) || (item != null && item.getStyleLevel() != null)) {
                            // Reached only when the current item has a level and the previous one
                            // does not, so a section starts here.
                            if (lastWine == null || lastWine.getStyleLevel() == null) {
                                if (item.getStyleLevel() == null) {
                                    return false;
                                } else if (item.getStyleLevel() != null) {
                                    return true;
                                }
                            }
                            // Both items have levels, so a header appears where the level changes;
                            // for example, levels 2, 2, 3 put a header before the third item.
                            return !lastWine.getStyleLevel().equals(item.getStyleLevel());
                        } else {
                            return false;
                        }
                    }
                }

                return false;
            }
            @Override
            public int getHeaderPadding(int childAdapterPosition) {
                // No extra padding at any position.
                return 0;
            }

            @Override
            public SpannableString buildHeaderLabel(int position) {
                WineRatingInfo item = adapter.getItem(position);

                if (item != null && item.getStyleLevel() != null) {
                    String levelName = item.getStyleLevel().getName();
                    int levelThreshold = item.getStyleLevel().getThresholds_ratings_count();
                    // Level ids 2, 3 and 4 each get their own icon, and 2 and 3 their own colour;
                    // level 4 passes no colour, and any other id uses the barrel colour with the
                    // corkscrew icon.
                    switch (item.getStyleLevel().getId().intValue()) {
                        case 2:
                            return buildRatingLabel(getContext(), R.color.cork_light, R.drawable.ic_handpicked_16dp, levelName, levelThreshold);
                        case 3:
                            return buildRatingLabel(getContext(), R.color.casetta_light, R.drawable.ic_honour_16, levelName, levelThreshold);
                        case 4:
                            return buildRatingLabel(getContext(), null, R.drawable.ic_winner_16dp, levelName, levelThreshold);
                        default:
                            return buildRatingLabel(getContext(), R.color.barrel_light, R.drawable.ic_corkscrew_16dp, levelName, levelThreshold);
                    }
                }
                // Items without a style level get an empty label.
                return new SpannableString("");
            }

            @Override
            public ColorSet getHeaderColor(int position) {
                WineRatingInfo item = adapter.getItem(position);
                if (item != null && item.getStyleLevel() != null) {
                    // Same id mapping as the label: 2 is cork, 3 casetta, 4 grapevine, and any
                    // other id barrel.
                    switch (item.getStyleLevel().getId().intValue()) {
                        case 2:
                            return ColorSet.CORK;
                        case 3:
                            return ColorSet.CASETTA;
                        case 4:
                            return ColorSet.GRAPEVINE;
                        default:
                            return ColorSet.BARREL;
                    }
                }

                // Items without a style level get a transparent header.
                return ColorSet.TRANSPARENT;
            }
        });

        return view;
    }
}
