package com.miretix.app.reader.read;

import androidx.lifecycle.LiveData;

import com.miretix.app.reader.read.bean.MarkTarget;
import com.miretix.app.reader.read.bean.ReadRecord;
import com.miretix.app.reader.read.bean.ReadStatus;

import java.util.List;

/**
 * Callbacks a hosting context offers to the reader fragments. MarkFragment picks it up by checking
 * whether its context implements it.
 */
public interface ReadHost {
    boolean begin$ = begin$();

    // Touches the companion so it is initialised together with the interface.
    static boolean begin$() {
        Companion companion = Companion.INSTANCE;
        return true;
    }

    String getMarkTitle(MarkTarget target);

    void jumpToPage(int page);

    LiveData<Integer> getCurrentPage();

    LiveData<List<ReadRecord>> getRecords();

    void refreshPage();

    void toggleMenu();

    void closeDrawer();

    LiveData<String> getBookTitle();

    ReadStatus getReadStatus();

    int getPageCount();

    /**
     * Holds no state; only the single INSTANCE is ever created.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
