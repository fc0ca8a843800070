package com.valdaza.apps.rom.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.liberty.toolbox.R;

/**
 * A page that fills itself with a RomToolboxTab chosen by its title.
 */
public final class RomToolboxFragment extends Fragment {

	public interface OnCreateViewListener {
		public void onCreated(View view, int position);
	}

	private static final String KEY_TITLE = "RomToolbox:Title";

	private OnCreateViewListener mOnCreateViewListener;
	private int mPosition;
	private String mTitle;

	/**
	 * The listener and position are kept only in fields. Only the title goes into saved state, so
	 * after the system recreates this fragment the listener is null and the position is 0.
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
		}

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
	}

}
