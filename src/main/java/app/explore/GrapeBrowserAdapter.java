/*
 * Cursor-backed, filterable list of wine styles, regions or grapes, read through SQL built by hand
 * over each category table and its virt_ full-text table. With no search text it shows either a
 * per-country listing from queryForTypes or a fixed sample of three items per category from
 * buildAllCursor; typed text runs a full-text MATCH query instead. Filtering runs on the Filter's
 * worker thread, which also sets queryWords so bindCursor can bold matching words, and
 * publishResults swaps in the new cursor. Each row is matched against the ratings list by table id
 * to pick its rating display and click listener.
 */
package app.explore;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.feed.CursorRecyclerAdapter;
import app.elbevik.WineRatingInfo;
import app.support2.FormatUtils;
import app.support2.WineSearchService;
import app.wine.FilterCategory;

public class GrapeBrowserAdapter extends CursorRecyclerAdapter implements Filterable {

    public interface GrapeBrowserListener {
    }

    /**
     * Cached SQL for buildAllCursor, built on first use; later calls reuse it unchanged for the
     * rest of the process.
     */
    public static String baseSql;

    public final List<FilterCategory> types;
    public final boolean withCountries;
    public final GrapeBrowserListener listener;
    /**
     * Words of the current search, which bindCursor reads for bolding; null when the search text
     * is empty.
     */
    public String[] queryWords;
    public boolean filtering;
    public List<WineRatingInfo> ratings;
    public Filter filter = new Filter() {
        @Override
        public synchronized FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            String constraintString = constraint == null ? "" : constraint.toString();
            String[] selectionArgs;
            GrapeBrowserAdapter.this.filtering = !TextUtils.isEmpty(constraintString);

            Cursor c;
            if (filtering) {
                // Strips accents by decomposing to NFD and dropping combining marks, so "Rosé" is
                // searched as "Rose".
                String clean = Normalizer.normalize(constraintString, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                String[] words = clean.split(" ");
                queryWords = words;
                // Builds a wildcard pattern from the words, e.g. "pinot noir" becomes
                // "*pinot*noir*"; a double space gives an empty word and so "**" in the middle.
                StringBuilder b = new StringBuilder(100);
                b.append("*");
                for (String word : words) {
                    b.append(word);
                    b.append("*");
                }

                String val = b.toString();
                // One argument per type because buildVirtualTableQuery adds one MATCH (?)
                // placeholder to each category's subquery; the constructor always sets exactly one
                // type.
                selectionArgs = new String[types.size()];
                for (int i = 0; i < types.size(); i++) {
                    selectionArgs[i] = val;
                }
                // Grapes, and lists without countries, sort by category then name; otherwise items
                // from the most common countries come first.
                String sql = buildSelectSql(types, types.contains(FilterCategory.GRAPE) || !withCountries ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name", withCountries, true, false);
                c = DaoOpenHelper.rawQueryWithArgs(sql, selectionArgs);
            } else {
                queryWords = null;
                c = withCountries ? queryForTypes(types) : buildAllCursor();
                c.moveToFirst();
            }

            // A null cursor reports zero results, and publishResults then keeps the cursor already
            // shown.
            if (c != null) {
                filterResults.count = c.getCount();
                filterResults.values = c;
            } else {
                filterResults.count = 0;
                filterResults.values = null;
            }
            return filterResults;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                changeCursor((Cursor) results.values);
            }
        }
    };

    public GrapeBrowserAdapter(Cursor c, GrapeBrowserListener listener, boolean withCountries, FilterCategory category, List<WineRatingInfo> ratings) {
        super(c);
        this.listener = listener;
        // Stable ids come from the _id column, which idOffset shifts per table so unioned rows
        // from different tables do not share a rowid-based id.
        setHasStableIds(true);
        this.withCountries = withCountries;
        this.types = Collections.singletonList(category);
        this.ratings = ratings;
    }

    public static Cursor buildAllCursor() {
        if (baseSql == null) {
            // Three hard-coded sample ids per category, using the first three style ids for
            // WINE_STYLE, unioned in style, region, grape order through the ordering column.
            baseSql = buildTableQuery("WINE_STYLE", 1, WineSearchService.getStyleIds().subList(0, 3)) +
                    buildTableQuery("REGION", 2, Arrays.asList(383L, 394L, 25L)) +
                    buildTableQuery("GRAPE", 3, Arrays.asList(2L, 5L, 14L)) +
                    "ORDER BY ordering, name";
        }
        return DaoOpenHelper.rawQuery(baseSql);
    }

    /**
     * Returns one SELECT over a category table limited to the given ids, with columns 0
     * type-plus-rowid key, 1 type, 2 tableid, 3 name, 4 ordering, 5 _id; bindCursor reads columns
     * 2 and 3 by index, so this order must hold.
     */
    public static String buildTableQuery(String type, int ordering, List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        // Only the ordering-1 subquery lacks the UNION prefix, so it has to be appended first.
        if (ordering != 1) {
            sb.append("UNION ");
        }
        sb.append("Select '").append(type).append("' || T.rowid, '").append(type)
                .append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,")
                .append(" T.rowid + ").append(idOffset(type)).append(" AS _id")
                .append(" FROM ")
                .append(type)
                .append(" T")
                .append(" WHERE tableid IN (")
                .append(FormatUtils.joinWithoutNulls(ids))
                .append(") ");
        return sb.toString();
    }

    /**
     * Unfiltered listing with country columns and joins; for non-grape types buildSelectSql
     * replaces the sorting passed here with country name, then item name.
     */
    public static Cursor queryForTypes(List<FilterCategory> types) {
        String sql = buildSelectSql(types, types.contains(FilterCategory.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name", true, false, true);
        return DaoOpenHelper.rawQuery(sql);
    }

    /**
     * Appends one virtual-table subquery per requested category in style, region, grape order,
     * then the sorting clause. REGION and GRAPE get a UNION prefix unless they are first in types,
     * while WINE_STYLE never does, so it has to come first when combined with others. Grape
     * subqueries never add the country columns.
     */
    public static String buildSelectSql(List<FilterCategory> types, String sorting, boolean withCountries, boolean fullText, boolean withJoins) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(types.contains(FilterCategory.WINE_STYLE) ? buildVirtualTableQuery("WINE_STYLE", 1, withCountries, fullText, false) : "");
        stringBuilder.append(types.contains(FilterCategory.REGION) ? buildVirtualTableQuery("REGION", 2, withCountries, fullText, types.indexOf(FilterCategory.REGION) != 0) : "");
        stringBuilder.append(types.contains(FilterCategory.GRAPE) ? buildVirtualTableQuery("GRAPE", 3, false, fullText, types.indexOf(FilterCategory.GRAPE) != 0) : "");

        // C.NAME comes from the COUNTRY join, which only non-grape subqueries include.
        if (withJoins && !types.contains(FilterCategory.GRAPE)) {
            sorting = " ORDER BY C.NAME, NAME";
        }
        stringBuilder.append(sorting);
        return stringBuilder.toString();
    }

    // Keeps the _id values of the different tables apart in the union
    public static int idOffset(String type) {
        // E.g. grape rowid 5 gives _id 1005 and region rowid 5 gives 1000005, while styles keep
        // their rowid.
        switch (type) {
            default:
                return 0;
            case "GRAPE":
                return 1000;
            case "REGION":
                return 1000000;
        }
    }

    /**
     * Builds one category's SELECT with the same first six columns as buildTableQuery, joined row
     * for row to its virt_ table by rowid. withCountries adds country and the per-country item
     * count from a grouped subquery; every category but GRAPE also joins COUNTRY as C; fullText
     * adds a MATCH (?) condition for one bound argument.
     */
    public static String buildVirtualTableQuery(String category, int ordering, boolean withCountries, boolean fullText, boolean union) {
        StringBuilder sb = new StringBuilder();
        if (union) sb.append("UNION ");
        String virtualTable = "virt_" + category;
        sb.append("Select '").append(category)
                .append("' || T.rowid, '").append(category).append("', T.id AS tableid").append(", T.name as name, ")
                .append(ordering)
                .append(" AS ordering,")
                .append(" T.rowid + ").append(idOffset(category)).append(" AS _id");
        if (withCountries) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
        }
        sb.append(" FROM ").append(category).append(" T ");
        if (withCountries) {
            sb.append("JOIN (SELECT country, count(*) as count from ").append(category).append(" GROUP BY country) countries on T.country = countries.country ");
        }
        sb.append("JOIN ").append(virtualTable).append(" ON ").append(virtualTable).append(".rowid = T.rowid ");
        if (!"GRAPE".equals(category)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        if (fullText) {
            sb.append("WHERE ").append(virtualTable).append(" MATCH (?) ");
        }
        return sb.toString();
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        GrapeResultViewHolder holder = (GrapeResultViewHolder) viewHolder;
        // Column 2 is tableid, used both to look up the rating and as the id handed to the click
        // listeners.
        long id = cursor.getLong(2);
        String name = cursor.getString(3);
        if (queryWords != null && queryWords.length > 0) {
            holder.nameView.setText(com.soltator.views.TextUtils.addFilterBolding(name, queryWords, false, R.color.ruby));
        } else {
            holder.nameView.setText(name);
        }
        // Resets to the unrated state and the plain click listener first, because a recycled
        // holder may still show a previous row's rating.
        holder.notRatedView.setVisibility(View.VISIBLE);
        if (types.contains(FilterCategory.WINE_STYLE)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_style);
        } else if (types.contains(FilterCategory.REGION)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_region);
        } else if (types.contains(FilterCategory.GRAPE)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_grape);
        }
        holder.ratingsCountView.setVisibility(View.GONE);
        holder.ratingChip.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new GrapeIdClickListener(this, id));

        WineRatingInfo rating = null;
        if (ratings != null) {
            // Linear scan for the first rating whose wineId equals this row's table id.
            for (WineRatingInfo ratingInfo : ratings) {
                if (ratingInfo.wineId == id) {
                    rating = ratingInfo;
                    break;
                }
            }
        }
        // Only a rating with a count above zero swaps the unrated text for the chip and count, and
        // makes clicks carry the rating.
        if (rating != null && rating.ratingsCount > 0) {
            holder.notRatedView.setVisibility(View.GONE);
            holder.ratingsCountView.setVisibility(View.VISIBLE);
            holder.ratingChip.setVisibility(View.VISIBLE);
            holder.ratingChip.setText(com.soltator.views.TextUtils.getRatingString(rating.rating));
            holder.ratingsCountView.setText(holder.ratingsCountView.getContext().getResources().getQuantityString(R.plurals.x_ratings, rating.ratingsCount, rating.ratingsCount));
            holder.itemView.setOnClickListener(new GrapeRatingClickListener(this, rating, id));
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grape_browser_search, viewGroup, false);
        return new GrapeResultViewHolder(view);
    }

    public static class GrapeResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView notRatedView;
        public final Chip ratingChip;
        public final TextView ratingsCountView;

        public GrapeResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            notRatedView = itemView.findViewById(R.id.not_rated_yet);
            ratingChip = itemView.findViewById(R.id.avg_rating);
            ratingsCountView = itemView.findViewById(R.id.ratings);
        }
    }
}
