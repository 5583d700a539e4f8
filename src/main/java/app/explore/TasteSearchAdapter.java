/*
 * Lists wine styles, regions and grapes from SQLite rows in a RecyclerView. Every row has four
 * columns: a key formed from the table name and the rowid, the table name, the table id and the
 * name. The Filter chooses the cursor. With no text it loads either a cached default selection
 * built from unions over fixed ids, or a full listing sorted by country count. With text it runs a
 * full-text MATCH over the virt_ tables, binding one argument per category. publishResults swaps
 * in the new cursor and stores the search tokens used for bolding. Row styling comes first from
 * preferencesById, filled by setPreferences, and then from selectionStates, which overrides it.
 */
package app.explore;

import static app.wine.FilterCategory.GRAPE;
import static app.wine.FilterCategory.REGION;
import static app.wine.FilterCategory.WINE_STYLE;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.feed.CursorRecyclerAdapter;
import app.support2.FormatUtils;
import app.support2.WineSearchService;
import app.wine.FilterCategory;

/**
 * Adapter class that contains the information of the selected preference to search
 * Regions, Grapes, and Styles.
 */
public class TasteSearchAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * Shared by every instance. It is built once by createDefaultCursor and replaced whenever
     * updateQuery runs.
     */
    public static String cachedQuery;

    /**
     * Keyed by the preference's object id, which bindItem compares with the row's table id in
     * column 2.
     */
    public final Map<Long, UserWinePreference> preferencesById = new HashMap<>();
    /**
     * Keyed by the column 0 key, the table name followed by the rowid, such as "GRAPE" plus the
     * grape's rowid.
     */
    public final HashMap<String, Boolean> selectionStates = new HashMap<>();

    public final TasteClickListener listener;
    public final boolean withCountryCount;
    /**
     * buildQuery emits the parts in a fixed order (style, region, grape) and decides whether to
     * prefix UNION from each category's position in this list.
     */
    public final List<FilterCategory> categories;

    public boolean filterActive;
    public String[] filterTokens;

    public interface TasteClickListener {
        void onPreferenceClick(FilterCategory category, long tableId, TypeOf preference, String name);
    }

    /**
     * Shows all three categories, without country counts.
     */
    public TasteSearchAdapter(Cursor cursor, TasteClickListener listener) {
        this(cursor, listener, false, Arrays.asList(WINE_STYLE, REGION, GRAPE));
    }

    public TasteSearchAdapter(Cursor cursor, TasteClickListener listener, boolean withCountryCount, List<FilterCategory> categories) {
        super(cursor);
        this.listener = listener;
        setHasStableIds(true);
        this.withCountryCount = withCountryCount;
        this.categories = categories;
    }

    /**
     * Only the first call builds the query string; later calls run the same cached SQL again.
     */
    public static Cursor createDefaultCursor() {
        if (cachedQuery == null) {
            // The style id list needs at least three entries, or subList throws
            // IndexOutOfBoundsException.
            String query = buildUnionPart("WINE_STYLE", 1, WineSearchService.getStyleIds().subList(0, 3));
            query += buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L));
            query += buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L));
            // The trailing space left by each union part keeps ORDER BY separated from the closing
            // parenthesis.
            query += "ORDER BY ordering, name";
            cachedQuery = query;
        }
        return DaoOpenHelper.rawQuery(cachedQuery);
    }

    /**
     * Sorts by country count first only when grapes are absent, because the grape part never
     * selects a countrycount column.
     */
    public static Cursor createSortedCursor(List<FilterCategory> categories) {
        return DaoOpenHelper.rawQuery(
            buildQuery(categories, categories.contains(GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name", true, false, false)
        );
    }

    /**
     * When addName is set and grapes are absent, the given orderBy is ignored and rows are sorted
     * by country name, then by name.
     */
    public static String buildQuery(List<FilterCategory> categories, String orderBy, boolean countryCount, boolean filter, boolean addName) {
        return new StringBuilder()
            .append(categories.contains(WINE_STYLE) ? buildVirtualTableQuery("WINE_STYLE", 1, countryCount, filter, false) : "")
            .append(categories.contains(REGION) ? buildVirtualTableQuery("REGION", 2, countryCount, filter, categories.indexOf(REGION) != 0) : "")
            .append(categories.contains(GRAPE) ? buildVirtualTableQuery("GRAPE", 3, false, filter, categories.indexOf(GRAPE) != 0) : "")
            .append(addName && !categories.contains(GRAPE) ? " ORDER BY C.NAME, NAME" : orderBy)
            .toString();
    }

    /**
     * A part with ordering 1 gets no UNION prefix, so the ordering 1 part must be appended first.
     * The ordering value becomes a constant column that sorts whole categories ahead of names.
     */
    public static String buildUnionPart(String featureName, int ordering, List<Long> tableIds) {
        StringBuilder sb = new StringBuilder();
        if (ordering != 1) {
            sb.append("UNION ");
        }
        sb.append("Select '").append(featureName).append("' || T.rowid, '").append(featureName)
            .append("', T.id AS tableid").append(", T.name as name, ").append(ordering)
            .append(" AS ordering,").append(" T.rowid + ").append(rowIdOffset(featureName))
            .append(" AS _id").append(" FROM ").append(featureName).append(" T")
            .append(" WHERE tableid IN (").append(FormatUtils.joinWithoutNulls(tableIds))
            .append(") ");
        return sb.toString();
    }

    /**
     * Shifts rowids into separate ranges so that _id stays unique across the union. For example,
     * rowid 5 becomes 5 for a style, 1005 for a grape and 1000005 for a region. This holds only
     * while style rowids are at most 1000 and grape rowids at most 999000.
     */
    public static int rowIdOffset(String tableName) {
        return switch (tableName) {
            case "REGION" -> 1000000;
            case "GRAPE" -> 1000;
            default -> 0;
        };
    }

    /**
     * Joins the virt_ table on rowid so that a MATCH against it filters the base table. Every
     * non-grape part also joins COUNTRY, which provides the C.NAME used for name ordering.
     */
    public static String buildVirtualTableQuery(String tableName, int ordering, boolean withCountryCount, boolean filterActive, boolean union) {
        StringBuilder sb = new StringBuilder();
        if (union) {
            sb.append("UNION ");
        }
        String virtualTableName = "virt_" + tableName;
        sb.append("Select '").append(tableName).append("' || T.rowid, '").append(tableName)
            .append("', T.id AS tableid").append(", T.name as name, ").append(ordering)
            .append(" AS ordering,").append(" T.rowid + ").append(rowIdOffset(tableName))
            .append(" AS _id");
        if (withCountryCount) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
        }
        sb.append(" FROM ").append(tableName).append(" T ");
        // The subquery counts the rows per country in the same table, so each row carries the size
        // of its country group as countrycount.
        if (withCountryCount) {
            sb.append("JOIN (SELECT country, count(*) as count from ").append(tableName)
                .append(" GROUP BY country) countries on T.country = countries.country ");
        }
        sb.append("JOIN ").append(virtualTableName).append(" ON ").append(virtualTableName)
            .append(".rowid = T.rowid ");
        if (!"GRAPE".equals(tableName)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        if (filterActive) {
            // Each filtered part adds one placeholder, which is why performFiltering supplies one
            // argument per category.
            sb.append("WHERE ").append(virtualTableName).append(" MATCH (?) ");
        }
        return sb.toString();
    }

    /**
     * Replaces the cached default query, so the next createDefaultCursor call uses these ids. It
     * sorts by name only, mixing the three categories together instead of grouping them by
     * ordering.
     */
    public static void updateQuery(List<Long> styleIds, List<Long> regionsIds, List<Long> grapeIds) {
        String query = buildUnionPart("WINE_STYLE", 1, styleIds);
        query += buildUnionPart("REGION", 2, regionsIds);
        query += buildUnionPart("GRAPE", 3, grapeIds);
        query += "ORDER BY name";
        cachedQuery = query;
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        bindItem((TasteViewHolder) holder, cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var holder = new TasteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taste_search, parent, false));
        holder.itemView.setOnClickListener(new TasteItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        var tasteHolder = (TasteViewHolder) holder;
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            for (var payload : payloads) {
                if (payload instanceof Boolean) {
                    applyPreferenceStyle(tasteHolder, (Boolean) payload);
                }
            }
        }
    }

    public void bindItem(TasteViewHolder holder, Cursor cursor) {
        // Holders are recycled, so the neutral icon, background and colour are restored before any
        // preference styling is applied.
        long tableId = cursor.getLong(2);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
        holder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
        if (preferencesById.containsKey(tableId)) {
            UserWinePreference preference = preferencesById.get(tableId);
            WinePreferenceGroup winePreferenceGroup = preference.getWinePreferenceGroup();
            if (winePreferenceGroup != null) {
                switch (winePreferenceGroup) {
                    // Preference groups other than these two keep the neutral look.
                    case INTERESTED -> applyPreferenceStyle(holder, true);
                    case UNINTERESTED -> applyPreferenceStyle(holder, false);
                }
            }
        }

        String name = cursor.getString(3);

        String[] tokens = filterTokens;
        if (tokens != null && tokens.length > 0) {
            // The current search tokens are highlighted within the name.
            holder.nameView.setText(com.soltator.views.TextUtils.addFilterBolding(name, tokens, false, R.color.ruby));
        } else {
            holder.nameView.setText(name);
        }

        // Applied last, so a selection made in this session overrides the stored preference style.
        if (selectionStates.containsKey(cursor.getString(0))) {
            Boolean selected = selectionStates.get(cursor.getString(0));
            if (selected != null) {
                applyPreferenceStyle(holder, selected);
            }
        }
    }

    /**
     * Records the state first, so a row not in the current cursor still picks it up at its next
     * bind. It then scans the cursor for the key, restores the cursor position, and refreshes only
     * the matching row.
     */
    public void updateSelection(String id, boolean selected) {
        selectionStates.put(id, selected);
        int position = -1;
        if (cursor.getCount() != 0) {
            int currentPosition = cursor.getPosition();
            cursor.moveToFirst();
            do {
                if (id.equals(cursor.getString(0))) {
                    position = cursor.getPosition();
                    break;
                }

            } while (cursor.moveToNext());
            cursor.moveToPosition(currentPosition);
        }

        if (position != -1) {
            notifyItemChanged(position, selected);
        }
    }

    /**
     * Changes only the background and icon; the text colour set in bindItem stays as it is.
     */
    public final void applyPreferenceStyle(TasteViewHolder holder, boolean interested) {
        holder.nameView.setBackgroundResource(interested ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(interested ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response, 0, 0, 0);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public final Filter filter = new Filter() {
        @Override
        public synchronized FilterResults performFiltering(CharSequence filterText) {
            FilterResults filterResults = new FilterResults();

            Cursor cursor = null;
            String[] tokens = null;

            // Null text is treated as empty, which shows the unfiltered list.
            String filter = filterText != null ? filterText.toString() : "";

            filterActive = !TextUtils.isEmpty(filter);

            if (filterActive) {

                String noProper = Normalizer.normalize(filter, Normalizer.Form.NFD);
                // Decomposes accented letters and removes the combining marks, so "Rosé" is
                // searched as "Rose".
                String noPropperNoAccent = noProper.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                // Splitting on single spaces turns "pinot noir" into the tokens [pinot, noir] and
                // the match string "*pinot*noir*". A double space adds an empty token, which gives
                // "**" in the string.
                String[] split = noPropperNoAccent.split(" ");
                tokens = split;

                StringBuilder sb = new StringBuilder(100);
                sb.append("*");

                for (String aSplit : split) {
                    sb.append(aSplit).append("*");
                }

                String joinedVal = sb.toString();
                // One copy of the match string is made for each category, to fill the single
                // placeholder in each union part.
                String[] params = new String[TasteSearchAdapter.this.categories.size()];
                for (int i = 0; i < TasteSearchAdapter.this.categories.size(); i++) {
                    params[i] = joinedVal;
                }

                var orderByString = "ORDER BY ordering, name";
                if (TasteSearchAdapter.this.withCountryCount && !TasteSearchAdapter.this.categories.contains(GRAPE)) {
                    orderByString = "ORDER BY countrycount desc, ordering, name";
                }

                cursor = DaoOpenHelper.rawQueryWithArgs(
                    buildQuery(TasteSearchAdapter.this.categories, orderByString, TasteSearchAdapter.this.withCountryCount, true, false), params
                );

            } else {
                tokens = null;
                if (withCountryCount) {
                    cursor = createSortedCursor(TasteSearchAdapter.this.categories);
                } else {
                    cursor = createDefaultCursor();
                }

                // Only the unfiltered cursor is moved to its first row here.
                cursor.moveToFirst();
            }

            if (cursor != null) {
                int count = cursor.getCount();
                filterResults.count = count;
                // The cursor and tokens are packed in this order, and publishResults unpacks them
                // by index.
                filterResults.values = new Object[]{cursor, tokens};
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }

            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if ((filterResults.values != null)) {
                Object[] values = (Object[]) filterResults.values;
                // The tokens are stored before the cursor changes, so rows rebound with the new
                // cursor are bolded with the matching tokens.
                filterTokens = (String[]) values[1];
                changeCursor((Cursor) values[0]);
            }
        }
    };

    /**
     * If two preferences share an object id, the later one wins. No rows are refreshed here, so
     * visible rows keep their old style until they are rebound.
     */
    public void setPreferences(List<UserWinePreference> preferences) {
        preferencesById.clear();
        for (UserWinePreference preference : preferences) {
            preferencesById.put(preference.getObjectId(), preference);
        }
    }

    public static class TasteViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public TasteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
