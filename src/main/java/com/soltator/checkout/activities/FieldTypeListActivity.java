/*
 * Gives BaseFieldTypeListActivity's list a full-screen layout, with an up button and a title from
 * the "ARG_FIELD_TITLE" extra, and sets up the recycler view with a vertical linear layout.
 */
package com.soltator.checkout.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;

/**
 * A long list of an address field's entries (10 or more), full screen.
 */
public class FieldTypeListActivity extends BaseFieldTypeListActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_field_type_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("ARG_FIELD_TITLE"));
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
