/*
 * Shows an image for a preference whose text is an image location. Picasso loads the text into the
 * row's icon view, and a delete button appears only when there is text. refreshImages runs both
 * when the text changes and when the row is bound, because either can happen first and the views
 * exist only after binding.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import android.R;
import com.squareup.picasso.Picasso;
import com.soltator.views.PicassoHelper;

import app.callbacks.ClickRouter;

public class LogoPreference extends EditTextPreference
{
  public ImageView icon;
  public ImageView deleteButton;

  public LogoPreference(Context context)
  {
    super(context);
  }

  public LogoPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public LogoPreference(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void setText(String text)
  {
    super.setText(text);
    // Before the first bind both view fields are null, so only the text is stored.
    refreshImages();
  }

  public final void refreshImages()
  {
    if (deleteButton != null)
    {
      // Null or an empty string hides the button, since no image is loaded then.
      deleteButton.setVisibility(TextUtils.isEmpty(getText()) ? View.GONE : View.VISIBLE);
    }
    // With text present, Picasso shows the user placeholder until the image arrives, fits it to
    // the view and applies the profile transformation.
    if (icon != null && !TextUtils.isEmpty(getText()))
    {
      Picasso.get()
          .load(getText())
          .placeholder(PicassoHelper.getUserPlaceholderImage())
          .fit()
          .transform(PicassoHelper.profileImageTransformation)
          .into(icon, null);
    }
    else if (icon != null)
    {
      // The pending request is cancelled first so that an earlier load finishing late cannot
      // overwrite the preference's own icon, which is set next.
      Picasso.get().cancelRequest(icon);
      icon.setImageDrawable(getIcon());
    }
  }

  @Override public void onBindViewHolder(PreferenceViewHolder view)
  {
    super.onBindViewHolder(view);
    // The icon id comes from the framework R, and the delete id from the app's R.
    icon = (ImageView) view.findViewById(R.id.icon);
    deleteButton = (ImageView) view.findViewById(soltator.web.app.R.id.delete);
    // The layout must contain a view with the app's delete id, because deleteButton is used here
    // without a null check.
    deleteButton.setOnClickListener(new ClickRouter(this));
    refreshImages();
  }
}
