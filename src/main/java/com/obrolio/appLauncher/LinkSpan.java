/*
 * Passes every click, with the clicked view, to openWebsite on the MainActivity it was made with.
 */
package com.obrolio.appLauncher;

import android.text.style.ClickableSpan;
import android.view.View;

/** The link in the intro text: opens the txtObrolio web address, as the logo does. */
final class LinkSpan extends ClickableSpan {
  final MainActivity activity;

  LinkSpan(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View widget) {
    activity.openWebsite(widget);
  }
}
