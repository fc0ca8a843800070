package com.valdaza.apps.rom.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.liberty.toolbox.R;

/**
 * A page that fills itself with a RomToolboxTab chosen by its title.
 */
public final class RomToolboxFragment extends Fragment {

	public interface OnCreateViewListener {
		public void onCreated(View view, int position);
	}

	private static final String KEY_TITLE = "RomToolbox:Title";
	private static final String KEY_POSITION = "RomToolbox:Position";

	private OnCreateViewListener mOnCreateViewListener;
	private int mPosition;
	private String mTitle;

	/**
	 * The listener is kept only in a field; the title and position go into saved state. After the
	 * system recreates this fragment the listener is null, and the page hands its view to the
	 * pager it is added to itself.
	 */
	public static RomToolboxFragment newInstance(OnCreateViewListener listener, String title, int position) {
		RomToolboxFragment f = new RomToolboxFragment();

		f.mOnCreateViewListener = listener;
		f.mTitle = title;
		f.mPosition = position;

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE)) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
			mPosition = savedInstanceState.getInt(KEY_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; RomToolboxTab fills the root in its constructor, so the
		// listener sees a populated view.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.toolbox_tab, null);
		new RomToolboxTab(getActivity(), root, mTitle);

		if (mOnCreateViewListener != null) {
			mOnCreateViewListener.onCreated(root, mPosition);
		} else if (container instanceof JazzyViewPager) {
			((JazzyViewPager) container).setObjectForPosition(root, mPosition);
		}

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
		outState.putInt(KEY_POSITION, mPosition);
	}

}
