package com.miretix.app.reader.pdf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miretix.app.reader.pdf.model.BookDataModel;
import com.miretix.app.reader.read.ReadHost;
import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.data.StyleOption;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.reader.pdf.R;

import app.ui.base.LayoutBaseFragment;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * The page view: the current page of the opened document, drawn off the main thread. A tap opens
 * the reading menu; a swipe in the direction of the chosen style turns the page.
 */
public final class PdfPageFragment extends LayoutBaseFragment {
    private final Lazy<BookDataModel> bookDataModel$delegate = getViewModel("TAG_BOOK_DATA_MODEL", BookDataModel.class);
    private final Lazy<BookStateModel> bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final Lazy<ReadSettingModel> readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    private ReadHost host;

    public PdfPageFragment() {
        super(R.layout.fragment_pdf_page);
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }
        super.onAttach(context);
    }

    private ImageView getPageImage() {
        return requireView().findViewById(R.id.pageImage);
    }

    @Override
    protected void onInitView() {
        final GestureDetector detector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return turnPage(velocityX, velocityY);
            }
        });
        // A fling is used up by the detector; any other touch goes on to the click below.
        getPageImage().setOnTouchListener((view, event) -> detector.onTouchEvent(event));
        getPageImage().setOnClickListener(view -> {
            if (this.host != null) this.host.showReadMenu();
        });
    }

    /**
     * Horizontal style: a swipe to the left shows the next page, to the right the previous one.
     * Vertical style: up shows the next page, down the previous one. Other swipes do nothing.
     */
    private boolean turnPage(float velocityX, float velocityY) {
        BookStateModel model = this.bookStateModel$delegate.getValue();
        MarkTarget current = model.getPageData().getValue();
        if (current == null) {
            return false;
        }
        boolean vertical = model.getStyleOptionLive().getValue() == StyleOption.Vertical;
        float along = vertical ? velocityY : velocityX;
        float across = vertical ? velocityX : velocityY;
        if (Math.abs(along) <= Math.abs(across)) {
            return false;
        }
        model.jumpTo(current.getIndex() + (along < 0 ? 1 : -1));
        return true;
    }

    // Draws the current page at the width of the view (of the screen before the first layout).
    private void render() {
        MarkTarget current = this.bookStateModel$delegate.getValue().getPageData().getValue();
        if (current == null || this.bookDataModel$delegate.getValue().getOpenedData().getValue() == null) {
            return;
        }
        int width = getPageImage().getWidth() > 0 ? getPageImage().getWidth() : getResources().getDisplayMetrics().widthPixels;
        this.bookDataModel$delegate.getValue().renderPage(current.getIndex(), Math.min(width, 1200), bitmap -> {
            if (bitmap != null && getView() != null) {
                getPageImage().setImageBitmap(bitmap);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onInitListener() {
        this.bookDataModel$delegate.getValue().getOpenedData().observe(getViewLifecycleOwner(), state -> render());
        this.bookStateModel$delegate.getValue().getPageData().observe(getViewLifecycleOwner(), page -> render());
        this.readSettingModel$delegate.getValue().getReadTheme().observe(getViewLifecycleOwner(), theme -> {
            if (theme != null) requireView().setBackgroundColor(theme.getBackgroundColor());
        });
    }
}
