/*
 * Shows a dialog for one app: a header with the app's icon, label and version, above a three-tab
 * pager for app info, actions and advanced actions. newInstance puts the AppInfo into the fragment
 * arguments, onCreate reads it back, and onCreateView builds the pager, its title indicator and
 * the header. Each tab is an AppActionsFragment made by the inner adapter, which passes it the
 * shared AppInfo and a DismissListener that closes this dialog once an action has run. The
 * upper-cased tab titles double as keys: AppActionsFragment picks what to show by comparing its
 * title against the same upper-cased strings, so both must change together.
 */
package com.valdaza.apps.app.manager.actions2;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.resources2.ResourceIds;
import com.viewpagerindicator.TitlePageIndicator;

public class AppActionsDialog extends DialogFragment {

    private AppInfo appInfo;
    private JazzyViewPager pager;

    /**
     * Given to every page fragment; an action list calls it after running a recognized action,
     * which closes the whole dialog.
     */
    private DismissListener dismissListener = new DismissListener() {
        @Override
        public void onDismiss() {
            dismiss();
        }
    };

    /**
     * The AppInfo travels in the arguments bundle, which the fragment framework keeps across
     * recreation, so onCreate reads it back under the same key.
     */
    public static AppActionsDialog newInstance(AppInfo appInfo) {
        AppActionsDialog dialog = new AppActionsDialog();
        Bundle args = new Bundle();
        args.putParcelable("app_info", appInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = getArguments().getParcelable("app_info");
        setStyle(STYLE_NO_TITLE, ResourceIds.StyleIds.Theme_Dialog_JB);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_app_actions, container);
        pager = (JazzyViewPager) view.findViewById(ResourceIds.ViewIds.pager);
        TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(ResourceIds.ViewIds.indicator);
        // Three titles give three pages. Their order sets positions 0, 1 and 2, and the strings
        // must match the ones AppActionsFragment compares against.
        AppActionsPagerAdapter adapter = new AppActionsPagerAdapter(getChildFragmentManager(), new String[] {
                getString(ResourceIds.StringIds.title_app_info).toUpperCase(), getString(ResourceIds.StringIds.sm_title_actions).toUpperCase(),
                getString(ResourceIds.StringIds.sm_title_advanced).toUpperCase()
        });
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        pager.setAdapter(adapter);
        pager.setPageMargin(BaseView.dpToPx(getActivity(), 10.0F));
        indicator.setViewPager(pager);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
        // Opens on position 1, the actions tab, rather than on the info tab at position 0.
        indicator.setCurrentItem(1);
        // With three pages, a limit of 2 keeps the other two pages alive from any position, so no
        // page is rebuilt while swiping.
        pager.setOffscreenPageLimit(2);

        TextView titleText = (TextView) view.findViewById(ResourceIds.ViewIds.title_text);
        TextView subtitleText = (TextView) view.findViewById(ResourceIds.ViewIds.subtitle_text);
        ImageView titleIcon = (ImageView) view.findViewById(ResourceIds.ViewIds.title_icon);
        PackageManager pm = getActivity().getPackageManager();
        String title = appInfo.getLabel(pm);
        String subtitle = getString(ResourceIds.StringIds.subtitle_version, appInfo.getVersionName());

        titleIcon.setImageDrawable(appInfo.getIcon(getActivity()));
        titleText.setText(title);
        // A 30-character label is set selected; a 25-character one is not.
        if (titleText.getText().toString().length() > 25) {
            titleText.setSelected(true);
        }
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.ViewIds.title_icon);
        params.addRule(RelativeLayout.LEFT_OF, ResourceIds.ViewIds.title_progress);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Converts dp to pixels by densityDpi / 160. At 320 dpi the left and top margins become 24
        // and 16 pixels.
        params.leftMargin = (int) (12 * (metrics.densityDpi / 160f));
        params.topMargin = (int) (8 * (metrics.densityDpi / 160f));
        titleText.setLayoutParams(params);
        subtitleText.setText(subtitle);
        if (subtitle.length() >= 45) subtitleText.setSelected(true);

        return view;
    }

    /**
     * Creates one AppActionsFragment per title; the position it is asked for decides which title
     * and position the fragment receives.
     */
    protected class AppActionsPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public AppActionsPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(final int position) {
            // The callback registers each page's root view with the JazzyViewPager under its
            // position, which the pager's transition effect looks up.
            return AppActionsFragment.newInstance(new AppActionsFragment.OnViewCreatedListener() {
                @Override
                public void onViewCreated(View view, int position) {
                    pager.setObjectForPosition(view, position);
                }
            }, titles[position], position, appInfo, dismissListener);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    public interface DismissListener {
        public void onDismiss();
    }

}
