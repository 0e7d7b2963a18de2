/*
 * Shows a top bar over a loading area while a book is prepared, colours it from the reading theme
 * and titles it from the host activity. onAttach keeps the activity as host when it implements
 * ReadHost. onInitListener observes the theme from the shared ReadSettingModel and, if there is a
 * host, the title LiveData it provides. onInitView makes taps on the main layout do nothing and
 * makes taps on the loading area show or hide the top bar. Views are looked up through a
 * per-fragment cache that is cleared when the view is destroyed.
 */
package com.miretix.app.reader.read;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.res.ids.ViewIds;
import app.ui.base.LayoutBaseFragment;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class LoadingFragment extends LayoutBaseFragment {
    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingFragment.class), "_readSettingModel", "get_readSettingModel()Lcom/miretix/app/reader/read/model/ReadSettingModel;")) };
    private HashMap _$_findViewCache;
    /**
     * Looks up the ReadSettingModel registered under this tag, and only on the first call to
     * getReadSettingModel.
     */
    private final Lazy readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    /**
     * This stays null when the activity does not implement ReadHost, and title updates are then
     * skipped.
     */
    private ReadHost host;

    public LoadingFragment() {
        super(R.layout.fragment_loading_read);
    }

    private final ReadSettingModel getReadSettingModel() {
        return (ReadSettingModel) this.readSettingModel$delegate.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }

        super.onAttach(context);
    }

    /**
     * Each id is looked up once with findViewById and then served from the map. A null result is
     * looked up again on the next call. The method returns null while the fragment has no view.
     */
    public View _$_findCachedViewById(int n) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(n);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(n);
            this._$_findViewCache.put(n, view);
        }
        return view;
    }

    @Override
    protected void onInitListener() {
        // Observers are bound to the fragment as lifecycle owner, so they receive updates only
        // while it is started.
        this.getReadSettingModel().getReadTheme().observe(this, new ThemeObserver(this));
        ReadHost host = this.host;
        if (host != null) {
            LiveData<String> liveData = host.getTitleLive();
            // The host may supply no title LiveData, and the title is then left unchanged.
            if (liveData != null) {
                liveData.observe(this, new TitleObserver(this));
            }
        }
    }

    @Override
    protected void onInitView() {
        ((FrameLayout)this._$_findCachedViewById(ViewIds.mainLayout)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((FrameLayout)this._$_findCachedViewById(ViewIds.layoutLoading)).setOnClickListener(new TopbarToggleClickListener(this));
    }

    /**
     * This listener has no state, so a single shared instance serves every fragment.
     */
    static final class NoOpClickListener implements View.OnClickListener {
        public static final /* synthetic */ NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public final void onClick(View view) {
        }
    }

    // Shows or hides the top bar on each tap.
    static final class TopbarToggleClickListener implements View.OnClickListener {
        final LoadingFragment this$0;

        TopbarToggleClickListener(LoadingFragment loadingFragment) {
            this.this$0 = loadingFragment;
        }

        @Override
        public final void onClick(View view) {
            Topbar topbar = (Topbar)this.this$0._$_findCachedViewById(ViewIds.topbar);
            Topbar target;
            int visibility;
            // A visible bar becomes GONE. INVISIBLE or GONE becomes VISIBLE.
            if (topbar.getVisibility() == View.VISIBLE) {
                target = (Topbar)this.this$0._$_findCachedViewById(ViewIds.topbar);
                visibility = View.GONE;
            } else {
                target = (Topbar)this.this$0._$_findCachedViewById(ViewIds.topbar);
                visibility = View.VISIBLE;
            }
            target.setVisibility(visibility);
        }
    }

    static final class ThemeObserver implements Observer<ReadTheme> {
        final LoadingFragment this$0;

        ThemeObserver(LoadingFragment loadingFragment) {
            this.this$0 = loadingFragment;
        }

        @Override
        public final void onChanged(ReadTheme readTheme) {
            // A null theme leaves the current colours in place.
            if (readTheme != null) {
                ((Topbar)this.this$0._$_findCachedViewById(ViewIds.topbar)).setColors(readTheme.getPanelColor(), readTheme.getTextColor(), readTheme.getIconColor());
                ((FrameLayout)this.this$0._$_findCachedViewById(ViewIds.mainLayout)).setBackgroundColor(readTheme.getBackgroundColor());
            }
        }
    }

    static final class TitleObserver implements Observer<String> {
        final LoadingFragment this$0;

        TitleObserver(LoadingFragment loadingFragment) {
            this.this$0 = loadingFragment;
        }

        @Override
        public final void onChanged(String string) {
            // A null title leaves the current title in place.
            if (string != null) {
                ((Topbar)this.this$0._$_findCachedViewById(ViewIds.topbar)).setTitle(string);
            }
        }
    }
}
