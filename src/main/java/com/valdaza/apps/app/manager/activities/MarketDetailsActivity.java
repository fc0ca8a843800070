/*
 * Shows store details for the package named in the "package_name" intent extra, handing pause,
 * resume and activity-result callbacks to a MarketDetails object.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.info.MarketDetails;
import com.jrummyapps.appmanager.details.R;

public class MarketDetailsActivity extends AppCompatActivity
{
	
	/**
	 * Holds the same key that onCreate reads as a literal.
	 */
	public static final String		EXTRA_PACKAGE_NAME	= "package_name";
	
	private MarketDetails	mMarketDetails;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_details);
		String extra = null;
		try
		{
			// With no extras, getExtras() returns null and the exception is swallowed; a missing
			// key also gives null, so load can receive null.
			extra = getIntent().getExtras().getString("package_name");
		}
		catch (NullPointerException e)
		{
		}
		mMarketDetails = new MarketDetails(this);
		mMarketDetails.load(extra);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		mMarketDetails.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mMarketDetails.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mMarketDetails.onActivityResult(requestCode, resultCode, data);
	}
}
