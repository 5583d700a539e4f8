/*
 * Saves a remote-config tweak override each time the override field's text changes. A tweak counts
 * as numeric when its current value parses as a long, and numeric tweaks refuse overrides that do
 * not. The key comes from the owning adapter's filtered list at the holder's position, and the
 * whole override map is saved back.
 */
package app.feed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

import app.support2.RemoteConfigManager;

import java.util.Map;

public class TweakTextWatcher implements TextWatcher {

  public final OverrideTweaksAdapter owner;
  public final OverrideTweaksAdapter.OverrideViewHolder viewHolder;

  public TweakTextWatcher(final OverrideTweaksAdapter owner, final OverrideTweaksAdapter.OverrideViewHolder viewHolder) {
    this.owner = owner;
    this.viewHolder = viewHolder;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    // Skips changes made while the owner's updating flag is set, so text filled in by the code is
    // not written back.
    if (owner.updating) {
      return;
    }
    String override = viewHolder.overrideInput.getText().toString();
    boolean isNumberTweak = false;
    try {
      // Example: current value "30" refuses override "abc" but saves an empty override, while
      // current value "on" accepts any text.
      Long.parseLong(viewHolder.keyValue.getText().toString());
      isNumberTweak =true;
      Long.parseLong(override);
    } catch (NumberFormatException e) {
      if (isNumberTweak && !TextUtils.isEmpty(override)) {
        CoreApplication.showMessage("Unable to set a non-number value to a number tweak!");
        return;
      }
    }
    RemoteConfigManager manager = RemoteConfigManager.getInstance();
    String key = owner.filtered.get(viewHolder.getAdapterPosition()).toString();
    Map<String, String> tweakOverrides = manager.getTweakOverrides();
    tweakOverrides.put(key, override);
    manager.saveTweakOverrides(tweakOverrides);
  }
}
