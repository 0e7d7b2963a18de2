/*
 * Serves as the shared selection callback for the option dialog in MainActivity. It takes the
 * dialog, the index and the OptionItem it is handed, runs that item's action and dismisses the
 * dialog; the index is not used.
 */
package com.miretix.app.litpdf.main;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OptionSelectHandler extends Lambda implements Function3 {
  public static final OptionSelectHandler INSTANCE = new OptionSelectHandler();

  OptionSelectHandler() {
    super(3);
  }

  @Override
  public Object invoke(Object dialogInterface, Object num, Object optionItem) {
    // The second argument must be a Number and the third an OptionItem, or the cast throws.
    onOptionSelected((DialogInterface) dialogInterface, ((Number) num).intValue(), (MainActivity.OptionItem) optionItem);
    return Unit.INSTANCE;
  }

  public final void onOptionSelected(DialogInterface dialogInterface, int i, MainActivity.OptionItem optionItem) {
    Intrinsics.checkParameterIsNotNull(dialogInterface, "dialog");
    Intrinsics.checkParameterIsNotNull(optionItem, "data");
    // The action runs before the dialog is dismissed.
    optionItem.getClickListener().invoke();
    dialogInterface.dismiss();
  }
}
