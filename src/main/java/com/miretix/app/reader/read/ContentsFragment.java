/*
 * Shows the host's contents entries as a list indented by depth and coloured by the read theme; a
 * tap asks BookStateModel to jump to that entry's page and then asks the host to close its drawer.
 * The host is kept only when the attaching context implements ReadHost, so without one the list is
 * never filled and taps only jump. onInitView builds the adapter that the observers set up in
 * onInitListener fill and recolour, so it must run first.
 */
package com.miretix.app.reader.read;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.miretix.app.reader.read.data.ReadRecord;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import app.ui.base.LayoutBaseFragment;

import kotlin.Lazy;

import java.util.List;

/**
 * The contents page of the side bar: the host's contents entries, indented by level; a tap jumps to
 * the entry's page and closes the drawer.
 */
public final class ContentsFragment extends LayoutBaseFragment {
    private final Lazy<BookStateModel> bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final Lazy<ReadSettingModel> readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    private ReadHost host;
    private RecordAdapter adapter;

    public ContentsFragment() {
        super(R.layout.fragment_contents);
    }

    @Override
    public void onAttach(Context context) {
        // Any other context leaves host null, which skips both the contents observer and the
        // drawer closing.
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }
        super.onAttach(context);
    }

    @Override
    protected void onInitView() {
        this.adapter = new RecordAdapter(requireContext());
        ListView listView = requireView().findViewById(R.id.contentsList);
        // The empty view stands in for the list while the adapter holds no entries, as before the
        // contents arrive or for a book that has none.
        listView.setEmptyView(requireView().findViewById(R.id.contentsEmpty));
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list position indexes the adapter directly; jumpTo ignores a page index outside
            // the book's pages.
            this.bookStateModel$delegate.getValue().jumpTo(this.adapter.getItem(position).getPageIndex());
            if (this.host != null) this.host.closeDrawer();
        });
    }

    @Override
    protected void onInitListener() {
        this.readSettingModel$delegate.getValue().getReadTheme().observe(getViewLifecycleOwner(), theme -> {
            if (theme != null) {
                // The theme is kept on the adapter so getView colours every row it builds;
                // notifyDataSetChanged redraws the rows already on screen.
                this.adapter.theme = theme;
                this.adapter.notifyDataSetChanged();
                ((TextView) requireView().findViewById(R.id.contentsEmpty)).setTextColor(theme.getTextColor());
            }
        });
        LiveData<List<ReadRecord>> toc = this.host != null ? this.host.getToc() : null;
        if (toc != null) {
            toc.observe(getViewLifecycleOwner(), list -> {
                if (list != null) {
                    // Clearing first makes each new list replace the shown entries instead of
                    // being appended to them.
                    this.adapter.clear();
                    this.adapter.addAll(list);
                }
            });
        }
    }

    static final class RecordAdapter extends ArrayAdapter<ReadRecord> {
        ReadTheme theme;

        RecordAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            ReadRecord record = getItem(position);
            view.setText(record.getTitle());
            // Left padding grows 32 px per level: a level 0 entry gets 32, a level 2 entry gets
            // 96; the other three sides keep their padding.
            view.setPadding((1 + record.getLevel()) * 32, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            // Without a theme the row keeps the default text colour of the stock layout.
            if (this.theme != null) view.setTextColor(this.theme.getTextColor());
            return view;
        }
    }
}
