/*
 * Shows the open book's bookmarks as a list, with a loading state and an empty state. onInitData
 * hooks click handlers onto the adapter, sets up the RecyclerView and shows only the loading
 * layout. onInitListener observes the bookmark list from BookStateModel and the theme from
 * ReadSettingModel. Each emission goes to showMarks, which swaps loading for either the list or
 * the empty view, or to applyTheme, which repaints the rows. A tap jumps to the bookmark and
 * closes the host's drawer; a long press opens a rename/delete menu. The adapter is built on first
 * use and needs an attached activity at that moment.
 */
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

import kotlin.reflect.KProperty;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.ids.ViewIds;
import app.ui.base.BaseFragment;
import app.ui.base.LayoutBaseFragment;

public final class MarkFragment extends LayoutBaseFragment {
    /**
     * Property references for the delegated values: index 0 is the book state model, 1 the read
     * setting model and 2 the mark adapter, matching the indexes the getters read.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Set in onAttach(Context) only when the context implements ReadHost. Otherwise it stays null, and no
     * drawer is closed after a jump.
     */
    private ReadHost readCallback;
    /**
     * Maps view id to the found View. It is created on the first findCachedView call and emptied
     * in onDestroyView, so views from a destroyed layout are not handed out again.
     */
    private HashMap _$_findViewCache;
    /**
     * Both models are fetched through getViewModel by tag; SideBarFragment asks for
     * ReadSettingModel with the same tag string.
     */
    private final kotlin.Lazy _bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final kotlin.Lazy _readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);
    /**
     * Holds the mark adapter, which MarkAdapterFactory builds from the current activity; it is
     * read through get_markAdapter.
     */
    private final kotlin.Lazy _markAdapter$delegate;

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl bookStateModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MarkFragment.class), "_bookStateModel",
                "get_bookStateModel()Lcom/miretix/app/reader/read/model/BookStateModel;");
        Reflection.property1(bookStateModelProperty);
        properties[0] = bookStateModelProperty;
        PropertyReference1Impl readSettingModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MarkFragment.class), "_readSettingModel",
                "get_readSettingModel()Lcom/miretix/app/reader/read/model/ReadSettingModel;");
        Reflection.property1(readSettingModelProperty);
        properties[1] = readSettingModelProperty;
        PropertyReference1Impl markAdapterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MarkFragment.class), "_markAdapter",
                "get_markAdapter()Lcom/miretix/app/reader/read/adapter/MarkAdapter;");
        Reflection.property1(markAdapterProperty);
        properties[2] = markAdapterProperty;
        $$delegatedProperties = properties;
    }

    public MarkFragment() {
        super(com.miretix.reader.pdf.R.layout.fragment_mark);
        final class MarkAdapterFactory extends kotlin.jvm.internal.Lambda<MarkAdapter>
                implements kotlin.jvm.functions.Function0<MarkAdapter> {
            MarkAdapterFactory() {
                super(0);
            }

            @Override
            public final MarkAdapter invoke() {
                androidx.fragment.app.FragmentActivity activity = MarkFragment.this.getActivity();
                // A null activity throws instead of building an adapter. The first use, in
                // onInitData or applyTheme, must happen while the fragment is attached.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                return new MarkAdapter(activity);
            }
        }
        // The factory is passed to lazyOf; get_markAdapter reads the result through getValue().
        _markAdapter$delegate = lazyOf(new MarkAdapterFactory());
    }

    /**
     * Each getter reads its delegate's value and casts it to the model or adapter type.
     */
    private final BookStateModel get_bookStateModel() {
        kotlin.Lazy delegate = this._bookStateModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (BookStateModel) delegate.getValue();
    }

    private final MarkAdapter get_markAdapter() {
        kotlin.Lazy delegate = this._markAdapter$delegate;
        KProperty property = $$delegatedProperties[2];
        return (MarkAdapter) delegate.getValue();
    }

    private final ReadSettingModel get_readSettingModel() {
        kotlin.Lazy delegate = this._readSettingModel$delegate;
        KProperty property = $$delegatedProperties[1];
        return (ReadSettingModel) delegate.getValue();
    }

    /**
     * The static access helpers let the nested click, menu and observer classes reach this
     * fragment's private members.
     */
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

    private final void showMarkMenu(Bookmark bookmark) {
        // The label order fixes the menu positions: 0 is rename and 1 is delete, which
        // onOptionChosen relies on.
        Iterable listOf = CollectionsKt.listOf(new Integer[]{Integer.valueOf(com.miretix.reader.pdf.R.string.option_rename),
                Integer.valueOf(com.miretix.reader.pdf.R.string.option_delete)});
        // The list is pre-sized to the source size, 2 here, and filled with the resolved strings
        // in the same order.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listOf, 10));
        for (Number number : (Iterable<Number>) listOf) {
            arrayList.add(getString(number.intValue()));
        }
        final class MarkMenuAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            MarkMenuAction() {
                super(3);
            }

            @Override
            public Object invoke(Object o1, Object o2, Object o3) {
                onOptionChosen((DialogInterface) o1, ((Number) o2).intValue(), (String) o3);
                return Unit.INSTANCE;
            }

            public final void onOptionChosen(DialogInterface dialogInterface, int i, String str) {
                Intrinsics.checkParameterIsNotNull(dialogInterface, "dialog");
                Intrinsics.checkParameterIsNotNull(str, "<anonymous parameter 2>");
                // Position 1 deletes the mark at the bookmark's location and position 0 opens the
                // rename dialog. Any other position does nothing but dismiss.
                if (i != 0) {
                    if (i == 1) {
                        MarkFragment.access$get_bookStateModel(MarkFragment.this).deleteMark(bookmark.getLocation());
                    }
                } else {
                    MarkFragment.access$showRenameDialog(MarkFragment.this, bookmark);
                }
                // Reached for every position, so the menu always closes after a choice.
                dialogInterface.dismiss();
            }
        }
        showListDialog(arrayList, arrayList, new MarkMenuAction());
    }

    private final void applyTheme(ReadTheme readTheme) {
        // When the adapter already has this theme, nothing is redrawn. Otherwise the theme is
        // stored and every row is rebound with the new colours.
        if (get_markAdapter().getTheme() == readTheme) {
            return;
        }
        get_markAdapter().setTheme(readTheme);
        get_markAdapter().notifyDataSetChanged();
    }

    /**
     * Always hides the loading layout first. An empty list shows the empty layout and returns
     * without touching the adapter's data, so rows from an earlier list stay there, unseen. A
     * non-empty list shows the RecyclerView, replaces the adapter data and rebinds every row.
     */
    private final void showMarks(List<Bookmark> list) {
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.loadLayout);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "loadLayout");
        frameLayout.setVisibility(View.GONE);
        if (list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycleView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycleView");
            recyclerView.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.emptyLayout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "emptyLayout");
            linearLayout.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.emptyLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "emptyLayout");
        linearLayout2.setVisibility(View.GONE);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recycleView");
        recyclerView2.setVisibility(View.VISIBLE);
        get_markAdapter().setData(list);
        get_markAdapter().notifyDataSetChanged();
    }

    public static final BookStateModel access$get_bookStateModel(MarkFragment fragment) {
        return fragment.get_bookStateModel();
    }

    public static final void access$showRenameDialog(MarkFragment fragment, Bookmark bookmark) {
        fragment.showRenameDialog(bookmark);
    }

    /**
     * Throws rather than showing a dialog when the fragment has no activity.
     */
    private final void showRenameDialog(Bookmark bookmark) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The edit layout is inflated with no parent because the dialog hosts it.
        View inflate = LayoutInflater.from(activity).inflate(com.miretix.reader.pdf.R.layout.layout_edit_text, null);
        EditText editText = (EditText) inflate.findViewById(com.miretix.reader.pdf.R.id.editText);
        Intrinsics.checkExpressionValueIsNotNull(editText, "editText");
        // The current name is set as the hint, not as the text, so the field starts empty.
        // Confirming without typing therefore hits the empty-name branch below.
        editText.setHint(bookmark.getName());
        Intrinsics.checkExpressionValueIsNotNull(inflate, "editLayout");
        final class RenameAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            RenameAction() {
                super(2);
            }

            @Override
            public Object invoke(Object o1, Object o2) {
                onAnswer((DialogInterface) o1, ((Boolean) o2).booleanValue());
                return Unit.INSTANCE;
            }

            public final void onAnswer(DialogInterface dialog, boolean confirmed) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                // When confirmed is false, nothing is renamed and the dialog is only dismissed.
                if (confirmed) {
                    EditText text = editText;
                    Intrinsics.checkExpressionValueIsNotNull(text, "editText");
                    String obj = text.getText().toString();
                    // An empty name shows a toast and returns before dismiss, so the dialog is not
                    // dismissed here and no rename happens.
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
        // setupEditText is posted to the field's message queue, so it runs after showDialogForView
        // has returned and the view is in the dialog.
        editText.post(new Runnable() {
            @Override
            public final void run() {
                BaseFragment baseFragment = MarkFragment.this;
                EditText text = editText;
                Intrinsics.checkExpressionValueIsNotNull(text, "editText");
                baseFragment.setupEditText(text);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (context instanceof ReadHost) {
            this.readCallback = (ReadHost) context;
        }
        super.onAttach(context);
    }

    /**
     * Returns the view for an id, storing each lookup result. With no root view it returns null
     * and stores nothing. A stored null counts as a miss, so an id that finds nothing is searched
     * again on each call.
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
        // The map may still be null if no view was ever looked up; then there is nothing to clear.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected void onInitListener() {
        // Observed with this fragment as lifecycle owner. A null value is ignored, so the loading
        // layout stays until a real list arrives.
        get_bookStateModel().getBookmarks().observe(this, new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object o1) {
                onBookmarksChanged((List) o1);
            }

            public final void onBookmarksChanged(List<Bookmark> list) {
                if (list != null) {
                    MarkFragment.access$showMarks(MarkFragment.this, list);
                }
            }
        });
        // Null themes are skipped; any other theme goes to applyTheme, which itself drops repeats
        // of the current theme.
        get_readSettingModel().getReadTheme().observe(this, new androidx.lifecycle.Observer<ReadTheme>() {
            @Override
            public final void onChanged(ReadTheme readTheme) {
                if (readTheme != null) {
                    MarkFragment.access$applyTheme(MarkFragment.this, readTheme);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        final class MarkClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MarkClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                onMarkClick((Bookmark) o1);
                return Unit.INSTANCE;
            }

            public final void onMarkClick(Bookmark bookmark) {
                Intrinsics.checkParameterIsNotNull(bookmark, "it");
                // Jumps to the index held by the bookmark's location. The drawer is closed only
                // when onAttach found a ReadHost.
                MarkFragment.access$get_bookStateModel(MarkFragment.this).jumpTo(bookmark.getLocation().getIndex());
                ReadHost readHost = MarkFragment.access$getReadCallback$p(MarkFragment.this);
                if (readHost != null) {
                    readHost.closeDrawer();
                }
            }
        }
        get_markAdapter().setOnItemClick(new MarkClickAction());
        final class MarkLongClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            MarkLongClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                onMarkLongClick((Bookmark) o1);
                return Unit.INSTANCE;
            }

            public final void onMarkLongClick(Bookmark bookmark) {
                Intrinsics.checkParameterIsNotNull(bookmark, "it");
                MarkFragment.access$showMarkMenu(MarkFragment.this, bookmark);
            }
        }
        get_markAdapter().setOnItemLongClick(new MarkLongClickAction());
        // The layout manager is set before the adapter. Until the first bookmark list reaches
        // showMarks, only the loading layout is visible, with the list and empty layout both
        // hidden.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycleView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recycleView");
        recyclerView2.setAdapter(get_markAdapter());
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "recycleView");
        recyclerView3.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.emptyLayout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "emptyLayout");
        linearLayout.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.loadLayout);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "loadLayout");
        frameLayout.setVisibility(View.VISIBLE);
    }
}
