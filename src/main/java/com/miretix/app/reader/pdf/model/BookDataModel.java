package com.miretix.app.reader.pdf.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miretix.app.reader.pdf.data.PdfBookData;
import com.miretix.app.reader.pdf.data.PdfLoadState;
import com.miretix.app.reader.read.data.ReadRecord;
import com.miretix.core.livedata.LoadState;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import common.reader.base.data.book.entity.FileRecord;
import common.reader.base.data.book.service.ServiceRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.core.common.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens a PDF with PdfiumCore off the main thread and holds the opened document. Status after a
 * failed open: 1 a password is needed, 3 the password was wrong, 2 any other failure.
 */
public final class BookDataModel extends ViewModel {
    // Opening, rendering and closing all run on this one thread, one after another.
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "pdf-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context = BaseApp.Companion.getContext();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<PdfBookData> bookData = new MutableLiveData<>();
    private final MutableLiveData<PdfLoadState> openedData = new MutableLiveData<>();
    private FileRecord record;
    private int status;
    private boolean cleared;

    public final LiveData<LoadState> getLoadState() {
        return this.loadState;
    }

    public final LiveData<PdfBookData> getBookData() {
        return this.bookData;
    }

    public final LiveData<PdfLoadState> getOpenedData() {
        return this.openedData;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Opens the record's file, with the password when one is given.
     */
    public final void open(FileRecord record, String password) {
        // A rebuilt screen opens the same file again: the document kept here stays as it is.
        boolean same = this.record != null && this.record.getPath().equals(record.getPath());
        this.record = record;
        if (password == null && same && this.loadState.getValue() != LoadState.Error) {
            return;
        }
        // The load screen shows the book name while the file opens.
        if (this.bookData.getValue() == null) {
            this.bookData.setValue(new PdfBookData(nameOf(record), 0, new ArrayList<>()));
        }
        this.loadState.setValue(LoadState.Loading);
        worker.execute(() -> {
            PdfLoadState opened = null;
            PdfBookData data = null;
            int result;
            try {
                PdfiumCore core = new PdfiumCore(this.context);
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(record.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
                PdfDocument document = core.newDocument(fd, password);
                List<ReadRecord> toc = new ArrayList<>();
                addRecords(core.getTableOfContents(document), 0, toc);
                data = new PdfBookData(nameOf(record), core.getPageCount(document), toc);
                opened = new PdfLoadState(core, document);
                result = 0;
            } catch (PdfPasswordException e) {
                result = password == null ? 1 : 3;
            } catch (Throwable e) {
                result = 2;
            }
            final PdfLoadState state = opened;
            final PdfBookData book = data;
            final int code = result;
            this.mainHandler.post(() -> deliver(state, book, code));
        });
    }

    private static String nameOf(FileRecord record) {
        return record.getName().length() > 0 ? record.getName() : new File(record.getPath()).getName();
    }

    private void deliver(PdfLoadState state, PdfBookData book, int code) {
        if (this.cleared) {
            if (state != null) worker.execute(state::close);
            return;
        }
        this.status = code;
        if (state == null) {
            this.loadState.setValue(LoadState.Error);
            return;
        }
        closeOpened();
        this.bookData.setValue(book);
        this.openedData.setValue(state);
        this.loadState.setValue(LoadState.Done);
    }

    // Flattens the outline into contents entries, each child one level deeper than its parent.
    private static void addRecords(List<PdfDocument.Bookmark> bookmarks, int level, List<ReadRecord> out) {
        for (PdfDocument.Bookmark bookmark : bookmarks) {
            out.add(new ReadRecord(bookmark.getTitle(), bookmark.getPageIdx(), level));
            if (bookmark.hasChildren()) {
                addRecords(bookmark.getChildren(), level + 1, out);
            }
        }
    }

    /**
     * Renders a page of the opened document at the given width off the main thread and hands the
     * bitmap (null without a document) to the callback on the main thread.
     */
    public final void renderPage(int index, int width, Function1<? super Bitmap, Unit> callback) {
        final PdfLoadState state = this.openedData.getValue();
        worker.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = state != null ? state.renderPage(index, width) : null;
            } catch (RuntimeException e) {
                // A page that cannot be drawn stays blank.
            }
            final Bitmap result = bitmap;
            this.mainHandler.post(() -> callback.invoke(result));
        });
    }

    // Saves the reading state of the record opened last.
    public final void saveState() {
        if (this.record != null) {
            ServiceRegistry.INSTANCE.save(this.context, this.record);
        }
    }

    private void closeOpened() {
        final PdfLoadState state = this.openedData.getValue();
        if (state != null) {
            worker.execute(state::close);
        }
    }

    @Override
    protected void onCleared() {
        this.cleared = true;
        closeOpened();
    }
}
