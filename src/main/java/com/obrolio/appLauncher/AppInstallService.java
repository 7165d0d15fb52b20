/*
 * Keeps a StopAppReceiver registered from onCreate until onDestroy. onBind returns null, so the
 * service runs only through start and stop calls.
 */
package com.obrolio.appLauncher;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PatternMatcher;

/**
 * Waits for the launcher to be installed: while it runs, a StopAppReceiver listens for the
 * package com.obrolio being added.
 */
public class AppInstallService extends Service {
  StopAppReceiver receiver;

  @Override
  public void onCreate() {
    super.onCreate();
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    // The scheme plus a literal scheme-specific part match only the data URI package:com.obrolio,
    // so installs of other packages never reach the receiver.
    filter.addDataScheme("package");
    filter.addDataSchemeSpecificPart("com.obrolio", PatternMatcher.PATTERN_LITERAL);
    receiver = new StopAppReceiver(this);
    registerReceiver(receiver, filter);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
