/*
 * Handles taps on related-vintage entries of a log item by querying UserVintage rows for the
 * current user id from the local database, then picking a destination from how many results
 * remain. Action 0 looks for the user's other vintages of the same wine. Action 1 looks for
 * vintages of other wines from the same winery. Any other value looks for the user's own entries
 * of this exact vintage. One match opens vintage details through VintageDetailsIntentBuilder with
 * MYLOG as source, several open MyLogRelatedWines with a title, detail type and ids, and none does
 * nothing.
 */
package app.click;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.Join;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;

import soltator.web.app.R;

public final class RelatedVintagesClickListener implements View.OnClickListener {
    public final LogAdapter owner;
    public final Vintage vintage;
    /**
     * Selects the query: 0 same wine, 1 same winery, anything else same vintage.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        // Every branch that opens vintage details tags the launch with this source.
        ActivitySource fromScreen = ActivitySource.MYLOG;
        switch (this.action) {
            case 0:
                LogAdapter l_adapter = this.owner;
                Vintage vintage_ = this.vintage;
                QueryBuilder q = DaoOpenHelper.getUserVintageDao().queryBuilder();
                // Restricts rows to the current user while excluding the tapped vintage itself.
                q.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.notEq(vintage_.getId())});
                // The join to Vintage keeps only rows whose vintage belongs to the same wine as
                // the tapped one.
                q.join(UserVintageDao.Properties.Vintage_id, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage_.getWine_id()), new WhereCondition[0]);
                // The raw ordering on the year column decides which row comes first after
                // de-duplication, and that row supplies the title below.
                q.orderRaw(VintageDao.Properties.Year.columnName);
                List<UserVintage> list = q.list();
                // With no other vintages of this wine the tap is ignored.
                if (!list.isEmpty()) {
                    // keep only the first entry per vintage
                    HashSet<Long> s = new HashSet<>();
                    ArrayList<UserVintage> uvl = new ArrayList<>();
                    for (UserVintage uv : list) {
                        if (!s.contains(uv.getVintage_id())) {
                            s.add(uv.getVintage_id());
                            uvl.add(uv);
                        }
                    }
                    // uvl cannot be empty here, since the first row of a non-empty list always
                    // passes the duplicate check.
                    UserVintage uv2 = uvl.get(0);
                    // Exactly one distinct vintage skips the list screen and opens its details
                    // directly.
                    if (uvl.size() == 1) {
                        AppCompatActivity context = (AppCompatActivity) view.getContext();
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(context);
                        builder.withUserVintage(uv2);
                        builder.source = fromScreen;
                        builder.launch();
                        return;
                    }
                    Intent i = new Intent(view.getContext(), MyLogRelatedWines.class);
                    // A non-empty year in the local corrections wins over the vintage's own year.
                    String year = (uv2.getLocal_corrections() == null || TextUtils.isEmpty(uv2.getLocal_corrections().getVintage_year())) ? uv2.getLocal_vintage().getYear() : uv2.getLocal_corrections().getVintage_year();
                    // The wine name follows the same rule. It falls back to the local wine's name,
                    // or to null when the vintage has no local wine.
                    String vintage_name = (uv2.getLocal_corrections() == null || TextUtils.isEmpty(uv2.getLocal_corrections().getWine_name())) ? uv2.getLocal_vintage().getLocal_wine() != null ? uv2.getLocal_vintage().getLocal_wine().getName() : null : uv2.getLocal_corrections().getWine_name();
                    // For example, name "Reserva" and year "2015" give "Reserva 2015"; an empty
                    // year leaves the name unchanged.
                    if (!TextUtils.isEmpty(year)) {
                        vintage_name = vintage_name + " " + year;
                    }
                    // The title is the other_vintages_for string resource formatted with that
                    // name.
                    i.putExtra("title", view.getResources().getString(R.string.other_vintages_for, vintage_name));
                    i.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_VINTAGES);
                    i.putExtra("VINTAGE_ID", vintage_.getId());
                    i.putExtra("wine_id", vintage_.getWine_id());
                    // Every list launch in this listener uses request code 2010.
                    l_adapter.activity.startActivityForResult(i, 2010);
                    return;
                }
                return;
            case 1:
                LogAdapter l_adapter2 = this.owner;
                Vintage vintage2 = this.vintage;
                QueryBuilder q2 = DaoOpenHelper.getUserVintageDao().queryBuilder();
                // Only the user filter sits on UserVintage itself; the wine and winery conditions
                // sit on the joins below.
                q2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
                Join wineVintage = q2.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
                // Excludes vintages of the tapped vintage's own wine.
                wineVintage.where(VintageDao.Properties.Wine_id.notEq(vintage2.getLocal_wine().getId()), new WhereCondition[0]);
                // The second join runs from the joined Vintage to Wine and keeps wines of the same
                // winery. The result is the user's vintages of other wines from that winery.
                q2.join(wineVintage, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id).where(WineDao.Properties.Winery_id.eq(vintage2.getLocal_wine().getWinery_id()), new WhereCondition[0]);
                List<UserVintage> list2 = q2.list();
                // Duplicates per vintage are dropped only when there are rows. The de-duplicated
                // list then replaces list2, so the size checks below count distinct vintages.
                if (!list2.isEmpty()) {
                    // keep only the first entry per vintage
                    HashSet<Long> s2 = new HashSet<>();
                    ArrayList<UserVintage> taster_vintages_l = new ArrayList<>();
                    for (UserVintage taster_vintage : list2) {
                        if (!s2.contains(taster_vintage.getVintage_id())) {
                            s2.add(taster_vintage.getVintage_id());
                            taster_vintages_l.add(taster_vintage);
                        }
                    }
                    list2 = taster_vintages_l;
                }
                // For example, three rows for two vintages reduce to two entries and open the
                // list, while three rows for one vintage open its details.
                if (list2.size() == 1) {
                    AppCompatActivity context2 = (AppCompatActivity) view.getContext();
                    VintageDetailsIntentBuilder builder2 = new VintageDetailsIntentBuilder(context2);
                    builder2.withUserVintage(list2.get(0));
                    builder2.source = fromScreen;
                    builder2.launch();
                    return;
                } else if (list2.size() > 1) {
                    Intent i2 = new Intent(view.getContext(), MyLogRelatedWines.class);
                    // The list title here is the winery name, not a wine name.
                    i2.putExtra("title", vintage2.getLocal_wine().getLocal_winery().getName());
                    i2.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY);
                    i2.putExtra("VINTAGE_ID", vintage2.getId());
                    i2.putExtra("wine_id", vintage2.getLocal_wine().getId());
                    // Unlike action 0, this launch also passes the winery id.
                    i2.putExtra("winery_id", vintage2.getLocal_wine().getWinery_id());
                    l_adapter2.activity.startActivityForResult(i2, 2010);
                    return;
                } else {
                    // With no other wines from the winery, nothing is opened.
                    return;
                }
            default:
                LogAdapter l_adapter3 = this.owner;
                Vintage vintage3 = this.vintage;
                QueryBuilder q3 = DaoOpenHelper.getUserVintageDao().queryBuilder();
                // Matches the user's rows for exactly the tapped vintage, with no de-duplication,
                // so every logged entry counts.
                q3.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintage3.getId())});
                List<UserVintage> list3 = q3.list();
                if (list3.size() != 0) {
                    UserVintage uv3 = list3.get(0);
                    // One entry opens details; two or more open the list of those entries.
                    if (list3.size() == 1) {
                        AppCompatActivity context3 = (AppCompatActivity) view.getContext();
                        VintageDetailsIntentBuilder builder3 = new VintageDetailsIntentBuilder(context3);
                        builder3.withUserVintage(uv3);
                        builder3.source = fromScreen;
                        builder3.launch();
                        return;
                    }
                    Intent i3 = new Intent(view.getContext(), MyLogRelatedWines.class);
                    // Year and name are chosen as in action 0, from the first returned entry.
                    String year2 = (uv3.getLocal_corrections() == null || TextUtils.isEmpty(uv3.getLocal_corrections().getVintage_year())) ? uv3.getLocal_vintage().getYear() : uv3.getLocal_corrections().getVintage_year();
                    String vintage_name2 = (uv3.getLocal_corrections() == null || TextUtils.isEmpty(uv3.getLocal_corrections().getWine_name())) ? uv3.getLocal_vintage().getLocal_wine() != null ? uv3.getLocal_vintage().getLocal_wine().getName() : null : uv3.getLocal_corrections().getWine_name();
                    if (!TextUtils.isEmpty(year2)) {
                        vintage_name2 = vintage_name2 + " " + year2;
                    }
                    // Here the name becomes the title directly, without the other_vintages_for
                    // resource.
                    i3.putExtra("title", vintage_name2);
                    i3.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_USER_VINTAGES);
                    i3.putExtra("VINTAGE_ID", vintage3.getId());
                    l_adapter3.activity.startActivityForResult(i3, 2010);
                    return;
                }
                return;
        }
    }

    /**
     * The action is stored as given; onClick sends any value other than 0 or 1 to the same-vintage
     * branch.
     */
    public RelatedVintagesClickListener(LogAdapter my_log_adapter, Vintage vintage, int action) {
        this.action = action;
        this.owner = my_log_adapter;
        this.vintage = vintage;
    }
}
