package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.about.WineDetailViewModel;
import app.database.DaoOpenHelper;
import app.listeners.DecimalReviewObserver;
import app.support2.SessionUtils;

import callbacks.LoadingCallback;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.workers.AddReviewWorker;

import java.util.Date;

import soltator.web.app.R;

/**
 * Rates and reviews one vintage on a decimal scale: hosts DecimalReviewFragment over the view model
 * filled from the intent (LOCAL_USER_VINTAGE_ID, VINTAGE_ID, rating), after the rating step
 * (DecimalRatingFragment) for a new review. Submitting stores the review locally and queues its
 * upload (AddReviewWorker), then closes with RESULT_OK.
 */
public class DecimalReviewActivity extends BaseActivity implements LoadingCallback, ReviewActionsFragment.Callback, DecimalRatingFragment.Listener {

    /** What the review screen does when the user leaves it, clears the note or submits. */
    public interface ReviewCallback {
        void onDiscardReview();

        void clearText();

        void onSubmitReview();
    }

    public WineDetailViewModel viewModel;
    public DecimalReviewFragment reviewFragment;
    /** The rating step (the decimal stars), shown first for a new review and when a review is saved without a rating. */
    public Fragment summaryFragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_decimal_review);
        viewModel = new ViewModelProvider(this).get(WineDetailViewModel.class);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        UserVintage userVintage = localUserVintageId != 0L ? DaoOpenHelper.getUserVintageDao().load(localUserVintageId) : null;
        viewModel.userVintage.setValue(userVintage);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        Vintage vintage = vintageId != 0L ? DaoOpenHelper.getVintageDao().load(vintageId) : null;
        if (vintage == null && userVintage != null) {
            vintage = userVintage.getLocal_vintage();
        }
        viewModel.vintage.setValue(vintage);
        if (getIntent().hasExtra("rating")) {
            viewModel.rating.setValue(getIntent().getFloatExtra("rating", 0f));
        }
        reviewFragment = new DecimalReviewFragment();
        summaryFragment = new DecimalRatingFragment();
        viewModel.visible.observe(this, new DecimalReviewObserver(this, 3));
        viewModel.pendingAction.observe(this, Runnable::run);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void showFragment(Fragment fragment) {
        if (fragment != null && getCurrentFragment() != fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    public void updateToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The view model's listener is done: submit. */
    public void handleDone() {
        submitReview();
    }

    /**
     * Stores the rating and note as the user vintage's local review and queues its upload. Without
     * a user vintage (or a vintage to make one of) or a rating nothing is stored.
     */
    public void submitReview() {
        UserVintage userVintage = viewModel.userVintage.getValue();
        Float rating = viewModel.rating.getValue();
        Vintage vintage = viewModel.vintage.getValue();
        if ((userVintage == null && vintage == null) || rating == null) {
            return;
        }
        if (userVintage == null) {
            // a wine not yet the user's becomes theirs, with a label scan of its vintage, as the classic review makes it
            LabelScan labelScan = new LabelScan();
            labelScan.setVintage_id(vintage.getId());
            labelScan.setUser_id(CoreApplication.getUserId());
            DaoOpenHelper.getLabelScanDao().insert(labelScan);
            userVintage = SessionUtils.createUserVintage(vintage.getId());
            userVintage.setLocal_label_id(labelScan.getLocal_id());
        }
        reviewFragment.onSubmitReview();
        Review review = userVintage.getLocal_review() != null ? userVintage.getLocal_review() : new Review();
        review.setRating(rating);
        review.setNote(viewModel.note.getValue());
        review.setVintageId(userVintage.getVintage_id());
        review.setUser_vintage_id(userVintage.getId());
        review.setUserId(CoreApplication.getUserId());
        review.setCreated_at(new Date());
        DaoOpenHelper.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
        userVintage.update();
        AddReviewWorker.saveReview(userVintage, review);
        setResult(RESULT_OK, new Intent().putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id()));
        supportFinishAfterTransition();
    }

    @Override
    public void showLoading() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    /** The rating chip: the review is saved once it has a rating, else the rating step shows. */
    @Override
    public void onRetry() {
        new DecimalReviewObserver(this, 0).onChanged(Boolean.TRUE);
    }

    /** The rating step's Add your review: the rating given goes on with the note. */
    @Override
    public void onAddReviewClicked() {
        viewModel.rating.setValue(((DecimalRatingFragment) summaryFragment).binding.ratingView.getRating());
        showFragment(reviewFragment);
    }

    /** The review's actions (a fragment of the review fragment): a suggested place goes on the user vintage. */
    @Override
    public void onPlaceSelected(Long place) {
        UserVintage userVintage = viewModel.userVintage.getValue();
        if (userVintage != null && place != null) {
            userVintage.setPlace(DaoOpenHelper.getPlaceDao().load(place));
        }
    }

    @Override
    public void onDismissed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onError() {
        hideLoading();
    }

    @Override
    public void onLoginRequested() {
    }

    @Override
    public void onShareFinished() {
    }

    @Override
    public void onOtherOptionClicked() {
    }
}
