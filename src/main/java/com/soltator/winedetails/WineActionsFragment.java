/*
 * Bottom-sheet menu of actions on one wine. newInstance packs the optional local user-vintage id,
 * vintage id and label scan, plus two flags, into the arguments. onCreate loads the matching
 * greenDAO records and dismisses the sheet when no vintage was loaded, unless the wine is a
 * non-label vintage. onCreateDialog inflates the layout and sets labels, checked state and
 * visibility from those records and from further database queries. Most rows get a
 * WineActionClickListener with a numeric code from 0 to 7; rating and the cellar wrapper get their
 * own listeners. The hosting context must implement RatingCallback, which onAttach enforces.
 */
package com.soltator.winedetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;



import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import actions.WineActionClickListener;

import app.database.DaoOpenHelper;

import io.AnalyticsTracker;

import crash.CrashReporter;

import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

import soltator.web.app.R;

import callbacks.RatingCallback;

import app.listeners.VintageLoader;

import app.adventure.ui.WineAdventureClickListener;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WineActionsFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * The local user-vintage and vintage keys are also reused as extras on the intent that opens
     * MyCellarActivity.
     */
    private static final String LOCAL_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";
    private static final String VINTAGE_ID = "VINTAGE_ID";
    private static final String LABEL_SCAN = "label_scan";
    private static final String ARG_SHOW_RATE_THIS_WINE = "ARG_SHOW_RATE_THIS_WINE";
    private static final String ARG_NON_LABEL_VINTAGE = "ARG_NON_LABEL_VINTAGE";

    /**
     * Taken from the host context in onAttach.
     */
    public RatingCallback callback;
    /**
     * Filled in onCreate from the arguments; any of these may remain null.
     */
    public UserVintage userVintage;
    public Vintage vintage;
    public LabelScan labelScan;
    public boolean nonLabelVintage;

    /**
     * Construct a new instance of this dialog.
     */
    public static WineActionsFragment newInstance(Long localUserVintage, Long vintage, LabelScan labelScan, boolean showRateThisWine, boolean nonLabelVintage) {
        // Null ids or a null label scan are simply not stored, so the containsKey checks in
        // onCreate leave the matching fields null. Both flags are always stored.
        final WineActionsFragment fragment = new WineActionsFragment();
        final Bundle args = new Bundle();

        if(vintage != null){
            args.putLong(VINTAGE_ID, vintage);
        }

        if(labelScan != null){
            args.putSerializable(LABEL_SCAN, labelScan);
        }

        if (localUserVintage != null) {
            args.putLong(LOCAL_USER_VINTAGE_ID, localUserVintage);
        }

        args.putBoolean(ARG_SHOW_RATE_THIS_WINE, showRateThisWine);
        args.putBoolean(ARG_NON_LABEL_VINTAGE, nonLabelVintage);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement RatingCallback makes attach throw a RuntimeException.
        if(context instanceof RatingCallback) {
            callback = (RatingCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement WineActionsFragment.Actions");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){

            if(getArguments().containsKey(LOCAL_USER_VINTAGE_ID)) {
                // Loads by local id; when no such row exists userVintage stays null.
                userVintage = DaoOpenHelper.getUserVintageDao().load(getArguments().getLong(LOCAL_USER_VINTAGE_ID));

                if(userVintage != null){
                    userVintage.getLocal_label_id();
                }
            }

            if(getArguments().containsKey(VINTAGE_ID)) {
                vintage = DaoOpenHelper.getVintageDao().load(getArguments().getLong(VINTAGE_ID));
            }

            // getSerializable yields null when no label scan was passed.
            labelScan = (LabelScan) getArguments().getSerializable(LABEL_SCAN);
            nonLabelVintage = getArguments().getBoolean(ARG_NON_LABEL_VINTAGE, false);
        }

        // A vintage is required unless nonLabelVintage is set. For example, arguments holding only
        // a local user-vintage id with the flag false leave vintage null: the missing vintage is
        // logged and the sheet dismissed.
        if (vintage == null && !nonLabelVintage) {
            CrashReporter.getInstance().logException(new Throwable("we need a vintage"));
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());

        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_wine_actions, null);

        // RATE THIS WINE
        View rateThisWine = contentView.findViewById(R.id.rate_this_wine);

        // getArguments() is read without a null check here, so the fragment needs the arguments
        // that newInstance always sets.
        boolean show = getArguments().getBoolean(ARG_SHOW_RATE_THIS_WINE, false);
        if (show){
            rateThisWine.setVisibility(View.VISIBLE);
            Review review = null;
            // The review is the user vintage's local review if present. Otherwise it is fetched
            // from ReviewDao by user_vintage_id and current user id, expecting at most one match.
            if (userVintage != null) {
                if (userVintage.getLocal_review() != null) {
                    review = userVintage.getLocal_review();
                } else {
                    //Try to load the review
                    if (userVintage.getId() != null) {
                        QueryBuilder reviewQuery = DaoOpenHelper.getReviewDao().queryBuilder();
                        reviewQuery.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()),
                                new WhereCondition[]{ReviewDao.Properties.UserId.eq(CoreApplication.getUserId())});
                        review = (Review) reviewQuery.unique();
                    }
                }
            }

            // Given a review, the row is hidden unless the decimal_rating tweak is 1. With the
            // tweak at 1 it stays and its listener gets the existing review. Without a review the
            // listener gets null.
            if (review != null && !(RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.decimal_rating) == 1)) {
                rateThisWine.setVisibility(View.GONE);
            } else {
                //Only if you can rate
                rateThisWine.setOnClickListener(new WineAdventureClickListener(this, review));
            }
        } else {
            rateThisWine.setVisibility(View.GONE);
        }

        // ADD MY PRICE
        final TextView addPrice = (TextView) contentView.findViewById(R.id.add_my_price);
        // An existing local price switches the label to edit mode; the listener code is 0 either
        // way.
        if(userVintage != null && userVintage.getLocal_price() != null){
            addPrice.setText(R.string.edit_price);
        }
        addPrice.setOnClickListener(new WineActionClickListener(this, 0));

        // ADD PLACE
        final TextView addPlace = (TextView) contentView.findViewById(R.id.add_place);
        // add_place is the only view null-checked here; if the layout lacks it, the place action
        // is skipped.
        if (addPlace != null) {
            if(userVintage != null && userVintage.getScan_location_id() != null){
                addPlace.setText(R.string.edit_place);
            }
            addPlace.setOnClickListener(new WineActionClickListener(this, 1));
        }

        final TextView reportIncorrectInfo = (TextView) contentView.findViewById(R.id.report_incorrect_info);
        final View separator0 = contentView.findViewById(R.id.report_incorrect_info_divider);

        // ADD TO CELLAR
        final TextView addToCellarButton = (TextView) contentView.findViewById(nonLabelVintage
                ? R.id.add_to_cellar
                : R.id.add_personal_note);

        // ADD TO WISHLIST
        final CheckedTextView addToWishlistButton = (CheckedTextView) contentView.findViewById(R.id.add_to_wishlist);

        // addToCellarButton is the add_to_cellar view for non-label vintages and the
        // add_personal_note view otherwise. In both cases it carries the personal-note text and
        // listener code 2.
        if(userVintage != null && !TextUtils.isEmpty(userVintage.getPersonal_note())){
            addToCellarButton.setText(R.string.edit_personal_note);
        } else {
            if(nonLabelVintage){
                addToCellarButton.setText(R.string.add_personal_note);
            }
        }

        addToCellarButton.setOnClickListener(new WineActionClickListener(this, 2));

        // For non-label vintages the add_to_cellar and wishlist views are repurposed. The former
        // becomes the personal-note action with a paperclip icon; the latter becomes the
        // drinking-window action with code 3. The real personal-note and report rows are hidden.
        if (nonLabelVintage) {

            // hide personal note for non-label vintages
            View personalNoteDivider = contentView.findViewById(R.id.add_personal_note_divider);
            personalNoteDivider.setVisibility(View.GONE);

            View personalNote = contentView.findViewById(R.id.add_personal_note);
            personalNote.setVisibility(View.GONE);

            // hide report incorrect info
            separator0.setVisibility(View.GONE);
            reportIncorrectInfo.setVisibility(View.GONE);

            // change icons of the reused buttons
            addToCellarButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_paperclip_28, 0, 0);

            addToWishlistButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_date_28, 0, 0);

            // change label according to existence of drinking window date
            if(userVintage != null && userVintage.getDrinkingWindow() != null){
                addToWishlistButton.setText(R.string.edit_drinking_window);
            } else {
                addToWishlistButton.setText(R.string.add_drinking_window_unmatched);
            }

            addToWishlistButton.setOnClickListener(new WineActionClickListener(this, 3));
        }

        else {

            final TextView addToCellar = (TextView) contentView.findViewById(R.id.add_to_cellar);

            // Looks up one row for this user and vintage with a non-zero cellar count. If none is
            // found the count stays 0 and the label keeps its layout text.
            int cellar_count = 0;

            if(vintage != null){
                QueryBuilder cellarQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                cellarQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                        new WhereCondition[]{UserVintageDao.Properties.Cellar_count.notEq(0),
                                VintageLoader.loadVintage(vintage, UserVintageDao.Properties.Vintage_id)});
                cellarQuery.limit(1);
                UserVintage cellarUserVintage = (UserVintage) cellarQuery.unique();
                if (cellarUserVintage != null) {
                    cellar_count = cellarUserVintage.getCellar_count();
                }
            }

            // Offer editing when the wine is already in the cellar
            if (cellar_count != 0) {
                addToCellar.setText(R.string.edit_cellar);
            }
            (contentView.findViewById(R.id.add_to_cellar_wrapper)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View citation) {
                    // Only a user id above 0 gets the analytics event and MyCellarActivity; the
                    // sheet is dismissed either way.
                    if (CoreApplication.getUserId() > 0) {
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_TO_COLLECTION, 0);
                        final Intent intent = new Intent(getActivity(), MyCellarActivity.class);
                        if(vintage != null){
                            intent.putExtra(VINTAGE_ID, vintage.getId());
                        }
                        if(userVintage != null){
                            intent.putExtra(LOCAL_USER_VINTAGE_ID, userVintage.getLocal_id());
                        }
                        if(labelScan != null){
                            intent.putExtra("local_label_id", labelScan.getLocal_id());
                        }
                        if (getActivity() != null) {
                            // 600 * 10 gives request code 6000, so the result comes back to the
                            // host activity's onActivityResult.
                            getActivity().startActivityForResult(intent, 600 * 10);
                        }
                    }
                    dismiss();
                }
            });

            // The wishlist row is shown checked with a remove label when the loaded user vintage
            // has wishlisted_at set. Failing that, it is checked when any row for this user and
            // vintage has a non-null wishlisted_at.
            if(userVintage != null && userVintage.getWishlisted_at() != null){
                addToWishlistButton.setText(R.string.remove_from_wishlist);
                addToWishlistButton.setChecked(true);
            } else {
                if(vintage != null){
                    QueryBuilder wishlistQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    wishlistQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                            new WhereCondition[]{VintageLoader.loadVintage(vintage, UserVintageDao.Properties.Vintage_id),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                    if (wishlistQuery.count() > 0) {
                        addToWishlistButton.setText(R.string.remove_from_wishlist);
                        addToWishlistButton.setChecked(true);
                    }
                }
            }

            addToWishlistButton.setOnClickListener(new WineActionClickListener(this, 4));

            // ADD MISSING INFO
            if(userVintage != null && userVintage.getLabelScan() != null && userVintage.getLabelScan().getId() != null){
                reportIncorrectInfo.setText(R.string.report_incorrect_missing_info);
            }
            // Code 5 is the default. A set scanned_at replaces both the text and the listener with
            // the add-a-new-wine action, code 6; otherwise the row and its divider are hidden. For
            // example, a user vintage with a label scan id but no scanned_at ends up with the row
            // hidden.
            WineActionClickListener reportIncorrectInfoClickListener = new WineActionClickListener(this, 5);

            //Report content
            if(userVintage != null && userVintage.getScanned_at() != null){
                reportIncorrectInfo.setText(R.string.add_a_new_wine);
                reportIncorrectInfoClickListener = new WineActionClickListener(this, 6);
            } else {
                separator0.setVisibility(View.GONE);
                reportIncorrectInfo.setVisibility(View.GONE);
            }
            reportIncorrectInfo.setOnClickListener(reportIncorrectInfoClickListener);
        }

        // ADD TO MY WINES / REMOVE FROM MY WINES
        final TextView addRemoveMyWines = (TextView) contentView.findViewById(R.id.add_to_my_wines);

        // The label depends only on whether a user vintage was loaded; the listener code is 7 in
        // both cases.
        if(userVintage != null){
            addRemoveMyWines.setText(R.string.remove_from_my_wines);
        } else {
            addRemoveMyWines.setText(R.string.add_to_my_wines);
        }
        addRemoveMyWines.setOnClickListener(new WineActionClickListener(this, 7));

        dialog.setContentView(contentView);

        return dialog;
    }
}
