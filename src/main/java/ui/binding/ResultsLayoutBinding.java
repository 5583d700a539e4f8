/*
 * Holds the views of either of two screens in one set of final fields, most typed Object because
 * the second constructor stores unrelated widgets in them. The first constructor maps each
 * argument to the field of the same name, so the field names describe that layout. The second
 * reuses the fields for a coordinator-based layout, placing for example a RadioButton in
 * resultsList and a ViewPager2 in footerGroup. Code that reads a field must know which constructor
 * built the instance before casting it.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;

// Shared by two layouts; each constructor fills the fields with the views of its own layout.
public final class ResultsLayoutBinding {
  /**
   * rootView, countText, titleText, divider, coverImage and toolbar are the only concrete-typed
   * fields, because both constructors supply the same widget kind for each of them.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * searchView holds a SoltatorSearchView2 from the first constructor, but the outer
   * CoordinatorLayout from the second.
   */
  @NonNull
  public final Object searchView;

  @NonNull
  public final Object actionText;

  @NonNull
  public final Object badgeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final Object priceText;

  @NonNull
  public final Object footerGroup;

  @NonNull
  public final Object thumbnail;

  @NonNull
  public final Object contentView;

  @NonNull
  public final Object barrier;

  @NonNull
  public final Object emptyGroup;

  @NonNull
  public final Object loadingView;

  @NonNull
  public final Object pagerGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Object subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Object resultsList;

  /**
   * Stores every argument except spacerView and anchorView, each in the field with its parameter's
   * name.
   */
  public ResultsLayoutBinding(ConstraintLayout rootView, SoltatorSearchView2 searchView,
      RecyclerView resultsList, ImageView coverImage, View spacerView, View divider,
      TextView countText, Group emptyGroup, ContentLoadingProgressBar loadingView,
      View contentView, View anchorView, Group footerGroup, TextView titleText,
      TextView subtitleText, Group pagerGroup, ImageView thumbnail, TextView actionText,
      TextView badgeText, Toolbar toolbar, Barrier barrier, TextView priceText) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.resultsList = resultsList;
    this.coverImage = coverImage;
    this.divider = divider;
    this.countText = countText;
    this.emptyGroup = emptyGroup;
    this.loadingView = loadingView;
    this.contentView = contentView;
    this.footerGroup = footerGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pagerGroup = pagerGroup;
    this.thumbnail = thumbnail;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.toolbar = toolbar;
    this.barrier = barrier;
    this.priceText = priceText;
  }

  /**
   * Drops contentCoordinator and spacerView and assigns the other nineteen views by position
   * rather than by name. The four RadioButtons land in resultsList, subtitleText, priceText and
   * barrier, and a SpannableTextView lands in pagerGroup. The rootView field gets the
   * ConstraintLayout parameter, not the outer CoordinatorLayout. Casting these fields to their
   * first-layout types throws ClassCastException.
   */
  public ResultsLayoutBinding(CoordinatorLayout coordinatorLayout, RadioButton firstRadio,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout contentCoordinator, RadioButton secondRadio,
      ExtendedFloatingActionButton actionButton, TextView countText,
      InactiveCircleAnimationView circleAnimation, RadioButton thirdRadio, TextView titleText,
      StardustTextureView stardustView, View spacerView, View divider, ViewPager2 pager,
      ImageView coverImage, ConstraintLayout rootView, SpannableTextView descriptionText,
      Toolbar toolbar, StardustTextureView overlayStardustView, RadioButton fourthRadio) {
    this.searchView = coordinatorLayout;
    this.resultsList = firstRadio;
    this.thumbnail = appBar;
    this.contentView = collapsingToolbar;
    this.subtitleText = secondRadio;
    this.actionText = actionButton;
    this.countText = countText;
    this.badgeText = circleAnimation;
    this.priceText = thirdRadio;
    this.titleText = titleText;
    this.emptyGroup = stardustView;
    this.divider = divider;
    this.footerGroup = pager;
    this.coverImage = coverImage;
    this.rootView = rootView;
    this.pagerGroup = descriptionText;
    this.toolbar = toolbar;
    this.loadingView = overlayStardustView;
    this.barrier = fourthRadio;
  }
}
