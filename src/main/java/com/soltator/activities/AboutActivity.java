/*
 * Shows the about screen: version text, the signed-in name taken from shared preferences, and a
 * clickable list of volunteer translators built from two resource arrays. onCreate binds the
 * views, fills them, gets the AboutViewModel and builds a ghost-mode input dialog that the options
 * menu later shows. That menu is offered only to users with the GHOST or ADMIN role. A debug
 * report starts in submitDebugReport, goes through the storage permission request when needed, and
 * reaches loadAboutData, which zips logs in the view model and lets an observer act on the result.
 * Back and the home button finish with a slide-out animation.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.views.ViewUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;
import java.util.Set;

import bindings.MixedCasesBinding;

import viewhelpers.ScrollViewHolder;
import viewutils.ViewFinder;

import app.about.ZipLogFileLoader;
import app.listeners.AboutChangeListener;
import app.listeners.GhostModeClickListener;
import app.listeners.ActionClickListener;
import app.support2.AppConstants;
import app.support2.SharedHolder;


import org.json.JSONObject;

import soltator.web.app.R;

public class AboutActivity extends BaseFragmentActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the views looked up in onCreate; it is null until onCreate has finished binding.
     */
    public MixedCasesBinding binding;
    /**
     * Created once in onCreate with an input field and an OK button handled by
     * GhostModeClickListener; onOptionsItemSelected shows it.
     */
    public AlertDialog ghostDialog;
    /**
     * Obtained from ViewModelProvider in onCreate, so it survives configuration changes;
     * loadAboutData reads its zip-file live data and launches the loader in its scope.
     */
    public AboutViewModel viewModel;

    /**
     * Registers an observer for the zipped log and then starts ZipLogFileLoader in the view
     * model's scope on UserRefreshJob.dispatcher. The observer is bound to this activity's
     * lifecycle. Only the first call adds it, so each report opens one chooser.
     */
    public final void loadAboutData() {
        if (!viewModel.getZipFile().hasObservers()) {
            viewModel.getZipFile().observe(this, new AboutChangeListener(this, 0));
        }
        AboutViewModel aboutViewModel = viewModel;
        // Fails fast with NullPointerException if this runs before onCreate has assigned
        // viewModel.
        Objects.requireNonNull(aboutViewModel);
        BuildersKt.launch(ViewModelKt.getViewModelScope(aboutViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ZipLogFileLoader(aboutViewModel, null));
    }

    @Override
    public void onJsonResponse(JSONObject response, boolean isTest) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a ScrollView because it is cast to one for
        // both the binding and setContentView.
        View inflate = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // i, and later i3 and i4, always hold the ID of the view being looked up, so when a lookup
        // returns null the throw at the end of that nesting level names exactly the missing view.
        // For example, if R.id.server is absent, i4 is R.id.server when the last throw runs.
        int i = R.id.branch;
        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.branch);
        if (textView != null) {
            i = R.id.debug_info;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.debug_info);
            if (linearLayout != null) {
                i = R.id.firebase_database;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.firebase_database);
                if (textView2 != null) {
                    i = R.id.mapkey;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.mapkey);
                    if (textView3 != null) {
                        i = R.id.menu_footer;
                        // The footer is an included layout, so its five children are searched
                        // inside menuFooterView rather than the root, with their IDs tracked in i3
                        // and their own throw.
                        View menuFooterView = ViewFinder.findChildViewById(inflate, R.id.menu_footer);
                        if (menuFooterView != null) {
                            int i3 = R.id.footer_logged_in;
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(menuFooterView, R.id.footer_logged_in);
                            if (linearLayout2 != null) {
                                i3 = R.id.footer_membership;
                                TextView textView4 = (TextView) ViewFinder.findChildViewById(menuFooterView, R.id.footer_membership);
                                if (textView4 != null) {
                                    i3 = R.id.footer_user_name;
                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(menuFooterView, R.id.footer_user_name);
                                    if (textView5 != null) {
                                        i3 = R.id.footer_version;
                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(menuFooterView, R.id.footer_version);
                                        if (textView6 != null) {
                                            i3 = R.id.membership_container;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(menuFooterView, R.id.membership_container);
                                            if (linearLayout3 != null) {
                                                // Groups the footer views so the binding exposes
                                                // them as binding.menuFooter; the cast assumes the
                                                // footer root is a LinearLayout.
                                                ScrollViewHolder scrollViewHolder = new ScrollViewHolder((LinearLayout) menuFooterView, linearLayout2, textView4, textView5, textView6, linearLayout3);
                                                int i4 = R.id.revision;
                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, R.id.revision);
                                                if (textView7 != null) {
                                                    i4 = R.id.sendLogTxt;
                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(inflate, R.id.sendLogTxt);
                                                    if (textView8 != null) {
                                                        i4 = R.id.server;
                                                        TextView textView9 = (TextView) ViewFinder.findChildViewById(inflate, R.id.server);
                                                        if (textView9 != null) {
                                                            i4 = R.id.translator_placeholder;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.translator_placeholder);
                                                            if (linearLayout4 != null) {
                                                                i4 = R.id.txtVersion;
                                                                TextView textView10 = (TextView) ViewFinder.findChildViewById(inflate, R.id.txtVersion);
                                                                if (textView10 != null) {
                                                                    // Built only once every required view has been
                                                                    // found; the argument order must match
                                                                    // MixedCasesBinding's constructor.
                                                                    this.binding = new MixedCasesBinding((ScrollView) inflate, textView, linearLayout, textView2, textView3, scrollViewHolder, textView7, textView8, textView9, linearLayout4, textView10);
                                                                    setContentView((ScrollView) inflate);
                                                                    // The version resource is a format string with one
                                                                    // placeholder, which receives the version and API
                                                                    // label.
                                                                    this.binding.versionText.setText(String.format(getResources().getString(R.string.version), "2022.8.0 - API: 9.0.0"));
                                                                    this.binding.menuFooter.footerVersion.setText("2022.8.0");
                                                                    // Membership info is always hidden on this screen.
                                                                    this.binding.menuFooter.membershipContainer.setVisibility(View.GONE);
                                                                    SharedPreferences preferences = CoreApplication.instance.getSharedPrefs();
                                                                    String string = null;
                                                                    // A name is looked up only when profile_modified is
                                                                    // true or unset, since the default is true, and
                                                                    // email wins over user_name. For example, an empty
                                                                    // prefs_email with a stored user_name shows that
                                                                    // user name, while profile_modified set to false
                                                                    // leaves string null and hides the logged-in row.
                                                                    if (preferences.getBoolean("profile_modified", true)) {
                                                                        string = preferences.getString("prefs_email", null);
                                                                        if (TextUtils.isEmpty(string)) {
                                                                            string = preferences.getString("user_name", null);
                                                                        }
                                                                    }
                                                                    if (TextUtils.isEmpty(string)) {
                                                                        this.binding.menuFooter.footerLoggedIn.setVisibility(View.GONE);
                                                                    } else {
                                                                        this.binding.menuFooter.footerUserName.setText(string);
                                                                        this.binding.menuFooter.footerLoggedIn.setVisibility(View.VISIBLE);
                                                                    }
                                                                    String[] stringArray = getResources().getStringArray(R.array.volunteer_translator_names);
                                                                    int[] intArray = getResources().getIntArray(R.array.volunteer_translator_ids);
                                                                    // Empties the container so it holds only the
                                                                    // generated translator rows.
                                                                    this.binding.translatorPlaceholder.removeAllViews();
                                                                    // -2 is LayoutParams.WRAP_CONTENT for width and
                                                                    // height; this one instance, with a 10-pixel top
                                                                    // margin, is shared by every translator row.
                                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                                                    layoutParams.setMargins(0, 10, 0, 0);
                                                                    for (int i5 = 0; i5 < stringArray.length; i5++) {
                                                                        TextView textView11 = new TextView(this);
                                                                        textView11.setLayoutParams(layoutParams);
                                                                        textView11.setText(stringArray[i5]);
                                                                        textView11.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.ruby_bold));
                                                                        textView11.setTextSize(11.0f);
                                                                        // The listener gets the whole ID array and the row
                                                                        // index i5, so names and IDs are paired by position:
                                                                        // the name at index 3 goes with the ID at index 3.
                                                                        textView11.setOnClickListener(new ActionClickListener(this, intArray, i5));
                                                                        this.binding.translatorPlaceholder.addView(textView11);
                                                                    }
                                                                    ActionBar supportActionBar = getSupportActionBar();
                                                                    if (supportActionBar != null) {
                                                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                                        supportActionBar.setHomeButtonEnabled(true);
                                                                        ViewUtils.setActionBarTypeface(this);
                                                                    }
                                                                    // Throws NullPointerException if the SharedHolder
                                                                    // singleton is not available, stopping creation
                                                                    // before the view model and dialog exist.
                                                                    Objects.requireNonNull(SharedHolder.getInstance());
                                                                    this.viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                                    builder.setTitle(R.string.ghost_mode);
                                                                    View inflate2 = View.inflate(this, R.layout.dialog_input, null);
                                                                    // The EditText is handed to GhostModeClickListener
                                                                    // so the OK button can read what was typed.
                                                                    EditText editText = (EditText) inflate2.findViewById(R.id.input);
                                                                    builder.setView(inflate2);
                                                                    builder.setPositiveButton(android.R.string.ok, new GhostModeClickListener(this, editText));
                                                                    // The dialog exists once onCreate returns, before
                                                                    // any menu click can reach onOptionsItemSelected.
                                                                    this.ghostDialog = builder.create();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4)));
                                            }
                                        }
                                    }
                                }
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(menuFooterView.getResources().getResourceName(i3)));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false hides the options menu entirely, so the about menu, ghost item included,
        // appears only when the stored role set contains GHOST or ADMIN; a missing set hides it.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        Set<String> stringSet = CoreApplication.instance.getSharedPrefs().getStringSet("prefs_user_roles", null);
        return stringSet != null && (stringSet.contains(UserRole.Role.GHOST.name()) || stringSet.contains(UserRole.Role.ADMIN.name()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the down event is consumed here so back is acted on only in
        // onKeyUp.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyUp(keyCode, event);
        }
        // Back finishes with the same left-slide transition as the home button.
        finish();
        String tag = AppConstants.TAG;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Every item returns true, so items other than home and the ghost action are consumed
        // without reaching the superclass.
        if (itemId != android.R.id.home) {
            // The isShowing check keeps a repeated tap from calling show on a dialog that is
            // already visible.
            if (itemId == R.id.action_ghost && !this.ghostDialog.isShowing()) {
                this.ghostDialog.show();
            }
        } else {
            finish();
            String tag = AppConstants.TAG;
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 matches submitDebugReport (the base takes 1 for its camera request). An empty
        // grantResults means the request was cancelled. 0 is PERMISSION_GRANTED, and denial does nothing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == 0) {
            loadAboutData();
        }
    }

    public void submitDebugReport(View view1) {
        // A non-zero result means not granted. The request uses code 2 so the answer comes back
        // through onRequestPermissionsResult, which calls loadAboutData only on a grant. With the
        // permission already held, the report starts at once.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        } else {
            loadAboutData();
        }
    }
}
