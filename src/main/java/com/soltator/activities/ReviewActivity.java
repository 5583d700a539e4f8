package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.AccessToken;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddReviewWorker;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.database.DaoOpenHelper;
import app.listeners.ReviewActionClickListener;
import app.listeners.ReviewToggleListener;
import app.support2.FeatureFlag;
import app.support2.MentionHelper;
import app.support2.MentionSearchController;
import app.support2.PriceUtils;
import app.support2.RemoteConfigManager;
import cards.WineClubTier;
import callbacks.KeywordListener;
import soltator.web.app.R;

/**
 * Rates a vintage and writes a note about it. Opened with a local user vintage, a local label scan
 * and/or a vintage id (and a first rating); saving stores the review on the user vintage and
 * queues it for the backend.
 */
public class ReviewActivity extends BaseFragmentActivity implements MentionHelper.MentionListener {
    /** The users mentioned in the note, by user id. */
    public static final LongSparseArray<String> MENTIONS = new LongSparseArray<>();
    /** The names shown for mentions while the note is edited, by user id. */
    public static final LongSparseArray<String> STRINGS = new LongSparseArray<>();

    /** Told when the mention search has filtered its list. */
    public interface FilterCallback {
        void onFiltered(List list, Editable editable);
    }

    /** Told when a share of the review has been made. */
    public interface ShareListener {
    }

    /** Told when an existing review is picked to be edited. */
    public interface ReviewClickCallback extends ShareListener {
        void onReviewClick();
    }

    /** Watches the screen's layout to keep the bottom bar above the keyboard. */
    public static class LayoutListener {
        public final ReviewActivity activity;

        public LayoutListener(ReviewActivity activity) {
            this.activity = activity;
        }
    }

    /** Adds a tapped flavour keyword to the note. */
    public static class ReviewFlavorsListener implements KeywordListener {
        public final ReviewActivity activity;

        public ReviewFlavorsListener(ReviewActivity activity) {
            this.activity = activity;
        }

        public ReviewActivity getActivity() {
            return activity;
        }
    }

    /** The hint over the stars that asks for a rating. */
    public static class RatingHintView extends AppCompatTextView {
        public RatingHintView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void show() {
            setVisibility(View.VISIBLE);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }

    public Toolbar toolbar;
    public ActionBar actionBar;
    public View rootView;
    public View rootLayout;
    public ScrollView scrollView;
    public View ratingContainer;
    public RatingBar ratingBar;
    public RatingHintView ratingHint;
    public EditText reviewEditText;
    public EditText reviewInput;
    public EditText reviewText;
    public View bottomBar;
    public int bottomOffset;
    public BottomSheetBehavior<View> sheetBehavior;
    public CompoundButton toggleButton;
    public CompoundButton shareToggle;
    public View toggleLayout;
    public CheckBox toggleCheckBox;
    public CompoundButton facebookSwitch;
    public CompoundButton twitterSwitch;
    public CompoundButton instagramSwitch;
    public CompoundButton profileSwitch;
    public View facebookButton;
    public AccessToken accessToken;
    public boolean shouldConnectFacebook;
    public TwitterAuthClient twitterAuthClient;
    public File imageFile;
    /** Lists the users an "@" typed in the note names, in a popup under the note; a pick becomes a mention. */
    public MentionSearchController mentionSearch;
    public final TextWatcher noteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mentionSearch.searchUsers(ReviewActivity.this);
        }
    };

    public UserVintage userVintage;
    public LabelScan labelScan;
    public Vintage vintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        rootView = findViewById(R.id.root_layout);
        rootLayout = rootView;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        scrollView = findViewById(R.id.scroll_view);
        ratingContainer = findViewById(R.id.rating_container);
        ratingBar = findViewById(R.id.rating_bar);
        ratingHint = findViewById(R.id.rating_hint);
        reviewEditText = findViewById(R.id.review_edit_text);
        reviewInput = reviewEditText;
        reviewText = reviewEditText;
        bottomBar = findViewById(R.id.bottom_bar);
        sheetBehavior = new BottomSheetBehavior<>();
        sheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO); // collapsed, the bar with its save button shows whole
        ((CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams()).setBehavior(sheetBehavior);
        toggleButton = findViewById(R.id.toggle_button);
        shareToggle = toggleButton;
        toggleLayout = findViewById(R.id.toggle_layout);
        toggleCheckBox = findViewById(R.id.toggle_checkbox);
        facebookSwitch = findViewById(R.id.facebook_switch);
        facebookButton = facebookSwitch;
        twitterSwitch = findViewById(R.id.twitter_switch);
        instagramSwitch = findViewById(R.id.instagram_switch);
        profileSwitch = findViewById(R.id.profile_switch);
        twitterAuthClient = new TwitterAuthClient();

        twitterSwitch.setOnCheckedChangeListener(new ReviewToggleListener(this, 0));
        profileSwitch.setOnCheckedChangeListener(new ReviewToggleListener(this, 1));
        toggleButton.setOnCheckedChangeListener(new ReviewToggleListener(this, 2));
        instagramSwitch.setOnCheckedChangeListener(new ReviewToggleListener(this, 3));
        findViewById(R.id.mention_button).setOnClickListener(new ReviewActionClickListener(this, 0));
        findViewById(R.id.place_button).setOnClickListener(new ReviewActionClickListener(this, 3));
        findViewById(R.id.price_button).setOnClickListener(new ReviewActionClickListener(this, 4));
        findViewById(R.id.save_button).setOnClickListener(v -> saveReview());

        Intent intent = getIntent();
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        }
        if (intent.hasExtra("local_label_id")) {
            labelScan = DaoOpenHelper.getLabelScanDao().load(intent.getLongExtra("local_label_id", 0L));
        }
        if (intent.hasExtra("VINTAGE_ID")) {
            vintage = DaoOpenHelper.getVintageDao().load(intent.getLongExtra("VINTAGE_ID", 0L));
        } else if (userVintage != null) {
            vintage = userVintage.getLocal_vintage();
        }
        if (vintage != null) {
            toolbar.setTitle(vintage.getName());
        }
        if (userVintage != null) {
            showPlaceAndPrice();
        }
        if (userVintage != null && userVintage.getLocal_review() != null && !intent.getBooleanExtra("forced_new_rating", false)) {
            openReview(userVintage.getLocal_review());
        }
        mentionSearch = new MentionSearchController(this, reviewEditText, reviewEditText, this, null, null);
        reviewEditText.addTextChangedListener(noteWatcher);
        if (intent.hasExtra("rating")) {
            ratingBar.setRating(intent.getFloatExtra("rating", 0.0f));
        }
        if (ratingBar.getRating() > 0.0f) {
            ratingHint.hide();
        }
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating > 0.0f) {
                ratingHint.hide();
            } else {
                ratingHint.show();
            }
        });
    }

    /** Shows an existing review for editing. */
    public void openReview(Review review) {
        if (review.getRating() != null) {
            ratingBar.setRating(review.getRating());
        }
        reviewEditText.setText(review.getNote());
        MentionHelper.getInstance().decodeEditText(reviewEditText);
    }

    /** The note's watcher runs while no mention is being put in. */
    @Override
    public void setSearching(boolean searching) {
        if (searching) {
            reviewEditText.addTextChangedListener(noteWatcher);
        } else {
            reviewEditText.removeTextChangedListener(noteWatcher);
        }
    }

    @Override
    public void onMentionSelected() {
    }

    /** The place (request 111) or price (112) picked for the wine, kept on its user vintage, shows on its button. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
            userVintage.refresh();
            showPlaceAndPrice();
        }
    }

    /** The place and price kept on the user vintage show on their buttons. */
    public void showPlaceAndPrice() {
        if (userVintage.getPlace() != null) {
            ((Button) findViewById(R.id.place_button)).setText(userVintage.getPlace().getName());
        }
        if (!PriceUtils.getPriceText(userVintage).isEmpty()) {
            ((Button) findViewById(R.id.price_button)).setText(PriceUtils.getPriceText(userVintage));
        }
    }

    /**
     * Stores the rating and note on the user vintage (made first when there is none) and queues
     * them for the backend, then closes with RESULT_OK. Its card follows (choices made for this
     * build): with a share switch on, the card that shares the rating; else, with a wine club
     * available and not joined, the club's card that the setting for a high (4 and up) or low
     * rating names.
     */
    public void saveReview() {
        float rating = ratingBar.getRating();
        if (rating == 0.0f) {
            ratingHint.show();
            return;
        }
        if (userVintage == null) {
            if (vintage == null) {
                return;
            }
            if (labelScan == null) {
                labelScan = new LabelScan();
                labelScan.setVintage_id(vintage.getId());
                labelScan.setUser_id(CoreApplication.getUserId());
                DaoOpenHelper.getLabelScanDao().insert(labelScan);
            }
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getUserId());
            userVintage.setVintage_id(vintage.getId());
            userVintage.setCreated_at(new Date());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            DaoOpenHelper.getUserVintageDao().insert(userVintage);
        }
        Review review = userVintage.getLocal_review();
        if (review == null) {
            review = new Review();
            review.setUserId(CoreApplication.getUserId());
            review.setVintageId(userVintage.getVintage_id());
            review.setCreated_at(new Date());
        }
        review.setRating(rating);
        review.setNote(MentionHelper.getInstance().encodeMentions(reviewEditText.getText().toString()));
        DaoOpenHelper.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
        userVintage.update();
        AddReviewWorker.saveReview(userVintage, review);
        Intent result = new Intent();
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        setResult(RESULT_OK, result);
        long clubCard = RemoteConfigManager.getInstance().getLongTweak(rating >= 4 ? FeatureFlag.wine_club_engagement_card_high : FeatureFlag.wine_club_engagement_card_low);
        if (facebookSwitch.isChecked() || twitterSwitch.isChecked()) {
            startActivity(new Intent(this, EngagementSocialActivity.class).putExtra("engagement_id", WineClubTier.THIRTEEN.info.id)
                    .putExtra("vintage", userVintage.getVintage_id()).putExtra("current_rating", rating)
                    .putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id()).putExtra("ARG_NOTE", review.getNote()));
        } else if (clubCard > 0 && preferences.contains("AVAILABLE_WINE_CLUB_ID") && !preferences.getBoolean("WINE_CLUB_SUBSCRIBED", false)
                // the club's preview loads in the US only for a state picked
                && (!"us".equals(com.soltator.retrofit.SoltatorSession.getCountryCode()) || com.soltator.retrofit.SoltatorSession.getStateCode() != null)) {
            startActivity(new Intent(this, EngagementClubRatingActivity.class).putExtra("engagement_id", (int) clubCard)
                    .putExtra("AVAILABLE_WINE_CLUB_ID", preferences.getLong("AVAILABLE_WINE_CLUB_ID", 0L))
                    .putExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", preferences.getInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", 0)));
        }
        finish();
    }

    public void openStorePage(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public void onShareProfileChecked(boolean profileModified) {
        profileSwitch.setChecked(profileModified);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(reviewEditText.getWindowToken(), 0);
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
