/*
 * Binds a single card for the style of the wine in the given vintage, using greenDAO rows for the
 * style, the current user's record for that style, and the level attached to that record.
 * onBindViewHolder loads these rows and keeps the user record and level in adapter fields. It then
 * picks one of three ViewFlipper pages from the user's ratings count and fills that page.
 * updateLevelView compares the count with the level threshold: on reaching it, it records a
 * level-up row, tracks an analytics event and animates the progress bar; otherwise
 * showNextLevelHint and showHintText show how many ratings lead to the next level. Taps open the
 * style detail, the ranking list or the friends screen.
 */
package app.click;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.activities.FriendsContactsActivity;
import com.soltator.activities.StyleRankingListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AdapterConfig;

import app.database.DaoOpenHelper;
import app.support2.AppConstants;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroFacts;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevel;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelUp;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevelUpDao;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.views.ExplorerProgress;
import com.soltator.views.SpannableTextView;

import io.AnalyticsTracker;

import java.util.List;

import app.ui.ViewInflater;

import soltator.web.app.R;

/**
 * Wine Style summary Adapter
 */
public class DorvoTroAdapter extends ToggleItemCountAdapter
{
    /**
     * Used to resolve string resources and to start every activity launched from this card.
     */
    public final FragmentActivity activity;
    /**
     * The style shown is taken from this vintage's local wine, both when binding and when
     * launching the detail screen.
     */
    public Vintage vintage;
    /**
     * Result of the user-and-style query in the latest bind, or null when the user has no record
     * for the style.
     */
    public UserDorvoTro userDorvoTro;
    public DorvoTroLevel currentLevel;
    /**
     * Set to true just before a level-up row is inserted and set back to false only if the insert
     * throws. Once an insert succeeds it stays true, so each adapter instance inserts at most one
     * level-up row.
     */
    public boolean levelUpSaved = false;

    /**
     * Only stores its arguments; no database or view work happens until a bind.
     */
    public DorvoTroAdapter(final AdapterConfig config, final FragmentActivity activity, final Vintage vintage)
    {
        super(config);
        this.activity = activity;
        this.vintage = vintage;
    }

    /**
     * Opens the style detail screen for the vintage's style id. The description container passes
     * true for the expanded flag, and the description texts on pages 0 and 1 pass false.
     */
    public static void launchStyleDetail(final DorvoTroAdapter adapter, final boolean isDescriptionExpanded)
    {
        Intent intent = new Intent(adapter.activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", adapter.vintage.getLocal_wine().getStyle_id());
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isDescriptionExpanded);
        intent.putExtra("from", "AnalyzingActivity");
        adapter.activity.startActivity(intent);
    }

    /**
     * pRating is the user's ratings count for the style and pLevel the level from the user record.
     * ratingsNeeded is the level threshold minus pRating. With a threshold of 10: rating 7 gives 3
     * and the plural hint, rating 9 gives 1 and the singular hint, rating 10 gives 0 and the
     * level-up path, and rating 12 gives -2 and the next-level hint. With a null level and a
     * nonzero rating, ratingsNeeded stays 0, so the final branch shows the plural hint with 0 and
     * an empty name.
     */
    public void updateLevelView(int pRating, TextView pTxtLevel, DorvoTroLevel pLevel, ImageView pImgRating, final Long styleId, ExplorerProgress progress, final View levelInfoContainer)
    {
        boolean animation = false;
        int ratingsNeeded = 0;
        String nextLevelName = "";

        // Any exception from the level getters is logged, and the defaults of 0 and the empty name
        // are kept.
        if (null != pLevel)
        {
            try
            {
                nextLevelName = pLevel.getName();
                ratingsNeeded = pLevel.getThresholds_ratings_count() - pRating;
            } catch (Exception e)
            {
                android.util.Log.e("h1", "Exception: " + e);
            }
        }


        // A zero count always shows the instruction text and info icon, whatever the level.
        // showHintText is not called here, so levelInfoContainer keeps its earlier visibility.
        if (pRating == 0)
        {
            if (pImgRating != null)
                pImgRating.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));

            if (pTxtLevel != null )
            {
                pTxtLevel.setVisibility(View.VISIBLE);
                pTxtLevel.setText(activity.getString(R.string.wine_styles_instrctions));
            }

            animation = false;
        }
        else
        {
            // Only an exact match with the threshold counts as reaching the level; counts beyond
            // it take the negative branch below.
            if (pLevel != null && ratingsNeeded == 0)
            {
                // Gives the analytics label for level ids 1 to 4; any other id maps to the empty
                // string through the default passed to get.
                LongSparseArray<String> trackingMap = new LongSparseArray<String>() {{
                    append(1L, "Explorer");
                    append(2L, "Enthusiast");
                    append(3L, "Expert");
                    append(4L, "Ambassador");
                }};
                String levelName = trackingMap.get(pLevel.getId(), "");
                // This style id comes from the vintage and is used only for the analytics count.
                // The styleId parameter, taken from the user record, keys the level-up rows.
                Long styleId1 = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
                int wineStylesCount = 0;
                long userId = CoreApplication.getUserId();
                // The ratings count for the event is read again from the database; it stays 0 if
                // the style id is null or no row matches.
                if (styleId1 != null)
                {
                    // SELECT * FROM user_wine_style WHERE USER_ID = ? AND STYLE_ID = ? LIMIT 1
                    QueryBuilder queryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
                    queryBuilder.where(UserDorvoTroDao.Properties.User_id.eq(userId), new WhereCondition[]{UserDorvoTroDao.Properties.Style_id.eq(styleId1)});
                    queryBuilder.limit(1);
                    UserDorvoTro dorvoTro = (UserDorvoTro) queryBuilder.unique();
                    if(dorvoTro != null)
                    {
                        wineStylesCount = dorvoTro.getRatings_count();
                    }
                }
                AnalyticsTracker.AnalyticsEvent pDorvoTroActivationEvent=  AnalyticsTracker.AnalyticsEvent.DORVOTRO_ACTIVATIONS_LEVELUP;
                // check already exists
                DorvoTroLevelUp dorvoTroLevelUp = null;

                // Looks for a stored level-up for this style and level. If the query throws, the
                // result stays null and is treated as not yet recorded.
                try
                {
                    // SELECT * FROM wine_style_level_up WHERE STYLE_ID = ? AND LEVEL_ID = ?
                    QueryBuilder queryBuilder = DaoOpenHelper.getDorvoTroLevelUpDao().queryBuilder();
                    queryBuilder.where(DorvoTroLevelUpDao.Properties.Style_id.eq(styleId), new WhereCondition[]{DorvoTroLevelUpDao.Properties.Level_id.eq(pLevel.getId())});
                    dorvoTroLevelUp = (DorvoTroLevelUp) queryBuilder.unique();
                } catch (Exception e)
                {
                    Log.e("h1", "Exception: ", e);
                }

                // No stored row yet, so this is the first bind to see the new level: track the
                // event, show the congratulation and store the row.
                if (dorvoTroLevelUp == null)
                {
                    // The occurrence counter is incremented and the event tracked only when the
                    // level-up has not been recorded yet.
                    Integer event_occurences = AnalyticsTracker.incrementEventOccurrences(pDorvoTroActivationEvent);
                    try
                    {
                        AnalyticsTracker.getInstance().track(pDorvoTroActivationEvent, "dorvotro", "", "dorvotro_ratings",wineStylesCount,"new_level", levelName, "Event occurences", event_occurences);
                    } catch (Exception e)
                    {
                        Log.e("o", "error", e);
                    }
                    if (pImgRating != null)
                        pImgRating.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(CoreApplication.instance, 2131233281));

                    if (pTxtLevel != null)
                    {
                        // The congratulation needs a level name to fill its format argument; with
                        // an empty name the text view keeps its previous content.
                        if (!TextUtils.isEmpty(nextLevelName))
                        {
                            pTxtLevel.setVisibility(View.VISIBLE);
                            pTxtLevel.setText(String.format(activity.getString(R.string.wine_styles_congratulations), nextLevelName));
                        }
                    }

                    // The flag is set before the insert, so a second bind in the same adapter
                    // cannot insert a duplicate. It is reset on failure so that a later bind can
                    // try again.
                    if (!levelUpSaved)
                    {
                        levelUpSaved = true;
                        try
                        {
                            DorvoTroLevelUp newLevelUp = new DorvoTroLevelUp();
                            newLevelUp.setAnimated(true);
                            newLevelUp.setLevel_id(pLevel.getId());
                            newLevelUp.setStyle_id(styleId);
                            // insertOrReplace overwrites a row that has the same key instead of
                            // failing on it.
                            DaoOpenHelper.getDorvoTroLevelUpDao().insertOrReplace(newLevelUp);

                        } catch (Exception e)
                        {
                            levelUpSaved = false;
                        }
                    }
                    // Only this path makes the progress bar animate; every other path sets the
                    // value without animation.
                    animation = true;
                }
                else
                {
                    // The row already exists, so the congratulation was shown on an earlier bind.
                    // From then on the card shows the hint for the next level.
                    showNextLevelHint(pRating, pTxtLevel, pLevel, pImgRating, levelInfoContainer);
                    animation = false;
                }
            }
            else
            {
                // A negative value means the user has passed this level's threshold. For example,
                // threshold 10 and rating 12 give -2, and the hint then targets the following
                // level.
                if (ratingsNeeded < 0)
                {
                    showNextLevelHint(pRating, pTxtLevel, pLevel, pImgRating, levelInfoContainer);
                }
                else
                {
                    if (pImgRating != null)
                        pImgRating.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                    if (pTxtLevel != null)
                    {
                        // One rating away from the level. Deleting the stored level-up row here
                        // means that reaching the threshold again takes the level-up path once
                        // more.
                        if (ratingsNeeded == 1)
                        {
                            showHintText(pTxtLevel, pRating, ratingsNeeded, nextLevelName, R.string.wine_styles_instrctions_more_singular, levelInfoContainer);
                            try
                            {
                                // SELECT * FROM wine_style_level_up WHERE STYLE_ID = ? AND LEVEL_ID = ?
                                QueryBuilder queryBuilder = DaoOpenHelper.getDorvoTroLevelUpDao().queryBuilder();
                                queryBuilder.where(DorvoTroLevelUpDao.Properties.Style_id.eq(styleId), new WhereCondition[]{DorvoTroLevelUpDao.Properties.Level_id.eq(pLevel.getId())});
                                DorvoTroLevelUp dorvoTroLevelUp = (DorvoTroLevelUp) queryBuilder.unique();
                                if (dorvoTroLevelUp != null)
                                {
                                    dorvoTroLevelUp.setAnimated(false);
                                    DaoOpenHelper.getDorvoTroLevelUpDao().delete(dorvoTroLevelUp);
                                }
                            } catch (Exception e)
                            {
                                Log.e("h1", "Exception: ", e);
                            }

                        }
                        else
                        {
                            showHintText(pTxtLevel, pRating, ratingsNeeded, nextLevelName, R.string.wine_styles_instrctions_more, levelInfoContainer);
                        }
                    }
                }
            }
        }
        // The bar always receives the raw ratings count; the animation flag is true only after a
        // new level-up.
        if(progress!=null)
            progress.setProgress(pRating, animation);
    }


    /**
     * Finds the next level as the row whose id is the current level id plus one, so levels must
     * have consecutive ids in threshold order. For example, current id 2 loads id 3; with a
     * threshold of 25 and rating 12, the hint says 13 more. Both callers pass only a non-null
     * level.
     */
    public final void showNextLevelHint(int pRating, TextView pTxtLevel, DorvoTroLevel pLevel, ImageView pImgRating, final View levelInfoContainer)
    {
        String nextLevelName;
        int ratingsNeeded;
        // Read outside the try block, so a failure in this lookup reaches the caller.
        long levelOrdinal = pLevel.getId() + 1;
        QueryBuilder queryBuilder = DaoOpenHelper.getDorvoTroLevelDao().queryBuilder();
        queryBuilder.where(DorvoTroLevelDao.Properties.Id.eq(levelOrdinal), new WhereCondition[0]);
        DorvoTroLevel dorvoTroLevel = (DorvoTroLevel) queryBuilder.unique();

        try
        {
            // No row with the next id means the user is at the highest level, so the icon and text
            // are hidden instead of showing a hint.
            if (dorvoTroLevel != null)
            {
                nextLevelName = dorvoTroLevel.getName();
                ratingsNeeded = dorvoTroLevel.getThresholds_ratings_count() - pRating;

                if (pImgRating != null)
                    pImgRating.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                if (pTxtLevel != null)
                    showHintText(pTxtLevel, pRating, ratingsNeeded, nextLevelName, R.string.wine_styles_instrctions_more, levelInfoContainer);
            } else
            {
                if (pImgRating != null)
                    pImgRating.setVisibility(View.GONE);
                if (pTxtLevel != null)
                    pTxtLevel.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            android.util.Log.e("h1", "Exception: " + e);
        }
    }


    /**
     * Hides levelInfoContainer first and shows it again only when the rating is 25 or less. Above
     * 25, for example at 30, the container stays hidden and pTxtLevel is not updated. The format
     * string receives the count as a string, then the level name.
     */
    public final void showHintText(TextView pTxtLevel, int pRating, int ratingsNeeded, String nextLevelName, int stringResourceId, final View levelInfoContainer)
    {
        levelInfoContainer.setVisibility(View.GONE);
        if (pRating <= 25)
        {
            levelInfoContainer.setVisibility(View.VISIBLE);
            pTxtLevel.setVisibility(View.VISIBLE);
            pTxtLevel.setText(String.format(activity.getString(stringResourceId), String.valueOf(ratingsNeeded), nextLevelName));
        }
    }

    /**
     * userDorvoTro and currentLevel are overwritten on every bind. The rest of the card depends
     * on the flipper page chosen from the ratings count.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // The holder is always the type created by onCreateViewHolder below.
        final DorvoTroViewHolder viewHolder = (DorvoTroViewHolder) holder;
        final Long styleId = vintage.getLocal_wine().getStyle_id();
        // Loads the style by its primary key; this can be null, and then only the user record and
        // level are refreshed.
        final DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(styleId);
        // With no style id nothing is bound, so a recycled view keeps the content of its earlier
        // bind.
        if (styleId != null)
        {
            final UserDorvoTroDao dao =DaoOpenHelper.getUserDorvoTroDao();
            final QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(UserDorvoTroDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), new WhereCondition[]{UserDorvoTroDao.Properties.Style_id.eq(styleId)});
            queryBuilder.limit(1);
            // The limit of 1 makes unique return the first match rather than depend on there being
            // only one row.
            userDorvoTro = (UserDorvoTro) queryBuilder.unique();
            currentLevel = null;
            if (null != userDorvoTro)
            {
                currentLevel = userDorvoTro.getDorvoTroLevel();
            }
            // The flipper starts visible on every bind because the page branches below may hide it
            // and the view can be recycled.
            viewHolder.flipper.setVisibility(View.VISIBLE);
            if (null != dorvoTro)
            {
                viewHolder.flipper.setVisibility(View.VISIBLE);
                // Region, varietal and blurb are set only when non-empty; otherwise the views keep
                // earlier text.
                if (!TextUtils.isEmpty(dorvoTro.getRegional_name()))
                {
                    viewHolder.regionText.setText(dorvoTro.getRegional_name() );
                }
                if (!TextUtils.isEmpty(dorvoTro.getVarietal_name()))
                {
                    viewHolder.typeText.setText(dorvoTro.getVarietal_name());
                }
                String styleTitle= "";
                if (!TextUtils.isEmpty(dorvoTro.getName()))
                {
                    styleTitle = dorvoTro.getName();
                }
                if (!TextUtils.isEmpty(dorvoTro.getBlurb()))
                {
                    viewHolder.kickerText.setText(dorvoTro.getBlurb());
                }
                // A final copy is needed because the ranking click listeners capture the title.
                final String finalStyleTitle = styleTitle;
                viewHolder.descriptionContainer.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        launchStyleDetail(DorvoTroAdapter.this, true);
                    }
                });
                if (userDorvoTro != null)
                {
                    int ratingsCount = userDorvoTro.getRatings_count();
                    // An average of exactly 0 is treated as no average, and the plain rating label
                    // is shown instead.
                    if (userDorvoTro.getRatings_average() != 0)
                    {
                        viewHolder.ratingText.setText(activity.getString(R.string.avg_text) + " " + String.format("%.1f", userDorvoTro.getRatings_average()));
                    }
                    else
                    {
                        viewHolder.ratingText.setText(R.string.wine_styles_yourrating);
                    }


                    // Page choice: 0 ratings gives page 0, 1 to 5 gives page 1, and anything else
                    // gives page 2. For example, a count of 3 shows page 1, and a count of 6 or a
                    // negative count shows page 2.
                    if (ratingsCount == 0)
                    {
                        viewHolder.flipper.setDisplayedChild(0);
                    }
                    else if (ratingsCount > 0 && ratingsCount <= 5)
                    {
                        viewHolder.flipper.setDisplayedChild(1);
                    }
                    else
                    {
                        viewHolder.flipper.setDisplayedChild(2);
                    }

                    // The user record's style id is passed so that level-up rows are keyed by it.
                    updateLevelView(ratingsCount, viewHolder.levelText, currentLevel, viewHolder.ratingImage, userDorvoTro.getStyle_id(), viewHolder.expertProgress, viewHolder.levelInfoContainer);
                }
                else
                {
                    viewHolder.flipper.setDisplayedChild(0);
                    // A rating of 0 never reads the level or style id, so passing null for both is
                    // allowed here.
                    updateLevelView(0, viewHolder.levelText, null, viewHolder.ratingImage, null, viewHolder.expertProgress, viewHolder.levelInfoContainer);
                }

                // The page chosen above decides which views are filled; views on the other pages
                // are left untouched.
                if (viewHolder.flipper.getDisplayedChild() == 0)
                {
                    viewHolder.styleDescriptionText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder.styleDescriptionText.setMaxLines(7);
                    // The previous listener is removed before a new one is added, so a recycled
                    // holder does not collect listeners across binds.
                    if (viewHolder.descriptionPageListener != null)
                        viewHolder.descriptionPager.removeOnPageChangeListener(viewHolder.descriptionPageListener);
                    viewHolder.descriptionPageListener = new ViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageSelected(int position)
                        {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                        {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state)
                        {

                        }
                    };
                    viewHolder.descriptionPager.addOnPageChangeListener(viewHolder.descriptionPageListener);

                    if (!TextUtils.isEmpty(dorvoTro.getDescription()))
                    {
                        viewHolder.styleDescriptionText.setText(dorvoTro.getDescription());
                        viewHolder.styleDescriptionText.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                launchStyleDetail(DorvoTroAdapter.this, false);
                            }
                        });

                    }

                    // With no facts the whole flipper is hidden, and the description on page 0 is
                    // hidden with it.
                    if (dorvoTro.getDorvoTroFactsList() != null && dorvoTro.getDorvoTroFactsList().size() > 0)
                    {
                        viewHolder.flipper.setVisibility(View.VISIBLE);
                        final List<DorvoTroFacts> dorvoTroFactsList = dorvoTro.getDorvoTroFactsList();
                        viewHolder.descriptionPager.setAdapter(new InterestingFactsPagerAdapter(this, dorvoTroFactsList));
                        viewHolder.pagerIndicator.setViewPager(viewHolder.descriptionPager);
                    }
                    else
                    {
                        viewHolder.flipper.setVisibility(View.GONE);
                    }
                }
                else if (viewHolder.flipper.getDisplayedChild() == 1)
                {
                    viewHolder.ratingOneDescriptionText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder.ratingOneDescriptionText.setMaxLines(3);

                    // Without a description, page 1 has nothing to show, so both its container and
                    // the flipper are hidden.
                    if (!TextUtils.isEmpty(dorvoTro.getDescription()))
                    {
                        viewHolder.ratingOneContainer.setVisibility(View.VISIBLE);
                        viewHolder.flipper.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(dorvoTro.getDescription()))
                        {
                            viewHolder.ratingOneDescriptionText.setText(dorvoTro.getDescription());
                            viewHolder.ratingOneDescriptionText.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    launchStyleDetail(DorvoTroAdapter.this, false);
                                }
                            });
                        }
                    }
                    else
                    {
                        viewHolder.ratingOneContainer.setVisibility(View.GONE);
                        viewHolder.flipper.setVisibility(View.GONE);
                    }
                }
                else if (viewHolder.flipper.getDisplayedChild() == 2)
                {
                    viewHolder.flipper.setVisibility(View.VISIBLE);
                    if (userDorvoTro != null)
                    {
                        // The country block shows only for a nonzero current rank; a missing
                        // ranking or rank 0 hides it.
                        Ranking countryRanking = userDorvoTro.getCountryRanking();
                        if (countryRanking != null )
                        {
                            viewHolder.countryRankContainer.setVisibility(View.VISIBLE);
                            int rankingCountry = countryRanking.getCurrent_rank();
                            if(rankingCountry!= 0)
                            {
                                // The current and previous ranks are written to preferences as
                                // strings on every bind. A null previous rank is stored as the
                                // text "null".
                                CoreApplication.instance.getPreferences().edit().putString("ranking_country", String.valueOf(rankingCountry)).apply();
                                Integer previousCountryR = countryRanking.getPrevious_rank();
                                CoreApplication.instance.getPreferences().edit().putString("previous_ranking_country", String.valueOf(previousCountryR)).apply();

                                String rankText = String.format(activity.getString(R.string.wine_style_rank_with_placement), countryRanking.getCurrent_rank(), AppConstants.placementSuffix(activity, countryRanking.getCurrent_rank()));
                                viewHolder.countryRankText.setText(rankText);
                                // The country code comes from preferences, defaults to "us" and is
                                // shown in upper case.
                                viewHolder.yourCountryRankText.setText(String.format(activity.getString(R.string.dorvotro_your_rank_in_country), CoreApplication.instance.getPreferences().getString("pref_key_country", "us").toUpperCase()));

                                int ratings_count = userDorvoTro.getRatings_count() != 0 ? userDorvoTro.getRatings_count() : 0;
                                viewHolder.countryRankContainer.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The ranking list gets the style id, title and ratings
                                        // count. The rank type is 0 for the country list and 1 for
                                        // the friends list.
                                        Bundle bundle = new Bundle();
                                        bundle.putLong(AppConstants.BUNDLE_STYLE_ID, styleId);
                                        bundle.putString(AppConstants.BUNDLE_STYLE_NAME, finalStyleTitle);
                                        bundle.putInt(AppConstants.BUNDLE_STYLE_RATINGS_COUNT, ratings_count);
                                        Intent intent = new Intent(activity, StyleRankingListActivity.class);
                                        bundle.putInt(AppConstants.BUNDLE_STYLE_RANK, 0);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);


                                    }
                                });

                            }else
                            {
                                viewHolder.countryRankContainer.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            viewHolder.countryRankContainer.setVisibility(View.GONE);
                        }

                        // A nonzero friends rank shows the placement text. A zero rank or missing
                        // ranking shows the image and an invite text whose tap opens the friends
                        // contacts screen.
                        Ranking friendsRanking = userDorvoTro.getFriendsRanking();
                        if (friendsRanking != null)
                        {
                            int rankingFriends = friendsRanking.getCurrent_rank();
                            if(rankingFriends!=0)
                            {
                                CoreApplication.instance.getPreferences().edit().putString("ranking_friend", String.valueOf(rankingFriends)).apply();
                                Integer previousFriendsR = friendsRanking.getPrevious_rank();
                                CoreApplication.instance.getPreferences().edit().putString("previous_ranking_friend", String.valueOf(previousFriendsR)).apply();
                                viewHolder.friendsRankText.setVisibility(View.VISIBLE);
                                viewHolder.friendsRankImage.setVisibility(View.GONE);

                                String rankText = String.format(activity.getString(R.string.wine_style_rank_with_placement), friendsRanking.getCurrent_rank(), AppConstants.placementSuffix(activity, friendsRanking.getCurrent_rank()));
                                viewHolder.friendsRankText.setText(rankText);
                                viewHolder.yourFriendsRankText.setText(activity.getString(R.string.dorvotro_your_rank_among_your_friends));
                                int ratings_count1 = userDorvoTro.getRatings_count() != 0 ? userDorvoTro.getRatings_count() : 0;
                                viewHolder.friendsRankContainer.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong(AppConstants.BUNDLE_STYLE_ID, styleId);
                                        bundle.putString(AppConstants.BUNDLE_STYLE_NAME, finalStyleTitle);
                                        bundle.putInt(AppConstants.BUNDLE_STYLE_RATINGS_COUNT, ratings_count1);
                                        Intent intent = new Intent(activity, StyleRankingListActivity.class);
                                        bundle.putInt(AppConstants.BUNDLE_STYLE_RANK, 1);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);

                                    }
                                });

                            }
                            else
                            {
                                viewHolder.friendsRankText.setVisibility(View.GONE);
                                viewHolder.friendsRankImage.setVisibility(View.VISIBLE);
                                // The rank text is cleared as well as hidden, so a recycled view
                                // shows no stale placement.
                                viewHolder.friendsRankText.setText("");
                                viewHolder.yourFriendsRankText.setText(activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                                viewHolder.friendsRankContainer.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent intent = new Intent(activity, FriendsContactsActivity.class);
                                        activity.startActivity(intent);
                                    }
                                });
                            }

                        }
                        else
                        {
                            viewHolder.friendsRankText.setVisibility(View.GONE);
                            viewHolder.friendsRankImage.setVisibility(View.VISIBLE);
                            viewHolder.friendsRankText.setText("");
                            viewHolder.yourFriendsRankText.setText(activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                            viewHolder.friendsRankContainer.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Intent intent = new Intent(activity, FriendsContactsActivity.class);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
    {
        // Every holder inflates the same card layout, which holds all three flipper pages.
        return new DorvoTroViewHolder(ViewInflater.inflate(parent, R.layout.wine_style_card, parent, false));
    }


    /**
     * Looks up each view once when the holder is created, so binds read the fields instead of
     * searching the tree again.
     */
    public static class DorvoTroViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewFlipper flipper;
        public final TextView regionText;
        public final TextView typeText;
        public final TextView kickerText;
        public final TextView descriptionExpandedText;
        public final TextView descriptionExpandedRatingOneText;
        public final TextView ratingText;
        public final TextView levelText;
        public final ImageView ratingImage;
        public final TextView styleDescriptionText;
        public final CirclePageIndicator pagerIndicator;
        public final LinearLayout ratingOneContainer;
        public final TextView ratingOneDescriptionText;
        public final LinearLayout countryRankContainer;
        public final LinearLayout friendsRankContainer;
        public final SpannableTextView countryRankText;
        public final TextView yourCountryRankText;
        public final SpannableTextView friendsRankText;
        public final ImageView friendsRankImage;
        public final TextView yourFriendsRankText;
        public final ExplorerProgress expertProgress;
        public final ViewPager descriptionPager;
        public View levelInfoContainer;
        public View descriptionContainer;
        /**
         * Kept on the holder so the next bind can remove it before adding a fresh one.
         */
        public ViewPager.OnPageChangeListener descriptionPageListener;

        public DorvoTroViewHolder(final View itemView)
        {
            super(itemView);
            flipper = itemView.findViewById(R.id.viewFlipperDorvoTro);
            regionText = itemView.findViewById(R.id.dorvotroRegion);
            typeText = itemView.findViewById(R.id.winestyletype);
            kickerText = itemView.findViewById(R.id.txtKicker);
            descriptionContainer = itemView.findViewById(R.id.llForTitleDescAndCharacteristics);
            descriptionExpandedText = itemView.findViewById(R.id.txtDescriptionExpanded);
            descriptionExpandedRatingOneText = itemView.findViewById(R.id.txtDescriptionExpandedratingone);
            ratingText = itemView.findViewById(R.id.dorvotroRatingtxt);
            levelText = itemView.findViewById(R.id.winestyleleveltxt);
            ratingImage = itemView.findViewById(R.id.imgrating);
            styleDescriptionText = itemView.findViewById(R.id.txtStyleDescription);
            descriptionPager = itemView.findViewById(R.id.viewFlipperWithIndicatorLayout);
            pagerIndicator = itemView.findViewById(R.id.indicator);
            ratingOneContainer = itemView.findViewById(R.id.llwinestyleratingone);
            ratingOneDescriptionText = itemView.findViewById(R.id.txtDescriptionratingone);
            countryRankContainer = itemView.findViewById(R.id.OverallRankInCountry);
            friendsRankContainer = itemView.findViewById(R.id.RankAmongstFriends);
            countryRankText = itemView.findViewById(R.id.txtOverallRankInCountry);
            yourCountryRankText = itemView.findViewById(R.id.txtYourRankInCountry);
            friendsRankText = itemView.findViewById(R.id.txtRankAmongstFriends);
            friendsRankImage = itemView.findViewById(R.id.imageforrating);
            yourFriendsRankText = itemView.findViewById(R.id.txtYourRankAmongYourFriends);
            expertProgress = itemView.findViewById(R.id.expEmptyProgress);
            levelInfoContainer = itemView.findViewById(R.id.level_info_container);
        }
    }
}
