/*
 * Shows a full-screen intro screen that either hands off to the com.obrolio launcher package at
 * once or, when that package is absent, starts AppInstallService and offers a button to open the
 * launcher's store page. The receiver in stopReceiver listens for the "stopAppIntent" action,
 * which StopAppReceiver broadcasts after it launches the app. It is registered in onCreate and
 * unregistered in onDestroy. The intro text gets a clickable link span, and the logo opens a web
 * page.
 */
package com.obrolio.appLauncher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrolio.ItAssetManager.R;
import com.obrolio.appLauncher.helpers.AppLauncherHelper;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getCanonicalName();
    /**
     * Stays null until onCreate registers a receiver, which is why onDestroy checks it before
     * unregistering.
     */
    BroadcastReceiver stopReceiver = null;

    @BindView(R.id.buttonInstallLauncher) Button btnInstallLauncher;
    @BindView(R.id.tvIntro) TextView tvIntro;
    @BindView(R.id.buttonLogoLink) ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Do not show title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hide ActionBar.
        this.getSupportActionBar().hide();

        // Hide StatusBar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Setup the layout.
        setContentView(R.layout.activity_main);
        // Fills the three @BindView fields from the layout, so it has to follow setContentView and
        // come before any use of those fields below.
        ButterKnife.bind(this);

        // Background image.
        this.getWindow().setBackgroundDrawableResource(R.drawable.background);

        stopReceiver = new StopActivityReceiver(this);

        // Registered before the installed check, so the receiver exists even when the activity
        // finishes right away.
        registerReceiver(stopReceiver, new IntentFilter("stopAppIntent"));

        // Add actions.
        btnInstallLauncher.setOnClickListener(this::installLauncher);


        // Check if the application is installed or not
        if (AppLauncherHelper.isInstalled(this)) {
            // The boolean from launchApp is not checked, so the service is stopped and the
            // activity finished whether or not a launch intent was found.
            AppLauncherHelper.launchApp(this, "configurationSetReplicationFilter/configurationSetitAssetManager");
            Log.i(TAG, "AppLauncher - Launching app");
            stopService(new Intent(this, AppInstallService.class));
            // finish() does not return from onCreate, so the span and logo setup below still runs.
            finish();
        } else {
            // The launcher is missing, so the service is started and the activity stays open with
            // the install button.
            startService(new Intent(getApplicationContext(), AppInstallService.class));
        }

        // Add clickable link to text.
        SpannableString spannable = new SpannableString(getString(R.string.txtIntro));
        // The span covers the range given by two integer resources, with the start inclusive and
        // the end exclusive; both must fall within txtIntro's length or setSpan throws.
        spannable.setSpan(new LinkSpan(this), getResources().getInteger(R.integer.link_span_start), getResources().getInteger(R.integer.link_span_end), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntro.setText(spannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the link span.
        tvIntro.setMovementMethod(LinkMovementMethod.getInstance());

        imgLogo.setOnClickListener(this::openWebsite);

    }

    /**
     * Open the launcher's Play Store page.
     */
    private void installLauncher(View v) {
        // Uses the same package id that isInstalled checks; if no app handles market links,
        // openInMarket returns false and nothing opens.
        AppLauncherHelper.openInMarket(this, "com.obrolio");
    }

    /**
     * Open the txtObrolio link in a browser.
     */
    void openWebsite(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.txtObrolio)));
        startActivity(browserIntent);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "App stopped.");
        super.onDestroy();

        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
        }
    }
}
