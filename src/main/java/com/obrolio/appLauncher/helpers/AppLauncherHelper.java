package com.obrolio.appLauncher.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

public final class AppLauncherHelper {

    /**
     * Check if the launcher package is installed.
     * @return true if installed, false otherwise
     */
    public static boolean isInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; the returned info is ignored.
            packageManager.getPackageInfo("com.obrolio", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Try to open the given application on the Play Store.
     *
     * @param context the application context
     * @param packageName of the app to open
     * @return true iff there was a Play Store app installed and we were able to open it
     */
    public static boolean openInMarket(Context context, String packageName) {
        try {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // The context may be a Service or the application context, and those cannot start an
            // activity without a new task.
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playStoreIntent);
            return true;
        } catch (ActivityNotFoundException exception) {
            return false;
        }
    }

    /**
     * Try to open the launcher application with the given module.
     *
     * @param context the application context
     * @return true iff there was an app and we were able to open it
     */
    public static boolean launchApp(Context context, String configurationSetName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = packageManager.getLaunchIntentForPackage("com.obrolio");

            // A package with no launch activity is treated as not installed, so the method returns
            // false.
            if (null == intent)
                throw new PackageManager.NameNotFoundException();

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The module is passed as "$module:" plus the name, e.g.
            // "$module:configurationSetReplicationFilter/configurationSetitAssetManager".
            intent.putExtra(Intent.EXTRA_TEXT, "$module:" + configurationSetName);
            intent.putExtra("appName", "itAssetManager");
            // The launcher also receives this app's name and the current process id.
            intent.putExtra("appProcessId", Process.myPid());
            context.startActivity(intent);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
