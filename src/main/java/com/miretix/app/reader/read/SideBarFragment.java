/*
 * Side panel that shows pages from SideBarAdapter in a ViewPager under a NavigationTabStrip, and
 * colours both from the read theme. onInitData pads the panel below the status bar, installs the
 * adapter and links tabs and pager in both directions. onInitListener repaints on each theme
 * change. bindDrawer hands a DrawerLayout and the pager to DrawerPagerBinder. Views come through a
 * per-id cache that onDestroyView empties. The adapter is built from the fragment manager on first
 * use, so that must happen while the fragment is attached.
 */
package com.miretix.app.reader.read;

import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.miretix.app.reader.read.adapter.SideBarAdapter;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.app.reader.read.utils.DrawerPagerBinder;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

import lib.core.common.util.ScreenUtils;
import app.res.ids.ViewIds;
import app.ui.base.LayoutBaseFragment;

public final class SideBarFragment extends LayoutBaseFragment {
    /**
     * Property references for the delegated values: index 0 is the read setting model and 1 the
     * page adapter, matching the getters.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * View cache keyed by id, filled by findCachedView and cleared in onDestroyView.
     */
    private HashMap _$_findViewCache;
    private final kotlin.Lazy _readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    /**
     * Holds the page adapter, built by PageAdapterFactory from this fragment's fragment manager
     * and read through get_pageAdapter.
     */
    private final kotlin.Lazy _pageAdapter$delegate;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl readSettingModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SideBarFragment.class), "_readSettingModel",
                "get_readSettingModel()Lcom/miretix/app/reader/read/model/ReadSettingModel;");
        Reflection.property1(readSettingModelProperty);
        properties[0] = readSettingModelProperty;
        PropertyReference1Impl pageAdapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SideBarFragment.class), "_pageAdapter",
                "get_pageAdapter()Lcom/miretix/app/reader/read/adapter/SideBarAdapter;");
        Reflection.property1(pageAdapterProperty);
        properties[1] = pageAdapterProperty;
        $$delegatedProperties = properties;
    }

    public SideBarFragment() {
        super(com.miretix.reader.pdf.R.layout.fragment_side_bar);
        final class PageAdapterFactory extends kotlin.jvm.internal.Lambda<SideBarAdapter>
                implements kotlin.jvm.functions.Function0<SideBarAdapter> {
            PageAdapterFactory() {
                super(0);
            }

            @Override
            public final SideBarAdapter invoke() {
                androidx.fragment.app.FragmentManager fragmentManager = SideBarFragment.this.getFragmentManager();
                // A null fragment manager ends in an exception rather than a null adapter. The
                // adapter must not be requested before the fragment is attached.
                if (fragmentManager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                return new SideBarAdapter(fragmentManager);
            }
        }
        // The factory is passed to lazyOf; get_pageAdapter reads the result through getValue().
        _pageAdapter$delegate = lazyOf(new PageAdapterFactory());
    }

    private final SideBarAdapter get_pageAdapter() {
        kotlin.Lazy delegate = this._pageAdapter$delegate;
        KProperty property = $$delegatedProperties[1];
        return (SideBarAdapter) delegate.getValue();
    }

    private final ReadSettingModel get_readSettingModel() {
        kotlin.Lazy delegate = this._readSettingModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ReadSettingModel) delegate.getValue();
    }

    public static final void access$applyTheme(SideBarFragment fragment, ReadTheme readTheme) {
        fragment.applyTheme(readTheme);
    }

    /**
     * Paints the panel background. The active colour is used for both the selected tab and the
     * strip, and the inactive colour for the other tabs.
     */
    private final void applyTheme(ReadTheme readTheme) {
        ((LinearLayout) findCachedView(ViewIds.mainLayout)).setBackgroundColor(readTheme.getBackgroundColor());
        NavigationTabStrip navigationTabStrip = (NavigationTabStrip) findCachedView(ViewIds.tabTitles);
        Intrinsics.checkExpressionValueIsNotNull(navigationTabStrip, "tabTitles");
        navigationTabStrip.setActiveColor(readTheme.getActiveColor());
        NavigationTabStrip navigationTabStrip2 = (NavigationTabStrip) findCachedView(ViewIds.tabTitles);
        Intrinsics.checkExpressionValueIsNotNull(navigationTabStrip2, "tabTitles");
        navigationTabStrip2.setInactiveColor(readTheme.getInactiveColor());
        NavigationTabStrip navigationTabStrip3 = (NavigationTabStrip) findCachedView(ViewIds.tabTitles);
        Intrinsics.checkExpressionValueIsNotNull(navigationTabStrip3, "tabTitles");
        navigationTabStrip3.setStripColor(readTheme.getActiveColor());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache holds views taken from getView(). Clearing it makes later lookups search
        // getView() again instead of returning views kept from before.
        clearViewCache();
    }

    /**
     * Needs the views to exist: barPager is looked up through findCachedView, which returns null
     * while getView() is null.
     */
    public final void bindDrawer(DrawerLayout drawerLayout) {
        Intrinsics.checkParameterIsNotNull(drawerLayout, "layout");
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.barPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "barPager");
        // The binder is given the drawer, this panel's pager and the value 2, then bound at once.
        new DrawerPagerBinder(drawerLayout, viewPager, 2).bind();
    }

    /**
     * Looks a view up once per id and keeps it. When getView() is null it returns null without
     * caching, so a later call can still succeed. An id that finds nothing is stored as null, and
     * the get treats that as a miss, so it is searched again on every call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected void onInitListener() {
        get_readSettingModel().getReadTheme().observe(this, new androidx.lifecycle.Observer<ReadTheme>() {
            @Override
            public final void onChanged(ReadTheme readTheme) {
                if (readTheme != null) {
                    SideBarFragment.access$applyTheme(SideBarFragment.this, readTheme);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The activity is needed to measure the status bar; without one this throws.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The status bar height becomes the top padding, so the panel's content starts below the
        // status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        ((LinearLayout) findCachedView(ViewIds.mainLayout)).setPadding(0, statusBarHeight, 0, 0);
        // Swallows clicks so they don't fall through to the views behind the side bar.
        ((LinearLayout) findCachedView(ViewIds.mainLayout)).setOnClickListener(NoOpClickListener.INSTANCE);
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.barPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "barPager");
        // The adapter is installed before the tab strip is set to tab 0 and the listeners are
        // added.
        viewPager.setAdapter(get_pageAdapter());
        ((NavigationTabStrip) findCachedView(ViewIds.tabTitles)).setTabIndex(0, true);
        NavigationTabStrip navigationTabStrip = (NavigationTabStrip) findCachedView(ViewIds.tabTitles);
        Intrinsics.checkExpressionValueIsNotNull(navigationTabStrip, "tabTitles");
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {

            @Override
            public void onStartTabSelected(String str, int i) {
            }

            @Override
            public void onEndTabSelected(String str, int i) {
                ViewPager viewPager2 = (ViewPager) SideBarFragment.this.findCachedView(ViewIds.barPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager2, "barPager");
                if (viewPager2.getCurrentItem() != i) {
                    ((ViewPager) SideBarFragment.this.findCachedView(ViewIds.barPager)).setCurrentItem(i, true);
                }
            }
        });
        ((ViewPager) findCachedView(ViewIds.barPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f2, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                NavigationTabStrip navigationTabStrip2 = (NavigationTabStrip) SideBarFragment.this.findCachedView(ViewIds.tabTitles);
                Intrinsics.checkExpressionValueIsNotNull(navigationTabStrip2, "tabTitles");
                if (navigationTabStrip2.getTabIndex() != i) {
                    ((NavigationTabStrip) SideBarFragment.this.findCachedView(ViewIds.tabTitles)).setTabIndex(i, false);
                }
            }
        });
    }
}
