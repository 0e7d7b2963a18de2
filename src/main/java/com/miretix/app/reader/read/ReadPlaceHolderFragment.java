/*
 * An empty placeholder screen whose role is to handle the back button for the reading activity.
 * onAttach keeps the activity as host when it implements ReadHost. onInitView registers a back
 * callback that first checks where the host says the file was opened from, may return to the main
 * screen, and then finishes the activity.
 */
package com.miretix.app.reader.read;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import app.reader.Navigator;
import app.ui.base.LayoutBaseFragment;

import com.miretix.reader.pdf.R;

import java.util.HashMap;

public final class ReadPlaceHolderFragment extends LayoutBaseFragment {
    private HashMap _$_findViewCache;
    private ReadHost host;

    public ReadPlaceHolderFragment() {
        super(R.layout.layout_empty);
    }

    /**
     * Lets the anonymous back callback read the private host field.
     */
    public static final /* synthetic */ ReadHost access$getHost$p(ReadPlaceHolderFragment readPlaceHolderFragment) {
        return readPlaceHolderFragment.host;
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

    @Override
    protected void onInitView() {
        ComponentActivity componentActivity = this.requireActivity();
        // The callback is enabled from the start and is tied to this fragment's lifecycle, so the
        // dispatcher drops it when the fragment is destroyed.
        componentActivity.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Integer openedFrom;
                ReadHost readHost = ReadPlaceHolderFragment.access$getHost$p(ReadPlaceHolderFragment.this);
                if (readHost != null) {
                    openedFrom = readHost.getOpenedFrom();
                } else {
                    openedFrom = null;
                }
                // Files opened from outside (1 and 2) go back to the main screen first. The
                // activity then finishes in every case, including when there is no host.
                if (openedFrom != null && openedFrom.intValue() == 1 || openedFrom != null && openedFrom.intValue() == 2) {
                    FragmentActivity fragmentActivity = ReadPlaceHolderFragment.this.getActivity();
                    if (fragmentActivity != null) {
                        Navigator.INSTANCE.backToMain(fragmentActivity);
                    }
                }
                // getActivity can be null if the fragment has been detached by the time back is
                // pressed.
                Activity activity = ReadPlaceHolderFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
