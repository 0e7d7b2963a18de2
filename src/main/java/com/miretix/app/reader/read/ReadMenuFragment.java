/*
 * The menu sends page moves, bookmarks and orientation to BookStateModel, the theme choice to
 * ReadSettingModel, and title, page count, drawer and top-page requests to the host, which is kept
 * only when the attaching context implements ReadHost. Each button that leads elsewhere first
 * navigates up, then asks the host to open its target. The page label and seek bar follow the
 * model's current page, and the seek bar's range comes from the host's page count.
 */
package com.miretix.app.reader.read;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.Navigation;

import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import app.ui.base.LayoutBaseFragment;

import kotlin.Lazy;

/**
 * The reading menu over the page: page change, a bookmark for the page, the four themes, the
 * orientation, and the way to the side bar, the thumbnails and the settings. A tap outside its
 * panels, or back, closes it.
 */
public final class ReadMenuFragment extends LayoutBaseFragment {
    /**
     * Swatch i applies ReadTheme.values()[i], so this order must match the enum's order, and the
     * enum needs at least as many themes as there are swatches.
     */
    private static final int[] THEME_VIEWS = {R.id.themeWhite, R.id.themeGreen, R.id.themeYellow, R.id.themeDark};
    /**
     * Every view listed here is cast to TextView by applyTheme and gets the theme's text colour.
     */
    private static final int[] TEXT_VIEWS = {R.id.menuTitle, R.id.pageText, R.id.btnPrev, R.id.btnNext, R.id.btnContents,
            R.id.btnThumbs, R.id.btnSettings, R.id.btnAddMark, R.id.btnPortrait, R.id.btnLandscape};
    private final Lazy<BookStateModel> bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final Lazy<ReadSettingModel> readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    private ReadHost host;
    /**
     * Stays 0 until the host's page count arrives; showPage prints it as the total.
     */
    private int pageCount;

    public ReadMenuFragment() {
        super(R.layout.fragment_read_menu);
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }
        super.onAttach(context);
    }

    private BookStateModel getBookStateModel() {
        return this.bookStateModel$delegate.getValue();
    }

    private void close() {
        Navigation.findNavController(requireView()).navigateUp();
    }

    private void onClick(int id, View.OnClickListener listener) {
        requireView().findViewById(id).setOnClickListener(listener);
    }

    private void turnTo(int index) {
        getBookStateModel().jumpTo(index);
    }

    @Override
    protected void onInitView() {
        // Tied to the view's lifecycle, so back closes only this menu and the callback stops once
        // the menu's view is gone.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
        onClick(R.id.menuRoot, v -> close());
        // The panels take their taps, so only a tap beside them closes the menu.
        onClick(R.id.menuTop, v -> {
        });
        onClick(R.id.menuBottom, v -> {
        });
        // With no current page currentIndex gives 0, so Prev asks for page -1; jumpTo ignores
        // that, and Next past the last page, as out of range.
        onClick(R.id.btnPrev, v -> turnTo(currentIndex() - 1));
        onClick(R.id.btnNext, v -> turnTo(currentIndex() + 1));
        ((SeekBar) requireView().findViewById(R.id.pageSeek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the label changes; the jump happens once, on release.
                // setProgress from the page observer arrives with fromUser false, so it does not
                // loop back here.
                if (fromUser) showPage(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                turnTo(seekBar.getProgress());
            }
        });
        onClick(R.id.btnAddMark, v -> {
            // The bookmark goes on the current page, named by the host's title for that page;
            // nothing is added when there is no page yet or no host.
            MarkTarget current = getBookStateModel().getPageData().getValue();
            if (current != null && this.host != null) {
                getBookStateModel().addMark(current, this.host.getTitle(current));
                Toast.makeText(requireContext(), R.string.menu_mark_added, Toast.LENGTH_SHORT).show();
            }
        });
        // These only set the requested orientation in the model; applying it is left to whoever
        // observes orientationData.
        onClick(R.id.btnPortrait, v -> getBookStateModel().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        onClick(R.id.btnLandscape, v -> getBookStateModel().setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        onClick(R.id.btnContents, v -> {
            close();
            if (this.host != null) this.host.openDrawer();
        });
        onClick(R.id.btnThumbs, v -> {
            close();
            // The host gets top page 1 from the thumbnails button and 0 from the settings button.
            if (this.host != null) this.host.openTopPage(1);
        });
        onClick(R.id.btnSettings, v -> {
            close();
            if (this.host != null) this.host.openTopPage(0);
        });
        for (int i = 0; i < THEME_VIEWS.length; i++) {
            final ReadTheme theme = ReadTheme.values()[i];
            View swatch = requireView().findViewById(THEME_VIEWS[i]);
            swatch.setBackgroundColor(theme.getBackgroundColor());
            swatch.setOnClickListener(v -> this.readSettingModel$delegate.getValue().setReadTheme(theme));
        }
    }

    private int currentIndex() {
        MarkTarget current = getBookStateModel().getPageData().getValue();
        return current != null ? current.getIndex() : 0;
    }

    /**
     * The label shows a one-based number: index 0 in a 120-page book reads as page 1 of 120.
     */
    private void showPage(int index) {
        ((TextView) requireView().findViewById(R.id.pageText)).setText(getString(R.string.menu_page, index + 1, this.pageCount));
    }

    private void applyTheme(ReadTheme readTheme) {
        requireView().findViewById(R.id.menuTop).setBackgroundColor(readTheme.getPanelColor());
        requireView().findViewById(R.id.menuBottom).setBackgroundColor(readTheme.getPanelColor());
        for (int id : TEXT_VIEWS) {
            ((TextView) requireView().findViewById(id)).setTextColor(readTheme.getTextColor());
        }
        int selected;
        // The case number comes from ThemeOrdinalMap's table at the theme's ordinal; any value
        // other than 1 to 4 leaves selected at 0, which no swatch id equals, so every swatch is
        // dimmed.
        switch (ThemeOrdinalMap.$SwitchMap$com$miretix$app$reader$read$theme$ReadTheme[readTheme.ordinal()]) {
            case 1:
                selected = R.id.themeWhite;
                break;
            case 2:
                selected = R.id.themeGreen;
                break;
            case 3:
                selected = R.id.themeYellow;
                break;
            case 4:
                selected = R.id.themeDark;
                break;
            default:
                selected = 0;
                break;
        }
        // The chosen theme's swatch stands out at full strength.
        for (int id : THEME_VIEWS) {
            requireView().findViewById(id).setAlpha(id == selected ? 1f : 0.4f);
        }
    }

    @Override
    protected void onInitListener() {
        this.readSettingModel$delegate.getValue().getReadTheme().observe(getViewLifecycleOwner(), theme -> {
            if (theme != null) applyTheme(theme);
        });
        // This return also skips the page observer below, so without a host the seek bar and page
        // label are not moved to the current page.
        if (this.host == null) {
            return;
        }
        this.host.getTitleLive().observe(getViewLifecycleOwner(), title -> {
            if (title != null) ((TextView) requireView().findViewById(R.id.menuTitle)).setText(title);
        });
        this.host.getPageCount().observe(getViewLifecycleOwner(), count -> {
            // A null count counts as 0; the maximum is count - 1 so progress values match page
            // indexes, e.g. 120 pages give a range of 0 to 119, and 0 pages give a maximum of 0.
            this.pageCount = count != null ? count : 0;
            ((SeekBar) requireView().findViewById(R.id.pageSeek)).setMax(Math.max(0, this.pageCount - 1));
            // The label is redrawn so it shows the new total with the page already shown.
            showPage(currentIndex());
        });
        getBookStateModel().getPageData().observe(getViewLifecycleOwner(), page -> {
            if (page != null) {
                ((SeekBar) requireView().findViewById(R.id.pageSeek)).setProgress(page.getIndex());
                showPage(page.getIndex());
            }
        });
    }
}
