/*
 * Closes on back, and on Send checks the trimmed text, then starts a mailto: compose intent with
 * the app name as the subject and the text as the body.
 */
package com.miretix.app.com.reside;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.ui.base.BaseActivity;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.reader.pdf.R;

import kotlin.Unit;

/**
 * Hands the written feedback to the mail app as an e-mail.
 */
public final class FeedbackActivity extends BaseActivity {
  public FeedbackActivity() {
    super(R.layout.activity_feedback);
  }

  @Override
  protected void initView() {
    ((Topbar) findViewById(R.id.topbar)).setBackListener(view -> {
      finish();
      return Unit.INSTANCE;
    });
    findViewById(R.id.btnSend).setOnClickListener(view -> send());
  }

  private void send() {
    // Trimming makes text made only of whitespace count as empty.
    String text = ((EditText) findViewById(R.id.feedbackText)).getText().toString().trim();
    if (text.isEmpty()) {
      showToast(R.string.feedback_empty);
      return;
    }
    // A bare mailto: with no address makes only apps that handle that scheme match, and leaves the
    // recipient to the user.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    intent.putExtra(Intent.EXTRA_TEXT, text);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      showToast(R.string.feedback_no_mail);
    }
  }
}
