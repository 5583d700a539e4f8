/*
 * Lets the user add an online shop by name and website URL. submitShop validates the fields; both
 * the add menu item and the editor action on the URL field call it. On success the shop is stored
 * through PlaceSaver, and its name, URL and new location ID go back to the caller as the result.
 * Clear icons empty a field, and tapping a label focuses its field.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.views.ViewUtils;

import app.listeners.AddOnlineShopTouchListener;
import app.listeners.ShopNameTextWatcher;
import app.listeners.ShopSearchTouchListener;
import app.listeners.ShopUrlTextWatcher;
import app.support2.AppConstants;
import app.support2.PlaceSaver;

import org.json.JSONObject;

import soltator.web.app.R;

public class AddOnlineShopActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public EditText addressField;
    public TextView addressLabel;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been created.
     */
    public MenuItem addMenuItem;
    public EditText nameField;
    public TextView nameLabel;
    public ImageView nameClearButton;
    public ImageView urlClearButton;

    public final void submitShop() {

        // Old errors are cleared first so only problems from this attempt are shown.
        nameField.setError(null);
        addressField.setError(null);
        String address = addressField.getText().toString();
        boolean cancel = false;
        // An empty address counts as invalid as well
        if (TextUtils.isEmpty(address) || !Patterns.WEB_URL.matcher(address).matches()) {
            addressField.setError(getString(R.string.invalid_website));
            cancel = true;
        }
        // Both checks always run, so an empty name with the URL "my shop" marks both fields at
        // once and saves nothing.
        if(TextUtils.isEmpty(nameField.getText().toString())){
            this.nameField.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (!cancel) {
            // Reached only with both fields valid; the ID returned by savePlace goes back to the
            // caller as location_id.
            long locationId = PlaceSaver.savePlace(nameField.getText().toString(), addressField.getText()
                .toString());
            Intent returnIntent = new Intent();
            returnIntent.putExtra("shop_name", nameField.getText().toString());
            returnIntent.putExtra("shop_address_url", addressField.getText().toString());
            returnIntent.putExtra("location_id", locationId);

            setResult(RESULT_OK, returnIntent);
            // Unlike finish, this lets a shared-element return transition play if one was set up.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.imgNameClear) {
            nameField.setText("");
        } else if (id == R.id.imgUrlClear) {
            addressField.setText("");
        } else if (id == R.id.txtAddressUrl) {
            addressField.requestFocus();
            // Tapping a label moves focus into its field and fires the field's click, which
            // reaches this same method again with the EditText's ID and matches no branch.
            addressField.performClick();
        } else if (id == R.id.txtName) {
            nameField.requestFocus();
            nameField.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_online_shop);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the soft keyboard as the screen starts.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        nameLabel = (TextView) findViewById(R.id.txtName);
        addressLabel = (TextView) findViewById(R.id.txtAddressUrl);
        addressField = (EditText) findViewById(R.id.edtAddressUrl);
        nameField = (EditText) findViewById(R.id.edtName);
        nameClearButton = (ImageView) findViewById(R.id.imgNameClear);
        urlClearButton = (ImageView) findViewById(R.id.imgUrlClear);
        nameClearButton.setOnClickListener(this);
        urlClearButton.setOnClickListener(this);

        nameLabel.setOnClickListener(this);
        addressLabel.setOnClickListener(this);
        addressField.setOnClickListener(this);
        nameField.setOnClickListener(this);

        nameField.addTextChangedListener(new ShopNameTextWatcher(this));
        addressField.addTextChangedListener(new ShopUrlTextWatcher(this));
        nameField.setOnTouchListener(new ShopSearchTouchListener(this));
        addressField.setOnTouchListener(new AddOnlineShopTouchListener(this));

        nameField.setOnEditorActionListener(this);
        addressField.setOnEditorActionListener(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public void onJsonResponse(JSONObject response, boolean isTest) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.add_online_shop, menu);
        this.addMenuItem = menu.findItem(R.id.action_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(item);
        }
        // The keyboard is hidden whether or not validation then passes.
        AppConstants.hideKeyboard(this);
        submitShop();
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Any editor action on the URL field submits, whatever actionId is; the name field does
        // nothing here. Returning false leaves the event unconsumed, so the default editor
        // handling still runs.
        if (v.getId() == R.id.edtAddressUrl) {
            submitShop();
        }
        return false;
    }


}
