/*
 * Activity without a layout that opens RebootHelper's options dialog when created and closes
 * itself once the user picks an option or cancels.
 */
package com.valdaza.rebooter;

import android.app.Activity;
import android.os.Bundle;

import com.valdaza.apps.root.Rebooter.RebootOption;
import com.valdaza.rebooter.RebootHelper.OnRebootOptionSelectedListener;

public class RebooterActivity extends Activity {

	private RebootHelper mRebooter;

	/**
	 * Both callbacks call finish(), so the activity lasts only as long as the dialog does.
	 */
	private OnRebootOptionSelectedListener mOnRebootOptionSelectedListener = new OnRebootOptionSelectedListener() {

		@Override
		public void OnOptionSelected(RebootOption option, boolean result) {
			RebooterActivity.this.finish();
		}

		@Override
		public void OnCancelled() {
			RebooterActivity.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRebooter = new RebootHelper(this);
		mRebooter.setOnRebootOptionSelectedListener(mOnRebootOptionSelectedListener);
		mRebooter.showOptions();
	}
}
