/*
 * Draws a custom settings row from four public fields that its owner sets: the action title, the
 * background image address and two click listeners. Every bind applies them again, so a changed
 * field shows the next time the row is bound.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.squareup.picasso.Picasso;

import soltator.web.app.R;

/**
 * Settings row for the profile background: the current image, an add/change action and a delete
 * button. SettingsBaseFragment.updateProfileBackground fills the fields.
 */
public class ProfileBackgroundPreference extends Preference
{
  /**
   * Zero means no resource, and the layout's own action text is kept.
   */
  public int actionTitleRes;
  public String backgroundUrl;
  public View.OnClickListener actionListener;
  public View.OnClickListener secondaryListener;

  public ProfileBackgroundPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The layout must hold the ids profile_background_action, delete and profile_background_image,
    // because onBindViewHolder uses the found views without null checks.
    setLayoutResource(R.layout.preference_profile_background);
  }

  @Override public void onBindViewHolder(PreferenceViewHolder holder)
  {
    super.onBindViewHolder(holder);
    TextView action = (TextView) holder.findViewById(R.id.profile_background_action);
    if (actionTitleRes != 0)
    {
      action.setText(actionTitleRes);
    }
    holder.itemView.setOnClickListener(actionListener);
    View delete = holder.findViewById(R.id.delete);
    // A null or empty address hides the delete button, since there is no background to remove.
    delete.setVisibility(TextUtils.isEmpty(backgroundUrl) ? View.GONE : View.VISIBLE);
    delete.setOnClickListener(secondaryListener);
    ImageView image = (ImageView) holder.findViewById(R.id.profile_background_image);
    if (!TextUtils.isEmpty(backgroundUrl))
    {
      // fit sizes the image to the view's bounds, and centerCrop fills the view by cropping what
      // overflows.
      Picasso.get().load(backgroundUrl).fit().centerCrop().into(image);
    }
    else
    {
      image.setImageDrawable(null); // deleted: the old picture goes too
    }
  }
}
