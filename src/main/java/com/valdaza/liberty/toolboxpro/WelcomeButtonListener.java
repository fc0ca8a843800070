/*
 * Ends the welcome flow by calling the welcome activity's finishWelcome when the attached button
 * is clicked.
 */
package com.valdaza.liberty.toolboxpro;

import android.view.View;

class WelcomeButtonListener implements View.OnClickListener
	{

		WelcomeButtonListener(WelcomeActivity welcomeActivity)
		{
			this.welcomeActivity = welcomeActivity;
		}

	@Override
	public void onClick(View v)
	{
		welcomeActivity.finishWelcome();
	}

		final WelcomeActivity welcomeActivity;
	}
