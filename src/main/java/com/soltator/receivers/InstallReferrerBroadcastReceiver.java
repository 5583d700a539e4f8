package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.callbacks3.ParamConsumer;

import java.util.Set;

/**
 * InstallReferrerBroadcastReceiver
 * Receives the install referrer broadcast and parses the referrer's query parameters.
 */
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
  public static final int DEFAULT_INDEX = 0;


  /**
   * Parses a referrer shaped like "a=b&c=d" and passes each parameter name to ParamConsumer. Any
   * exception is logged and never rethrown, so a malformed referrer cannot crash the receiver.
   */
  public static void parseReferrer(String referrer) {
    try {
      //Create a fake URL since this does not conform to the standard syntax (i.e. "a=b&c=d")
      String fakeUrl = "?" + referrer;
      Uri uri = Uri.parse(fakeUrl);

      Set<String> queryParameterNames = uri.getQueryParameterNames();
      ParamConsumer paramConsumer = new ParamConsumer(uri);
      queryParameterNames.forEach(paramConsumer);
    } catch (Exception e) {
      Log.e("InstallReferrerBroadcastReceiver", "Exception", e);
    }
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    final Bundle extras = intent.getExtras();
    // The receiver only acts when the "referrer" extra is present. A missing extras bundle is
    // ignored.
    if (extras != null && extras.containsKey("referrer")) {
      String referrer = extras.getString("referrer");
      parseReferrer(referrer);
    }
  }
}
