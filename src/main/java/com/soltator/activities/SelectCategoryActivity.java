/*
 * Shows a list of place categories in two titled sections, private places and places that sell
 * wine, each built from a string array resource. The screen slides in from and back to the bottom
 * of the window. Clicks are handled by CategoryClickListener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ListView;

import app.feed.CountryPickerAdapter;
import app.feed.SectionedAdapter;
import listeners.CategoryClickListener;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

    public SectionedAdapter categoryAdapter;
    public ListView categoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare slide-from-bottom
        Slide slide = new Slide(Gravity.BOTTOM);
        // Leaving out the system bar backgrounds keeps the status and navigation bars fixed while
        // the content slides.
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(slide);

        // prepare slide-to-bottom
        Slide slide2 = new Slide(Gravity.BOTTOM);
        slide2.excludeTarget(android.R.id.statusBarBackground, true);
        slide2.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(slide2);

        setContentView(R.layout.select_category);

        categoryList = findViewById(R.id.listViewCategory);

        categoryAdapter = new SectionedAdapter(this);

        //CATEGORY CLICK LISTENER
        categoryList.setOnItemClickListener(new CategoryClickListener(this));

        //CATEGORY_LIST
        categoryAdapter.addSection(getString(R.string.private_places_caps), new CountryPickerAdapter(this, getResources().getStringArray(R.array.category_private_list)));
        categoryAdapter.addSection(getString(R.string.wine_sellings_places_caps), new CountryPickerAdapter(this, getResources().getStringArray(R.array.category_public_list)));

        //Add Section List
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();


        // The theme must provide an action bar here, because this result is used without a null
        // check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onJsonResponse(JSONObject result, boolean networkOperation) {

    }
}
