/*
 * A reading settings screen with a page-turn style row and a language row, painted with the
 * current reading theme. It shares ReadSettingModel and BookStateModel with other fragments
 * through tags passed to getViewModel. onInitListener observes the theme, the language and the
 * current style, and repaints the colours and labels from them. Tapping the style row builds a
 * choice list from the host's book state and passes the chosen option to
 * BookStateModel.selectStyle. The back arrow and the language row navigate through the
 * NavController found from the main layout.
 */
package com.miretix.app.reader.read;

import androidx.navigation.Navigation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.res.ids.ViewIds;
import app.ui.base.LayoutBaseFragment;

import lib.core.base.lang.LanguageItem;
import app.common.widget.dialog.ChoiceDialog;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.reader.read.data.ReadStatus;
import com.miretix.app.reader.read.data.StyleOption;
import com.miretix.app.reader.read.model.BookStateModel;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.app.reader.read.theme.ReadTheme;
import com.miretix.reader.pdf.R;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SettingsFragment extends LayoutBaseFragment {
    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "_bookStateModel", "get_bookStateModel()Lcom/miretix/app/reader/read/model/BookStateModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsFragment.class), "_readSettingModel", "get_readSettingModel()Lcom/miretix/app/reader/read/model/ReadSettingModel;")) };
    private HashMap _$_findViewCache;
    /**
     * The tag is shared with other fragments that use getViewModel for the same model classes.
     */
    private final Lazy bookStateModel$delegate = getViewModel("TAG_BOOK_STATE_MODEL", BookStateModel.class);
    /**
     * This is null unless the activity implements ReadHost, and the style dialog then never opens.
     */
    private ReadHost host;
    /**
     * LoadingFragment uses the same tag, so both fragments look up the model by the same key.
     */
    private final Lazy readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);

    public SettingsFragment() {
        super(R.layout.fragment_settings_read);
    }

    private final BookStateModel getBookStateModel() {
        return (BookStateModel) this.bookStateModel$delegate.getValue();
    }

    private final ReadSettingModel getReadSettingModel() {
        return (ReadSettingModel) this.readSettingModel$delegate.getValue();
    }

    /**
     * The main background uses the background colour, the settings panel and the top bar use the
     * panel colour, and both section titles use the text colour.
     */
    private final void applyTheme(ReadTheme readTheme) {
        ((LinearLayout)this._$_findCachedViewById(ViewIds.mainLayout)).setBackgroundColor(readTheme.getBackgroundColor());
        ((LinearLayout)this._$_findCachedViewById(ViewIds.layoutSetting)).setBackgroundColor(readTheme.getPanelColor());
        ((Topbar)this._$_findCachedViewById(ViewIds.topbar)).setColors(readTheme.getPanelColor(), readTheme.getTextColor(), readTheme.getIconColor());
        ((TextView)this._$_findCachedViewById(ViewIds.titleStyle)).setTextColor(readTheme.getTextColor());
        ((TextView)this._$_findCachedViewById(ViewIds.titleLang)).setTextColor(readTheme.getTextColor());
    }

    /**
     * The method does nothing when there is no host, no book state or no option list.
     */
    private final void showStyleDialog() {
        ReadHost readHost = this.host;
        if (readHost != null) {
            ReadStatus readStatus = readHost.getBookState();
            if (readStatus != null) {
                final List<StyleOption> list = readStatus.getStyleOptions();
                if (list != null) {
                    // Titles are built in list order so that the index the dialog reports points
                    // back into the same list.
                    ArrayList<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator<StyleOption> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        titles.add(this.getString(iterator.next().getStringId()));
                    }
                    this.showChoiceDialog(titles, new Function3<ChoiceDialog, Integer, String, Unit>() {
                        @Override
                        public Unit invoke(ChoiceDialog listDialog, Integer n, String string) {
                            // For example, with options [A, B] and the second entry tapped, n is 1
                            // and B is selected.
                            StyleOption styleOption = list.get(n);
                            // The analytics event records the chosen option's name().
                            SettingsFragment.this.logEvent("read_turn_style_select", new Pair[]{TuplesKt.to("style", styleOption.name())});
                            SettingsFragment.this.getBookStateModel().selectStyle(styleOption);
                            // The dialog is hidden only after the choice has been passed to the
                            // model.
                            listDialog.hide();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ReadHost) {
            this.host = (ReadHost) context;
        }
        super.onAttach(context);
    }

    /**
     * Each id is looked up once with findViewById and then served from the map. A null result is
     * looked up again on the next call. The method returns null while the fragment has no view.
     */
    public View _$_findCachedViewById(int n) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(n);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(n);
            this._$_findViewCache.put(n, view);
        }
        return view;
    }

    @Override
    protected void onInitListener() {
        // These three observers keep the colours, the language label and the style label in step
        // with the models while the fragment is started.
        this.getReadSettingModel().getReadTheme().observe(this, new ThemeObserver(this));
        this.getReadSettingModel().getLanguageLive().observe(this, new LanguageObserver(this));
        this.getBookStateModel().getStyleOptionLive().observe(this, new StyleOptionObserver(this));
    }

    @Override
    protected void onInitView() {
        ((LinearLayout)this._$_findCachedViewById(ViewIds.mainLayout)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((Topbar)this._$_findCachedViewById(ViewIds.topbar)).setBackListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // Returns to the previous destination in the navigation graph.
                Navigation.findNavController(SettingsFragment.this._$_findCachedViewById(ViewIds.mainLayout)).navigateUp();
                return Unit.INSTANCE;
            }
        });
        ((FrameLayout)this._$_findCachedViewById(ViewIds.btnStyle)).setOnClickListener(new StyleButtonOnClickListener(this));
        ((FrameLayout)this._$_findCachedViewById(ViewIds.langLayout)).setOnClickListener(new LangLayoutOnClickListener(this));
        // The screen-shown event is logged each time the view is initialised.
        this.logEvent("read_setting_list_show", new Pair[0]);
    }

    static final class LangLayoutOnClickListener implements View.OnClickListener {
        final SettingsFragment this$0;

        LangLayoutOnClickListener(SettingsFragment settingsFragment) {
            this.this$0 = settingsFragment;
        }

        @Override
        public final void onClick(View view) {
            // Opens the language settings screen through the navigation action defined from this
            // screen.
            Navigation.findNavController(this.this$0._$_findCachedViewById(ViewIds.mainLayout)).navigate(R.id.action_settingsFragment_to_langSettingFragment);
        }
    }

    static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public final void onClick(View view) {
        }
    }

    static final class StyleButtonOnClickListener implements View.OnClickListener {
        final SettingsFragment this$0;

        StyleButtonOnClickListener(SettingsFragment settingsFragment) {
            this.this$0 = settingsFragment;
        }

        @Override
        public final void onClick(View view) {
            this.this$0.showStyleDialog();
        }
    }

    static final class StyleOptionObserver implements Observer<StyleOption> {
        final SettingsFragment this$0;

        StyleOptionObserver(SettingsFragment settingsFragment) {
            this.this$0 = settingsFragment;
        }

        @Override
        public final void onChanged(StyleOption styleOption) {
            // A null option leaves the style label unchanged.
            if (styleOption != null) {
                String string = this.this$0.getString(styleOption.getStringId());
                TextView textView = (TextView)this.this$0._$_findCachedViewById(ViewIds.textStyle);
                textView.setText(string);
            }
        }
    }

    static final class ThemeObserver implements Observer<ReadTheme> {
        final SettingsFragment this$0;

        ThemeObserver(SettingsFragment settingsFragment) {
            this.this$0 = settingsFragment;
        }

        @Override
        public final void onChanged(ReadTheme readTheme) {
            if (readTheme != null) {
                this.this$0.applyTheme(readTheme);
            }
        }
    }

    static final class LanguageObserver implements Observer<LanguageItem> {
        final SettingsFragment this$0;

        LanguageObserver(SettingsFragment settingsFragment) {
            this.this$0 = settingsFragment;
        }

        @Override
        public final void onChanged(LanguageItem languageItem) {
            // A null language leaves the language label unchanged.
            if (languageItem != null) {
                TextView textView = (TextView)this.this$0._$_findCachedViewById(ViewIds.textLang);
                textView.setText(languageItem.getDisplayName());
            }
        }
    }
}
