/*
 * Base for the taste-profile list pages. Each subclass supplies loadItems and refreshContent and
 * may override usesRatings, while this class inflates the list, sets up its single adapter and
 * shows the empty-state headline and message whenever the adapter holds no items. The adapter is
 * created with the fragment and kept when the view is rebuilt, so onCreateView configures it and
 * registers the empty-state observer each time, and onDestroyView undoes both. Arguments must
 * carry an ObjectTypeId under PARAM_OBJECT_TYPE_ID before the view is created. Each resume queues
 * a DispatchRunnable for this fragment on the fragment's SerialExecutor.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.handlers.DispatchRunnable;
import app.explore.TasteProfileAdapter;
import app.elbevik.WineRatingInfo;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.views.SpannableTextView;

import drawables.DrawableResolver;

import fonts.FontLoader;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.List;

import executors.SerialExecutor;

import androidx.recyclerview.widget.DividerItemDecoration;

public abstract class BaseUPPFragment extends Fragment {
  public static final String PARAM_COUNTRY_CODE = "country_code";
  protected static final String PARAM_OBJECT_TYPE_ID = "object_type_id";
  /**
   * The instanceof test runs during construction but still sees the concrete subclass, because an
   * object's runtime type is fixed before field initializers run.
   */
  public final TasteProfileAdapter adapter = new TasteProfileAdapter(this instanceof TriedFragment);
  public RecyclerView recyclerView;
  public SerialExecutor executor = new SerialExecutor(4);
  public ObjectTypeId objectTypeId;
  /**
   * This is kept in a field so that onDestroyView unregisters the same instance that was
   * registered.
   */
  public RecyclerView.AdapterDataObserver emptyStateObserver;

  public abstract List<WineRatingInfo> loadItems(ObjectTypeId objectTypeId);
  public abstract void refreshContent();

  /** After new items went into the list: the page refreshes what rests on them (the tried page's headers and Show all), section headers are placed again. */
  public void onItemsUpdated() {
    refreshContent();
    if (recyclerView != null) {
      recyclerView.invalidateItemDecorations();
    }
  }

  public boolean usesRatings() {
    // By default, ratings are shown on every page except AchievementsFragment; LikeFragment and
    // DislikeFragment override this.
    return !(this instanceof AchievementsFragment);
  }

  @Override
  public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.fragment_taste_profile_data, container, false);

    recyclerView = result.findViewById(R.id.taste_profile_data);
    // If this argument is missing, objectTypeId is null and the enum switch below throws a
    // NullPointerException.
    objectTypeId = (ObjectTypeId) getArguments().getSerializable(PARAM_OBJECT_TYPE_ID);

    // The adapter is fully configured before setAdapter. userId is only a default here: a subclass
    // can overwrite it after super returns, as AchievementsFragment does.
    adapter.showRatings = usesRatings();
    adapter.activity = getActivity();
    adapter.setHasStableIds(true);
    adapter.userId = CoreApplication.getUserId();

    adapter.objectType = objectTypeId;

    recyclerView.setAdapter(adapter);
    final TextView headline = result.findViewById(R.id.empty_headline);
    final TextView message = result.findViewById(R.id.empty_message);
    // The visibility is set once now, because the observer only reacts to changes made after it is
    // registered.
    headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    boolean trieFragment = this instanceof TriedFragment;
    if (trieFragment) {
      // In both switches, `default` is placed before STYLE and falls through into it, so any other
      // type gets the style icon. Tried pages use the ratings icons; all other pages use the
      // preferences icons.
      switch (objectTypeId) {
        default:
        case STYLE:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.styles_ratings, 0, 0);
          break;
        case REGION:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.regions_ratings, 0, 0);
          break;
        case GRAPE:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.grapes_ratings, 0, 0);
          break;
      }
    } else {
      switch (objectTypeId) {
        default:
        case STYLE:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.styles_preferences, 0, 0);
          break;
        case REGION:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.regions_preferences, 0, 0);
          break;
        case GRAPE:
          headline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.grapes_preferences, 0, 0);
          break;
      }
    }

    // Every callback recomputes visibility from the item count. Moves are not handled because they
    // leave the count unchanged.
    emptyStateObserver = new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onItemRangeRemoved(int fromPosition, int toPosition) {
        headline.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
      }
    };
    adapter.registerAdapterDataObserver(emptyStateObserver);

    // 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between stacked rows.
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
    dividerItemDecoration.setDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.glass_backdrop_divider));
    recyclerView.addItemDecoration(dividerItemDecoration);
    return result;
  }


  /**
   * Builds a label from the label text followed by the plural ratings string for numberOfRatings,
   * which both picks the plural form and fills in the number. The drawable is shown at the start
   * and the label is set in the medium font.
   */
  public static SpannableString buildRatingLabel(Context context, Integer drawableTintColor, int drawable, String label, int numberOfRatings) {
    StringBuilder labelBuilder = new StringBuilder();
    labelBuilder.append("");

    labelBuilder.append(label);
    labelBuilder.append("");

    labelBuilder.append(context.getResources().getQuantityString(R.plurals.dot_x_ratings, numberOfRatings, numberOfRatings));

    SpannableString result = new SpannableString(labelBuilder.toString());

    int styleLength = label.length();
    Typeface typeface = FontLoader.getFont(context, R.font.graphik_medium);
    SpannableTextView.CustomTypefaceSpan typefaceSpan = new SpannableTextView.CustomTypefaceSpan(typeface);
    // The font span runs from index 1 to 2 plus the label length; for a 4-character label, it
    // covers indexes 1 to 6.
    result.setSpan(typefaceSpan, 1, 2 + styleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    Drawable icon = DrawableResolver.getDrawable(context, drawable);
    // drawableTintColor is a colour resource id resolved through ContextCompat; null leaves the
    // icon untinted.
    if (drawableTintColor != null) {
      icon.setTint(ContextCompat.getColor(context, drawableTintColor));
    }
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    // The icon's image span covers the character at index 0.
    result.setSpan(new ImageSpan(icon, DynamicDrawableSpan.ALIGN_CENTER), 0,
            1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    return result;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new runnable is queued on every resume, so returning to the page runs it again.
    executor.execute(new DispatchRunnable(this));
  }

  /** The adapter outlives the view: its observers of this view go, so a new view can set it up again. */
  @Override
  public void onDestroyView() {
    // Unregistering first keeps the long-lived adapter from updating text views of a view that is
    // being destroyed.
    adapter.unregisterAdapterDataObserver(emptyStateObserver);
    recyclerView.setAdapter(null);
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // recyclerView is null until the first onCreateView; after that, every start scrolls back to
    // the top.
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

}
