package app.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A dialog listing strings. A tap hands the dialog, the index and the string to the listener,
 * which closes the dialog when it is done.
 */
public final class ChoiceDialog extends Dialog {
  public ChoiceDialog(Context context, final List<String> data,
      final Function3<? super ChoiceDialog, ? super Integer, ? super String, Unit> listener) {
    super(context);
    ListView listView = new ListView(context);
    listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
    listView.setOnItemClickListener((parent, view, position, id) -> listener.invoke(this, position, data.get(position)));
    setContentView(listView);
  }
}
