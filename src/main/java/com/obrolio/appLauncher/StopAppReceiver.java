/*
 * On any broadcast it receives, launches the launcher package with the same module MainActivity
 * uses. It then broadcasts "stopAppIntent" so MainActivity's receiver is notified and stops the
 * AppInstallService that owns it.
 */
package com.obrolio.appLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrolio.appLauncher.helpers.AppLauncherHelper;

final class StopAppReceiver extends BroadcastReceiver {
  final AppInstallService service;

  StopAppReceiver(AppInstallService service) {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    AppLauncherHelper.launchApp(service, "configurationSetReplicationFilter/configurationSetitAssetManager");
    service.sendBroadcast(new Intent("stopAppIntent"));
    service.stopSelf();
  }
}
