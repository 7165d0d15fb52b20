/*
 * Finishes its MainActivity on any broadcast it gets and ignores the intent. The filter it is
 * registered with decides which broadcasts arrive.
 */
package com.obrolio.appLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopActivityReceiver extends BroadcastReceiver {
  final MainActivity activity;

  StopActivityReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // StopAppReceiver sends "stopAppIntent" once the launcher is launched: the install screen closes.
    activity.finish();
  }
}
