/*
 * Saves a fixed version code and version name to the application's shared preferences whenever it
 * gets a broadcast that has a context, an intent and an action.
 */
package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

public class UpgradeBroadcastReceiver extends BroadcastReceiver{

  public static void saveVersionInfo() {
    SharedPreferences sharedPrefs = CoreApplication.instance.getPreferences();
    // Each value uses its own editor and is applied asynchronously. Both values are constants in
    // the code and are not read from the installed package.
    sharedPrefs.edit().putInt("version_code", 2022080099).apply();
    sharedPrefs.edit().putString("version_name", "2022.8.0").apply();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null || context == null) return;

    String action = intent.getAction();
    if (action == null) return;

    saveVersionInfo();
  }
}
