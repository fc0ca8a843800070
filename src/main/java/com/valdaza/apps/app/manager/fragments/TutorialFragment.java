/*
 * Shows one page of a six-page tutorial, with the position indexing parallel arrays of titles,
 * texts and image names. The last position inflates a closing page with email and rate buttons.
 * Every other position inflates a page that downloads its screenshot through Universal Image
 * Loader, switching between a spinner and the image as loading progresses. The position is saved
 * in the instance-state bundle and restored in onCreate, so a recreated page shows the same
 * content. The creation listener is called only from the image branch.
 */
package com.valdaza.apps.app.manager.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.util.ui.Font;
import com.jrummyapps.appmanager.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TutorialFragment extends Fragment {

	private OnCreateViewListener mOnCreateViewListener;
	private int mPosition;
	private static final String KEY_POSITION = "TutorialFragment:Position";
	/**
	 * These three arrays are read in parallel by mPosition, so it must lie in 0..5;
	 * TITLE_IDS.length alone decides which page is last.
	 */
	private static final int[] TITLE_IDS = { R.string.tuto_1_title, R.string.tuto_2_title, R.string.tuto_3_title,
			R.string.tuto_4_title, R.string.tuto_5_title, R.string.tuto_6_title };
	private static final int[] TEXT_IDS = { R.string.tuto_1, R.string.tuto_2, R.string.tuto_3, R.string.tuto_4,
			R.string.tuto_5, R.string.tuto_6 };
	/**
	 * File names appended to the base download address, one per position.
	 */
	private static final String[] IMAGES = { "tutorial_1.jpg", "tutorial_2.jpg", "tutorial_3.jpg", "tutorial_4.jpg",
			"tutorial_5.jpg", "tutorial_2.jpg" };
	/**
	 * Shared singleton loader, not owned by this fragment.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public static interface OnCreateViewListener {
		public void onCreated(View view, int position);
	}

	public static TutorialFragment newInstance(OnCreateViewListener onCreateViewListener, int position) {
		TutorialFragment f = new TutorialFragment();
		f.mOnCreateViewListener = onCreateViewListener;
		f.mPosition = position;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_POSITION))
			mPosition = savedInstanceState.getInt(KEY_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With six titles, 6 - 1 = 5: position 5 gets the closing page, and positions 0 to 4 get
		// the screenshot page.
		if (mPosition == TITLE_IDS.length - 1) {
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tutorial_2, null);
			final TextView title = (TextView) root.findViewById(R.id.tuto_page_title);
			final TextView text = (TextView) root.findViewById(R.id.tuto_page_text);
			final LinearLayout emailUsBtn = (LinearLayout) root.findViewById(R.id.email_us);
			final LinearLayout rateAppBtn = (LinearLayout) root.findViewById(R.id.rate_app);

			title.setText(TITLE_IDS[mPosition]);
			// getText keeps any styling in the string resource, which setText with a plain String
			// would lose.
			text.setText(getText(TEXT_IDS[mPosition]));
			title.setTypeface(Font.getRobotoRegular(getActivity().getAssets()));
			text.setTypeface(Font.getRobotoLight(getActivity().getAssets()));

			// One listener serves both buttons and tells them apart by view identity.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == emailUsBtn) {
						AppManagerHelper.emailValdazaApps(getActivity());
					} else if (v == rateAppBtn) {
						AppManagerHelper.rateAppOnGooglePlay(getActivity());
					}
				}
			};

			emailUsBtn.setOnClickListener(onClickListener);
			rateAppBtn.setOnClickListener(onClickListener);

			return root;
		} else {
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.tutorial_1, null);
			final TextView title = (TextView) root.findViewById(R.id.tuto_page_title);
			final TextView text = (TextView) root.findViewById(R.id.tuto_page_text);
			final ImageView screenshot = (ImageView) root.findViewById(R.id.tuto_page_image);
			final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.tuto_page_pb);

			// The shared loader is initialized with the default configuration each time an image
			// page is built, before any display call.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
			// Disc caching keeps downloaded screenshots on storage, so revisiting a page can skip
			// the network.
			options = new DisplayImageOptions.Builder().cacheOnDisc().build();

			// For example, position 0 appends "tutorial_1.jpg" to the base address.
			final String image_url = "https://app-tutorials.example/app-manager/tutorial/" + IMAGES[mPosition];
			final int title_id = TITLE_IDS[mPosition];
			final int text_id = TEXT_IDS[mPosition];

			title.setText(title_id);
			text.setText(getText(text_id));
			title.setTypeface(Font.getRobotoRegular(getActivity().getAssets()));
			text.setTypeface(Font.getRobotoLight(getActivity().getAssets()));

			// The screenshot stays hidden while the spinner shows and appears only on success;
			// failure or cancellation hides both, leaving only the title and text.
			imageLoader.displayImage(image_url, screenshot, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					screenshot.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					screenshot.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					screenshot.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					screenshot.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
				}
			});

			if (mOnCreateViewListener != null) {
				mOnCreateViewListener.onCreated(root, mPosition);
			}

			return root;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to restore the same page.
		outState.putInt(KEY_POSITION, mPosition);
	}
}
