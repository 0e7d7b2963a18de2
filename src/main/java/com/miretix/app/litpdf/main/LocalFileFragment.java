/*
 * Shows the local files found by a search as grouped rows, in a list or a three-column grid, and
 * starts that search. On init it installs LocalFileFilter on the search model. It then observes
 * the model's load state and groups, the repository's files, the source model's view mode and the
 * activity's refresh event. Group or file changes rebuild the adapter rows from the current groups
 * plus the favorite paths. Every search goes through showLeadSearch, which requests storage
 * permission before searching the source paths. The host activity is reached through listeners
 * captured in onAttach, and views are found through an id-keyed cache that is cleared when the
 * view is destroyed.
 */
package com.miretix.app.litpdf.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.ViewIds;
import app.ui.base.LayoutBaseFragment;
import app.file.type.FileClickListener;
import app.file.type.FileItem;
import com.miretix.app.litpdf.main.adapter.FileListAdapter;
import com.miretix.app.litpdf.main.adapter.FileItemData;
import com.miretix.app.path.data.FileGroup;
import app.path.model.SearchFileModel;
import app.reader.model.FileManager;
import app.reader.model.FileSourceModel;
import com.miretix.app.reader.com.type.ViewMode;
import app.stats.StatsHolder;
import app.lib.data.LiveEvent;
import com.miretix.core.livedata.LoadState;
import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class LocalFileFragment extends LayoutBaseFragment {
    /**
     * Property metadata for the three lazy delegates, indexed 0 search model, 1 source model, 2
     * adapter, matching the getters below.
     */
    static final KProperty[] propertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LocalFileFragment.class), "_searchModel", "get_searchModel()Lcom/miretix/app/path/model/SearchFileModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LocalFileFragment.class), "_sourceModel", "get_sourceModel()Lcom/miretix/app/reader/com/model/FileSourceModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LocalFileFragment.class), "_fileAdapter", "get_fileAdapter()Lcom/miretix/app/litpdf/main/adapter/FileGroupAdatper;"))};
    /**
     * Both listeners are set in onAttach only when the host context implements the interface and
     * stay null otherwise; each use checks for null first.
     */
    private FileClickListener fileListener;
    private MainCallbacks activityListener;
    /**
     * Views keyed by id, filled lazily by findView and emptied in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Both view models are resolved on first access rather than at construction.
     */
    private final Lazy searchModelDelegate = getViewModel("TAG_SEARCH_FILE_MODEL", SearchFileModel.class);
    private final Lazy sourceModelDelegate = getViewModel("TAG_FILE_SOURCE_MODEL", FileSourceModel.class);
    private final FileManager repository = FileManager.Companion.getInstance();
    private final Lazy adapterDelegate;

    /**
     * Creates the adapter on its first call through the delegate built in the constructor, which
     * needs an attached activity.
     */
    private final FileListAdapter getFileAdapter() {
        Lazy delegate = this.adapterDelegate;
        KProperty property = propertyRefs[2];
        return (FileListAdapter) delegate.getValue();
    }

    private final SearchFileModel getSearchModel() {
        Lazy delegate = this.searchModelDelegate;
        KProperty property = propertyRefs[0];
        return (SearchFileModel) delegate.getValue();
    }

    private final FileSourceModel getSourceModel() {
        Lazy delegate = this.sourceModelDelegate;
        KProperty property = propertyRefs[1];
        return (FileSourceModel) delegate.getValue();
    }

    // The first start asks before searching; afterwards the stored settings decide
    private final void showLeadSearchIfNeeded() {
        if (!StatsHolder.INSTANCE.isLeadAsked()) {
            this.showConfirmDialog(0, R.string.search_lead, new Function1() {
                @Override
                public Object invoke(Object accepted) {
                    this.onLeadAnswered((Boolean) accepted);
                    return Unit.INSTANCE;
                }

                public final void onLeadAnswered(boolean it) {
                    if (it) {
                        LocalFileFragment.this.showLeadSearch(false, false);
                    }

                    // Recorded whether the answer is yes or no, so the dialog is not shown again;
                    // only a yes starts a search, with reset off.
                    StatsHolder.INSTANCE.setLeadAsked(true);
                }
            });
        } else if (StatsHolder.INSTANCE.isLeadSearchRequested()) {
            // Later starts search only when a lead search is requested, passing the negated
            // search-disabled flag as the duplicate argument.
            this.showLeadSearch(false, !StatsHolder.INSTANCE.isSearchDisabled());
        }

    }

    private final void refreshList() {
        // Rows are recomputed from scratch on every call from the current groups plus the
        // repository's favorite paths.
        List<FileItemData> items = this.buildItems(this.getSearchModel().getGroups(), this.repository.listFavorites());
        this.getFileAdapter().setItems(items);
    }

    private final List<FileItemData> buildItems(List<FileGroup> groups, List<String> favorites) {
        // No groups gives no rows at all, not even titles.
        if (groups.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        List<FileItemData> items = new ArrayList<>();
        // Favorites become a set so each file's path check is a hash lookup rather than a scan of
        // the list.
        Set favoriteSet = CollectionsKt.toSet(favorites);
        // Each group adds a title row followed by its file rows; two groups of 2 and 1 files give
        // 5 rows: title, file, file, title, file.
        for (FileGroup group : groups) {
            items.add(FileItemData.Companion.ofTitle(group.getTitle()));
            for (FileItem file : group.getItems()) {
                boolean favorite = favoriteSet.contains(file.getPath());
                items.add(FileItemData.Companion.ofFile(file, favorite));
            }
        }
        return items;
    }

    private final void applyLayoutMode(ViewMode mode) {
        RecyclerView recyclerView;
        LinearLayoutManager layoutManager;
        // List mode uses a single-column linear layout on the color_bg background; any other mode
        // uses a three-column grid on white.
        if (mode == ViewMode.List) {
            ((FrameLayout) this.findView(ViewIds.mainLayout)).setBackgroundColor(resolveColor(R.color.color_bg));
            recyclerView = (RecyclerView) this.findView(ViewIds.recycleView);
            FragmentActivity activity = this.getActivity();
            // Without an attached activity the layout manager cannot be built, and this throws
            // NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            layoutManager = new LinearLayoutManager(activity);
        } else {
            ((FrameLayout) this.findView(ViewIds.mainLayout)).setBackgroundColor(resolveColor(R.color.white));
            recyclerView = (RecyclerView) this.findView(ViewIds.recycleView);
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            layoutManager = new GridLayoutManager(activity, 3);
        }

        recyclerView.setLayoutManager(layoutManager);
        // The same adapter instance is set again after the layout manager change, so the existing
        // rows are kept.
        RecyclerView listView = (RecyclerView) this.findView(ViewIds.recycleView);
        listView.setAdapter(this.getFileAdapter());
    }

    private final void showLeadSearch(boolean reset, boolean duplicate) {
        // The search runs only inside the callback given to requestStoragePermission, so nothing
        // is searched until that callback fires.
        this.requestStoragePermission(new Function0() {
            @Override
            public Object invoke() {
                confirmLeadSearch();
                return Unit.INSTANCE;
            }

            public final void confirmLeadSearch() {
                FrameLayout leadSearchLayout = (FrameLayout) LocalFileFragment.this.findView(ViewIds.leadSearchLayout);
                // Hides the lead prompt before searching, then records the lead search as done.
                leadSearchLayout.setVisibility(View.GONE);
                // Searches every path the source model lists, passing reset and duplicate through
                // unchanged.
                LocalFileFragment.searchModelOf(LocalFileFragment.this).search(LocalFileFragment.sourceModelOf(LocalFileFragment.this).getSourcePaths(), reset, duplicate);
                StatsHolder.INSTANCE.setLeadSearchDone(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes findView look
        // them up again in the next one.
        this.clearViewCache();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof FileClickListener) {
            this.fileListener = (FileClickListener) context;
        }

        if (context instanceof MainCallbacks) {
            this.activityListener = (MainCallbacks) context;
        }

        super.onAttach(context);
    }

    public View findView(int id) {
        // The cache is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // With no root view, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id is stored as null, and because a null entry reads as a miss, the next
            // call searches the root again.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    protected void onInitListener() {
        // The filter is installed before any search is started from this fragment.
        this.getSearchModel().setFilter(LocalFileFilter.INSTANCE);
        this.getSearchModel().getLoadState().observe(this, new Observer<LoadState>() {
            @Override
            public final void onChanged(LoadState it) {
                // While loading, the activity switches to its loading screen only if no groups are
                // shown yet; in every loading case the adapter shows loading with the search text
                // and the list scrolls to the top.
                if (it != null && it.isLoading()) {
                    if (LocalFileFragment.searchModelOf(LocalFileFragment.this).getGroups().isEmpty()) {
                        MainCallbacks callbacks = LocalFileFragment.activityListenerOf(LocalFileFragment.this);
                        if (callbacks != null) {
                            callbacks.showLoadFragment();
                        }
                    }

                    FileListAdapter adapter = LocalFileFragment.adapterOf(LocalFileFragment.this);
                    String text = LocalFileFragment.this.getString(R.string.search_files);
                    adapter.setLoading(true, text);
                    ((RecyclerView) LocalFileFragment.this.findView(ViewIds.recycleView)).scrollToPosition(0);
                }

                // When done, loading is cleared with the text argument left at its default, and
                // the activity returns to its default screen.
                if (it != null && it.isDone()) {
                    FileListAdapter.setLoading$default(LocalFileFragment.adapterOf(LocalFileFragment.this), false, null, 2, null);
                    MainCallbacks callbacks = LocalFileFragment.activityListenerOf(LocalFileFragment.this);
                    if (callbacks != null) {
                        callbacks.showDefaultFragment();
                    }
                }

            }
        });
        this.getSearchModel().getGroupsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object groups) {
                this.onGroupsChanged((List) groups);
            }

            public final void onGroupsChanged(List<FileGroup> groups) {
                // Null emissions are ignored; an empty result swaps the list for the empty layout,
                // while a non-empty one restores the list and rebuilds the rows.
                if (groups != null) {
                    if (groups.isEmpty()) {
                        ViewGroup listView = (RecyclerView) LocalFileFragment.this.findView(ViewIds.recycleView);
                        listView.setVisibility(View.GONE);
                        LinearLayout emptyLayout = (LinearLayout) LocalFileFragment.this.findView(ViewIds.emptyLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        MainCallbacks callbacks = LocalFileFragment.activityListenerOf(LocalFileFragment.this);
                        if (callbacks != null) {
                            callbacks.showDefaultFragment();
                        }
                        ViewGroup listView = (RecyclerView) LocalFileFragment.this.findView(ViewIds.recycleView);
                        listView.setVisibility(View.VISIBLE);
                        LinearLayout emptyLayout = (LinearLayout) LocalFileFragment.this.findView(ViewIds.emptyLayout);
                        emptyLayout.setVisibility(View.GONE);
                        LocalFileFragment.refreshListOf(LocalFileFragment.this);
                    }
                }

            }
        });
        this.repository.getFilesLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object files) {
                this.onFilesChanged((List) files);
            }

            public final void onFilesChanged(List<FileItem> it) {
                if (it != null) {
                    // File changes rebuild the rows because buildItems rereads favorite paths from
                    // the repository.
                    LocalFileFragment.refreshListOf(LocalFileFragment.this);
                }

            }
        });
        this.getSourceModel().getViewMode().observe(this, new Observer<ViewMode>() {
            @Override
            public final void onChanged(ViewMode it) {
                // Each non-null mode reapplies the layout manager and background.
                if (it != null) {
                    LocalFileFragment.setLayoutMode(LocalFileFragment.this, it);
                }

            }
        });
        // Only a host implementing MainCallbacks with a non-null refresh event can trigger a
        // search with reset on.
        MainCallbacks callbacks = this.activityListener;
        if (callbacks != null) {
            LiveEvent<Unit> eventSource = callbacks.getRefreshEvent();
            if (eventSource != null) {
                eventSource.observe(this, new Observer<Unit>() {
                    @Override
                    public final void onChanged(Unit unit) {
                        LocalFileFragment.this.showLeadSearch(true, false);
                    }
                });
            }
        }

        // Runs last, after all the observers above are registered.
        this.showLeadSearchIfNeeded();
    }

    @Override
    protected void onInitData() {
        ((FrameLayout) this.findView(ViewIds.mainLayout)).setOnClickListener(NoOpClickListener.INSTANCE);
        this.getFileAdapter().setFileClickListener(new FileClickListener() {
            @Override
            public void onFileClick(FileItem file) {
                // Forwarded only if the host implements FileClickListener.
                FileClickListener listener = LocalFileFragment.fileListenerOf(LocalFileFragment.this);
                if (listener != null) {
                    listener.onFileClick(file);
                }
            }
        });
        this.getFileAdapter().setItemOptionListener(new Function1() {
            @Override
            public Object invoke(Object item) {
                this.handleItemClick((FileItemData) item);
                return Unit.INSTANCE;
            }

            public final void handleItemClick(FileItemData it) {
                FileItem file = it.getFile();
                // Rows whose getFile is null are ignored; file rows pass their favorite flag and
                // false to the activity.
                if (file != null) {
                    MainCallbacks callbacks = LocalFileFragment.activityListenerOf(LocalFileFragment.this);
                    if (callbacks != null) {
                        callbacks.onFileOptions(file, it.isFavorite(), false);
                    }
                }

            }
        });
        ((TextView) this.findView(ViewIds.btnSearchTap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A tap on the search button searches with reset off.
                LocalFileFragment.this.showLeadSearch(false, false);
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks reach the private getters, fields and
     * methods.
     */
    public static final FileListAdapter adapterOf(LocalFileFragment fragment) {
        return fragment.getFileAdapter();
    }

    public static final void setLayoutMode(LocalFileFragment fragment, ViewMode mode) {
        fragment.applyLayoutMode(mode);
    }

    public static final FileClickListener fileListenerOf(LocalFileFragment fragment) {
        return fragment.fileListener;
    }

    public static final MainCallbacks activityListenerOf(LocalFileFragment fragment) {
        return fragment.activityListener;
    }

    public static final SearchFileModel searchModelOf(LocalFileFragment fragment) {
        return fragment.getSearchModel();
    }

    public static final FileSourceModel sourceModelOf(LocalFileFragment fragment) {
        return fragment.getSourceModel();
    }

    public static final void refreshListOf(LocalFileFragment fragment) {
        fragment.refreshList();
    }

    public LocalFileFragment() {
        super(R.layout.fragment_local_file);
        // The adapter is built on first access rather than here, because getActivity is null until
        // the fragment is attached; access while detached throws NullPointerException.
        this.adapterDelegate = lazyOf(new Function0<FileListAdapter>() {
            @Override
            public final FileListAdapter invoke() {
                FragmentActivity activity = LocalFileFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                return new FileListAdapter(activity, true);
            }
        });
    }
}
