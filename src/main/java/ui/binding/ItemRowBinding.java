/*
 * Holds a row's root and five other views in Object-typed fields. Callers must cast each field to
 * the view type that the constructor which built the instance put there.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.DividerBinding;

// Shared by two layouts; each constructor fills the fields with the views of its own layout.
public final class ItemRowBinding {
  @NonNull
  public final Object rootView;

  @NonNull
  public final Object labelText;

  @NonNull
  public final Object levelText;

  @NonNull
  public final Object valueText;

  @NonNull
  public final Object titleText;

  @NonNull
  public final Object subtitleText;

  /**
   * In this constructor each field keeps its TextView meaning; divider, headerText, captionText
   * and iconImage are accepted but not stored.
   */
  public ItemRowBinding(ConstraintLayout rootView, View divider, TextView headerText,
      TextView captionText, TextView labelText, ImageView iconImage, TextView levelText,
      TextView valueText, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.levelText = levelText;
    this.valueText = valueText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Here the same fields receive unrelated types: labelText holds a SwitchCompat, levelText a
   * Barrier and titleText a RecyclerView. Casting them to TextView would throw ClassCastException.
   */
  public ItemRowBinding(ConstraintLayout rootView, DividerBinding divider, ImageView iconImage,
      SwitchCompat toggleSwitch, TextView headerText, Barrier detailsBarrier,
      ImageView previewImage, RecyclerView itemList, SwitchCompat filterSwitch,
      TextView footerText) {
    this.rootView = rootView;
    this.labelText = toggleSwitch;
    this.levelText = detailsBarrier;
    this.valueText = previewImage;
    this.titleText = itemList;
    this.subtitleText = filterSwitch;
  }
}
