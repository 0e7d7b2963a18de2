/*
 * Lists the pages in a 3-column grid of titles. The items are rebuilt from the host's page count,
 * and each one is titled through host.getTitle. A tap jumps the shared book state to that page and
 * navigates up. The reading theme recolours the background and the top bar. Without a ReadHost
 * only the theme applies, and the grid stays empty.
 */
package com.miretix.app.reader.pdf;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.navigation.Navigation;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.reader.read.ReadHost;
import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.reader.pdf.R;

import app.ui.base.LayoutBaseFragment;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * One item per page, titled by the host ("Page N"); a tap jumps to that page and goes back.
 */
public final class PdfThumbFragment extends LayoutBaseFragment {
    /**
     * Looked up under the same tags that the page view uses.
     */
    private final Lazy<BookStateModel> bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final Lazy<ReadSettingModel> readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    private ReadHost host;
    /**
     * Holds one title per page in page order, so an item's position is its page index.
     */
    private ArrayAdapter<String> adapter;

    public PdfThumbFragment() {
        super(R.layout.fragment_read_list);
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }
        super.onAttach(context);
    }

    @Override
    protected void onInitView() {
        ((Topbar) requireView().findViewById(R.id.listTopbar)).setBackListener(view -> {
            Navigation.findNavController(requireView()).navigateUp();
            return Unit.INSTANCE;
        });
        this.adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        GridView grid = requireView().findViewById(R.id.listGrid);
        grid.setNumColumns(3);
        grid.setAdapter(this.adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The position is used as the page index, which holds because items are added from 0
            // to count-1.
            this.bookStateModel$delegate.getValue().jumpTo(position);
            // Goes back to the previous destination after the jump is made.
            Navigation.findNavController(requireView()).navigateUp();
        });
    }

    @Override
    protected void onInitListener() {
        this.readSettingModel$delegate.getValue().getReadTheme().observe(getViewLifecycleOwner(), theme -> {
            if (theme != null) {
                requireView().setBackgroundColor(theme.getBackgroundColor());
                ((Topbar) requireView().findViewById(R.id.listTopbar)).setColors(theme.getPanelColor(), theme.getTextColor(), theme.getIconColor());
            }
        });
        // Without a host there is no title and no page count to observe.
        if (this.host == null) {
            return;
        }
        this.host.getTitleLive().observe(getViewLifecycleOwner(), title -> {
            if (title != null) ((Topbar) requireView().findViewById(R.id.listTopbar)).setTitle(title);
        });
        this.host.getPageCount().observe(getViewLifecycleOwner(), count -> {
            // Each count change clears the grid and fills it again; a null count leaves it empty.
            this.adapter.clear();
            for (int i = 0; count != null && i < count; i++) {
                this.adapter.add(this.host.getTitle(MarkTarget.Companion.of(i)));
            }
        });
    }
}
