/*
 * Shows a dialog without a title for one app. The dialog holds a three-page pager (app info,
 * actions, advanced) and opens on the actions page. Each page is an AppActionFragment created by
 * the adapter, which passes it the page title, position, app info and a listener that dismisses
 * the dialog. Each page hands its view back so the JazzyViewPager can map it to its position. The
 * header shows the app's icon, name and version.
 */
package com.valdaza.apps.app.manager.fragments;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.details.R;
import com.viewpagerindicator.TitlePageIndicator;

public class AppActionsDialog extends DialogFragment {

    private JazzyViewPager mPager;
    private AppInfo mAppInfo;
    /**
     * Passed to every page, so any action that completes in an action list closes this dialog.
     */
    private OnSendDismissListener mOnSendDismissListener = new OnSendDismissListener() {
        @Override
        public void sendDismiss() {
            dismiss();
        }
    };

    public interface OnSendDismissListener {
        void sendDismiss();
    }

    /**
     * The app info goes into the arguments, so a dialog the framework recreates gets it back in
     * onCreate.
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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_JB);
        // The arguments exist only when the dialog was created through newInstance; the AppInfo
        // read here feeds the header and every page.
        mAppInfo = getArguments().getParcelable("app_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_app_actions, container);
        mPager = (JazzyViewPager) dialog.findViewById(R.id.pager);
        TitlePageIndicator indicator = (TitlePageIndicator) dialog.findViewById(R.id.indicator);
        // The array order fixes the page positions: 0 is app info, 1 is actions, 2 is advanced.
        // AppActionFragment picks its content by matching these exact upper-cased strings.
        AppActionListAdapter adapter = new AppActionListAdapter(getChildFragmentManager(),
                new String[]{getString(R.string.title_app_info).toUpperCase(),
                        getString(R.string.sm_title_actions).toUpperCase(),
                        getString(R.string.sm_title_advanced).toUpperCase()});
        mPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        mPager.setAdapter(adapter);
        mPager.setPageMargin(AndroidView.convertDpToPx(getActivity(), 10));
        indicator.setViewPager(mPager);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
        // Opens on position 1, the actions page.
        indicator.setCurrentItem(1);
        // With three pages, a limit of 2 keeps every page alive from any position, so each page's
        // view is built only once while the dialog is shown.
        mPager.setOffscreenPageLimit(2);
        // load title text
        TextView title = (TextView) dialog.findViewById(R.id.title_text);
        TextView subtitle = (TextView) dialog.findViewById(R.id.subtitle_text);
        ImageView icon = (ImageView) dialog.findViewById(R.id.title_icon);
        PackageManager pm = getActivity().getPackageManager();
        String appName = mAppInfo.getAppName(pm);
        String versionName = getString(R.string.subtitle_version, mAppInfo.getShortVersionName());
        icon.setImageDrawable(mAppInfo.getAppIcon(getActivity()));
        title.setText(appName);
        // Names longer than 25 characters are selected, which lets a marquee ellipsize in the
        // layout scroll them.
        if (title.getText().toString().length() > 25) {
            title.setSelected(true);
        }
        subtitle.setText(versionName);
        subtitle.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.title_icon);
        params.addRule(RelativeLayout.LEFT_OF, R.id.title_progress);
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Converts dp to pixels as densityDpi / 160 times the dp value; at 480 dpi that is 3 × 12
        // = 36 px left and 3 × 8 = 24 px top.
        params.leftMargin = (int) ((metrics.densityDpi / 160f) * 12);
        params.topMargin = (int) ((metrics.densityDpi / 160f) * 8);
        title.setLayoutParams(params);
        subtitle.setText(versionName);
        // Versions of 45 or more characters are selected so that they can scroll like a long
        // title.
        if (versionName.length() >= 45) {
            subtitle.setSelected(true);
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    protected class AppActionListAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public AppActionListAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position, and
            // each call builds a new page fragment.
            return AppActionFragment.newInstance(new AppActionFragment.OnCreateViewListener() {
                @Override
                public void onCreated(View dummyRoot, int position) {
                    // Registers the page's view with the JazzyViewPager under its position.
                    mPager.setObjectForPosition(dummyRoot, position);
                }
            }, mTitles[position], position, mAppInfo, mOnSendDismissListener);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Replaces the titles and refreshes the pager; the page count follows the new array's
         * length.
         */
        public void setTitles(String[] titles) {
            mTitles = titles;
            notifyDataSetChanged();
        }

    }

}
