package com.miretix.app.reader.read;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretix.app.reader.read.adapter.MarkAdapter;
import com.miretix.app.reader.read.bean.Bookmark;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;

import d.b0.i;
import d.s;
import d.u.g;
import d.y.d.h;
import d.y.d.n;
import d.y.d.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.ids.ViewIds;
import app.ui.base.BaseFragment;
import app.ui.base.LayoutBaseFragment;

/**
 * Bookmark list in the side bar. It shows a loading view until BookStateModel posts bookmarks,
 * then either the list or an empty view. Tapping a bookmark jumps to its page; a long press offers
 * rename and delete.
 */
public final class MarkFragment extends LayoutBaseFragment {
    static final i[] $$delegatedProperties;
    /**
     * Set in a(Context) only when the context implements ReadHost. Otherwise it stays null, and no
     * drawer is closed after a jump.
     */
    private ReadHost readCallback;
    private HashMap _$_findViewCache;
    /**
     * The read-setting key matches the one in SideBarFragment, so both fragments follow the same
     * theme.
     */
    private final d.e_2 _bookStateModel$delegate = sharedViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final d.e_2 _readSettingModel$delegate = sharedViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    private final d.e_2 _markAdapter$delegate;

    static {
        // The order here fixes the indices the getters use: 0 is book state, 1 is read setting, 2
        // is the mark adapter.
        i[] properties = new i[3];
        n bookStateModelProperty = new n(r.a(MarkFragment.class), "_bookStateModel",
                "get_bookStateModel()Lcom/miretix/app/reader/read/model/BookStateModel;");
        r.a(bookStateModelProperty);
        properties[0] = bookStateModelProperty;
        n readSettingModelProperty = new n(r.a(MarkFragment.class), "_readSettingModel",
                "get_readSettingModel()Lcom/miretix/app/reader/read/model/ReadSettingModel;");
        r.a(readSettingModelProperty);
        properties[1] = readSettingModelProperty;
        n markAdapterProperty = new n(r.a(MarkFragment.class), "_markAdapter",
                "get_markAdapter()Lcom/miretix/app/reader/read/adapter/MarkAdapter;");
        r.a(markAdapterProperty);
        properties[2] = markAdapterProperty;
        $$delegatedProperties = properties;
    }

    public MarkFragment() {
        super(com.miretix.reader.pdf.R.layout.fragment_mark);
        final class MarkAdapterFactory extends d.y.d.i<MarkAdapter>
                implements d.y.c.a_2<MarkAdapter> {
            MarkAdapterFactory() {
                super(0);
            }

            @Override
            public final MarkAdapter a() {
                androidx.fragment.app.d_2 activity = MarkFragment.this.l();
                // A null from l() throws instead of building an adapter. The first use, in
                // onInitData or applyTheme, must happen while l() is non-null.
                if (activity == null) {
                    h.a();
                    throw null;
                }
                h.a(activity, "activity!!");
                return new MarkAdapter(activity);
            }
        }
        _markAdapter$delegate = lazyOf(new MarkAdapterFactory());
    }

    private final BookStateModel get_bookStateModel() {
        d.e_2 delegate = this._bookStateModel$delegate;
        i property = $$delegatedProperties[0];
        return (BookStateModel) delegate.getValue();
    }

    private final MarkAdapter get_markAdapter() {
        d.e_2 delegate = this._markAdapter$delegate;
        i property = $$delegatedProperties[2];
        return (MarkAdapter) delegate.getValue();
    }

    private final ReadSettingModel get_readSettingModel() {
        d.e_2 delegate = this._readSettingModel$delegate;
        i property = $$delegatedProperties[1];
        return (ReadSettingModel) delegate.getValue();
    }

    public static final ReadHost access$getReadCallback$p(MarkFragment fragment) {
        return fragment.readCallback;
    }

    public static final void access$showMarkMenu(MarkFragment fragment, Bookmark bookmark) {
        fragment.showMarkMenu(bookmark);
    }

    public static final void access$applyTheme(MarkFragment fragment, ReadTheme readTheme) {
        fragment.applyTheme(readTheme);
    }

    public static final void access$showMarks(MarkFragment fragment, List list) {
        fragment.showMarks(list);
    }

    /**
     * Menu entries follow the order of these string ids, so index 0 is rename and index 1 is
     * delete. Adding or reordering an option means updating the index checks in MarkMenuAction.
     */
    private final void showMarkMenu(Bookmark bookmark) {
        Iterable listOf = g.a(new Integer[]{Integer.valueOf(com.miretix.reader.pdf.R.string.option_rename),
                Integer.valueOf(com.miretix.reader.pdf.R.string.option_delete)});
        ArrayList arrayList = new ArrayList<>(g.a(listOf, 10));
        for (Number number : (Iterable<Number>) listOf) {
            arrayList.add(a(number.intValue()));
        }
        final class MarkMenuAction extends d.y.d.i implements d.y.c.d_2 {
            MarkMenuAction() {
                super(3);
            }

            @Override
            public Object a(Object o1, Object o2, Object o3) {
                a((DialogInterface) o1, ((Number) o2).intValue(), (String) o3);
                return s.a;
            }

            public final void a(DialogInterface dialogInterface, int i, String str) {
                h.b(dialogInterface, "dialog");
                h.b(str, "<anonymous parameter 2>");
                // Any index other than 0 or 1 only dismisses the menu.
                if (i != 0) {
                    if (i == 1) {
                        MarkFragment.access$get_bookStateModel(MarkFragment.this).deleteMark(bookmark.getLocation());
                    }
                } else {
                    MarkFragment.access$showRenameDialog(MarkFragment.this, bookmark);
                }
                // The menu closes after either choice; the rename dialog is already opened by
                // then.
                dialogInterface.dismiss();
            }
        }
        showListDialog(arrayList, arrayList, new MarkMenuAction());
    }

    private final void applyTheme(ReadTheme readTheme) {
        // An identity check skips the full redraw when the theme has not changed.
        if (get_markAdapter().getTheme() == readTheme) {
            return;
        }
        get_markAdapter().setTheme(readTheme);
        get_markAdapter().d();
    }

    /**
     * Runs for every non-null bookmark list. It hides the loading view for good, then shows either
     * the empty view or the list.
     */
    private final void showMarks(List<Bookmark> list) {
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.loadLayout);
        h.a(frameLayout, "loadLayout");
        frameLayout.setVisibility(8);
        // An empty list leaves the adapter's data as it was; hiding the list keeps old rows out of
        // sight.
        if (list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycleView);
            h.a(recyclerView, "recycleView");
            recyclerView.setVisibility(8);
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.emptyLayout);
            h.a(linearLayout, "emptyLayout");
            linearLayout.setVisibility(0);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.emptyLayout);
        h.a(linearLayout2, "emptyLayout");
        linearLayout2.setVisibility(8);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycleView);
        h.a(recyclerView2, "recycleView");
        recyclerView2.setVisibility(0);
        get_markAdapter().setData(list);
        get_markAdapter().d();
    }

    public static final BookStateModel access$get_bookStateModel(MarkFragment fragment) {
        return fragment.get_bookStateModel();
    }

    public static final void access$showRenameDialog(MarkFragment fragment, Bookmark bookmark) {
        fragment.showRenameDialog(bookmark);
    }

    private final void showRenameDialog(Bookmark bookmark) {
        androidx.fragment.app.d_2 activity = l();
        if (activity == null) {
            h.a();
            throw null;
        }
        View inflate = LayoutInflater.from(activity).inflate(com.miretix.reader.pdf.R.layout.layout_edit_text, null);
        EditText editText = (EditText) inflate.findViewById(com.miretix.reader.pdf.R.id.editText);
        h.a(editText, "editText");
        // The current name is set as a hint, not as text, so the field starts empty and a complete
        // new name must be typed.
        editText.setHint(bookmark.getName());
        h.a(inflate, "editLayout");
        final class RenameAction extends d.y.d.i implements d.y.c.c_2 {
            RenameAction() {
                super(2);
            }

            @Override
            public Object a(Object o1, Object o2) {
                a((DialogInterface) o1, ((Boolean) o2).booleanValue());
                return s.a;
            }

            public final void a(DialogInterface dialog, boolean z) {
                h.b(dialog, "dialog");
                // When z is false, nothing is renamed and the dialog is only dismissed.
                if (z) {
                    EditText text = editText;
                    h.a(text, "editText");
                    String obj = text.getText().toString();
                    // Empty input shows a toast and returns before dismiss(), so the dialog is not
                    // dismissed here.
                    if (obj.length() == 0) {
                        MarkFragment.this.showToast(com.miretix.reader.pdf.R.string.option_input_name);
                        return;
                    }
                    MarkFragment.access$get_bookStateModel(MarkFragment.this).renameMark(bookmark, obj);
                }
                dialog.dismiss();
            }
        }
        showDialogForView(inflate, com.miretix.reader.pdf.R.string.option_rename, 0, new RenameAction());
        // Posted to the field's queue, so setupEditText runs after showDialogForView has returned,
        // not during it.
        editText.post(new Runnable() {
            @Override
            public final void run() {
                BaseFragment baseFragment = MarkFragment.this;
                EditText text = editText;
                h.a(text, "editText");
                baseFragment.setupEditText(text);
            }
        });
    }

    @Override
    public void X() {
        super.X();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void a(Context context) {
        h.b(context, "context");
        // The host is optional: a context that does not implement ReadHost leaves readCallback
        // null.
        if (context instanceof ReadHost) {
            this.readCallback = (ReadHost) context;
        }
        super.a(context);
    }

    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View M = M();
            if (M == null) {
                return null;
            }
            view = M.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected void onInitListener() {
        // A null list is skipped, so the loading view stays until the first real list arrives.
        get_bookStateModel().getBookmarks().a(this, new androidx.lifecycle.r() {
            @Override
            public void a(Object o1) {
                a((List) o1);
            }

            public final void a(List<Bookmark> list) {
                if (list != null) {
                    MarkFragment.access$showMarks(MarkFragment.this, list);
                }
            }
        });
        get_readSettingModel().getReadTheme().a(this, new androidx.lifecycle.r<ReadTheme>() {
            @Override
            public final void a(ReadTheme readTheme) {
                if (readTheme != null) {
                    MarkFragment.access$applyTheme(MarkFragment.this, readTheme);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        final class MarkClickAction extends d.y.d.i implements d.y.c.b_2 {
            MarkClickAction() {
                super(1);
            }

            @Override
            public Object a(Object o1) {
                a((Bookmark) o1);
                return s.a;
            }

            public final void a(Bookmark bookmark) {
                h.b(bookmark, "it");
                // Only the page of the bookmark's location is used for the jump.
                MarkFragment.access$get_bookStateModel(MarkFragment.this).jumpTo(bookmark.getLocation().getPage());
                ReadHost readHost = MarkFragment.access$getReadCallback$p(MarkFragment.this);
                if (readHost != null) {
                    readHost.closeDrawer();
                }
            }
        }
        get_markAdapter().setOnItemClick(new MarkClickAction());
        final class MarkLongClickAction extends d.y.d.i implements d.y.c.b_2 {
            MarkLongClickAction() {
                super(1);
            }

            @Override
            public Object a(Object o1) {
                a((Bookmark) o1);
                return s.a;
            }

            public final void a(Bookmark bookmark) {
                h.b(bookmark, "it");
                MarkFragment.access$showMarkMenu(MarkFragment.this, bookmark);
            }
        }
        get_markAdapter().setOnItemLongClick(new MarkLongClickAction());
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycleView);
        h.a(recyclerView, "recycleView");
        recyclerView.setLayoutManager(new LinearLayoutManager(s()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycleView);
        h.a(recyclerView2, "recycleView");
        recyclerView2.setAdapter(get_markAdapter());
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.recycleView);
        h.a(recyclerView3, "recycleView");
        // Initial state: only the loading view is visible until the bookmark observer delivers a
        // list.
        recyclerView3.setVisibility(8);
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.emptyLayout);
        h.a(linearLayout, "emptyLayout");
        linearLayout.setVisibility(8);
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.loadLayout);
        h.a(frameLayout, "loadLayout");
        frameLayout.setVisibility(0);
    }
}
