package app.feed;

import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.database.SortOrder;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.workers.AddCellarRecordWorker;
import com.squareup.picasso.Picasso;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.SessionUtils;
import app.support2.VintageDetailsIntentBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

/**
 * The user's own wine lists (my wines, cellar, wishlist): one row per local user vintage of the
 * list query (built by UserVintageQueries). The filter, the search text and the ORDER BY set by the
 * list screen are added to that query each time it runs.
 */
public class VintageListAdapter extends CursorRecyclerAdapter<WineFeedViewHolder> {
    public static final String TAG = "VintageListAdapter";

    public final FragmentActivity activity;
    /** A full SELECT of the list, ending with its GROUP BY. */
    public final String listQuery;
    public final ActivitySource source;
    /** Name of the list in tracked events, e.g. "My wines". */
    public final String listName;
    public SortOrder sortOrder = SortOrder.LATEST_WINES;
    public String orderBy = "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    /** Extra WHERE condition from the filter screen, or empty. */
    public String filterSql = "";
    /** The list screen's own condition (its style, wishlist or cellar), read at each query. */
    public com.soltator.fragments.BaseWineListFragment.ListConfig listConfig;
    /** Owner of the listed wines; the controls that change a wine show only on the own lists. */
    public long userId;
    /** Cellar list: rows show the bottle count with plus and minus. */
    public boolean cellarMode;
    /** When set, every row shows this action instead of its own one. */
    public UserVintageUnified.ActionType actionType;
    public final Animation expandAnimation;
    public final Animation collapseAnimation;
    /** Runs the list query with the search text (matched against wine and winery names). */
    public final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Cursor result = runQuery(constraint);
            FilterResults results = new FilterResults();
            // getCount fills the cursor window here, off the main thread.
            results.count = result.getCount();
            results.values = result;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null && results.values != null) {
                changeCursor((Cursor) results.values);
            }
        }
    };
    public final Filter searchFilter = filter;
    public CharSequence lastConstraint;

    public VintageListAdapter(FragmentActivity activity, String listQuery, ActivitySource source, String listName) {
        super(null);
        this.activity = activity;
        this.listQuery = listQuery;
        this.source = source;
        this.listName = listName;
        this.userId = CoreApplication.getUserId();
        // The expand toggle turns half a turn on expand and back on collapse.
        expandAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(200);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(200);
        collapseAnimation.setFillAfter(true);
    }

    /**
     * One ORDER BY key followed by ", ". With byValue false the key is whether the column is empty
     * (NULL or ''), so rows without a value sort after the others; with byValue true it is the
     * column itself.
     */
    public static String orderClause(String column, boolean ascending, boolean byValue) {
        return orderClauseNullable(column, ascending, byValue, false);
    }

    /** As orderClause; the last key of a clause gets no ", " after it. */
    public static String orderClauseNullable(String column, boolean ascending, boolean byValue, boolean last) {
        String key = byValue
                ? column + (ascending ? " ASC" : " DESC")
                : "(" + column + " IS NULL OR " + column + " = '')";
        return last ? key : key + ", ";
    }

    /** The list query with the filter, the search text and the order added; search values are parameters. */
    public Cursor runQuery(CharSequence constraint) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(filterSql)) {
            where.append(" AND (").append(filterSql).append(")");
        }
        if (listConfig != null && !TextUtils.isEmpty(listConfig.activeFilterQuery)) {
            where.append(" AND (").append(listConfig.activeFilterQuery).append(")");
        }
        if (!TextUtils.isEmpty(constraint)) {
            where.append(" AND (W.").append(WineDao.Properties.Name.columnName).append(" LIKE ?")
                    .append(" OR W2.").append(WineryDao.Properties.Name.columnName).append(" LIKE ?")
                    .append(" OR C.").append(CorrectionsDao.Properties.Wine_name.columnName).append(" LIKE ?")
                    .append(" OR C.").append(CorrectionsDao.Properties.Winery_name.columnName).append(" LIKE ?)");
            String like = "%" + constraint.toString().trim() + "%";
            for (int i = 0; i < 4; i++) {
                args.add(like);
            }
        }
        // The conditions go into the outer WHERE, before the query's last GROUP BY.
        String sql = listQuery;
        int groupBy = sql.lastIndexOf(" GROUP BY ");
        sql = groupBy >= 0 ? sql.substring(0, groupBy) + where + sql.substring(groupBy) : sql + where;
        if (!TextUtils.isEmpty(orderBy)) {
            sql += " ORDER BY " + orderBy;
        }
        lastConstraint = constraint;
        return DaoOpenHelper.getInstance().database.rawQuery(sql, args.toArray(new String[0]));
    }

    /** Runs the query again with the last search text. */
    public void reload() {
        filter.filter(lastConstraint);
    }

    /** The user vintage of the cursor's current row (column _id is its local id). */
    public UserVintage vintageFromCursor(Cursor cursor) {
        long localId = cursor.getLong(cursor.getColumnIndexOrThrow(UserVintageUnified.CustomColumns._id.name()));
        return DaoOpenHelper.getUserVintageDao().load(localId);
    }

    /** The user vintage shown by the holder, or null when the holder has no row. */
    public UserVintage getUserVintage(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        return vintageFromCursor(cursor);
    }

    /** Of the remove entries in the row menu only the one of this list shows. */
    public void configureRemoveAction(Menu menu, int itemId) {
        int[] removeIds = {R.id.action_remove_my_rating, R.id.action_remove_from_wishlist,
                R.id.action_remove_all_bottles_from_cellar, R.id.action_remove_from_my_wines};
        for (int id : removeIds) {
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(id == itemId);
            }
        }
    }

    /**
     * Sets the row's bottle count: the difference is kept as one cellar record of the given type,
     * then sent by AddCellarRecordWorker.
     */
    public void setBottleCount(WineFeedViewHolder holder, int count, CellarHistoryType type) {
        UserVintage userVintage = getUserVintage(holder);
        if (userVintage == null || userVintage.getVintage_id() == null) {
            return;
        }
        int change = Math.abs(count - userVintage.getCellar_count());
        if (change == 0) {
            return;
        }
        UserCellar record = new UserCellar();
        record.setLocal_cellar_id(userVintage.getVintage_id());
        record.setType(type);
        record.setCount(change);
        record.setCreated_at(new Date());
        DaoOpenHelper.getUserCellarDao().insert(record);
        userVintage.setCellar_count(count);
        if (CellarHistoryType.add.equals(type)) {
            userVintage.setCellared_at(new Date());
        }
        userVintage.update();
        AddCellarRecordWorker.enqueue(record, userVintage, true);
        holder.cellarCount.setText(String.valueOf(count));
        // An emptied wine leaves the cellar list.
        if (cellarMode && count == 0) {
            reload();
        }
    }

    @Override
    public WineFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.wine_list_item, parent, false);
        return new WineFeedViewHolder(view);
    }

    @Override
    public void bindCursor(WineFeedViewHolder holder, Cursor cursor) {
        UserVintage userVintage = vintageFromCursor(cursor);
        boolean ownList = userId == CoreApplication.getUserId();

        String year = column(cursor, UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI);
        String wineName = column(cursor, UserVintageUnified.CustomColumns.WINE_NAME_UNI);
        holder.wineryName.setText(column(cursor, UserVintageUnified.CustomColumns.WINERY_NAME_UNI));
        holder.wineName.setText(TextUtils.isEmpty(year) ? wineName : wineName + " " + year);
        holder.regionCountry.setText(column(cursor, UserVintageUnified.CustomColumns.REGION_NAME_UNI));

        String average = column(cursor, UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI);
        holder.rating.setText(TextUtils.isEmpty(average) ? "" : String.format(Locale.getDefault(), "%.1f", Double.parseDouble(average)));

        String action = actionType != null ? actionType.name() : column(cursor, UserVintageUnified.CustomColumns.ACTION);
        holder.actionType.setText(actionText(action));
        if (userVintage != null && userVintage.getCreated_at() != null) {
            holder.actionTime.setText(DateUtils.getRelativeTimeSpanString(userVintage.getCreated_at().getTime()));
        } else {
            holder.actionTime.setText("");
        }

        String reviewRating = column(cursor, UserVintageUnified.CustomColumns.REVIEW_RATING);
        boolean rated = !TextUtils.isEmpty(reviewRating) && Double.parseDouble(reviewRating) > 0;
        holder.reviewRating.setVisibility(rated ? View.VISIBLE : View.GONE);
        holder.reviewRating.setText(rated ? String.format(Locale.getDefault(), "%.1f", Double.parseDouble(reviewRating)) : "");
        holder.reviewNote.setText(column(cursor, UserVintageUnified.CustomColumns.REVIEW_NOTE));
        holder.personalNote.setText(userVintage != null ? userVintage.getPersonal_note() : null);

        // Rows start collapsed; the expand toggle opens them (WineRowActionListener 6).
        holder.personalInfoSection.setTag(null);
        holder.reviewNote.setLines(1);
        holder.personalNote.setLines(1);
        holder.edit.setVisibility(View.GONE);
        holder.likesAndComments.setVisibility(View.GONE);
        holder.toggleImage.clearAnimation();
        holder.toggleImage.setVisibility(rated && ownList ? View.VISIBLE : View.GONE);

        holder.cellarSection.setVisibility(cellarMode && ownList ? View.VISIBLE : View.GONE);
        holder.cellarCount.setText(String.valueOf(userVintage != null ? userVintage.getCellar_count() : 0));
        holder.wishlistToggle.setChecked(userVintage != null && userVintage.getWishlisted_at() != null);
        holder.wishlistToggle.setVisibility(ownList ? View.VISIBLE : View.GONE);
        holder.actionImage.setVisibility(ownList ? View.VISIBLE : View.GONE);

        if (userVintage != null) {
            Picasso.get().load(SessionUtils.getImageUri(userVintage)).into(holder.wineImage);
        } else {
            holder.wineImage.setImageDrawable(null);
        }

        holder.cellarSection.setOnClickListener(new WineRowActionListener(this, holder, 0));
        holder.cellarAddImage.setOnClickListener(new WineRowActionListener(this, holder, 1));
        holder.cellarRemoveImage.setOnClickListener(new WineRowActionListener(this, holder, 2));
        holder.reviewNote.setOnClickListener(new WineRowActionListener(this, holder, 3));
        holder.edit.setOnClickListener(new WineRowActionListener(this, holder, 4));
        holder.actionImage.setOnClickListener(new WineRowActionListener(this, holder, 5));
        holder.toggleImage.setOnClickListener(new WineRowActionListener(this, holder, 6));
        holder.wishlistToggle.setOnClickListener(new WineRowActionListener(this, holder, 7));
        // a tap on the row opens the wine's page
        holder.itemView.setOnClickListener(v -> {
            UserVintage tapped = getUserVintage(holder);
            if (tapped != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.withUserVintage(tapped);
                builder.fromScreen = source;
                builder.launch();
            }
        });
    }

    public static String column(Cursor cursor, UserVintageUnified.CustomColumns column) {
        int index = cursor.getColumnIndex(column.name());
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    public String actionText(String action) {
        if (TextUtils.isEmpty(action)) {
            return "";
        }
        switch (UserVintageUnified.ActionType.valueOf(action)) {
            case WAS_RATED:
                return activity.getString(R.string.wine_list_action_rated);
            case WAS_WISHLISTED:
                return activity.getString(R.string.wine_list_action_wishlisted);
            case WAS_SCANNED:
                return activity.getString(R.string.wine_list_action_scanned);
            case WAS_ADDED_CELLAR:
                return activity.getString(R.string.wine_list_action_added_cellar);
            default:
                return activity.getString(R.string.wine_list_action_added);
        }
    }
}
