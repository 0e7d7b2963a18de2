package com.miretix.app.reader.read.utils;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * Ties the side bar's pager to its drawer: every page stays alive, and while the pager is being
 * swiped the drawer stays open, so a swipe between pages never drags the drawer shut.
 */
public final class DrawerPagerBinder {
    private final DrawerLayout drawer;
    private final ViewPager pager;
    private final int pageCount;

    public DrawerPagerBinder(DrawerLayout drawer, ViewPager pager, int pageCount) {
        this.drawer = drawer;
        this.pager = pager;
        this.pageCount = pageCount;
    }

    public final void bind() {
        this.pager.setOffscreenPageLimit(Math.max(1, this.pageCount - 1));
        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
            }
        });
    }
}
