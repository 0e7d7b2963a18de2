package com.miretix.app.reader.read.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miretix.app.reader.read.bean.Bookmark;
import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.data.ReadStatus;
import com.miretix.app.reader.read.data.StyleOption;

import common.reader.base.data.book.entity.FileRecord;
import common.reader.base.data.book.service.ServiceRegistry;

import lib.core.common.BaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reading state of the open file: its pages, the current page, the requested orientation, the
 * page-turn style and the file's bookmarks, which are kept per path across starts.
 */
public final class BookStateModel extends ViewModel {
    private final Context context = BaseApp.Companion.getContext();
    private final SharedPreferences prefs = context.getSharedPreferences("read_state", Context.MODE_PRIVATE);
    private FileRecord record = FileRecord.Companion.empty();
    private List<MarkTarget> pages = Collections.emptyList();
    private final MutableLiveData<MarkTarget> pageData = new MutableLiveData<>();
    private final MutableLiveData<Integer> orientationData = new MutableLiveData<>();
    private final MutableLiveData<List<Bookmark>> bookmarks = new MutableLiveData<>();
    private final MutableLiveData<StyleOption> styleOption = new MutableLiveData<>();

    /**
     * Takes the file to read: its saved page comes back into the record, and its bookmarks and the
     * chosen style (one the status offers) are loaded.
     */
    public final void bind(FileRecord record, ReadStatus status) {
        this.record = record;
        ServiceRegistry.INSTANCE.restore(this.context, record);
        StyleOption style = StyleOption.valueOf(this.prefs.getString("style", StyleOption.Horizontal.name()));
        this.styleOption.setValue(status.getStyleOptions().contains(style) ? style : status.getStyleOptions().get(0));
        this.bookmarks.setValue(loadMarks());
    }

    /**
     * The pages of the opened book; the current page becomes the record's last one, or the first
     * page when that is out of range.
     */
    public final void setPages(List<MarkTarget> pages) {
        this.pages = pages;
        int last = this.record.getLastPage();
        jumpTo(last >= 0 && last < pages.size() ? last : 0);
    }

    public final LiveData<MarkTarget> getPageData() {
        return this.pageData;
    }

    // Records the page shown in the record, which is saved with the reading state.
    public final void updatePage(int index) {
        this.record.setLastPage(index);
    }

    // A page out of range is ignored.
    public final void jumpTo(int page) {
        if (page >= 0 && page < this.pages.size()) {
            this.pageData.setValue(this.pages.get(page));
        }
    }

    public final LiveData<Integer> getOrientationData() {
        return this.orientationData;
    }

    public final void setOrientation(int orientation) {
        this.orientationData.setValue(orientation);
    }

    // Puts the current page into the record before the reading state is saved.
    public final void savePosition() {
        MarkTarget current = this.pageData.getValue();
        if (current != null) {
            this.record.setLastPage(current.getIndex());
        }
    }

    public final LiveData<StyleOption> getStyleOptionLive() {
        return this.styleOption;
    }

    public final void selectStyle(StyleOption option) {
        this.prefs.edit().putString("style", option.name()).apply();
        this.styleOption.setValue(option);
    }

    public final LiveData<List<Bookmark>> getBookmarks() {
        return this.bookmarks;
    }

    // A place holds one bookmark: adding one where there is one already changes nothing.
    public final void addMark(MarkTarget location, String name) {
        List<Bookmark> list = loadMarks();
        for (Bookmark bookmark : list) {
            if (bookmark.getLocation().equals(location)) {
                return;
            }
        }
        list.add(new Bookmark(name, location));
        Collections.sort(list, (a, b) -> Integer.compare(a.getLocation().getIndex(), b.getLocation().getIndex()));
        saveMarks(list);
    }

    public final void renameMark(Bookmark bookmark, String name) {
        List<Bookmark> list = loadMarks();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLocation().equals(bookmark.getLocation())) {
                list.set(i, new Bookmark(name, bookmark.getLocation()));
            }
        }
        saveMarks(list);
    }

    public final void deleteMark(MarkTarget location) {
        List<Bookmark> list = loadMarks();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getLocation().equals(location)) {
                list.remove(i);
            }
        }
        saveMarks(list);
    }

    private List<Bookmark> loadMarks() {
        List<Bookmark> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(this.prefs.getString("marks:" + this.record.getPath(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new Bookmark(item.getString("name"), MarkTarget.Companion.of(item.getInt("page"))));
            }
        } catch (JSONException e) {
            // Unreadable bookmarks count as none.
        }
        return list;
    }

    private void saveMarks(List<Bookmark> list) {
        JSONArray array = new JSONArray();
        try {
            for (Bookmark bookmark : list) {
                array.put(new JSONObject().put("name", bookmark.getName()).put("page", bookmark.getLocation().getIndex()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.prefs.edit().putString("marks:" + this.record.getPath(), array.toString()).apply();
        this.bookmarks.setValue(list);
    }
}
