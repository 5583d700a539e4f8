/*
 * Shows every food from the local database in a searchable list and works in one of two modes, set
 * by an intent extra. In single-selection mode, tapping a food opens explore results for that food
 * straight away, with the default price range when one is available. Otherwise taps toggle foods
 * in a list of selected ids, and the done menu item returns that list to the caller. The selection
 * survives a restart of the activity through the saved instance state, and typing in the search
 * field narrows the list in place.
 */
package com.soltator.wineexplorer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.greendao.query.QueryBuilder;

import app.database.DaoOpenHelper;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.R;

import adapters.FoodAdapter;

import io.AnalyticsTracker;

import selection.FoodSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import explore.FilterMode;

import app.support2.ExploreResultsIntentBuilder;

import pricing.PriceRangeProvider;


public class FilterSelectFoodPairingActivity extends BaseActivity
{
    /**
     * Read once from "BUNDLE_KEY_SINGLE_SELECTION", with false as the default. It decides what a
     * tap on a food does.
     */
    public boolean singleSelection;
    public FoodAdapter foodAdapter;
    public static final int NO_POSITION = 0;

    public RecyclerView recyclerView;

    /**
     * Ids of the chosen foods, used only in multi-selection mode; these ids are what
     * onSaveInstanceState stores and what the done action returns.
     */
    public ArrayList<Long> selectedFoodIds = new ArrayList<>();
    public ArrayList<Food> filteredFoods = new ArrayList<>();
    public List<Food> allFoods;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The layout is expected to contain the view with id recycler_view that is looked up
        // below.
        setContentView( R.layout.filter_select_vintage_activity );
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setDisplayShowHomeEnabled( true );
            supportActionBar.setDisplayHomeAsUpEnabled( true );
            supportActionBar.setHomeAsUpIndicator( R.drawable.ic_close_white_24dp );
        }

        ViewUtils.setActionBarTypeface( this );
        // When true, a tap launches results at once and does not change selectedFoodIds.
        singleSelection = getIntent().getBooleanExtra( "BUNDLE_KEY_SINGLE_SELECTION", false );

        recyclerView = (RecyclerView) findViewById( R.id.recycler_view);
        // Nested scrolling is turned off so the list scrolls as part of its parent and not on its
        // own.
        recyclerView.setNestedScrollingEnabled( false );

        // Foods are listed in id order; the search filter keeps that order.
        QueryBuilder<Food> queryBuilder = DaoOpenHelper.getFoodDao().queryBuilder();
        queryBuilder.orderAsc( FoodDao.Properties.Id );

        allFoods =  queryBuilder.list();

       if(allFoods != null ){
            // Saved state wins over the intent, so toggles made before a restart are not replaced
            // by the caller's first selection.
            if( savedInstanceState != null && savedInstanceState.containsKey( "selected_food_ids" ) ) {
                selectedFoodIds = ( ArrayList<Long> ) savedInstanceState.getSerializable( "selected_food_ids" );
            } else if(getIntent() != null
                    && getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey( "selected_food_ids" ) ) {
                selectedFoodIds = ( ArrayList<Long> ) getIntent().getSerializableExtra( "selected_food_ids" );
            }

            // With null text every food is copied into filteredFoods before the adapter is built
            // on that same list.
            filterFoods( (String) null);
            foodAdapter = new FoodAdapter(filteredFoods, new FoodSelection.Listener()
            {
                @Override
                public void onFoodClicked( Food food )
                {
                    // Builds a new one-element id list and does not change the field of the same
                    // name, so the multi-selection state is left untouched.
                    if( singleSelection ) {
                        ArrayList<Long> selectedFoodIds = new ArrayList<>( 1 );
                        selectedFoodIds.add( food.getId() );
                        Float priceMin = null;
                        Float priceMax = null;
                        // With no price range available, priceMin and priceMax stay null when
                        // passed to the intent builder.
                        PriceRange priceRange =  PriceRangeProvider.getPriceRange();
                        if( priceRange != null ) {
                            priceMin = (float) priceRange.defaults.minimum;
                            priceMax = (float) priceRange.defaults.maximum;
                        }
                        // The tracked event carries the label "Food pairing" and the id of the
                        // tapped food.
                        AnalyticsTracker.getInstance().track( AnalyticsTracker.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
                                new Serializable[]{ "Food pairing", selectedFoodIds.get( 0 ) } );
                        ExploreResultsIntentBuilder intentBuilder = new ExploreResultsIntentBuilder( FilterSelectFoodPairingActivity.this );
                        intentBuilder.foodIds = selectedFoodIds;
                        intentBuilder.priceMin = priceMin;
                        intentBuilder.priceMax = priceMax;
                        intentBuilder.mainFilter = FilterMode.FOOD;
                        // This activity stays open after launching results; finishing it is left
                        // to the user.
                        intentBuilder.launch();
                    } else {
                       // Toggles the id: one already present is removed, otherwise it is added.
                       // The adapter is not notified here.
                       if( selectedFoodIds.contains( food.getId() ) ) {
                           selectedFoodIds.remove( food.getId() );
                       } else {
                           selectedFoodIds.add( food.getId() );
                       }
                   }

                }

                @Override
                public boolean isFoodSelected( Food food )
                {
                    // The adapter calls this to show each row's checked state from the current id
                    // list.
                    return selectedFoodIds.contains(food.getId());
                }
            }
            );
            recyclerView.setAdapter(foodAdapter);
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Stores the ids under the same key that onCreate checks first, so a restored activity
        // keeps its selection.
        outState.putSerializable( "selected_food_ids", selectedFoodIds );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate( R.menu.filter_search_menu, menu );
        MenuItem searchItem = menu.findItem( R.id.search );
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint( getString( R.string.food_pairing ));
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
                filterFoods( newText );
                // filteredFoods is the same list object that the adapter already holds, so this
                // assignment mostly keeps them in step. notifyDataSetChanged makes the list redraw
                // the refilled rows.
                foodAdapter.items = filteredFoods;
                foodAdapter.notifyDataSetChanged();
                return false;
            }
        } );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Leaving through home sets no result, so the caller sees RESULT_CANCELED.
        if( android.R.id.home == item.getItemId() ) {
            supportFinishAfterTransition();
            return true;
        } else if ( R.id.action_done == item.getItemId() ) {
            // Returns the selected ids under "selected_food_ids", the key this activity also reads
            // from its intent.
            Intent data = new Intent(  );
            data.putExtra("selected_food_ids", selectedFoodIds);
            setResult( RESULT_OK, data);
            supportFinishAfterTransition();
            return true;
        } else {
           return super.onOptionsItemSelected( item );
        }
    }


    /**
     * Clears filteredFoods and refills it in place. Foods whose English lower-cased name contains
     * the lower-cased text are kept, and null or empty text keeps every food. For example, "BEEF"
     * keeps a food named "Roast beef".
     */
    public final void filterFoods( String text )
    {
        filteredFoods.clear();
        if( allFoods != null ) {
            for( Food food : allFoods ) {
                if( text == null || text.isEmpty() || food.getName().toLowerCase( Locale.ENGLISH ).contains( text
                        .toLowerCase( Locale.ENGLISH ) ) ) {
                    filteredFoods.add( food );
                }
            }
        }
    }

}
