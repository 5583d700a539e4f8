/*
 * Builds the vintage log as a single outer row holding a nested list, whose items come from a
 * composite of two sections: log entries and reviews. Callers fill the log section through the add
 * methods. Each inspects a user vintage or vintage and inserts at most one entry. Entries are
 * removed by the same numeric kind they were added with. The add, remove and setReviews methods
 * only edit lists, so notifySectionsChanged refreshes the display afterwards. Display order
 * follows call order, since most entries are put at the front of the list.
 */
package app.click;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import app.listeners.CallHelper;
import app.listeners.DispatchingClickListener;

import app.adapter.CompositeAdapter;

import app.database.DaoOpenHelper;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.support2.DateUtils;
import app.support2.PriceUtils;
import app.support2.SelectionHelper;

import soltator.web.app.R;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;

public class VintageLogAdapter extends ToggleItemCountAdapter
{

    /**
     * Set as the nested RecyclerView's adapter in every header holder created, so all holders
     * share the same section data.
     */
    public final CompositeAdapter  sectionAdapter = new CompositeAdapter();
    public final LogAdapter      wineLogSection;
    public final ReviewAdapter   reviewSection;

    public VintageLogAdapter( AdapterConfig config, AppCompatActivity activity, Vintage vintage )
    {
        super( config );

        // Sections are added in this order, so log entries come before reviews in the composite.
        this.wineLogSection = new LogAdapter( this.sectionAdapter, activity );
        this.sectionAdapter.sections.add( this.wineLogSection );
        this.reviewSection = new ReviewAdapter( this.sectionAdapter, activity, vintage );
        this.sectionAdapter.sections.add( this.reviewSection );

    }

    /**
     * Adds the empty-cellar entry only for a vintage that was cellared at some point but now has a
     * count of zero. Its text is two HTML lines, the second in grey.
     */
    public void addCellaredEntry( UserVintage userVintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        if ( userVintage != null && userVintage.getCellared_at() != null && userVintage.getCellar_count() == 0 )
        {
            VintageActionClickListener clickListener = new VintageActionClickListener( logAdapter, userVintage, 0 );
            List<LogEntry> entries = logAdapter.entries;
            String noneLeft = logAdapter.context.getString( R.string.none_left_in_you_cellar );
            String hadBefore = "<font color=\"#a8a5a3\">" + logAdapter.context.getString( R.string.you_had_this_before )
                    + "</font>";
            String text = noneLeft + "<br/>" + hadBefore;
            entries.add( 0, new LogEntry( 6, R.drawable.ic_cellar_front_16dp, text, clickListener, null, null, null ) );
        }
    }

    /**
     * Inserts the drinking window as a year range; for example, start 2018 and end 2024 give "2018
     * - 2024". Nothing is added when the user vintage or its window is null.
     */
    public void addDrinkingWindowEntry( UserVintage userVintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        DrinkingWindow drinkingWindow;
        if ( userVintage != null )
        {
            drinkingWindow = userVintage.getDrinkingWindow();
        }
        else
        {
            drinkingWindow = null;
        }
        if ( drinkingWindow != null )
        {
            int startYear = drinkingWindow.getStart_year();
            int endYear = drinkingWindow.getEnd_year();
            String text = startYear + " - " + endYear;
            DrinkingWindowClickListener clickListener = new DrinkingWindowClickListener( logAdapter, startYear, endYear );
            logAdapter.entries.add( 0, new LogEntry( 11, R.drawable.ic_date_24, text, clickListener, null, null, null ) );
        }
    }

    /**
     * A count below two adds nothing. From two up, the plural resource picks its wording for the
     * count and also receives the count as its format argument.
     */
    public void addOtherUsersEntry( Vintage vintage, int otherVintagesWithSameWineCount )
    {
        LogAdapter logAdapter = this.wineLogSection;
        if ( otherVintagesWithSameWineCount >= 2 )
        {
            String quantityString = logAdapter.context.getResources()
                    .getQuantityString( R.plurals.x_other_user_vintage_in_my_wines, otherVintagesWithSameWineCount,
                                        Integer.valueOf( otherVintagesWithSameWineCount ) );
            RelatedVintagesClickListener clickListener = new RelatedVintagesClickListener( logAdapter, vintage, 2 );
            logAdapter.entries.add( 0, new LogEntry( 7, R.drawable.ic_bottles_16dp, quantityString, clickListener,
                                                     null, null, null ) );
        }
    }

    /**
     * userVintage must be non-null, because its note is read unconditionally. The same listener
     * serves both the row tap and the edit action.
     */
    public void addPersonalNoteEntry( UserVintage userVintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        VintageActionClickListener clickListener = new VintageActionClickListener( logAdapter, userVintage, 1 );
        logAdapter.entries.add( 0,
                                new LogEntry( 4, R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(),
                                              clickListener, Integer.valueOf( R.drawable.ic_edit ),
                                              Integer.valueOf( R.string.edit ), clickListener ) );
    }

    /**
     * Unlike most entries, the place entry is appended rather than put at the front; userVintage
     * must be non-null.
     */
    public void addPlaceEntry( UserVintage userVintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        Place place = userVintage.getPlace();
        if ( place != null )
        {
            VintageActionClickListener clickListener = new VintageActionClickListener( logAdapter, userVintage, 4 );
            logAdapter.entries.add( new LogEntry( 3, R.drawable.ic_location_16dp, place.getName(), clickListener,
                                                  null, null, null ) );
        }
    }

    /**
     * Picks one of several texts depending on what price and location data exist, always starting
     * with the creation time, and appends the entry at the end. Example: a local price whose
     * location has an empty name, with a place set, skips the first branch and lands in the
     * second, which shows the place's name and uses the price listener.
     */
    public void addPriceEntry( UserVintage userVintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        String time = TextUtils.getTime( userVintage.getCreated_at(), CoreApplication.appContext,
                                         CoreApplication.appLocale );
        VintageActionClickListener priceClickListener = new VintageActionClickListener( logAdapter, userVintage, 2 );
        VintageActionClickListener clickListener = new VintageActionClickListener( logAdapter, userVintage, 3 );
        String text;
        if ( userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null
                && !android.text.TextUtils.isEmpty( userVintage.getLocal_price().getLocal_location().getName() ) )
        {
            // A named price location wins here, and the row keeps the listener built with 3.
            // Uppercasing with a fixed locale keeps the time text independent of the device
            // locale.
            text = logAdapter.context.getString( R.string.date_location_price_placeholder_for_log_4,
                                                 time.toUpperCase( Locale.ENGLISH ),
                                                 userVintage.getLocal_price().getLocal_location().getName(),
                                                 PriceUtils.getPriceText( userVintage ) );
        }
        else if ( userVintage.getLocal_price() != null && userVintage.getPlace() != null
                && userVintage.getLocal_price().getLocal_location() != null )
        {
            text = logAdapter.context.getString( R.string.date_location_price_placeholder_for_log_4,
                                                 time.toUpperCase( Locale.ENGLISH ),
                                                 userVintage.getPlace().getName(),
                                                 PriceUtils.getPriceText( userVintage ) );
            clickListener = priceClickListener;
        }
        else if ( userVintage.getLocal_price() != null && userVintage.getPlace() != null
                && userVintage.getLocal_price().getLocal_location() != null )
        {
            text = logAdapter.context.getString( R.string.date_location_price_placeholder_for_log_2,
                                                 time.toUpperCase( Locale.ENGLISH ),
                                                 userVintage.getPlace().getName() );
            clickListener = priceClickListener;
        }
        else if ( userVintage.getLocal_price() != null )
        {
            // A price without any usable location shows only the time and the price, keeping the
            // listener built with 3.
            text = logAdapter.context.getString( R.string.date_location_price_placeholder_for_log_3,
                                                 time.toUpperCase( Locale.ENGLISH ),
                                                 PriceUtils.getPriceText( userVintage ) );
        }
        else
        {
            // With no local price the text is the time alone, and the row gets no click listener.
            text = logAdapter.context.getString( R.string.date_location_price_placeholder_for_log_1,
                                                 time.toUpperCase( Locale.ENGLISH ) );
            clickListener = null;
        }
        logAdapter.entries.add( new LogEntry( 2, R.drawable.ic_price_16dp, text, clickListener, null, null, null ) );
    }

    /**
     * SelectionHelper decides wishlist status. The row itself has no click listener; only its
     * remove action does.
     */
    public void addWishlistEntry( UserVintage userVintage, Vintage vintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        if ( SelectionHelper.isWishlisted( userVintage, vintage ) )
        {
            RemoveWishlistClickListener removeListener = new RemoveWishlistClickListener( userVintage, vintage );
            logAdapter.entries.add( 0,
                                    new LogEntry( 1, R.drawable.ic_wishlist_16dp,
                                                  logAdapter.context.getString( R.string.wish_listed ), null,
                                                  Integer.valueOf( 2131231172 ), Integer.valueOf( R.string.remove ),
                                                  removeListener ) );
        }
    }

    /**
     * Notifies both sections through their parentAdapter references. Call this after any add,
     * remove or setReviews call so the changes become visible.
     */
    public void notifySectionsChanged()
    {
        this.wineLogSection.parentAdapter.notifyDataSetChanged();
        this.reviewSection.parentAdapter.notifyDataSetChanged();
    }

    /**
     * Each remove passes the same kind number its add method used: 4 for the note, 3 for the
     * place, 2 for the price, 1 for the wishlist.
     */
    public void removePersonalNoteEntry()
    {
        this.wineLogSection.removeEntry( 4 );
    }

    public void removePlaceEntry()
    {
        this.wineLogSection.removeEntry( 3 );
    }

    public void removePriceEntry()
    {
        this.wineLogSection.removeEntry( 2 );
    }

    public void removeWishlistEntry()
    {
        this.wineLogSection.removeEntry( 1 );
    }

    /**
     * The list is replaced while holding the ReviewAdapter's monitor, so code synchronizing on the
     * same adapter never sees it half-filled. reviews must be non-null, since addAll is called on
     * it.
     */
    public void setReviews( List<Review> reviews )
    {
        ReviewAdapter reviewAdapter = this.reviewSection;
        synchronized ( reviewAdapter )
        {
            reviewAdapter.reviews.clear();
            reviewAdapter.reviews.addAll( reviews );
        }
    }

    @Override
    public int getBaseItemCount()
    {
        // The outer adapter contributes exactly one row: the header that embeds the nested list.
        return 1;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
        // The header text is hidden when the composite has no items, for example with no log
        // entries and no reviews.
        headerViewHolder.headerText.setVisibility( this.sectionAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent )
    {
        HeaderViewHolder holder = new HeaderViewHolder(
                ViewInflater.inflate( parent, R.layout.log_entry_v2, parent, false ) );
        // Passing false to setHasFixedSize lets the nested list change size as its sections grow
        // or shrink.
        holder.recyclerView.setAdapter( this.sectionAdapter );
        holder.recyclerView.setHasFixedSize( false );
        return holder;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView     headerText;
        public final RecyclerView recyclerView;

        public HeaderViewHolder( View view )
        {
            super( view );
            this.headerText = view.findViewById( R.id.header_text );
            this.recyclerView = view.findViewById( R.id.recycler_view );
        }
    }

    /**
     * Adds a cellar history line only when the current user has this vintage with a positive
     * cellar count and the newest matching cellar row is an add or a consume. Any other case adds
     * nothing.
     */
    public void addCellarHistoryEntry( UserVintage userVintage, Vintage vintage )
    {
        LogAdapter logAdapter = this.wineLogSection;
        DispatchingClickListener clickListener = new DispatchingClickListener( logAdapter, userVintage, vintage );
        if ( vintage != null )
        {
            long vintageId = vintage.getId();
            QueryBuilder userVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
            WhereCondition cellarCondition = UserVintageDao.Properties.Cellar_count.gt( 0 );
            WhereCondition[] moreConditions = { UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()),
                    UserVintageDao.Properties.Vintage_id.eq( vintageId ) };
            userVintageQuery.where( cellarCondition, moreConditions );
            // The limit keeps unique() from throwing when several rows match, since greenDAO's
            // unique() rejects more than one result.
            userVintageQuery.limit( 1 );
            UserVintage cellaredVintage = (UserVintage)userVintageQuery.unique();
            String historyText;
            if ( cellaredVintage != null )
            {
                int cellarCount = cellaredVintage.getCellar_count();
                // Example: a cellar count of 3 and a newest row adding 2 gives the added plural
                // chosen for 2, filled with the bottles text for 3, the number 2 and the formatted
                // date.
                String bottlesText = logAdapter.context.getResources()
                        .getQuantityString( R.plurals.bottle_plural, cellarCount, Integer.valueOf( cellarCount ) );
                QueryBuilder cellarQuery = DaoOpenHelper.getUserCellarDao().queryBuilder();
                // Cellar rows are matched where Local_cellar_id equals the vintage id.
                WhereCondition cellarIdCondition = UserCellarDao.Properties.Local_cellar_id.eq( vintageId );
                cellarQuery.where( cellarIdCondition, new WhereCondition[ 0 ] );
                // Most recent cellar history entry
                UserCellar cellar = (UserCellar)CallHelper.uniqueOrdered( cellarQuery, " DESC",
                        new org.greenrobot.greendao.Property[]{ UserCellarDao.Properties.Created_at }, 1 );
                if ( cellar != null )
                {
                    int count = cellar.getCount();
                    Date createdAt = cellar.getCreated_at();
                    if ( CellarHistoryType.add.equals( cellar.getType() ) )
                    {
                        historyText = logAdapter.context.getResources()
                                .getQuantityString( R.plurals.cellar_history_added, count, bottlesText,
                                                    Integer.valueOf( count ), DateUtils.dateFormat.format( createdAt ) );
                    }
                    else if ( CellarHistoryType.consume.equals( cellar.getType() ) )
                    {
                        historyText = logAdapter.context.getResources()
                                .getQuantityString( R.plurals.cellar_history_drank, count, bottlesText,
                                                    Integer.valueOf( count ), DateUtils.dateFormat.format( createdAt ) );
                    }
                    else
                    {
                        historyText = null;
                    }
                }
                else
                {
                    historyText = null;
                }
            }
            else
            {
                historyText = null;
            }
            // Like most log entries, this one goes to the front.
            if ( historyText != null )
            {
                logAdapter.entries.add( 0, new LogEntry( 5, R.drawable.ic_cellar_front_16dp, historyText,
                                                         clickListener, null, null, null ) );
            }
        }
    }

}
