/*
 * Shows a dialog for one app with a header and three swipeable pages: app info, actions and
 * advanced actions. The app arrives as a parcelable argument through newInstance and is read back
 * in onCreate. onCreateView then builds the pager, its title indicator and the header with label,
 * icon and version. Pages read appInfo and dismissListener from this fragment through the pager
 * adapter, and each page registers its view with the pager through PageViewForwarder, so pager
 * must be assigned before any page is made.
 */
package com.valdaza.apps.app.manager.dialog;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.JazzyViewPager.TransitionEffect;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.StyleResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.views.ViewContextHelper;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitlePageIndicator.IndicatorStyle;

public class AppActionsDialog extends DialogFragment {
	
	/**
	 * The app travels in the arguments bundle rather than a field, so the framework keeps it when
	 * it recreates the fragment.
	 */
	public static AppActionsDialog newInstance(AppInfo appInfo) {
		AppActionsDialog dialog = new AppActionsDialog();
		Bundle args = new Bundle();
		args.putParcelable("app_info", appInfo);
		dialog.setArguments(args);
		return dialog;
	}
	
	AppInfo appInfo;
	/**
	 * Shared by every page; an action that runs closes this dialog through it.
	 */
	DismissCallback dismissListener = new DialogDismisser(this);
	JazzyViewPager pager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before onCreateView, which needs it for the header and the page adapter.
		appInfo = getArguments().getParcelable("app_info");
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Theme_Dialog_JB);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.dialog_app_actions, container);
		pager = (JazzyViewPager) view.findViewById(ViewIds.pager);
		TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(ViewIds.indicator);
		// The titles are upper-cased here, and AppTabFragment compares against the same
		// upper-cased strings to choose each page's content, so the two places must stay in step.
		ActionsPagerAdapter adapter = new ActionsPagerAdapter(this, getChildFragmentManager(),
				new String[] {
						getString(ResourceIds.title_app_info).toUpperCase(),
						getString(ResourceIds.sm_title_actions).toUpperCase(),
						getString(ResourceIds.sm_title_advanced).toUpperCase(),
		});
		pager.setTransitionEffect(TransitionEffect.Tablet);
		pager.setAdapter(adapter);
		pager.setPageMargin(ViewContextHelper.dpToPxInt(getActivity(), 10f));
		indicator.setViewPager(pager);
		indicator.setFooterIndicatorStyle(IndicatorStyle.Underline);
		// Opens on index 1, the actions page, rather than on app info.
		indicator.setCurrentItem(1);
		// With three pages, a limit of 2 keeps both other pages alive from any position, so all
		// three stay created.
		pager.setOffscreenPageLimit(2);
		
		TextView title = (TextView) view.findViewById(ViewIds.title_text);
		TextView subtitle = (TextView) view.findViewById(ViewIds.subtitle_text);
		ImageView image = (ImageView) view.findViewById(ViewIds.title_icon);
		PackageManager pm = getActivity().getPackageManager();
		String t = appInfo.getLabelOrLoad(pm);
		String s = getString(ResourceIds.subtitle_version, appInfo.getShortVersionName());
		image.setImageDrawable(appInfo.getIconOrLoad(getActivity()));
		title.setText(t);

		// Selecting the TextView is what starts a marquee scroll when it is set to marquee; only
		// labels longer than 25 characters get it.
		if (title.getText().toString().length() > 25)
			title.setSelected(true);
		
		subtitle.setText(s);
		subtitle.setVisibility(View.VISIBLE);
		// Places the title at the top, between the icon and the progress view.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p.addRule(RelativeLayout.RIGHT_OF, ViewIds.title_icon);
		p.addRule(RelativeLayout.LEFT_OF, ViewIds.title_progress);
		
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// Converts dp to pixels against the 160 dpi baseline; at 320 dpi, 12 dp gives 24 px here
		// and 8 dp gives 16 px on the next line.
		p.leftMargin = (int) ((12f) * (metrics.densityDpi / 160f));
		p.topMargin = (int) ((8f) * (metrics.densityDpi / 160f));
		title.setLayoutParams(p);
		subtitle.setText(s);
		
		// Subtitles of 45 characters or more are selected for the same marquee effect.
		if (s.length() >= 45)
			subtitle.setSelected(true);
		
		return view;
	}
	
}
