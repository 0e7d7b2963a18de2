/*
 * Runs the PDF reader screen for a FileRecord passed in the launching intent. initData registers
 * observers on BookDataModel and BookStateModel, binds the state model, then asks the data model
 * to open the file with no password. Load state controls the inline loading fragment, and errors
 * lead to a password prompt or an error dialog. Loaded book data becomes one MarkTarget per page
 * for the state model, and a successful open marks the file as recent and to be saved on destroy.
 * Two navigation hosts, settingFragment and readTopFragment, control full screen, color theme,
 * drawer locking and back handling.
 */
package com.miretix.app.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.miretix.app.reader.pdf.data.PdfBookData;
import com.miretix.app.reader.pdf.data.PdfLoadState;
import com.miretix.app.reader.pdf.model.BookDataModel;
import com.miretix.app.reader.read.LoadingFragment;
import com.miretix.app.reader.read.ReadHost;
import com.miretix.app.reader.read.SideBarFragment;
import com.miretix.app.reader.read.data.MarkTarget;
import com.miretix.app.reader.read.data.ReadRecord;
import com.miretix.app.reader.read.data.ReadStatus;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.reader.pdf.R;

import app.res.ids.ViewIds;
import common.reader.base.data.book.entity.FileRecord;
import app.reader.recent.RecentFileStore;
import common.reader.base.data.book.service.ServiceRegistry;
import app.ui.base.RateLeadActivity;
import com.miretix.core.livedata.LoadState;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the ReadHost for the shared reading fragments. The title, table of contents and page
 * count it exposes are each mapped lazily from BookDataModel's book data by a separate mapper
 * class.
 */
public final class PdfReadActivity extends RateLeadActivity implements ReadHost {
    /**
     * Property references in field order: readData, bookStateModel, bookDataModel, loadFragment,
     * sideBarFragment, bookNameData, tocTreeData and pageCountData. Each getter reads its matching
     * index.
     */
    static final KProperty[] properties;
    public static final Companion Companion;

    static {
        // Eight slots, one for each delegated or lazy property. The order must stay in step with
        // the indices the getters use.
        KProperty[] array = new KProperty[8];
        PropertyReference1Impl readDataRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "_readData", "get_readData()Lcom/miretix/app/reader/com/base/ReadData;");
        Reflection.property1(readDataRef);
        array[0] = readDataRef;
        PropertyReference1Impl bookStateModelRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "_bookStateModel", "get_bookStateModel()Lcom/miretix/app/reader/read/model/BookStateModel;");
        Reflection.property1(bookStateModelRef);
        array[1] = bookStateModelRef;
        PropertyReference1Impl bookDataModelRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "_bookDataModel", "get_bookDataModel()Lcom/miretix/app/reader/pdf/model/BookDataModel;");
        Reflection.property1(bookDataModelRef);
        array[2] = bookDataModelRef;
        PropertyReference1Impl loadFragmentRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "_loadFragment", "get_loadFragment()Lcom/miretix/app/reader/read/LoadingFragment;");
        Reflection.property1(loadFragmentRef);
        array[3] = loadFragmentRef;
        PropertyReference1Impl sideFragmentRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "_sideFragment", "get_sideFragment()Lcom/miretix/app/reader/read/SideBarFragment;");
        Reflection.property1(sideFragmentRef);
        array[4] = sideFragmentRef;
        PropertyReference1Impl bookNameRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "bookNameData", "getBookNameData()Landroidx/lifecycle/LiveData;");
        Reflection.property1(bookNameRef);
        array[5] = bookNameRef;
        PropertyReference1Impl tocTreeRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "tocTreeData", "getTocTreeData()Landroidx/lifecycle/LiveData;");
        Reflection.property1(tocTreeRef);
        array[6] = tocTreeRef;
        PropertyReference1Impl pageCountRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PdfReadActivity.class),
                "pageCountData", "getPageCountData()Landroidx/lifecycle/LiveData;");
        Reflection.property1(pageCountRef);
        array[7] = pageCountRef;
        properties = array;
        Companion = new Companion(null);
    }

    // Read data passed in through the launching intent.
    private final ReadOnlyProperty readData = intentExtra("EXTRA_DATA", FileRecord.Companion.empty());
    // Set once the document has opened; the read data is then saved on destroy.
    private boolean needsSave;
    /**
     * Created on first use by findViewCached and keyed by view id.
     */
    private HashMap viewCache;
    /**
     * Each view model is fetched through getViewModel under its own tag string.
     */
    private final Lazy bookStateModel = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    private final Lazy bookDataModel = getViewModel("TAG_BOOK_DATA_MODEL", BookDataModel.class);
    // Inline loading surface whose visibility follows document progress.
    private final Lazy loadFragment = lazyFragment(com.miretix.reader.pdf.R.id.loadFragment);
    private final Lazy sideBarFragment = lazyFragment(com.miretix.reader.pdf.R.id.sideBarFragment);
    /**
     * The three derived LiveData values are built on the first call to getTitleLive, getToc or
     * getPageCount, through the supplier classes at the end of the class.
     */
    private final Lazy bookNameData = lazy(new BookNameSupplier());
    private final Lazy tocTreeData = lazy(new TocSupplier());
    private final Lazy pageCountData = lazy(new PageCountSupplier());

    /**
     * Passes the PDF reader layout to the base activity.
     */
    public PdfReadActivity() {
        super(com.miretix.reader.pdf.R.layout.activity_read_pdf);
    }

    private final BookStateModel getBookStateModel() {
        Lazy lazy = this.bookStateModel;
        KProperty property = properties[1];
        return (BookStateModel) lazy.getValue();
    }

    private final BookDataModel getBookDataModel() {
        Lazy lazy = this.bookDataModel;
        KProperty property = properties[2];
        return (BookDataModel) lazy.getValue();
    }

    private final LoadingFragment getLoadFragment() {
        Lazy lazy = this.loadFragment;
        KProperty property = properties[3];
        return (LoadingFragment) lazy.getValue();
    }

    /**
     * Reads the intent-backed delegate, passing this activity and its property reference from
     * index 0.
     */
    private final FileRecord getReadData() {
        return (FileRecord) this.readData.getValue(this, properties[0]);
    }

    private final SideBarFragment getSideBarFragment() {
        Lazy lazy = this.sideBarFragment;
        KProperty property = properties[4];
        return (SideBarFragment) lazy.getValue();
    }

    /**
     * Must run after the layout is set, because both controllers are looked up by their host view
     * ids.
     */
    private final void setupNavigation() {
        NavController navController = Navigation.findNavController(this, R.id.settingFragment);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
                Intrinsics.checkParameterIsNotNull(controller, "<anonymous parameter 0>");
                Intrinsics.checkParameterIsNotNull(destination, "destination");
                // The settings host at its placeholder means no settings page is showing. The
                // reader then goes full screen and calls updateColorTheme(false). Any other
                // destination exits full screen and calls updateColorTheme(true).
                boolean isColorTheme = destination.getId() == R.id.placeholder;
                if (isColorTheme)
                    enterFullScreen();
                else
                    exitFullScreen();
                updateColorTheme(!isColorTheme);
            }
        });
        // The drawer can only be swiped open while the top host is at its placeholder.
        NavController topController = Navigation.findNavController(this, R.id.readTopFragment);
        topController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
                Intrinsics.checkParameterIsNotNull(controller, "<anonymous parameter 0>");
                // Uses LOCK_MODE_UNLOCKED at the placeholder and LOCK_MODE_LOCKED_CLOSED for any
                // other destination.
                Intrinsics.checkParameterIsNotNull(destination, "destination");
                ((DrawerLayout) findViewCached(ViewIds.drawerLayout))
                        .setDrawerLockMode(destination.getId() == R.id.placeholder
                                ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
    }

    /**
     * Shows an error dialog whose action finishes the activity, so a file that fails to open
     * closes the reader.
     */
    private final void showOpenError() {
        final class OpenErrorAction extends Lambda implements Function0 {
            OpenErrorAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                finishActivity();
                return Unit.INSTANCE;
            }

            public final void finishActivity() {
                PdfReadActivity.this.finish();
            }
        }
        // OpenErrorAction returns Unit to meet the Function0 contract. Its only effect is
        // finish().
        showMessageDialog(R.string.error, R.string.error_open_file_fail, new OpenErrorAction());
    }

    /**
     * Prompts for a document password in a custom dialog view and retries the open with what the
     * user typed.
     */
    private final void showPasswordDialog() {
        // Inflated with no parent because the view is handed to the dialog.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_edit_password, null);
        final EditText passwordEdit = (EditText) view.findViewById(R.id.pwdEdit);
        Intrinsics.checkExpressionValueIsNotNull(view, "editLayout");
        final class PasswordAction extends Lambda implements Function2 {
            PasswordAction() {
                super(2);
            }

            @Override
            public Object invoke(Object dialog, Object confirmed) {
                invoke((DialogInterface) dialog, ((Boolean) confirmed).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(DialogInterface dialog, boolean confirmed) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                // On confirm, an empty field only shows a toast and leaves the dialog open. A
                // non-empty password retries the open and dismisses the dialog. Declining
                // dismisses the dialog and finishes the activity.
                if (confirmed) {
                    EditText text = passwordEdit;
                    Intrinsics.checkExpressionValueIsNotNull(text, "editText");
                    String password = text.getText().toString();

                    boolean empty = password.length() == 0;
                    if (empty)
                        showToast(com.miretix.reader.pdf.R.string.pdf_password_empty);
                    else {
                        // The retry reports back through the load-state observer in initData. If
                        // it fails again, that observer reads the status once more and decides
                        // whether to prompt again.
                        getBookDataModel().open(getReadData(), password);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        }
        showDialogForView(view, R.string.dialog_password, 0, new PasswordAction());
        // Posted so the field is set up on a later main-thread pass, after showDialogForView has
        // returned.
        passwordEdit.post(new Runnable() {
            @Override
            public final void run() {
                PdfReadActivity.this.setupEditText(passwordEdit);
            }
        });
    }

    /**
     * Light system bars are requested only when the app is not in night mode.
     */
    @Override
    protected void initWindow() {
        applyWindowFlags();
        setLightSystemBars(!isNightMode());
    }

    /**
     * Does nothing when the requested orientation already matches. Otherwise it saves the reading
     * position and the book state before the request, since a new requested orientation can lead
     * to the activity being recreated.
     */
    private final void applyOrientation(int targetOrientation) {
        if (getRequestedOrientation() == targetOrientation)
            return;
        getBookStateModel().savePosition();
        getBookDataModel().saveState();
        setRequestedOrientation(targetOrientation);
    }

    @Override
    protected void initData() {
        // The three checks are separate ifs rather than an else chain, so a single state runs
        // every branch whose flag is set.
        getBookDataModel().getLoadState().observe(this, new Observer<LoadState>() {
            @Override
            public final void onChanged(LoadState loadState) {
                if (loadState != null && loadState.isLoading()) {
                    logDebug("show loading");
                    showFragment(getLoadFragment());
                }
                if (loadState != null && loadState.isDone()) {
                    logDebug("hide loading");
                    hideFragment(getLoadFragment());
                }
                if (loadState != null && loadState.isError()) {
                    // Status 1 and 3 ask for the password, 3 after a wrong one.
                    int status = getBookDataModel().getStatus();
                    // Status 1 goes straight to the password dialog. Status 3 first shows "Wrong
                    // Password" and then opens the dialog. Any other status shows the open error
                    // and returns.
                    if (status != 1) {
                        if (status != 3) {
                            showOpenError();
                            return;
                        }
                        showMessage("Wrong Password");
                    }
                    showPasswordDialog();
                }
            }
        });
        getBookDataModel().getBookData().observe(this, new Observer<PdfBookData>() {
            @Override
            public final void onChanged(PdfBookData pdfBookData) {
                // Builds one MarkTarget per page index. For example, a page count of 3 gives
                // MarkTarget.of(0), of(1) and of(2). A count of 0 gives an empty page list.
                if (null != pdfBookData) {
                    Iterable items = RangesKt.until(0, pdfBookData.getPageCount());
                    // The list is sized up front from the range, using 10 only when the size
                    // cannot be read.
                    Collection items2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));

                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        int index = ((IntIterator) iterator).nextInt();
                        MarkTarget pageInfo = MarkTarget.Companion.of(index);
                        items2.add(pageInfo);
                    }
                    getBookStateModel().setPages((List) items2);
                }
            }
        });
        getBookDataModel().getOpenedData().observe(this, new Observer<PdfLoadState>() {
            @Override
            public final void onChanged(PdfLoadState state) {
                // Every non-null opened value sets needsSave and adds the file to RecentFileStore
                // again.
                if (null != state) {
                    needsSave = true;
                    RecentFileStore.INSTANCE.add(getReadData());
                }
            }
        });
        getBookStateModel().getPageData().observe(this, new Observer<MarkTarget>() {
            @Override
            public final void onChanged(MarkTarget pageInfo) {
                // Passes the index of each page the state model emits back to it through
                // updatePage.
                if (null != pageInfo) {
                    getBookStateModel().updatePage(pageInfo.getIndex());
                }
            }
        });
        getBookStateModel().getOrientationData().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer orientation) {
                // A null orientation is ignored. Any other value goes through applyOrientation,
                // which skips values that are already in effect.
                if (null != orientation) {
                    int currentOrientation = orientation;
                    applyOrientation(currentOrientation);
                }
            }
        });
        // The observers are registered before the open starts. The first open uses a null
        // password, so a protected file reaches the password prompt through the error branch
        // above.
        getBookStateModel().bind(getReadData(), getBookState());
        getBookDataModel().open(getReadData(), null);
    }

    /**
     * Sets up navigation listeners, then hands the cached drawer layout to the side bar fragment.
     */
    @Override
    protected void initView() {
        setupNavigation();
        getSideBarFragment().bindDrawer((DrawerLayout) findViewCached(ViewIds.drawerLayout));
    }

    /**
     * Labels pages from 1. Index 0 becomes "Page 1" and index 9 becomes "Page 10".
     */
    @Override
    public String getTitle(MarkTarget pageInfo) {
        Intrinsics.checkParameterIsNotNull(pageInfo, "pageInfo");
        return "Page " + (pageInfo.getIndex() + 1);
    }

    @Override
    public ReadStatus getBookState() {
        // Always reports the PDF reading status.
        return ReadStatus.Pdf;
    }

    @Override
    public int getOpenedFrom() {
        // Taken from the intent's FileRecord.
        return getReadData().getFrom();
    }

    /**
     * Page 0 opens settings and page 1 opens thumbnails. The value -1 marks any other number,
     * which navigates nowhere.
     */
    @Override
    public void openTopPage(int page) {
        int actionId;
        switch (page) {
            case 0:
                actionId = com.miretix.reader.pdf.R.id.action_global_to_settingsFragment;
                break;
            case 1:
                actionId = com.miretix.reader.pdf.R.id.action_global_to_pdfThumbFragment;
                break;
            default:
                actionId = -1;
                break;
        }

        boolean valid = actionId != -1;
        if (valid) {
            Navigation.findNavController(this, R.id.readTopFragment).navigate(actionId);
        }
    }

    /**
     * Never yields null items: PdfTocMapper turns a missing book or missing contents into an empty
     * list.
     */
    @Override
    public LiveData<List<ReadRecord>> getToc() {
        Lazy lazy = this.tocTreeData;
        KProperty property = properties[6];
        return (LiveData) lazy.getValue();
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. Later lookups return
     * the stored view.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);

            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Maps a missing book to 0 through PdfPageCountMapper.
     */
    @Override
    public LiveData<Integer> getPageCount() {
        Lazy lazy = this.pageCountData;
        KProperty property = properties[7];
        return (LiveData) lazy.getValue();
    }

    /**
     * Maps a missing book or name to an empty string through PdfBookNameMapper.
     */
    @Override
    public LiveData<String> getTitleLive() {
        Lazy lazy = this.bookNameData;
        KProperty property = properties[5];
        return (LiveData) lazy.getValue();
    }

    /**
     * Opens the read settings page in the settings host. That moves the host off its placeholder,
     * so the listener leaves full screen.
     */
    @Override
    public void showReadMenu() {
        Navigation.findNavController(this, R.id.settingFragment).navigate(com.miretix.reader.pdf.R.id.action_global_to_readSettingFragment);
    }

    /**
     * Opens the start-side drawer directly, even though swipe-opening it is locked when the top
     * host is off its placeholder.
     */
    @Override
    public void openDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerLayout);
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void closeDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerLayout);
        // Closes the drawers only when the start drawer is open.
        boolean isOpen = drawerLayout.isDrawerOpen(Gravity.START);
        if (isOpen) {
            drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerLayout);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Back first navigates up in the top host when it shows a page. Otherwise it closes an open
     * start drawer. Only when neither applies does it fall through to the default behavior.
     */
    @Override
    public void onBackPressed() {
        boolean topShown =
                currentDestinationId(com.miretix.reader.pdf.R.id.readTopFragment)
                        != com.miretix.reader.pdf.R.id.placeholder;
        if (topShown) {
            Navigation.findNavController(this, com.miretix.reader.pdf.R.id.readTopFragment).navigateUp();
        } else {
            DrawerLayout drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerLayout);
            boolean isOpen = drawerLayout.isDrawerOpen(Gravity.START);
            if (isOpen) {
                drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerLayout);
                drawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Saves the read data through ServiceRegistry only after the document opened at least once, so
     * a failed or cancelled open saves nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needsSave) ServiceRegistry.INSTANCE.save(this, getReadData());
    }

    /**
     * Repeats the placeholder branch of the settings listener when the screen resumes: full screen
     * with updateColorTheme(false).
     */
    @Override
    protected void onResume() {
        super.onResume();
        int currentDest = currentDestinationId(com.miretix.reader.pdf.R.id.settingFragment);
        boolean atPlaceholder = currentDest == R.id.placeholder;
        if (atPlaceholder) {
            enterFullScreen();
            this.updateColorTheme(false);
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Puts the record under "EXTRA_DATA", the same key the readData delegate reads from.
         */
        public final void start(Context context, FileRecord data) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intent intent = new Intent(context, PdfReadActivity.class);
            intent.putExtra("EXTRA_DATA", data);
            context.startActivity(intent);
        }

        /**
         * Reached only through the static initializer, which passes null for the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Maps the book data to its display name for getTitleLive.
     */
    final class BookNameSupplier extends Lambda implements Function0 {
        BookNameSupplier() {
            super(0);
        }

        @Override
        public final LiveData<String> invoke() {
            return Transformations.map(getBookDataModel().getBookData(), PdfBookNameMapper.INSTANCE);
        }
    }

    /**
     * Maps the book data to its table of contents for getToc.
     */
    final class TocSupplier extends Lambda implements Function0 {
        TocSupplier() {
            super(0);
        }

        @Override
        public final LiveData<List<ReadRecord>> invoke() {
            return Transformations.map(getBookDataModel().getBookData(), PdfTocMapper.INSTANCE);
        }
    }

    /**
     * Maps the book data to its page count for getPageCount.
     */
    final class PageCountSupplier extends Lambda implements Function0 {
        PageCountSupplier() {
            super(0);
        }

        @Override
        public final LiveData<Integer> invoke() {
            return Transformations.map(getBookDataModel().getBookData(), PdfPageCountMapper.INSTANCE);
        }
    }
}
