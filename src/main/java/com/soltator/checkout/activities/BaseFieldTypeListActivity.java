/*
 * Base for screens that let the user pick one entry for a form field from a list passed in as
 * JSON. onCreate calls the subclass's initViews first, which must assign recyclerView because the
 * adapter is set on it afterwards. It then reads the field key, title, selected key and entries
 * from the intent. A blank key or a missing, unreadable or empty list closes the screen instead.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import fieldtypes.FieldTypeListAdapter;

public abstract class BaseFieldTypeListActivity extends BaseActivity {
    public String fieldKey;
    public String fieldTitle;
    public List<Map<String, String>> entries;
    public String selectedKey;
    public RecyclerView recyclerView;
    public FieldTypeListAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        fieldKey = getIntent().getStringExtra("ARG_FIELD_KEY");
        fieldTitle = getIntent().getStringExtra("ARG_FIELD_TITLE");
        selectedKey = getIntent().getStringExtra("ARG_SELECTED_KEY");
        try {
            // The TypeToken keeps the generic type so that Gson builds a list of string maps
            // rather than raw objects.
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            //noinspection ConstantConditions
            entries = new Gson().fromJson(getIntent().getStringExtra("ARG_LIST_ENTRIES"), type);
        } catch (Exception e) {
            // unreadable entries leave the list unset, which closes the screen below
        }
        if (!TextUtils.isEmpty(fieldKey) && entries != null && !entries.isEmpty()) {
            // The adapter is told whether the concrete screen is the bottom-sheet variant, so one
            // adapter serves both kinds of screen.
            adapter = new FieldTypeListAdapter(this, this instanceof FieldTypeListActivityWithBottomSheetBehaviour, fieldTitle, fieldKey, entries, selectedKey);
            recyclerView.setAdapter(adapter);
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void initViews();
}
