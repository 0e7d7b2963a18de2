/*
 * Lists every LanguageItem by its display name in a grid; a tap passes the item at that position
 * to ReadSettingModel.setLanguage and navigates back up, as the top bar's back button also does.
 * The page background and the top bar colours follow the read theme while the view lives.
 */
package com.miretix.app.reader.read;

import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.navigation.Navigation;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.app.reader.read.model.ReadSettingModel;
import com.miretix.reader.pdf.R;

import app.ui.base.LayoutBaseFragment;

import kotlin.Lazy;
import kotlin.Unit;

import lib.core.base.lang.LanguageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The language list; a tap stores the choice and goes back.
 */
public final class LangSettingFragment extends LayoutBaseFragment {
    private final Lazy<ReadSettingModel> readSettingModel$delegate = getViewModel("TAG_READ_SETTING_MODEL", ReadSettingModel.class);

    public LangSettingFragment() {
        super(R.layout.fragment_read_list);
    }

    @Override
    protected void onInitView() {
        Topbar topbar = requireView().findViewById(R.id.listTopbar);
        topbar.setTitle(R.string.setting_language);
        topbar.setBackListener(view -> {
            Navigation.findNavController(requireView()).navigateUp();
            // The back listener is a Kotlin function type, so it has to return Unit.
            return Unit.INSTANCE;
        });
        // Names are added in values() order, so grid position i always matches
        // LanguageItem.values()[i] in the click listener.
        List<String> names = new ArrayList<>();
        for (LanguageItem item : LanguageItem.values()) {
            names.add(item.getDisplayName());
        }
        GridView grid = requireView().findViewById(R.id.listGrid);
        grid.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            this.readSettingModel$delegate.getValue().setLanguage(LanguageItem.values()[position]);
            Navigation.findNavController(requireView()).navigateUp();
        });
    }

    @Override
    protected void onInitListener() {
        this.readSettingModel$delegate.getValue().getReadTheme().observe(getViewLifecycleOwner(), theme -> {
            if (theme != null) {
                // A null theme leaves the layout's own colours in place.
                requireView().setBackgroundColor(theme.getBackgroundColor());
                ((Topbar) requireView().findViewById(R.id.listTopbar)).setColors(theme.getPanelColor(), theme.getTextColor(), theme.getIconColor());
            }
        });
    }
}
