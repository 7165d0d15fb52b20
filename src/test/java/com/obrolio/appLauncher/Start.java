/*
 * registerLauncher is shared with MainActivityTest. start resolves the manifest's launcher entry,
 * builds that activity, draws its window to a PNG and prints the drained intent queues.
 */
package com.obrolio.appLauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: launches the app as Android does, through its manifest's launcher intent, under
 * Robolectric. With -Dlauncher=true a stand-in for the launcher app is registered first. Saves
 * the screen to target/start.png and prints what the app started and whether it finished.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  /** Stand-in for the launcher app: the package com.obrolio with a launcher activity. */
  static void registerLauncher() {
    // A MAIN/LAUNCHER filter on this component is what lets package-manager lookups find a
    // launchable activity in com.obrolio.
    ComponentName launcher = new ComponentName("com.obrolio", "com.obrolio.Launcher");
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    pm.addActivityIfNotPresent(launcher);
    pm.addIntentFilterForActivity(launcher, filter);
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Boolean.getBoolean is true only when the system property launcher equals true, ignoring
    // case; if it is unset, no launcher is registered.
    if (Boolean.getBoolean("launcher")) registerLauncher();
    Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The manifest must declare a launcher activity. asSubclass throws ClassCastException if the
    // named class is not an Activity.
    Class<? extends Activity> screen =
        Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
    // Passing the launch intent lets the activity read it through getIntent, as on a device.
    Activity activity = Robolectric.buildActivity(screen, main).setup().get();

    View decor = activity.getWindow().getDecorView();
    // After setup the decor view has its laid-out size, and native graphics mode makes draw
    // produce real pixels.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and target must exist. PNG is lossless, so
    // the quality value 100 has no effect.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    ShadowApplication shadow = shadowOf(app);
    // Each getNext call removes the intent it returns, so these loops empty the queues and stop at
    // null.
    for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) System.out.println("started activity " + i.toUri(0));
    for (Intent i; (i = shadow.getNextStartedService()) != null; ) System.out.println("started service " + i.toUri(0));
    for (Intent i; (i = shadow.getNextStoppedService()) != null; ) System.out.println("stopped service " + i.toUri(0));
    System.out.println("screen saved to target/start.png; finished: " + activity.isFinishing());
  }
}
