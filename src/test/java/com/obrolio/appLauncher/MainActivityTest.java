/*
 * Robolectric tests of the MainActivity flow. With no com.obrolio launcher activity, it shows the
 * install screen and starts AppInstallService; with one, it starts that launcher and closes
 * itself. Start.registerLauncher adds the launcher activity mid-test, and a package-added
 * broadcast drives AppInstallService's receiver to the same hand-off. Other tests cover the
 * install button, logo and intro-link intents, ButterKnife binding, and receiver cleanup on
 * destroy.
 */
package com.obrolio.appLauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrolio.ItAssetManager.R;
import com.obrolio.appLauncher.helpers.AppLauncherHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Expected EXTRA_TEXT on the hand-off intent; both hand-off tests compare against it.
   */
  private static final String MODULE = "$module:configurationSetReplicationFilter/configurationSetitAssetManager";
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadowApp = shadowOf(app);

  /**
   * setup() drives the activity from creation through resumed and visible, as after a real launch.
   */
  private ActivityController<MainActivity> open() {
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  /**
   * Reads the next started activity from the shadow queue, so it must run right after the click,
   * with nothing else started in between.
   */
  private void assertOpensWebsite(MainActivity activity) {
    Intent web = shadowApp.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    assertEquals(Uri.parse(activity.getString(R.string.txtObrolio)), web.getData());
  }

  @Test
  public void showsInstallScreenWhenLauncherMissing() {
    MainActivity activity = open().get();
    Window window = activity.getWindow();
    assertFalse(activity.getSupportActionBar().isShowing());
    // A non-zero masked value means the FLAG_FULLSCREEN bit is set on the window.
    assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    assertEquals(R.drawable.background, shadowOf(window.getDecorView().getBackground()).getCreatedFromResId());
    Spanned text = (Spanned) activity.tvIntro.getText();
    assertEquals(activity.getString(R.string.txtIntro), text.toString());
    LinkSpan link = text.getSpans(0, text.length(), LinkSpan.class)[0];
    // The link bounds are checked against integer resources, so changing txtIntro needs both
    // resources updated to match.
    assertEquals(activity.getResources().getInteger(R.integer.link_span_start), text.getSpanStart(link));
    assertEquals(activity.getResources().getInteger(R.integer.link_span_end), text.getSpanEnd(link));
    // With no launcher installed, the activity starts AppInstallService and stays open.
    assertEquals(AppInstallService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void handsOffToInstalledLauncher() {
    PackageInfo noLaunchActivity = new PackageInfo();
    noLaunchActivity.packageName = "com.obrolio";
    shadowOf(app.getPackageManager()).installPackage(noLaunchActivity);
    // A com.obrolio package with no launcher activity makes launchApp return false and start
    // nothing.
    assertFalse(AppLauncherHelper.launchApp(app, "module"));
    assertNull(shadowApp.getNextStartedActivity());

    // Adding a launcher activity before opening makes MainActivity hand off at once. It starts the
    // launcher with the extras below, stops AppInstallService instead of starting it, and
    // finishes.
    Start.registerLauncher();
    MainActivity activity = open().get();
    Intent launch = shadowApp.getNextStartedActivity();
    assertEquals("com.obrolio", launch.getComponent().getPackageName());
    assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    assertEquals(MODULE, launch.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("itAssetManager", launch.getStringExtra("appName"));
    assertEquals(Process.myPid(), launch.getIntExtra("appProcessId", -1));
    assertEquals(AppInstallService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    assertNull(shadowApp.getNextStartedService());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void installButtonOpensStore() {
    MainActivity activity = open().get();
    activity.btnInstallLauncher.performClick();
    Intent store = shadowApp.getNextStartedActivity();
    assertEquals(Uri.parse("market://details?id=com.obrolio"), store.getData());
    assertNotEquals(0, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

    // With activity checking on, starting an intent that no activity resolves fails, and
    // openInMarket reports this by returning false.
    shadowApp.checkActivities(true);
    assertFalse(AppLauncherHelper.openInMarket(activity, "com.obrolio"));
  }

  @Test
  public void logoOpensWebsite() {
    MainActivity activity = open().get();
    activity.imgLogo.performClick();
    assertOpensWebsite(activity);
  }

  @Test
  public void linkOpensWebsite() {
    MainActivity activity = open().get();
    Spanned text = (Spanned) activity.tvIntro.getText();
    text.getSpans(0, text.length(), LinkSpan.class)[0].onClick(activity.tvIntro);
    assertOpensWebsite(activity);
  }

  @Test
  public void launcherInstallClosesScreenAndService() {
    MainActivity activity = open().get();
    // Built from the intent MainActivity started, so create() registers the same package filter as
    // at runtime.
    AppInstallService service = Robolectric.buildService(AppInstallService.class,
        shadowApp.getNextStartedService()).create().get();
    Start.registerLauncher();

    // An install of another package does not match the literal filter. Idling the main looper
    // delivers queued broadcasts, yet nothing is started, finished or stopped.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowApp.getNextStartedActivity());
    assertFalse(activity.isFinishing() || shadowOf(service).isStoppedBySelf());

    // The matching install reaches the receiver. It starts the launcher with the same EXTRA_TEXT,
    // finishes the activity and stops the service.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.obrolio")));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(MODULE, shadowApp.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(activity.isFinishing());
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void bindingFillsAndClearsViewsAndDestroyUnregisters() {
    ActivityController<MainActivity> controller = open();
    MainActivity activity = controller.get();
    assertSame(activity.findViewById(R.id.buttonInstallLauncher), activity.btnInstallLauncher);
    assertSame(activity.findViewById(R.id.tvIntro), activity.tvIntro);
    assertSame(activity.findViewById(R.id.buttonLogoLink), activity.imgLogo);

    // A second bind returns its own Unbinder. Unbinding nulls the three view fields, and unbinding
    // again throws.
    Unbinder unbinder = ButterKnife.bind(activity);
    unbinder.unbind();
    assertNull(activity.btnInstallLauncher);
    assertNull(activity.tvIntro);
    assertNull(activity.imgLogo);
    assertThrows(IllegalStateException.class, unbinder::unbind);

    // Destroying the activity must unregister the StopActivityReceiver it registered.
    controller.destroy();
    assertTrue(shadowApp.getRegisteredReceivers().stream()
        .noneMatch(r -> r.broadcastReceiver instanceof StopActivityReceiver));
  }
}
