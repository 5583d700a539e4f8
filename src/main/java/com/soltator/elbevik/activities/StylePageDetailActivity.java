/*
 * Shows the general page of one wine style: image, titles, facts, region, grapes, food pairings,
 * top lists and related styles. openByName can supply objectId from an SEO name. loadContent then
 * loads the style and, if it is missing, sends the user to the style browser. Each optional row is
 * bound only when its data exists, and top lists come from a network request whose reply is
 * processed on a background thread. Tapping the facts row opens the user's detail screen for the
 * style.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;
import app.callbacks.StyleTopListRunnable;
import app.database.DaoOpenHelper;
import app.nortador.UserPreferenceQueries;
import app.support2.ImageUrls;
import rows.FoodFactRow;
import app.wine.ui.GrapeFactRow;
import app.wine.ui.RegionFactRow;
import rows.WineStyleFactsRow;
import rows.WineStyleRelatedRow;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToDorvoTro;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroFacts;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelatedDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StylePageDetailActivity extends PageDetailBaseActivity {

    /**
     * Null until loadContent runs, and stays null when objectId matches no stored style.
     */
    public DorvoTro dorvoTro;

    @Override
    public void openByName(String seoName) {
        QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
        queryBuilder.where(DorvoTroDao.Properties.Seo_name.eq(seoName), new WhereCondition[0]);
        // unique() returns the single match or null, and greenDAO throws when more than one row
        // matches; with no match, objectId keeps its previous value.
        DorvoTro style = queryBuilder.unique();

        if (style != null) {
            objectId = style.getId();
        }
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public String getSectionName() {
        // Uses dorvoTro, so it holds only after loadContent has loaded a style.
        return getString(R.string.top_rated_style_name_x, dorvoTro.getName());
    }

    @Override
    public void loadContent() {
        dorvoTro = DaoOpenHelper.getDorvoTroDao().load(objectId);
        // A missing style sends the user to the style browser and ends this page, so nothing below
        // runs.
        if (dorvoTro == null) {
            Intent intent = new Intent(this, StyleBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.STYLE);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        String url = null;
        if (dorvoTro.getBackgroundImage() != null && dorvoTro.getBackgroundImage().getLocation() != null) {
            url = dorvoTro.getBackgroundImage().getLocation();
        } else if (dorvoTro.getLocal_region() != null && dorvoTro.getLocal_region().getWineImage() != null){
            url = dorvoTro.getLocal_region().getWineImage().getLocation();
        }

        // With an image, the background replaces the bubbles view; without one, the bubbles are
        // shown instead.
        if (url != null) {
            RequestCreator requestCreator = Picasso.get().load(ImageUrls.resolve(url));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(R.drawable.winecard_red_placeholder);
            requestCreator.into(backgroundImageView, null);
            backgroundImageView.setVisibility(View.VISIBLE);
            bubblesView.setVisibility(View.GONE);
        } else {
            backgroundImageView.setVisibility(View.GONE);
            bubblesView.setVisibility(View.VISIBLE);
        }

        // May be null, as StyleDetailActivity checks for the same query; it is handed on to the
        // facts row.
        sectionListener = UserPreferenceQueries.findRatedStyle(CoreApplication.getUserId(), objectId);

        setTitles(dorvoTro.getName(), dorvoTro.getBlurb(), null);

        List<DorvoTroFacts> dorvoTroFactsList = dorvoTro.getDorvoTroFactsList();

        summaryListener.factsList = dorvoTroFactsList;

        WineStyleFactsRow summary = summaryListener;
        // Body icon: a missing body gives no icon; dessert, white and sparkling use the white icon
        // set; red, fortified, rosé and unknown use the red set; any other type gets none. The
        // next argument is 2 for the dessert, white and sparkling group and 1 for every other
        // type, whether or not a body is set. The click opens the user's detail screen for this
        // style.
        summary.bind(sectionListener, dorvoTro.getDescription(), dorvoTro.getAcidity(), (dorvoTro.getBody() == null) ? null : (WineType.DESSERT.equals(dorvoTro.getWine_type_id()) || WineType.WHITE.equals(dorvoTro.getWine_type_id()) || WineType.SPARKLING.equals(dorvoTro.getWine_type_id())) ? getWhiteBodyIcon(dorvoTro.getBody()) : (WineType.RED.equals(dorvoTro.getWine_type_id()) || WineType.FORTIFIED.equals(dorvoTro.getWine_type_id()) || WineType.ROSE.equals(dorvoTro.getWine_type_id()) || WineType.UNKNOWN.equals(dorvoTro.getWine_type_id())) ? getRedBodyIcon(dorvoTro.getBody()) : null, dorvoTro.getBody_description(), (WineType.DESSERT.equals(dorvoTro.getWine_type_id()) || WineType.WHITE.equals(dorvoTro.getWine_type_id()) || WineType.SPARKLING.equals(dorvoTro.getWine_type_id())) ? 2 : 1, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent i = new Intent(StylePageDetailActivity.this, StyleDetailActivity.class);
                i.putExtra("object_id", objectId);
                startActivity(i);
            }
        });

        // This row and each one below are bound only when they have data; the rest stay unbound.
        if (dorvoTro.getLocal_region() != null) {
            RegionFactRow box1 = tabListener;
            box1.host = this;
            box1.titleRes = (R.string.region);
            box1.region = (dorvoTro.getLocal_region());
            box1.bind();
        }

        List<GrapeToDorvoTro> otherVarieties = dorvoTro.getGrapeToDorvoTroList();
        if (otherVarieties != null && !otherVarieties.isEmpty()) {
            ArrayList<Grape> grapes = new ArrayList<>();
            // Links without a grape are skipped, so a list made only of such links binds no grapes
            // row.
            for (GrapeToDorvoTro gtws : otherVarieties) {
                if (gtws.getGrape() != null) {
                    grapes.add(gtws.getGrape());
                }
            }

            if (!grapes.isEmpty()) {
                GrapeFactRow box1 = priceListener;
                box1.host = this;
                box1.titleRes = (R.string.grapes);
                box1.grapes = (grapes);
                box1.bind();
            }
        }

        List<Food> foodList = dorvoTro.getFoodList();
        if (foodList != null && !foodList.isEmpty()) {
            FoodFactRow box3 = reviewsListener;
            box3.foods = foodList;
            box3.bind();
        }

        // Inside this callback, this means the TopListCallback rather than the activity, so
        // StyleTopListRunnable receives the callback, which keeps the activity in its activity
        // field.
        SoltatorSession.getInstance().getRestInterface().getTopListForDorvoTro(CoreApplication.getUserId(), objectId, false).enqueue(new TopListCallback(this) {
            @Override
            public void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                if (response.isSuccessful()) {
                    List<TopListBackend> topListBackends = response.body();
                    if (topListBackends != null && !topListBackends.isEmpty()) {
                        // A single-thread executor runs the task off the main thread; shutdown
                        // lets the task already submitted finish and then frees the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new StyleTopListRunnable(this, topListBackends, 0));
                        executor.shutdown();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TopListBackend>> call, Throwable t) {

            }
        });

        QueryBuilder relatedStylesQueryBuilder = DaoOpenHelper.getDorvoTroRelatedDao().queryBuilder();
        // Related rows are those whose Style_id equals this style's id.
        relatedStylesQueryBuilder.where(DorvoTroRelatedDao.Properties.Style_id.eq(dorvoTro.getId()), new WhereCondition[0]);
        List relatedStyles = relatedStylesQueryBuilder.list();

        if (!relatedStyles.isEmpty()) {
            WineStyleRelatedRow related = infoListener;
            related.styles = relatedStyles;
            related.host = this;
            related.bind();
        }
    }

    @Override
    public void onInvalidObject() {
        Intent intent = new Intent(this, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        startActivity(intent);
    }

    @Override
    public String getPathPattern() {
        // Matches paths that start with /wine-styles/ and captures the rest in group 1; the
        // backslashes only escape the slashes.
        return "\\/wine-styles\\/(.*)";
    }

    /** Gets the style's top lists (StyleTopListRunnable). */
    public abstract static class TopListCallback implements Callback<List<TopListBackend>> {
        /**
         * Gives subclasses a way to reach the activity, since inside an anonymous subclass this
         * refers to the callback.
         */
        public final PageDetailBaseActivity activity;

        /**
         * Only stores the activity; subclasses still have to supply onResponse and onFailure.
         */
        public TopListCallback(PageDetailBaseActivity activity) {
            this.activity = activity;
        }
    }
}
