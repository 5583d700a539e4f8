/*
 * Loads a user vintage by local id, or makes one for a vintage id through SessionUtils.ownVintage,
 * and fills the price field from its local price. On the done item, savePrice writes the typed
 * amount into a Price row, attaches it to the user vintage and queues a SyncUserVintageJob.
 * Whether a price existed at creation decides the menu label and whether the delete view shows. If
 * neither lookup finds a user vintage, the screen finishes at once.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;

import org.json.JSONObject;

import app.database.DaoOpenHelper;
import app.listeners.PriceInputWatcher;
import app.support2.CurrencyResolver;
import app.support2.SessionUtils;
import app.ui.span.ClickHandler;
import soltator.web.app.R;

/**
 * The price the user paid for a bottle of their wine (a user vintage): added, changed or deleted,
 * kept on the user vintage and sent to the backend with it.
 */
public class AddPriceActivity extends BaseFragmentActivity {
    /**
     * Set in onCreate; when neither the local id nor the vintage id yields one, the activity
     * finishes before the fields below are wired.
     */
    public UserVintage userVintage;
    public EditText priceInput;
    public MenuItem saveMenuItem;
    /**
     * Always the opposite of isNewPrice; both are fixed in onCreate from whether a local price
     * existed, and savePrice does not change them.
     */
    public boolean isEditMode;
    public boolean isNewPrice;
    /**
     * The caller's "from" extra, null when it is absent.
     */
    public String sourceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        setSupportActionBar(findViewById(R.id.toolbar));
        priceInput = findViewById(R.id.price_input);
        sourceScreen = getIntent().getStringExtra("from");
        // Defaults to 0 when the extra is absent; a failed load leaves userVintage null and falls
        // through to the VINTAGE_ID path.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        if (userVintage == null && getIntent().hasExtra("VINTAGE_ID")) {
            userVintage = SessionUtils.ownVintage(getIntent().getLongExtra("VINTAGE_ID", 0L)); // a wine not yet the user's becomes theirs
        }
        if (userVintage == null) {
            finish();
            return;
        }
        Price price = userVintage.getLocal_price();
        isNewPrice = price == null;
        isEditMode = !isNewPrice;
        // A price row without an amount leaves the field empty; an amount of 12.5 shows as "12.5".
        if (price != null && price.getAmount() != null) {
            priceInput.setText(String.valueOf(price.getAmount()));
        }
        View delete = findViewById(R.id.delete_price);
        delete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new ClickHandler(this));
        priceInput.addTextChangedListener(new PriceInputWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The label is chosen once, from the state at creation: "save" for an existing price,
        // "add" otherwise.
        saveMenuItem = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, isEditMode ? R.string.save : R.string.add);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // An empty field starts the item disabled, so a new price opens with Add greyed out.
        saveMenuItem.setEnabled(!TextUtils.isEmpty(priceInput.getText().toString()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            savePrice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Keeps the typed price on the user vintage and queues it for the backend. */
    public void savePrice() {
        String typed = priceInput.getText().toString();
        // Empty text stores nothing but still returns RESULT_OK below.
        if (!TextUtils.isEmpty(typed)) {
            Price price = userVintage.getLocal_price();
            if (price == null) {
                price = new Price();
                // A new price counts one bottle.
                price.setBottle_quantity(1);
            }
            // A comma decimal separator is accepted, so "12,50" becomes 12.5f; text that is still
            // not a number makes parseFloat throw NumberFormatException.
            price.setAmount(Float.parseFloat(typed.replace(',', '.')));
            price.setCurrency(CurrencyResolver.resolveCurrency());
            DaoOpenHelper.getDaoSession().getPriceDao().insertOrReplace(price);
            userVintage.setLocal_price(price);
            // The Price row is written before it is attached, and the user vintage is updated
            // before the sync job is queued; the job uses CoreApplication.jobManager when the
            // activity's own jobManager is null.
            userVintage.update();
            (jobManager != null ? jobManager : CoreApplication.jobManager).addJobInBackground(new SyncUserVintageJob(userVintage));
        }
        Intent result = new Intent();
        // Reports the local id, so a user vintage just created through ownVintage reaches the
        // caller by that id.
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        setResult(RESULT_OK, result);
        supportFinishAfterTransition();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
