/*
 * Lets the user pick wine-producing countries as a filter and returns the chosen codes to the
 * caller. onCreate reads earlier selections from the intent and may query wine styles to build a
 * set of country codes. It then loads two country lists from the database, a popular one and a
 * full one. Two pages of a tabbed pager each hold a CountryFragment, and the fragments read their
 * rows back through the listener methods. Search text narrows both lists in place. The check
 * button or the done menu item sends the selections back through setResult.
 */
package com.soltator.wineexplorer.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.greendao.query.QueryBuilder;

import interpolator.SlideInterpolator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.R;
import com.soltator.wineexplorer.fragments.CountryFragment;
import com.soltator.wineexplorer.fragments.FilterConflictDialogFragment;

import app.database.DaoOpenHelper;
import app.listeners.WineTypeExpander;

import adapters.FilterListeners;

import animation.FabHideListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import filters.BlockingFilter;

import events.FilterConflictEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.view.ViewCompat;

/**
 * Acts as the listener for both country fragments and for the conflict dialog, so all selection
 * state lives here and the fragments only query or change it through these methods.
 */
public class FilterSelectCountryActivity
    extends BaseActivity
    implements FilterListeners.CountryFilterListener,
    FilterConflictDialogFragment.ConflictListener
{

    /**
     * Shared by the show and hide animations of the check button, so both directions use the same
     * easing.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new SlideInterpolator();

    public TabLayout    tabLayout;
    public ViewPager    viewPager;
    public FloatingActionButton checkFab;
    public CountryFragment allCountriesFragment;
    public CountryFragment popularCountriesFragment;

    /**
     * Source lists loaded once in onCreate; the filtered lists below are rebuilt from these on
     * every search change.
     */
    public List<Country> popularCountries;
    public List<Country> allCountries;
    /**
     * Filled in onCreate from the countries of the matching wine styles. It is set to null once a
     * filter is selected, and isCountryDisabled treats null and empty alike.
     */
    public Set<String> disabledCountryCodes = new HashSet<>();

    /**
     * Country codes chosen so far. It starts from the intent extra when one is present, and it is
     * what finishWithSelection returns.
     */
    public ArrayList<String> selectedCountryCodes = new ArrayList<>();
    public ArrayList<Long> selectedRegionalStyleIds = new ArrayList<>();

    public ArrayList<WineType> selectedWineTypes = new ArrayList<>();
    /**
     * These list objects are handed to the fragments by getCountriesForType and are cleared and
     * refilled in place by filterCountries, so any reference a fragment keeps stays current.
     */
    public ArrayList<Country> filteredPopularCountries = new ArrayList<>();
    public ArrayList<Country> filteredAllCountries = new ArrayList<>();
    /**
     * Collects the conflicts reported for each selected filter; they are returned with the result
     * under "blocking_filters".
     */
    public ArrayList<BlockingFilter> blockingFilters = new ArrayList<>(1);

    /**
     * Maps each pager page to a CountryFragment by the ordinal of CountryFragment.CountryType, so
     * the page count and page order follow the enum.
     */
    public class CountryPagerAdapter
        extends FragmentPagerAdapter
    {

        public CountryPagerAdapter( FragmentManager fragmentManager )
        {
            super( fragmentManager );
        }

        @Override
        public Fragment getItem(int i)
        {
            // Page i is the enum constant with ordinal i. Both fragments are created in onCreate
            // before this adapter is set, so neither is null here.
            switch( CountryFragment.CountryType.values()[i] ) {
                case ALL:
                    return allCountriesFragment;
                case POPULAR:
                    return popularCountriesFragment;
                default:
                    throw new IllegalArgumentException( "position " + i + " not handled" );
            }
        }

        @Override
        public int getCount()
        {
            // One page per enum constant; the two getTabAt calls in onCreate need this to be at
            // least two.
            return CountryFragment.CountryType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // A title of null is returned only for enum constants other than ALL and POPULAR.
            switch(CountryFragment.CountryType.values()[position]) {
                case ALL:
                    return getString( R.string.filter_all_countries);
                case POPULAR:
                    return getString( R.string.filter_popular_countries);
                default:
                    return null;
            }
        }
    }

    /**
     * Returns the live filtered list for a page rather than a copy. Null comes back only for an
     * enum constant other than the two handled.
     */
    @Override
    public ArrayList<Country> getCountriesForType(CountryFragment.CountryType type)
    {
        switch ( type ) {
            case POPULAR:
                return filteredPopularCountries;
            case ALL:
                return filteredAllCountries;
            default:
                return null;
        }
    }

    @Override
    public boolean isCountrySelected(Country country)
    {
        // Linear search by code; the list is small and may hold the same code twice, because
        // onCountryFilterSelected adds without checking.
        return selectedCountryCodes.contains( country.getCode() );
    }

    @Override
    public boolean isCountryDisabled(Country country)
    {
        // With no set or an empty set, no country is disabled. Otherwise the result is true for
        // every country whose code is absent from the set. For example, with the set {"fr"}, "fr"
        // gives false and "it" gives true.
        if( disabledCountryCodes != null && !disabledCountryCodes.isEmpty() ){
            return disabledCountryCodes.contains( country.getCode() ) == false;
        }

        return false;
    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.filter_select_country_activity );
        final Toolbar toolbar = (Toolbar) findViewById( R.id.tabanim_toolbar );
        toolbar.setTitle( R.string.filter_select_countries );
        ViewUtils.setActionBarTypeface( this, toolbar );

        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_close_white_24dp );

        viewPager = (ViewPager) findViewById( R.id.pager );
        tabLayout = (TabLayout) findViewById( R.id.tabs );

        // Each fragment learns which list to show from the "BUNDLE_KEY_TYPE" argument, and later
        // asks this activity for that list through getCountriesForType.
        allCountriesFragment = new CountryFragment();
        Bundle allArguments = new Bundle();
        allArguments.putSerializable( "BUNDLE_KEY_TYPE", CountryFragment.CountryType.ALL );
        allCountriesFragment.setArguments( allArguments );

        popularCountriesFragment = new CountryFragment();
        Bundle popularArguments = new Bundle();
        popularArguments.putSerializable( "BUNDLE_KEY_TYPE", CountryFragment.CountryType.POPULAR );
        popularCountriesFragment.setArguments( popularArguments );

        // Any of the three extras may be missing; a missing one leaves the matching field as the
        // empty list it was set to at declaration.
        final Bundle extras = getIntent().getExtras();
        if( extras != null ){
            if( getIntent().getExtras().containsKey( "selected_country_codes" ) ){
                selectedCountryCodes = ( ArrayList<String> ) extras.getSerializable( "selected_country_codes" );
            }

            if( getIntent().getExtras().containsKey( "selected_regional_styles" ) ){
                selectedRegionalStyleIds = ( ArrayList<Long> ) extras.getSerializable( "selected_regional_styles" );
            }

            if( getIntent().getExtras().containsKey( "selected_wine_types" ) ){
                selectedWineTypes = ( ArrayList<WineType> ) extras.getSerializable( "selected_wine_types" );
            }

            // Stays null when neither regional styles nor wine types were passed, and then no
            // country codes are collected.
            List<DorvoTro> wineStyles = null;
            // Chooses a query from which inputs are non-empty. Both give styles whose id is in the
            // selected ids and whose wine type is in the expanded types. Ids only, or types only,
            // filter on that one property.
            if( !selectedRegionalStyleIds.isEmpty() && !selectedWineTypes.isEmpty() ){
                List<Long> wineTypeIds = new ArrayList<>();
                for( WineType w : selectedWineTypes ){
                    WineTypeExpander.expand( w, wineTypeIds );
                }
                QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
                queryBuilder.where( DorvoTroDao.Properties.Id.in( selectedRegionalStyleIds ),
                        DorvoTroDao.Properties.Wine_type_id.in( wineTypeIds ) );

                wineStyles = queryBuilder.list();
            }
            else if( !selectedRegionalStyleIds.isEmpty() && selectedWineTypes.isEmpty() ){

                QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
                queryBuilder.where( DorvoTroDao.Properties.Id.in( selectedRegionalStyleIds ) );

                wineStyles = queryBuilder.list();
            }
            else if( selectedRegionalStyleIds.isEmpty() && !selectedWineTypes.isEmpty() ){
                // WineTypeExpander appends the ids for each selected WineType into one list, which
                // feeds the IN clause.
                List<Long> wineTypeIds = new ArrayList<>();
                for( WineType w : selectedWineTypes ){
                    WineTypeExpander.expand( w, wineTypeIds );
                }
                QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
                queryBuilder.where( DorvoTroDao.Properties.Wine_type_id.in( wineTypeIds ) );

                wineStyles = queryBuilder.list();
            }

            // Each style contributes its country code; the set drops duplicates when several
            // styles share a country.
            if( wineStyles != null && !wineStyles.isEmpty() ){
                for( DorvoTro w : wineStyles ){
                    disabledCountryCodes.add( w.getCountry() );
                }
            }
        }
        // The popular list is the 40 countries with the highest wine count. It is re-sorted by
        // name just below, so the count only decides which countries are kept, not their order.
        QueryBuilder<Country> queryBuilder = DaoOpenHelper.getCountryDao().queryBuilder();
        queryBuilder.orderDesc( CountryDao.Properties.Wines_count );
        queryBuilder.limit( 40 );

        popularCountries = queryBuilder.list();

        // The full list is ordered by name in the query itself, so it needs no sort in memory.
        QueryBuilder<Country> queryBuilder2 = DaoOpenHelper.getCountryDao().queryBuilder();
        queryBuilder2.orderAsc( CountryDao.Properties.Name );
        allCountries =  queryBuilder2.list();

        // set up alphabetical sort
        final Collator collator = Collator.getInstance( Locale.ENGLISH );
        // Sorts the 40 kept countries by name with an English Collator, giving a locale-aware
        // alphabetical order instead of the database's count order.
        if( popularCountries != null ){
            Collections.sort(popularCountries, new Comparator(){
                public final int compare( Object obj, Object obj1 ) {
                   Country country = (Country)obj;
                   Country country1 = (Country)obj1;
                   return collator.compare(country.getName(), country1.getName() );
                }
            });

         }

        // The fragments already exist here, so the adapter can hand them out as soon as the pager
        // asks for pages.
        viewPager.setAdapter( new CountryPagerAdapter( getSupportFragmentManager() ) );
        tabLayout.setupWithViewPager( viewPager );

        // setupWithViewPager creates one tab per page, so tabs 0 and 1 exist only after that call
        // and only while the enum has two or more constants.
        tabLayout.getTabAt( 0 ).setCustomView( R.layout.search_tab );
        tabLayout.getTabAt( 1 ).setCustomView( R.layout.search_tab );

        checkFab = (FloatingActionButton) findViewById(R.id.checkFab);
        // Tapping the check button finishes with the current selection, the same as the done menu
        // item.
        checkFab.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick( View v )
            {
                finishWithSelection();
            }
       });

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById( R.id.appBar );
        // Shows the check button once the app bar has scrolled by at least one action bar height,
        // and hides it otherwise.
        appBarLayout.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener(){

            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout, int offset )
            {
                // The action bar height is resolved from the theme on every offset change. The
                // TypedArray is recycled right after reading, as the Android API requires.
                TypedArray styledAttributes = getTheme().obtainStyledAttributes( new int[] { R.attr.actionBarSize } );
                int actionBarSize = (int) styledAttributes.getDimension( 0, 0 );
                styledAttributes.recycle();

                // Offsets are zero or negative while collapsing, hence the absolute value. With an
                // actionBarSize of 168 px, an offset of -200 shows the button and -100 hides it.
                if (Math.abs(offset) >= actionBarSize ) {
                    final FloatingActionButton checkFab = FilterSelectCountryActivity.this.checkFab;

                    checkFab.setVisibility( View.VISIBLE );
                    ViewCompat.animate(checkFab)
                            .scaleX( 1.0F )
                            .scaleY( 1.0F )
                            .alpha( 1.0F )
                            .setInterpolator( FilterSelectCountryActivity.DEFAULT_INTERPOLATOR )
                            .withLayer()
                            .setListener(null)
                            .start();
                } else {
                    // The hide animation scales and fades to zero, and its FabHideListener is
                    // given the activity. The show branch clears the listener with
                    // setListener(null) so a hide listener does not run after a show.
                    FilterSelectCountryActivity activity = FilterSelectCountryActivity.this;
                    ViewCompat.animate(activity.checkFab)
                            .scaleX( 0.0F )
                            .scaleY( 0.0F )
                            .alpha( 0.0F )
                            .setInterpolator( FilterSelectCountryActivity.DEFAULT_INTERPOLATOR )
                            .withLayer()
                            .setListener( new FabHideListener( activity ) )
                            .start();
                }
            }
        });
      // Fills both filtered lists with every country before any fragment reads them. It must run
      // after both source lists are loaded.
      this.filterCountries( null );
    }



    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Search is applied as the user types in the action view; the submit callback does
        // nothing.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.filter_search_menu, menu );
        MenuItem searchItem = menu.findItem( R.id.search );
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint( getString( R.string.search_country ));
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener()
        {

            @Override
            public boolean onQueryTextSubmit( String query ) {
                return false;
            }

            // Filter while the user types, without waiting for a submit
            @Override
            public boolean onQueryTextChange( String newText )
            {
                // Narrows both lists at once, whichever page is showing. The event posted next
                // tells the fragments that their lists changed in place.
                filterCountries( newText );
                // Returning false leaves the SearchView with its default handling.
                EventBus.getDefault().post(new CountryFragment.SearchChangedEvent());
                return false;
            }
        } );
        return true;
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, because registration
     * happens there.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread( FilterConflictEvent event )
    {
       FragmentManager fragmentManager = getSupportFragmentManager();
       FragmentTransaction beginTransaction  = fragmentManager.beginTransaction();
        // Create and show the dialog.
        FilterConflictDialogFragment fragment = FilterConflictDialogFragment.newInstance( event.filter, event.selectedIds, event.conflictIds );

        if( !fragment.isAdded() ){
             String tag = "FilterConflictDialogFragment";
             // Adding the transaction to the back stack lets the back key pop the dialog; show
             // commits the transaction with the given tag.
             beginTransaction.addToBackStack( null );
             fragment.show( beginTransaction, tag);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Closing with the home button skips setResult, so the caller receives RESULT_CANCELED and
        // no selection.
        if( android.R.id.home == item.getItemId() ) {
            supportFinishAfterTransition();
            return true;
        } else if ( R.id.action_done == item.getItemId() ) {
            finishWithSelection();
            return true;
        } else{
            return super.onOptionsItemSelected( item );
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // register and unregister are paired in onStart and onStop, so conflict events arrive only
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        // Unregistering before super.onStop stops events from reaching this activity once it is
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCountryFilterSelected( BlockingFilter blockingFilter, int position, List<BlockingFilter> conflicts)
    {
        // After any filter is selected, isCountryDisabled sees null and reports no country as
        // disabled.
        disabledCountryCodes = null;

        // position indexes the filtered list of the page shown, with page 0 read as the popular
        // list. It is only correct while that list is unchanged since the row was drawn.
        if( viewPager.getCurrentItem() == 0 ) {
            selectedCountryCodes.add( filteredPopularCountries.get( position ).getCode() );
        }
        else{
            selectedCountryCodes.add( filteredAllCountries.get( position ).getCode() );
        }

        // The conflicts pile up across selections and are not cleared when a country is toggled
        // off.
        blockingFilters.addAll( conflicts);
        allCountriesFragment.adapter.notifyDataSetChanged();
        popularCountriesFragment.adapter.notifyDataSetChanged();
    }


   @Override
    public void onCountryToggled(Country country)
    {
        // Toggles by code: remove(Object) drops the first matching entry, and add appends.
        if(selectedCountryCodes.contains(country.getCode()) ) {
            selectedCountryCodes.remove( country.getCode() );
        }
        else{
            selectedCountryCodes.add( country.getCode() );
        }

        // The event carries only the code, so the fragments can refresh the row for that country.
        EventBus.getDefault().post(new CountryFragment.CountryToggledEvent( country.getCode()) );
   }

   /**
    * Case-insensitive substring match on the country name, with both sides lower-cased in English.
    * Null or empty text keeps every country. For example, "ITA" keeps "Italy" and drops "France".
    */
   public void filterCountries( String text )
   {
       filteredPopularCountries.clear();
       if( popularCountries != null ) {
           for( Country popularCounry : popularCountries ) {
               // A null popular or full source list leaves its filtered list empty rather than
               // failing.
               if( text == null || text.isEmpty() || popularCounry.getName().toLowerCase( Locale.ENGLISH)
                       .contains( text.toLowerCase( Locale.ENGLISH)) ) {
                   filteredPopularCountries.add( popularCounry );
               }
           }
       }

       filteredAllCountries.clear();
       if( allCountries != null ) {
           for( Country country : allCountries ) {
               if( text == null || text.isEmpty() || country.getName().toLowerCase( Locale.ENGLISH)
                       .contains( text.toLowerCase( Locale.ENGLISH) ) ) {
                   filteredAllCountries.add( country );
               }
           }
       }
   }

    public final void finishWithSelection()
    {
        // Only the codes and blocking filters are returned. The ArrayList of filters goes through
        // the Serializable overload of putExtra.
        Intent data = new Intent();
        data.putStringArrayListExtra( "selected_country_codes", selectedCountryCodes );
        // The key "blocking_filters" must match what the caller reads from the result intent.
        data.putExtra( "blocking_filters", blockingFilters );
        setResult( RESULT_OK, data );
        supportFinishAfterTransition();
    }
}
