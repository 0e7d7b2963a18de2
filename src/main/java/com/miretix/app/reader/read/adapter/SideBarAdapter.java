/*
 * Supplies the side bar's two pages: the contents at position 0 and the bookmarks at every other
 * position, each built as a new fragment when the pager asks. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package com.miretix.app.reader.read.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miretix.app.reader.read.ContentsFragment;
import com.miretix.app.reader.read.MarkFragment;

/**
 * The side bar's pages: the contents first, then the bookmarks.
 */
public final class SideBarAdapter extends FragmentPagerAdapter {
    public SideBarAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ContentsFragment() : new MarkFragment();
    }
}
