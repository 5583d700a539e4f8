/*
 * Builds the suggestion entries shown in a vintage's log from the current user's local greenDAO
 * data. populateSections first adds the user vintage's own entries through VintageLogAdapter. It
 * then runs three user-scoped queries (other wines from the same winery, other wishlisted vintages
 * of the same wine, other vintages of the same wine) and turns each non-empty result into an entry
 * in wineLogSection, finishing with the wine's reviews. Each query collapses rows that share a
 * vintage id, so several bottles of one vintage count once. A null vintage skips every query.
 */
package app.support2;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.click.DispatchingClickListener;
import app.click.LogAdapter;
import app.click.LogEntry;
import app.click.RelatedVintagesClickListener;
import app.click.VintageLogAdapter;
import app.database.DaoOpenHelper;
import app.listeners.VintageLoader;
import data.ListUpdater;
import soltator.web.app.R;

public class VintageSuggestions {
    /**
     * Counts the current user's UserVintage rows that also meet the condition VintageLoader builds
     * for this vintage's id property; a null vintage counts 0 without querying.
     */
    public static int countUserVintages(Vintage vintage) {
        if (vintage == null) {
            return 0;
        }
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), new org.greenrobot.greendao.query.WhereCondition[]{VintageLoader.loadVintage(vintage, UserVintageDao.Properties.Vintage_id)});
        return (int) queryBuilder.count();
    }

    /**
     * Both userVintage and vintage may be null. showDrinkingWindow only gates the drinking window
     * entry. The order of additions matters, because later entries are inserted at the head of
     * wineLogSection.
     */
    public static void populateSections(UserVintage userVintage, Vintage vintage, VintageLogAdapter vintageLogAdapter, boolean showDrinkingWindow) {
        int otherWinesCount;
        List wishlistedVintages;
        int otherVintagesCount;
        if (userVintage != null) {
            if (userVintage.getPrice_id() != null) {
                vintageLogAdapter.addPriceEntry(userVintage);
            }
            if (userVintage.getPlace() != null) {
                vintageLogAdapter.addPlaceEntry(userVintage);
            }
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) {
                vintageLogAdapter.addPersonalNoteEntry(userVintage);
            }
            if (showDrinkingWindow && userVintage.getDrinkingWindow() != null) {
                vintageLogAdapter.addDrinkingWindowEntry(userVintage);
            }
        }
        // These three run even for a null userVintage, which is passed on to the adapter as is.
        vintageLogAdapter.addWishlistEntry(userVintage, vintage);
        vintageLogAdapter.addCellarHistoryEntry(userVintage, vintage);
        vintageLogAdapter.addCellaredEntry(userVintage);
        // The winery query needs the vintage's local wine and its winery; missing either leaves
        // the count at 0.
        if (vintage == null || vintage.getLocal_wine() == null || vintage.getLocal_wine().getLocal_winery() == null) {
            otherWinesCount = 0;
        } else {
            // The user's vintages of other wines from the same winery
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), new org.greenrobot.greendao.query.WhereCondition[0]);
            org.greenrobot.greendao.query.Join vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
            org.greenrobot.greendao.Property wineIdProperty = VintageDao.Properties.Wine_id;
            // Excluding the vintage's own wine id leaves only sibling wines of the winery.
            vintageJoin.where(wineIdProperty.notEq(vintage.getLocal_wine().getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
            // Chains Vintage.Wine_id to Wine.Id so the winery filter applies to the wine of each
            // joined vintage.
            org.greenrobot.greendao.query.Join wineJoin = queryBuilder.join(vintageJoin, wineIdProperty, Wine.class, WineDao.Properties.Id);
            wineJoin.where(WineDao.Properties.Winery_id.eq(vintage.getLocal_wine().getWinery_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
            List results = queryBuilder.list();
            if (!results.isEmpty()) {
                // Dedupes by vintage id, keeping the first row; rows with vintage ids 5, 5 and 7
                // give a count of 2.
                HashSet hashSet = new HashSet();
                ArrayList arrayList = new ArrayList();
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    UserVintage userVintage3 = (UserVintage) it.next();
                    if (!hashSet.contains(userVintage3.getVintage_id())) {
                        hashSet.add(userVintage3.getVintage_id());
                        arrayList.add(userVintage3);
                    }
                }
                otherWinesCount = arrayList.size();
            } else {
                otherWinesCount = 0;
            }
        }
        if (otherWinesCount > 0) {
            LogAdapter logAdapter = vintageLogAdapter.wineLogSection;
            String quantityString = logAdapter.context.getResources()
                    .getQuantityString(R.plurals.x_other_wines_from_this_winery, otherWinesCount, Integer.valueOf(otherWinesCount));
            RelatedVintagesClickListener clickListener = new RelatedVintagesClickListener(logAdapter, vintage, 1);
            // Inserted at the head of the section as type 8 with the bottles icon; its
            // RelatedVintagesClickListener gets argument 1, where the other-vintages entry passes
            // 0.
            logAdapter.entries.add(0, new LogEntry(8, R.drawable.ic_bottles_16dp, quantityString, clickListener, null, null, null));
        }
        int countUserVintages = countUserVintages(vintage);
        if (countUserVintages > 0) {
            // Added only for a positive count.
            vintageLogAdapter.addOtherUsersEntry(vintage, countUserVintages);
        }
        if (vintage == null) {
            wishlistedVintages = Collections.emptyList();
        } else {
            // Other wishlisted vintages of the same wine
            ArrayList arrayList2 = new ArrayList();
            wishlistedVintages = arrayList2;
            org.greenrobot.greendao.query.QueryBuilder queryBuilder2 = DaoOpenHelper.getUserVintageDao().queryBuilder();
            // Keeps the user's wishlisted rows and excludes the vintage being shown; the join then
            // limits them to vintages of the same wine.
            org.greenrobot.greendao.query.WhereCondition wishlistedCondition = UserVintageDao.Properties.Wishlisted_at.isNotNull();
            org.greenrobot.greendao.query.WhereCondition[] conditions = new org.greenrobot.greendao.query.WhereCondition[2];
            org.greenrobot.greendao.Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            conditions[0] = vintageIdProperty.notEq(vintage.getId());
            conditions[1] = UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId());
            queryBuilder2.where(wishlistedCondition, conditions);
            org.greenrobot.greendao.query.Join vintageJoin2 = queryBuilder2.join(vintageIdProperty, Vintage.class);
            vintageJoin2.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
            List results2 = queryBuilder2.list();
            // Unlike the other-vintages query, the first row per vintage id is kept in a list,
            // because the entry text and the click listener need the rows themselves.
            if (!results2.isEmpty()) {
                HashSet hashSet2 = new HashSet();
                Iterator it2 = results2.iterator();
                while (it2.hasNext()) {
                    UserVintage userVintage4 = (UserVintage) it2.next();
                    if (!hashSet2.contains(userVintage4.getVintage_id())) {
                        hashSet2.add(userVintage4.getVintage_id());
                        arrayList2.add(userVintage4);
                    }
                }
            }
        }
        if (wishlistedVintages.size() > 0) {
            LogAdapter logAdapter = vintageLogAdapter.wineLogSection;
            // More than one vintage shows a count, for example 3 fills the other-vintages string
            // with 3. Exactly one shows that vintage's year, which requires its local vintage to
            // be loaded.
            String text = wishlistedVintages.size() > 1
                    ? logAdapter.context.getString(R.string.wishlisted_x_other_vintages, Integer.valueOf(wishlistedVintages.size()))
                    : logAdapter.context.getString(R.string.wishlisted_the_x_vintage,
                    ((UserVintage) wishlistedVintages.get(0)).getLocal_vintage().getYear());
            DispatchingClickListener clickListener = new DispatchingClickListener(logAdapter, wishlistedVintages);
            // Appended at the end of the section as type 10, unlike the two head insertions.
            logAdapter.entries.add(new LogEntry(10, R.drawable.ic_wishlist_16dp, text, clickListener, null, null, null));
        }
        if (vintage == null) {
            otherVintagesCount = 0;
        } else {
            // The user's other vintages of the same wine
            org.greenrobot.greendao.query.QueryBuilder queryBuilder3 = DaoOpenHelper.getUserVintageDao().queryBuilder();
            org.greenrobot.greendao.Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            org.greenrobot.greendao.query.WhereCondition otherVintageCondition = vintageIdProperty.notEq(vintage.getId());
            org.greenrobot.greendao.query.WhereCondition[] conditions = {UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId())};
            queryBuilder3.where(otherVintageCondition, conditions);
            org.greenrobot.greendao.query.Join vintageJoin3 = queryBuilder3.join(vintageIdProperty, Vintage.class);
            vintageJoin3.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
            List results3 = queryBuilder3.list();
            // Only distinct vintage ids are needed here, so the set size is the count; an empty
            // result gives 0.
            HashSet hashSet3 = new HashSet();
            Iterator it3 = results3.iterator();
            while (it3.hasNext()) {
                UserVintage userVintage5 = (UserVintage) it3.next();
                if (!hashSet3.contains(userVintage5.getVintage_id())) {
                    hashSet3.add(userVintage5.getVintage_id());
                }
            }
            otherVintagesCount = hashSet3.size();
        }
        if (otherVintagesCount > 0) {
            LogAdapter logAdapter = vintageLogAdapter.wineLogSection;
            String quantityString = logAdapter.context.getResources()
                    .getQuantityString(R.plurals.x_other_vintage_in_my_wines, otherVintagesCount, Integer.valueOf(otherVintagesCount));
            RelatedVintagesClickListener clickListener = new RelatedVintagesClickListener(logAdapter, vintage, 0);
            // Inserted at the head after the other-wines entry, so the section starts with this
            // entry and then the other-wines entry.
            logAdapter.entries.add(0, new LogEntry(9, R.drawable.ic_bottles_16dp, quantityString, clickListener, null, null, null));
        }
        if (vintage != null) {
            // Reviews are fetched by wine id, not vintage id, and set only when at least one
            // exists, leaving the adapter untouched otherwise.
            List<Review> reviews = ListUpdater.getReviewsForWine(vintage.getWine_id(), CoreApplication.getUserId());
            if (!reviews.isEmpty()) {
                vintageLogAdapter.setReviews(reviews);
            }
        }
    }
}
