/*
 * Binds MainActivity's three view fields by looking up each id in a source view and typing it to
 * the field's class, then clears those fields again on unbind. The target reference is kept
 * between the two calls.
 */
package com.obrolio.appLauncher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrolio.ItAssetManager.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.btnInstallLauncher = Utils.findRequiredViewAsType(source, R.id.buttonInstallLauncher, "field 'btnInstallLauncher'", Button.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.buttonLogoLink, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because the first unbind sets target to null, any second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstallLauncher = null;
    target.tvIntro = null;
    target.imgLogo = null;
  }
}
