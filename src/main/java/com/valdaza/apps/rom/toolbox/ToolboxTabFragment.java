package com.valdaza.apps.rom.toolbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.liberty.toolbox.R;

/**
 * One tab page, whose content ToolboxOverview builds from the title.
 */
public final class ToolboxTabFragment extends Fragment {

    private String title;
    private int position;
    private TabViewCallback callback;

    /**
     * Fields are set directly rather than through arguments. When the system recreates the
     * fragment, the title and position come back from saved state and callback is null, so the
     * tab view registers with the pager it is added to itself.
     */
    public static ToolboxTabFragment newInstance(TabViewCallback callback, String title, int position) {
        ToolboxTabFragment f = new ToolboxTabFragment();
        f.callback = callback;
        f.title = title;
        f.position = position;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("RomToolbox:Title")) {
            title = savedInstanceState.getString("RomToolbox:Title");
            position = savedInstanceState.getInt("RomToolbox:Position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.toolbox_tab, null);
        new ToolboxOverview(getActivity(), (ViewGroup) root, title);
        // set reference to view: this must be set to swipe
        if (callback != null)
            callback.onTabView(root, position);
        else if (container instanceof JazzyViewPager)
            ((JazzyViewPager) container).setObjectForPosition(root, position);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the title and position after recreation.
        outState.putString("RomToolbox:Title", title);
        outState.putInt("RomToolbox:Position", position);
    }

    public interface TabViewCallback {
        void onTabView(View view, int position);
    }

}
