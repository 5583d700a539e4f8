/*
 * Builds a nested list of wine-fact rows that sits inside one item of an outer RecyclerView. The
 * constructor creates fourteen row adapters and adds them to one CompositeAdapter.
 * onCreateViewHolder inflates a layout whose inner RecyclerView uses that composite. buildRows
 * hides every row, then shows the region row when the vintage's wine has a region. It then walks
 * the rows list and fills and shows the row that matches each entry's type, using vintage,
 * userVintage and fenreRex. Callers set those public fields and then call refreshFacts, which
 * rebuilds the rows and notifies the composite so the inner list redraws.
 */
package fenrerex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.FenreRex;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

import app.adapter.AdapterConfig;
import app.adapter.CompositeAdapter;
import app.wine.ui.GrapeFactRow;
import app.wine.ui.ListFactRow;
import app.wine.ui.RegionFactRow;
import app.wine.ui.StyleFactRow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.click.ToggleItemCountAdapter;
import app.ui.ViewInflater;
import soltator.web.app.R;

/**
 * Its public fields vintage, userVintage, fenreRex and rows are inputs set from outside. The row
 * fields are owned here and shared with the composite adapter, which displays them.
 */
public class FenreRexAdapter extends ToggleItemCountAdapter {
    /**
     * Holds the fourteen row adapters. Every inner RecyclerView made in onCreateViewHolder gets
     * this same instance, so one notify call reaches all of them.
     */
    public CompositeAdapter adapter;
    public final FragmentActivity activity;
    /**
     * The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so a pH of
     * 3.40 prints as "3.4". It formats alcohol, residual sugar, pH and acidity.
     */
    public DecimalFormat decimalFormat;
    public GrapeFactRow grapeRow;
    public ListFactRow alcoholRow, certificationRow, dietaryRow, allergenRow, productionRow;
    public ListFactRow closureRow, oakRow, sweetnessRow, acidityRow, eanRow, winemakerRow;
    public RegionFactRow regionRow;
    public StyleFactRow styleRow;
    /**
     * Each entry asks for one fact row by its type, and type 0 is skipped. The list order does not
     * change the display order, because each type maps to a fixed row in the composite. A repeated
     * type binds the same row again and adds no second row.
     */
    public List<FactRow> rows;
    /**
     * userVintage supplies grape corrections only. vintage supplies region, style, grapes, the
     * sweetness label and winemaker. fenreRex supplies the remaining facts.
     */
    public UserVintage userVintage;
    public Vintage vintage;
    public FenreRex fenreRex;

    public FenreRexAdapter(FragmentActivity fragmentActivity, AdapterConfig adapterConfig) {
        super(adapterConfig);
        adapter = new CompositeAdapter();
        decimalFormat = new DecimalFormat("#.##");
        activity = fragmentActivity;
        regionRow = new RegionFactRow(adapterConfig);
        styleRow = new StyleFactRow(adapterConfig);
        grapeRow = new GrapeFactRow(adapterConfig);
        alcoholRow = new ListFactRow(adapterConfig);
        certificationRow = new ListFactRow(adapterConfig);
        dietaryRow = new ListFactRow(adapterConfig);
        allergenRow = new ListFactRow(adapterConfig);
        productionRow = new ListFactRow(adapterConfig);
        closureRow = new ListFactRow(adapterConfig);
        oakRow = new ListFactRow(adapterConfig);
        sweetnessRow = new ListFactRow(adapterConfig);
        acidityRow = new ListFactRow(adapterConfig);
        eanRow = new ListFactRow(adapterConfig);
        winemakerRow = new ListFactRow(adapterConfig);
        // The add order fixes where each row sits in the composite: region first, then style and
        // grapes, and winemaker last.
        this.adapter.adapters.add(this.regionRow);
        this.adapter.adapters.add(this.styleRow);
        this.adapter.adapters.add(this.grapeRow);
        this.adapter.adapters.add(this.alcoholRow);
        this.adapter.adapters.add(this.certificationRow);
        this.adapter.adapters.add(this.dietaryRow);
        this.adapter.adapters.add(this.allergenRow);
        this.adapter.adapters.add(this.productionRow);
        this.adapter.adapters.add(this.closureRow);
        this.adapter.adapters.add(this.oakRow);
        this.adapter.adapters.add(this.sweetnessRow);
        this.adapter.adapters.add(this.acidityRow);
        this.adapter.adapters.add(this.eanRow);
        this.adapter.adapters.add(this.winemakerRow);
        // At this point vintage, rows and fenreRex are still null, so this call only hides the
        // rows and binds nothing.
        buildRows();
    }

    /**
     * Returns null when the vintage or its local wine is missing. Otherwise it returns the wine's
     * local region, which may itself be null.
     */
    public static Region regionOf(final Vintage vintage) {
        if (vintage == null || vintage.getLocal_wine() == null) {
            return null;
        }
        return vintage.getLocal_wine().getLocal_region();
    }

    /**
     * Treats both null and 0 as "no value", so a stored zero hides a numeric fact the same way a
     * missing one does.
     */
    public final boolean isNonZero(final Float f) {
        return f != null && 0 != f.floatValue();
    }

    /**
     * All fourteen rows are hidden before anything is bound, so a fact that has gone away since
     * the last call is not left showing. The composite is not notified here; refreshFacts does
     * that after this returns.
     */
    public final void buildRows() {
        this.regionRow.visible = false;
        this.styleRow.visible = false;
        this.grapeRow.visible = false;
        this.alcoholRow.visible = false;
        this.certificationRow.visible = false;
        this.dietaryRow.visible = false;
        this.allergenRow.visible = false;
        this.productionRow.visible = false;
        this.closureRow.visible = false;
        this.oakRow.visible = false;
        this.sweetnessRow.visible = false;
        this.acidityRow.visible = false;
        this.eanRow.visible = false;
        this.winemakerRow.visible = false;
        // The region row does not depend on the rows list. It shows whenever a region exists, even
        // when rows is null or empty.
        final Region regionOf = regionOf(this.vintage);
        if (regionOf != null) {
            this.regionRow.bind(this.activity, R.string.region, regionOf);
            this.regionRow.visible = true;
        }
        if (this.rows != null) {
            for (final FactRow next : this.rows) {
                final int type = next.getType();
                // An entry of type 0 is ignored entirely and no list is built for it.
                if (type != 0) {
                    // A new list is made for each entry, so values from one fact row never leak
                    // into another.
                    final ArrayList<String> list = new ArrayList<String>();
                    // The switch uses IntEnums.ordinal(type), not the raw type. The raw type is
                    // still passed to wineFactTitleRes to choose each row's title.
                    switch (androidx.compose.runtime.IntEnums.ordinal(type)) {
                        case 0:
                            // The style row is filled by setting its fields and calling refresh(),
                            // not through bind. It stays hidden when there is no vintage, no local
                            // wine or no style.
                            DorvoTro style = null;
                            if (this.vintage != null && this.vintage.getLocal_wine() != null) {
                                style = this.vintage.getLocal_wine().getDorvoTro();
                            }
                            if (style != null) {
                                final int titleRes = androidx.compose.runtime.IntEnums.wineFactTitleRes(type);
                                this.styleRow.activity = this.activity;
                                this.styleRow.titleRes = titleRes;
                                this.styleRow.dorvoTro = style;
                                this.styleRow.refresh();
                                this.styleRow.visible = true;
                                continue;
                            }
                            continue;
                        case 1:
                            List<Grape> list2 = null;
                            // The user's own grape corrections win over the vintage and wine grapes
                            boolean hasCorrectedGrapes = false;
                            if (this.userVintage != null && this.userVintage.getLocal_corrections() != null) {
                                final List<Grape> correctedGrapes = this.userVintage.getLocal_corrections().getGrapeList();
                                hasCorrectedGrapes = correctedGrapes != null && !correctedGrapes.isEmpty();
                            }
                            if (hasCorrectedGrapes) {
                                // resetGrapeList is called on the same object right before its
                                // getGrapeList is read. The same pairing is repeated for the
                                // vintage and the wine below.
                                this.userVintage.getLocal_corrections().resetGrapeList();
                                list2 = this.userVintage.getLocal_corrections().getGrapeList();
                            } else if (this.vintage != null) {
                                this.vintage.resetGrapeList();
                                list2 = this.vintage.getGrapeList();
                                // The wine's grapes are used only when the vintage's own list is
                                // null or empty.
                                if (list2 == null || list2.isEmpty()) {
                                    if (this.vintage.getLocal_wine() != null) {
                                        this.vintage.getLocal_wine().resetGrapeList();
                                        list2 = this.vintage.getLocal_wine().getGrapeList();
                                    }
                                }
                            }
                                // A userVintage whose correction list is empty falls through to
                                // the vintage. The grape row stays hidden only when all three
                                // sources give nothing.
                                if (list2 != null && !list2.isEmpty()) {
                                    this.grapeRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list2);
                                    this.grapeRow.visible = true;
                                }
                            continue;
                        case 2:
                            // A null non_alcoholic flag counts as false through
                            // Boolean.TRUE.equals, the same as an explicit false.
                            final boolean equals = this.isNonZero(this.fenreRex.getAlcohol());
                            final boolean equals2 = Boolean.TRUE.equals(this.fenreRex.getNon_alcoholic());
                            // A non-zero alcohol value wins over the non-alcoholic label, so this
                            // row holds at most one entry. With "#.##", 13.456 becomes "13.46" and
                            // 14.0 becomes "14".
                            if (equals || equals2) {
                                if (equals) {
                                    list.add(this.activity.getString(R.string.string_x_percent, new Object[]{this.decimalFormat.format(this.fenreRex.getAlcohol())}));
                                }
                                else if (Boolean.TRUE.equals(this.fenreRex.getNon_alcoholic())) {
                                    list.add(this.activity.getString(R.string.wine_facts_non_alcoholic));
                                }
                                if (!list.isEmpty()) {
                                    this.alcoholRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.alcoholRow.visible = true;
                                }
                            }
                            continue;
                        case 3:
                            final boolean equals3 = Boolean.TRUE.equals(this.fenreRex.getCertified_biodynamic());
                            final boolean equals4 = Boolean.TRUE.equals(this.fenreRex.getCertified_organic());
                            if (equals3 || equals4) {
                                // Organic is always listed before biodynamic, whichever flag was
                                // set first. When both are true the row holds two entries.
                                if (Boolean.TRUE.equals(this.fenreRex.getCertified_organic())) {
                                    list.add(this.activity.getString(R.string.wine_facts_organic));
                                }
                                if (Boolean.TRUE.equals(this.fenreRex.getCertified_biodynamic())) {
                                    list.add(this.activity.getString(R.string.wine_facts_biodynamic));
                                }
                                if (!list.isEmpty()) {
                                    this.certificationRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.certificationRow.visible = true;
                                }
                            }
                            continue;
                        case 4:
                            final boolean equals5 = Boolean.TRUE.equals(this.fenreRex.getVegan_friendly());
                            final boolean equals6 = Boolean.TRUE.equals(this.fenreRex.getKosher());
                            final boolean equals7 = Boolean.TRUE.equals(this.fenreRex.getMevushal());
                            if (equals5 || equals6 || equals7) {
                                // Each flag that is TRUE adds one entry, in the order vegan,
                                // kosher, mevushal. For example, kosher and mevushal alone give
                                // two entries.
                                if (Boolean.TRUE.equals(this.fenreRex.getVegan_friendly())) {
                                    list.add(this.activity.getString(R.string.wine_facts_vegan));
                                }
                                if (Boolean.TRUE.equals(this.fenreRex.getKosher())) {
                                    list.add(this.activity.getString(R.string.wine_facts_kosher));
                                }
                                if (Boolean.TRUE.equals(this.fenreRex.getMevushal())) {
                                    list.add(this.activity.getString(R.string.wine_facts_mevushal));
                                }
                                if (!list.isEmpty()) {
                                    this.dietaryRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.dietaryRow.visible = true;
                                }
                            }
                            continue;
                        case 5:
                            final boolean equals8 = Boolean.TRUE.equals(this.fenreRex.getContains_milk_allergens());
                            final boolean equals9 = Boolean.TRUE.equals(this.fenreRex.getContains_egg_allergens());
                            final boolean equals10 = Boolean.TRUE.equals(this.fenreRex.getContains_added_sulfites());
                            if (equals8 || equals9 || equals10) {
                                // Entries come in the order milk, egg, sulfites. A flag that is
                                // null or false adds nothing.
                                if (Boolean.TRUE.equals(this.fenreRex.getContains_milk_allergens())) {
                                    list.add(this.activity.getString(R.string.wine_facts_milk));
                                }
                                if (Boolean.TRUE.equals(this.fenreRex.getContains_egg_allergens())) {
                                    list.add(this.activity.getString(R.string.wine_facts_egg));
                                }
                                if (Boolean.TRUE.equals(this.fenreRex.getContains_added_sulfites())) {
                                    list.add(this.activity.getString(R.string.wine_facts_sulfites));
                                }
                                if (!list.isEmpty()) {
                                    this.allergenRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.allergenRow.visible = true;
                                }
                            }
                            continue;
                        case 6:
                            // A null or zero bottle count hides the row. Otherwise the value is
                            // shown as plain digits with no grouping, so 12000 appears as "12000".
                            if (this.fenreRex.getProduction_size_bottles() != null && this.fenreRex.getProduction_size_bottles().intValue() != 0) {
                                list.add(String.valueOf(this.fenreRex.getProduction_size_bottles()));
                                this.productionRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                this.productionRow.visible = true;
                                continue;
                            }
                            continue;
                        case 7:
                            // TextUtils.isEmpty is true for both null and "", so the closure row
                            // only appears for non-empty text, which is shown as stored.
                            if (!TextUtils.isEmpty(this.fenreRex.getClosure())) {
                                list.add(this.fenreRex.getClosure());
                                if (!list.isEmpty()) {
                                    this.closureRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.closureRow.visible = true;
                                }
                                continue;
                            }
                            continue;
                        case 8:
                            // Only TRUE shows a "yes" entry. False and null both hide the row, and
                            // no "no" entry is ever shown.
                            if (Boolean.TRUE.equals(this.fenreRex.getOak_aged())) {
                                list.add(this.activity.getString(R.string.yes));
                                if (!list.isEmpty()) {
                                    this.oakRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.oakRow.visible = true;
                                }
                                continue;
                            }
                            continue;
                        case 9:
                            // This row can hold two entries: the wine's sweetness label first,
                            // then the text and sugar figure from fenreRex.
                            if (this.vintage != null && this.vintage.getLocal_wine() != null && this.vintage.getLocal_wine().getSweetness_id() != null) {
                                list.add(this.activity.getString(this.vintage.getLocal_wine().getSweetness_id().getStringResourceId()));
                            }
                            // Trace with sweetness "Dry" and sugar 4.0: the sugar formats to "4",
                            // goes into wine_facts_measurement, and the entry becomes "Dry(" +
                            // that string + ")", with no space. With sugar null, "Dry" is added
                            // alone. With sugar 0, the text still lets the branch run, so "Dry("
                            // plus the measurement of "0" + ")" is added. With sugar 0 and no
                            // text, nothing is added.
                            if (!TextUtils.isEmpty(this.fenreRex.getSweetness()) || this.isNonZero(this.fenreRex.getResidual_sugar_grams_per_liter())) {
                                if (this.fenreRex.getResidual_sugar_grams_per_liter() != null) {
                                    final String string = this.activity.getString(R.string.wine_facts_measurement, new Object[]{this.decimalFormat.format(this.fenreRex.getResidual_sugar_grams_per_liter())});
                                    if (!TextUtils.isEmpty(this.fenreRex.getSweetness())) {
                                        list.add(this.fenreRex.getSweetness() + "(" + string + ")");
                                    }
                                    else {
                                        list.add(string);
                                    }
                                }
                                else if (!TextUtils.isEmpty(this.fenreRex.getSweetness())) {
                                    list.add(this.fenreRex.getSweetness());
                                }
                            }
                            // The row can show the wine's sweetness label alone when fenreRex
                            // gives no sweetness text or sugar.
                            if (!list.isEmpty()) {
                                this.sweetnessRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                this.sweetnessRow.visible = true;
                            }
                            continue;
                        case 10:
                            final boolean nonZero = this.isNonZero(this.fenreRex.getPh());
                            final boolean nonZero2 = this.isNonZero(this.fenreRex.getAcidity_grams_per_liter());
                            // This gate needs just one non-zero value. Each non-null value is then
                            // listed, pH first, so pH 3.4 with acidity 0 shows "3.4" and a
                            // measurement of "0".
                            if (nonZero || nonZero2) {
                                if (this.fenreRex.getPh() != null) {
                                    list.add(this.activity.getString(R.string.wine_facts_ph, new Object[]{this.decimalFormat.format(this.fenreRex.getPh())}));
                                }
                                if (this.fenreRex.getAcidity_grams_per_liter() != null) {
                                    list.add(this.activity.getString(R.string.wine_facts_measurement, new Object[]{this.decimalFormat.format(this.fenreRex.getAcidity_grams_per_liter())}));
                                }
                                if (!list.isEmpty()) {
                                    this.acidityRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.acidityRow.visible = true;
                                }
                            }
                            continue;
                        case 11:
                            // The EAN text is shown exactly as stored. Null or empty text hides
                            // the row.
                            if (!TextUtils.isEmpty(this.fenreRex.getEan())) {
                                list.add(this.fenreRex.getEan());
                                if (!list.isEmpty()) {
                                    this.eanRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.eanRow.visible = true;
                                }
                                continue;
                            }
                            continue;
                        case 12:
                            // The winemaker is read from the vintage, not from fenreRex.
                            if (this.vintage != null && !TextUtils.isEmpty(this.vintage.getWinemaker())) {
                                list.add(this.vintage.getWinemaker());
                                if (!list.isEmpty()) {
                                    this.winemakerRow.bind(this.activity, androidx.compose.runtime.IntEnums.wineFactTitleRes(type), list);
                                    this.winemakerRow.visible = true;
                                }
                                continue;
                            }
                            continue;
                        // Ordinals with no case bind nothing, so those entries add no row.
                        default:
                            continue;
                    }
                }
            }
        }
    }

    /** Binds the rows again from the current vintage, facts and rows, and redraws the list. */
    public final void refreshFacts() {
        // The rows must be rebuilt before the notify call, so the composite sees the new
        // visibility and data when it recounts its items.
        buildRows();
        adapter.notifyDataSetChanged();
    }

    /**
     * No data is bound per position here. The inner list already shows the composite that was
     * attached when the holder was created.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        final ViewHolder viewHolder = new ViewHolder(ViewInflater.inflate(viewGroup, R.layout.wine_facts_binder, viewGroup, false));
        // Turning off nested scrolling keeps the inner list from scrolling on its own, so scroll
        // gestures go to the outer scrolling parent.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        // All holders share one composite, so refreshFacts updates every inner list that is on
        // screen.
        viewHolder.recyclerView.setAdapter(this.adapter);
        return viewHolder;
    }

    /**
     * Only the type is read from an entry. Zero means skip, and any other value picks a case
     * through IntEnums.ordinal and a title through wineFactTitleRes.
     */
    public interface FactRow {
        int getType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ViewHolder(final View view) {
            super(view);
            // The wine_facts_binder layout must contain a RecyclerView with id recycler_view,
            // because onCreateViewHolder calls into it straight away.
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }
}
