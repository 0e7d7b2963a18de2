/*
 * Contract a host, such as the activity holding the reading fragments, fulfils for them. It gives
 * drawer control, the read menu, live title, table of contents and page count, plus book state and
 * titles for mark targets. MarkFragment calls closeDrawer after jumping to a bookmark.
 */
package com.miretix.app.reader.read;

import androidx.lifecycle.LiveData;

import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.data.ReadRecord;
import com.miretix.app.reader.read.data.ReadStatus;

import java.util.List;

public interface ReadHost {
    boolean begin$ = begin$();

    // Touches the companion so it is initialised together with the interface.
    static boolean begin$() {
        Companion companion = Companion.INSTANCE;
        return true;
    }

    String getTitle(MarkTarget target);

    void openTopPage(int page);

    int getOpenedFrom();

    LiveData<List<ReadRecord>> getToc();

    void openDrawer();

    void showReadMenu();

    void closeDrawer();

    LiveData<String> getTitleLive();

    ReadStatus getBookState();

    LiveData<Integer> getPageCount();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
