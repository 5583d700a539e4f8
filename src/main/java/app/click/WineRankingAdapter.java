/*
 * Shows the wine ranking card: world and region rank badges from ranking data loaded at
 * construction, plus a sentence telling where the user's vintage ranks among their own wines of
 * the same style, or of the same type and region. loadRankings fills the two ranking fields and
 * the inherited enabled flag from the vintage. onBindViewHolder then reads those fields and, for
 * the sentence, calls formatRank, which runs several database queries to compute a dense rank by
 * average rating. Sentences are built as HTML with colorize and shown through showRankText.
 */
package app.click;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.views.WineRankingStatsCard;

import app.alrovia.WineTypeLabels;

import app.listeners.DispatchTask;

import app.database.DaoOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.support2.FormatUtils;

import soltator.web.app.R;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;

public class WineRankingAdapter extends ToggleItemCountAdapter
{
    /**
     * The rank value that formatRank's suffix branch compares against.
     */
    public final static int                   DEFAULT_RANK = 0;
    public final Context             context;
    public final UserVintage         userVintage;
    /**
     * Not final because loadRankings assigns these. They stay unchanged when neither the vintage
     * nor its wine has ranking data.
     */
    public       RankingItem         globalRanking;
    public       RankingItem         regionRanking;
    public final Vintage             vintage;
    /**
     * The four format strings are read once in the constructor. The nth forms take a rank before
     * their other arguments; the best forms leave it out.
     */
    public final String              nthStyleFormat;
    public final String              bestStyleFormat;
    public final String              nthWineTypeRegionFormat;
    public final String              bestWineTypeRegionFormat;

    public WineRankingAdapter( AdapterConfig config, Context context, UserVintage userVintage, Vintage vintage )
    {
        super( config );
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.context = context;
        this.nthStyleFormat = context.getString( R.string.this_is_the_nth_best_style_in_your_history );
        this.bestStyleFormat = context.getString( R.string.this_is_the_best_style_in_your_history );
        this.nthWineTypeRegionFormat = context
                .getString( R.string.this_is_the_nth_best_wine_type_region_name_in_your_history );
        this.bestWineTypeRegionFormat = context
                .getString( R.string.this_is_the_best_wine_type_region_name_in_your_history );

        // Rankings are loaded here, so the enabled flag reflects the vintage passed in from the
        // start.
        loadRankings( vintage );
    }

    /**
     * Returns the vintage's rank among the user's vintages whose wine matches condition: plain "1"
     * for first place, otherwise a number with an ordinal suffix. Returns null when the id is
     * null, when nothing matches, or when the vintage has no average rating.
     */
    public final String formatRank( Long vintageId, WhereCondition condition )
    {
        if ( vintageId == null )
        {
            return null;
        }

        QueryBuilder wineQuery = DaoOpenHelper.getWineDao().queryBuilder();
        wineQuery.where( condition, new WhereCondition[ 0 ] );
        List<Wine> listWine = wineQuery.list();

        if ( listWine == null )
        {
            return null;
        }

        int listWineSize = listWine.size();

        // Records the matched wine count as a Crashlytics custom key, so it accompanies any later
        // crash report.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey( "listWineSize", Integer.toString( listWineSize ) );

        if ( listWineSize == 0 )
        {
            return null;
        }
        // At most 999 ids go into one IN query
        List<Long> listVintageId = new ArrayList<>( listWine.size() );
        for ( Wine wine : listWine )
        {
            listVintageId.add( wine.getId() );
        }

        List<Vintage> listVintage = new ArrayList<>();
        // Vintages are joined to UserVintage on their primary key, so only vintages the user holds
        // a user vintage for are kept. Wine ids go in slices of 999; for example, 2100 ids make
        // queries over 0-998, 999-1997 and 1998-2099.
        for ( int start = 0; start < listVintageId.size(); start += 999 )
        {
            QueryBuilder vintageQuery = DaoOpenHelper.getVintageDao().queryBuilder();
            Property joinProperty = UserVintageDao.Properties.Vintage_id;
            vintageQuery.join( DaoOpenHelper.getVintageDao().getPkProperty(), UserVintage.class, joinProperty );
            WhereCondition wineCondition = VintageDao.Properties.Wine_id.in(
                    listVintageId.subList( start, Math.min( listVintageId.size(), start + 999 ) ) );
            vintageQuery.where( wineCondition, new WhereCondition[ 0 ] );
            listVintage.addAll( vintageQuery.list() );
        }

        if ( listVintage == null || listVintage.size() <= 0 )
        {
            return null;
        }

        // Statistics are queried in batches of 999 vintage ids
        List<VintageStatistics> listVintageStatistics = new ArrayList<>( listVintage.size() );
        int                     offset               = 0;
        // The same windowing applies over vintages: each slice ends at offset plus the smaller of
        // the remaining count and 999.
        while ( listVintage.size() > offset )
        {
            List<Vintage> windowedListVintage = listVintage.subList( offset, Math.min(
                    listVintage.size() - offset, 999 ) + offset );
            offset += 999;

            List<Long> listVintageIdWindowed = new ArrayList<>( windowedListVintage.size() );
            for ( Vintage vintage : windowedListVintage )
            {
                listVintageIdWindowed.add( vintage.getId() );
            }

            QueryBuilder statisticsQuery = DaoOpenHelper.getDaoSession().getVintageStatisticsDao().queryBuilder();
            // Statistics rows are fetched where their id equals a vintage id.
            WhereCondition idCondition = VintageStatisticsDao.Properties.Id.in( listVintageIdWindowed );
            statisticsQuery.where( idCondition, new WhereCondition[ 0 ] );
            // Each batch is ordered only within itself, so the merged list still needs the full
            // sort below.
            statisticsQuery.orderDesc(VintageStatisticsDao.Properties.Ratings_average );
            listVintageStatistics.addAll( statisticsQuery.list() );
        }

        // The combined list is sorted by ratings average, highest first, with missing averages last.
        Collections.sort( listVintageStatistics, new Comparator<VintageStatistics>()
        {
            @Override
            public int compare( VintageStatistics a, VintageStatistics b )
            {
                Float fa = a.getRatings_average();
                Float fb = b.getRatings_average();
                if ( fa == null )
                {
                    return fb == null ? 0 : 1;
                }
                if ( fb == null )
                {
                    return -1;
                }
                return Float.compare( fb, fa );
            }
        } );

        // Dense ranking: each new distinct rating, truncated to hundredths, raises the rank by
        // one, and ties share a rank. For example, averages 4.56, 4.56 and 4.2 give ranks 1, 1 and
        // 2. Null averages are sorted last and leave the rank unchanged.
        Integer compare      = null;
        long    currentRank  = 1;

        for ( VintageStatistics vs : listVintageStatistics )
        {
            Float rating_average = vs.getRatings_average();

            if ( rating_average != null )
            {
                // The cast truncates, so 4.567 and 4.561 both become 456 and count as a tie.
                int rating = (int)( rating_average * 100 );
                if ( compare == null )
                {
                    compare = rating;
                }
                else
                {
                    if ( compare != rating )
                    {
                        compare = rating;
                        currentRank += 1;
                    }

                }
            }

            // The target is found by id. If its average is null, the method returns null even
            // though the loop reached it.
            if ( vintageId.longValue() == vs.getId() )
            {
                if ( compare != null && rating_average != null )
                {
                    String rank;

                    // First place returns just "1", and onBindViewHolder compares against that
                    // string to choose the best-of wording.
                    if ( currentRank == 1 )
                    {
                        rank = Long.toString( currentRank );

                    }
                    else
                    {
                        rank =
                                context.getString( R.string.th );

                        if ( currentRank == 1 )
                        {
                            rank = currentRank +
                                    context.getString( R.string.st );
                        }
                        else if ( currentRank % 100 == 11
                                || currentRank % 100 == 12
                                || currentRank % 100 == 13 )
                        {
                            // Values ending in 11, 12 or 13 modulo 100 take the th string, so 112
                            // gets th, before the last-digit rules could pick st, nd or rd.
                            rank = currentRank +
                                    context.getString( R.string.th );
                        }
                        else if ( currentRank != DEFAULT_RANK )
                        {
                            // Otherwise the last digit picks the suffix string: 21 takes st, 32
                            // nd, 43 rd and 45 th.
                            if ( currentRank % 10 == 1 )
                            {
                                rank = currentRank + context
                                        .getString( R.string.st );
                            }
                            else if ( currentRank % 10 == 2 )
                            {
                                rank = currentRank
                                        + context.getString( R.string.nd );
                            }
                            else if ( currentRank % 10 == 3 )
                            {
                                rank = currentRank + context
                                        .getString( R.string.rd );
                            }
                            else
                            {
                                rank = currentRank
                                        + context.getString( R.string.th );
                            }
                        }
                    }

                    return rank;
                }

                return null;
            }
        }

        return null;
    }

    /**
     * Returns rank divided by total, clamped so a rounded percentage of 1 or less becomes 0.01 and
     * 99 or more becomes 0.99. Returns -1 when rank exceeds total or total is not positive.
     * Example: rank 1 of 200 is 0.005, rounds to 1 percent and becomes 0.01, while rank 10 of 200
     * stays 0.05.
     */
    public final float percentileOf( RankingItem ranking )
    {
        float percentile = -1;
        if ( ranking.rank <= ranking.total )
        {
            if ( ranking.total > 0 )
            {
                percentile = (float)ranking.rank / (float)ranking.total;
                float per = percentile * 100;
                if ( Math.round( per ) <= 1 )
                {
                    percentile = 0.01f;
                }
                else if ( Math.round( per ) >= 99 )
                {
                    percentile = 0.99f;
                }

            }
        }
        return percentile;
    }

    /**
     * Sets the sentence and reveals its container, which onBindViewHolder hides by default on
     * every bind.
     */
    public final void showRankText( Spanned rankingText, WineRankingViewHolder holder )
    {
        holder.styleText.setText( rankingText );
        holder.containerStyle.setVisibility( View.VISIBLE );
    }

    /**
     * Synchronized so concurrent calls don't interleave their field updates. Uses the vintage's
     * own ranking when its local statistics are NORMAL and its year is non-empty; otherwise uses
     * the wine's ranking if present. Any exception, such as a null statistics or wine object, is
     * logged, and the flag is still set from whatever was assigned before it.
     */
    public synchronized void loadRankings( Vintage vintage )
    {
        try
        {
            if ( vintage.getLocal_statistics().getStatus() == StatisticsStatus.NORMAL
                    && !"".equals( vintage.getYear() ) )
            {
                // Set rankings from Vintage
                this.globalRanking = vintage.getVintageRanking().getGlobal();
                this.regionRanking = vintage.getVintageRanking().getRegion();
            }
            else
            {
                if ( vintage.getLocal_wine().getWineRanking() != null )
                {
                    // Vintage does not have ranking, check if wine has ranking
                    this.globalRanking = vintage.getLocal_wine().getWineRanking().getGlobal();
                    this.regionRanking = vintage.getLocal_wine().getWineRanking().getRegion();
                }
            }
        }
        catch ( Exception e )
        {
            Log.e( "v", "Exception", e );
        }
        // Enabled whenever at least one of the two rankings is non-null.
        m_Enabled = ( ( globalRanking != null ) || ( regionRanking != null ) );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int i )
    {

        WineRankingViewHolder vh = (WineRankingViewHolder)holder;

        // Check we have a wine to work from!
        Wine     wine = null;
        WineType type = null;
        // The wine's type, region and DorvoTro each stay null when absent, and each later branch
        // checks them before use.
        if ( vintage != null && vintage.getLocal_wine() != null )
        {
            wine = vintage.getLocal_wine();
            if ( wine != null )
            {
                type = wine.getType_id();
            }
        }

        Region r = null;
        if ( wine != null && wine.getLocal_region() != null )
        {
            r = wine.getLocal_region();
        }

        DorvoTro s = null;
        if ( wine != null && wine.getDorvoTro() != null )
        {
            s = vintage.getLocal_wine().getDorvoTro();
        }

        // Badges are only switched on here; none is switched off when a ranking is null.
        if ( globalRanking != null )
        {
            //  Show ranking
            vh.worldRankCard.showWorldRank( true );
        }
        if ( regionRanking != null )
        {
            String regionName = "";
            if ( r != null )
            {
                if ( r.getName() != null )
                {
                    regionName = r.getName();
                }
            }
            // A missing region or region name is passed as an empty string.
            vh.worldRankCard.showRegionRank( true, regionName );
        }

        // Default hide style area
        vh.containerStyle.setVisibility( View.GONE );
        // The style sentence takes priority: when a DorvoTro is present the region sentence is
        // never tried, even if the style yields no rank. With no user vintage, no sentence is
        // shown.
        if ( userVintage != null )
        {
            String styleRank = null;
            String regionRank = null;

            if ( s != null )
            {
                if ( s.getName() != null )
                {
                    // Ranks among the user's wines that share this style id.
                    styleRank = formatRank( userVintage.getVintage_id(), WineDao.Properties.Style_id.eq( s.getId() ) );
                    if ( styleRank != null )
                    {
                        if ( styleRank.equals( Integer.toString( 1 ) ) )
                        {
                            showRankText( Html.fromHtml( String.format( bestStyleFormat,
                                                                        colorize( s.getName() ) ) ), vh );
                        }
                        else
                        {
                            showRankText( Html.fromHtml( String.format( nthStyleFormat,
                                                                        colorize( styleRank ),
                                                                        colorize( s.getName() ) ) ), vh );
                        }

                    }
                }
            }
            else
            {
                // The region sentence needs a region, a known wine type and no local corrections
                // on the user vintage.
                if ( r != null && type != null && type != WineType.UNKNOWN
                        && userVintage.getLocal_corrections() == null )
                {
                    regionRank = formatRank( userVintage.getVintage_id(), WineDao.Properties.Region_id.eq( r.getId() ) );
                    if ( regionRank != null )
                    {
                        if ( regionRank.equals( Integer.toString( 1 ) ) )
                        {
                            // The region name is colorized with a leading space, or replaced by an
                            // empty string when null.
                            showRankText( Html.fromHtml(
                                    String.format( bestWineTypeRegionFormat,
                                                    colorize( WineTypeLabels.getLabel( type, context.getResources() ) ),
                                                    r.getName() != null
                                                            ? colorize( new StringBuilder().append( " " )
                                                                    .append( r.getName() ).toString() )
                                                            : "" ) ), vh );
                        }
                        else
                        {
                            // Set string for nth.
                            showRankText( Html.fromHtml(
                                    String.format( nthWineTypeRegionFormat, colorize( regionRank ),
                                                   colorize( WineTypeLabels.getLabel( type, context.getResources() ) ),
                                                   r.getName() != null
                                                           ? colorize( new StringBuilder().append( " " )
                                                                   .append( r.getName() ).toString() )
                                                           : "" ) ), vh );
                        }
                    }
                }
            }
        }

        // A Handler created without a looper binds to the current thread's looper, and the
        // DispatchTask is posted to run two seconds after each bind.
        new Handler().postDelayed( new DispatchTask( this, vh ), 2000L );

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent )
    {
        return new WineRankingViewHolder( ViewInflater.inflate( parent, R.layout.wineranking, parent, false ) );
    }

    /**
     * Wraps text in a font tag coloured with the smoke colour's hex value, for rendering through
     * Html.fromHtml. str is inserted as it is, without escaping.
     */
    public final String colorize( String str )
    {
        return new StringBuilder().append( "<font color=\"" ).append( FormatUtils.getHexString( context, R.color.smoke ) )
                .append( "\">" ).append( str ).append( "</font>" ).toString();
    }

    public static class WineRankingViewHolder extends RecyclerView.ViewHolder
    {
        public final WineRankingStatsCard worldRankCard;
        public final LinearLayout         containerStyle;
        public final TextView             styleText;

        public WineRankingViewHolder( View view )
        {
            super( view );
            worldRankCard = (WineRankingStatsCard)view.findViewById( R.id.wineRankingNewStatsCard );
            containerStyle = (LinearLayout)view.findViewById( R.id.containerStyle );
            styleText = (TextView)view.findViewById( R.id.textViewStyle );
        }
    }
}
