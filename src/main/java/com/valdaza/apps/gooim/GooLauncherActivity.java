/*
 * Launch entry point that starts GooActivity and finishes at once, so it does not stay on the back
 * stack.
 */
package com.valdaza.apps.gooim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GooLauncherActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startActivity(new Intent(this, GooActivity.class));
		finish();
	}

}
