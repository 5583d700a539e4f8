/*
 * Lists wine styles, regions and grapes from the local database as cursor rows and marks the ones
 * the user has rated. Without filter text it shows either a fixed default selection or every entry
 * of the chosen category; with filter text, the Filter turns it into a full-text MATCH query over
 * the virt_ tables and swaps in the resulting cursor. The static builders assemble UNIONed SELECTs
 * whose column order bindCursor depends on, reading tableid at index 2 and name at index 3.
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
import app.support2.FormatUtils;
import app.support2.WineSearchService;
import app.elbevik.WineRatingInfo;
import app.wine.FilterCategory;

public class StyleBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
    /**
     * Default query, built on first use and then reused by every instance.
     */
    public static String baseQuery;
    public final boolean withCountry;
    public final StyleClickListener listener;
    /**
     * Always a single category, because the constructor wraps the one it is given.
     */
    public final List<FilterCategory> categories;
    public boolean hasFilter;
    /**
     * Written by performFiltering and read by bindCursor to bold matches; null while no filter is
     * set.
     */
    public String[] filterTerms;
    public List<WineRatingInfo> ratings;
    public Filter filter = new Filter() {
        @Override
        public synchronized FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            Cursor cursor = null;
            String filterString = constraint == null ? "" : constraint.toString();
            hasFilter = !android.text.TextUtils.isEmpty(filterString);

            if (hasFilter) {
                // Decomposing to NFD and removing the combining marks strips accents, e.g. "Rosé"
                // becomes "Rose"; the text is then split on single spaces.
                String normalized = Normalizer.normalize(filterString, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                filterTerms = normalized.split(" ");

                // Each term is wrapped in stars, e.g. "pinot noir" becomes "*pinot*noir*", and
                // that one string is bound to every MATCH placeholder.
                StringBuilder sb = new StringBuilder(100);
                sb.append("*");
                for (String s : filterTerms) {
                    sb.append(s).append("*");
                }
                String queryString = sb.toString();
                // One match argument per category query in the union.
                String[] queryArgs = new String[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    queryArgs[i] = queryString;
                }
                // Country counts lead the ordering only when the query is country-aware and has no
                // grape section, which never selects countrycount.
                String orderClause = !withCountry || (categories.contains(FilterCategory.GRAPE)) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
                String query = buildCombinedQuery(categories, orderClause, withCountry, true, false);
                cursor = DaoOpenHelper.rawQueryWithArgs(query, queryArgs);

            } else {
                filterTerms = null;
                // Without filter text the terms are cleared, so bindCursor shows plain names.
                cursor = (withCountry) ? buildCursor(categories) : buildDefaultCursor();
                cursor.moveToFirst();
            }

            // A null cursor yields an empty result with null values, which publishResults skips,
            // leaving the current cursor shown.
            if (cursor != null) {
                results.count = cursor.getCount();
                results.values = cursor;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (null != results.values) {
                Cursor cursor = (Cursor) results.values;
                changeCursor(cursor);
            }
        }
    };

    public StyleBrowserAdapter(Cursor c, StyleClickListener clickListener, boolean withCountry, FilterCategory category, List<WineRatingInfo> ratings) {
        super(c);
        listener = clickListener;
        setHasStableIds(true);
        this.withCountry = withCountry;
        categories = Collections.singletonList(category);
        this.ratings = ratings;
    }

    public static Cursor buildDefaultCursor() {
        // Sections get orderings 1, 2 and 3, so styles come first, then regions, then grapes; the
        // style list needs at least three ids for subList(0, 3).
        if (baseQuery == null) {
            baseQuery = buildSectionQuery(("WINE_STYLE"), 1, WineSearchService.getStyleIds().subList(0, 3)) +
                    buildSectionQuery(("REGION"), 2, Arrays.asList(383L, 394L, 25L)) +
                    buildSectionQuery(("GRAPE"), 3, Arrays.asList(2L, 5L, 14L)) +
                    "ORDER BY ordering, name";
        }
        return DaoOpenHelper.rawQuery(baseQuery);
    }

    public static String buildSectionQuery(String table, int ordering, List<Long> tableIds) {
        StringBuilder sql = new StringBuilder();
        // Only the section with ordering 1 may open the statement; any other section is prefixed
        // with UNION and must follow it.
        if (ordering != 1) {
            sql.append("UNION ");
        }
        // The column order set here is the one bindCursor reads: a table-plus-rowid key, the table
        // name, tableid, name, ordering and _id.
        sql.append("Select '").append(table).append("' || T.rowid, '").append(table);
        sql.append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,");
        sql.append(" T.rowid + ").append(idOffset(table)).append(" AS _id");
        sql.append(" FROM ").append(table);
        sql.append(" T");
        sql.append(" WHERE tableid IN (").append(FormatUtils.joinWithoutNulls(tableIds)).append(") ");
        return sql.toString();
    }

    public static Cursor buildCursor(List<FilterCategory> category) {
        boolean sortByGrapes = category.contains(FilterCategory.GRAPE);
        String orderClause = sortByGrapes ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
        String query = buildCombinedQuery(category, orderClause, true, false, true);
        return DaoOpenHelper.rawQuery(query);
    }


    public static String buildCombinedQuery(List<FilterCategory> categories, String orderClause, boolean withCountry, boolean withMatch, boolean sortByName) {
        StringBuilder sql = new StringBuilder();
        sql.append(categories.contains(FilterCategory.WINE_STYLE) ? buildVirtualQuery("WINE_STYLE", 1, withCountry, withMatch, false) : "");
        // A section gets a UNION prefix when its category is not first in the list; with the
        // single category this adapter holds, no prefix is added.
        sql.append(categories.contains(FilterCategory.REGION) ? buildVirtualQuery("REGION", 2, withCountry, withMatch, categories.indexOf(FilterCategory.REGION) != 0) : "");
        // Grape sections never get the country columns, whatever withCountry says.
        sql.append(categories.contains(FilterCategory.GRAPE) ? buildVirtualQuery("GRAPE", 3, false, withMatch, categories.indexOf(FilterCategory.GRAPE) != 0) : "");
        // Name sorting orders by country name and then entry name, which needs the COUNTRY join
        // that grape sections lack; the order clause is appended directly after the last section's
        // trailing space.
        sql.append(sortByName && !categories.contains(FilterCategory.GRAPE) ? " ORDER BY C.NAME, NAME" : orderClause);
        return sql.toString();
    }

    /**
     * Moves each table's rowids into its own _id range so rows stay distinct across the UNION. For
     * example, rowid 7 gives 7 for a style, 1007 for a grape and 1000007 for a region, as long as
     * style rowids stay below 1000 and grape rowids below 999000.
     */
    public static int idOffset(String table) {
        switch (table) {
            case "REGION":
                return 1000000;
            case "GRAPE":
                return 1000;
            default:
                return 0;
        }
    }

    public static String buildVirtualQuery(String table, int ordering, boolean withCountry, boolean withMatch, boolean withUnion) {
        StringBuilder sql = new StringBuilder();
        if (withUnion) {
            sql.append("UNION ");
        }
        String virtualTable = "virt_" + table;
        sql.append("Select '").append(table).append("' || T.rowid, '").append(table);
        sql.append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,");
        sql.append(" T.rowid + ").append(idOffset(table)).append(" AS _id");

        // Country-aware sections add the entry's country and the number of entries in the same
        // table that share it, taken from a grouped subquery.
        if (withCountry) {
            sql.append(", T.country as country");
            sql.append(", countries.count as countrycount");
        }

        sql.append(" FROM ").append(table);
        sql.append(" T ");

        if (withCountry) {
            sql.append("JOIN (SELECT country, count(*) as count from ").append(table).append(" GROUP BY country) countries on T.country = countries.country ");
        }

        // The virt_ table is joined on rowid so MATCH can search it while the names come from the
        // base table.
        sql.append("JOIN ").append(virtualTable).append(" ON ").append(virtualTable);

        sql.append(".rowid = T.rowid ");

        // Grape rows are not joined to COUNTRY, so C.NAME exists only for styles and regions.
        if (!"GRAPE".equals(table)) {
            sql.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }

        if (withMatch) {
            // Each section adds one placeholder, which is why performFiltering binds one argument
            // per category.
            sql.append("WHERE ").append(virtualTable).append(" MATCH (?) ");
        }
        return sql.toString();
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        StyleViewHolder holder = (StyleViewHolder) viewHolder;
        long id = cursor.getLong(2);
        String name = cursor.getString(3);

        if (null != filterTerms && filterTerms.length > 0) {
            holder.nameText.setText(com.soltator.views.TextUtils.addFilterBolding(name, filterTerms, false, R.color.ruby));
        } else {
            holder.nameText.setText(name);
        }

        // One of the next three will be displayed.
        holder.notRatedText.setVisibility(View.VISIBLE);
        // The label follows the category, checked in style, region, grape order.
        if (categories.contains(FilterCategory.WINE_STYLE)) {
            holder.notRatedText.setText(R.string.you_have_not_rated_this_style);
        } else if (categories.contains(FilterCategory.REGION)) {
            holder.notRatedText.setText(R.string.you_have_not_rated_this_region);
        } else if (categories.contains(FilterCategory.GRAPE)) {
            holder.notRatedText.setText(R.string.you_have_not_rated_this_grape);
        }

        holder.ratingsText.setVisibility(View.GONE);
        holder.ratingChip.setVisibility(View.GONE);
        // The plain click listener is the default; a matching rating with a count above zero
        // replaces it below.
        holder.itemView.setOnClickListener(new BandClickListener(this, id));

        // Ratings are matched on the row's tableid, and the loop stops at the first match even
        // when its count is zero, which leaves the not-rated label in place.
        if (null != ratings) {
            for (WineRatingInfo rating : ratings) {
                if (rating.wineId == id) {
                    if (rating.ratingsCount > 0) {
                        holder.notRatedText.setVisibility(View.GONE);
                        holder.ratingsText.setVisibility(View.VISIBLE);
                        holder.ratingChip.setVisibility(View.VISIBLE);
                        holder.ratingChip.setText(com.soltator.views.TextUtils.getRatingString(rating.rating));
                        // The plural form is picked from ratingsCount, e.g. 1 gives the singular
                        // text and 12 the plural.
                        holder.ratingsText.setText(holder.ratingsText.getContext().getResources().getQuantityString(R.plurals.x_ratings, rating.ratingsCount, rating.ratingsCount));
                        holder.itemView.setOnClickListener(new OfferClickListener(this, rating, id));
                    }

                    break;
                }
            }
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_browser_search, viewGroup, false);

        StyleViewHolder holder = new StyleViewHolder(view);

        return holder;
    }


    public static class StyleViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView notRatedText;
        public final Chip ratingChip;
        public final TextView ratingsText;

        public StyleViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            notRatedText = (TextView) itemView.findViewById(R.id.not_rated_yet);
            ratingChip = (Chip) itemView.findViewById(R.id.avg_rating);
            ratingsText = (TextView) itemView.findViewById(R.id.ratings);
        }
    }

    public interface StyleClickListener {
        void onRatingClicked(WineRatingInfo info, long id);
    }
}
