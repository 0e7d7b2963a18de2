/*
 * Shows the installed version name in the about layout and closes the screen from the top bar's
 * back button.
 */
package com.miretix.app.com.reside;

import android.content.pm.PackageManager;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.reader.pdf.R;

import kotlin.Unit;

/**
 * The app's name and installed version.
 */
public final class AboutActivity extends BaseActivity {
  public AboutActivity() {
    super(R.layout.activity_about);
  }

  @Override
  protected void initView() {
    ((Topbar) findViewById(R.id.topbar)).setBackListener(view -> {
      finish();
      return Unit.INSTANCE;
    });
    String version;
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // An empty version still lets the about_version text be formatted, instead of failing when
      // the package lookup fails.
      version = "";
    }
    ((TextView) findViewById(R.id.textVersion)).setText(getString(R.string.about_version, version));
  }
}
