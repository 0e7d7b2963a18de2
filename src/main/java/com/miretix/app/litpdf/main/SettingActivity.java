/*
 * Shows the stored search flag as a switch and writes every toggle straight back to StatsHolder;
 * back closes the screen.
 */
package com.miretix.app.litpdf.main;

import android.widget.Switch;

import app.stats.StatsHolder;
import app.ui.base.BaseActivity;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.reader.pdf.R;

import kotlin.Unit;

/**
 * The stored search setting the file list reads when it opens.
 */
public final class SettingActivity extends BaseActivity {
  public SettingActivity() {
    super(R.layout.activity_setting);
  }

  @Override
  protected void initView() {
    ((Topbar) findViewById(R.id.topbar)).setBackListener(view -> {
      finish();
      return Unit.INSTANCE;
    });
    Switch searchAgain = findViewById(R.id.switchSearchAgain);
    // The stored flag is inverted: the switch is on when searching is not disabled.
    searchAgain.setChecked(!StatsHolder.INSTANCE.isSearchDisabled());
    searchAgain.setOnCheckedChangeListener((button, checked) -> StatsHolder.INSTANCE.setSearchDisabled(!checked));
  }
}
