/*
 * Opens the installer screen for the tapped grid cell and passes that cell's logo map as the
 * boot_logo extra.
 */
package com.valdaza.boot.logos.actions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.boot.logos.activities.BootLogoInstallerActivity;

import java.util.HashMap;

class LogoItemClickListener implements AdapterView.OnItemClickListener {
	final LogoPanel owner;
	LogoItemClickListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's current items, which may be a filtered or favorites-only
		// subset of owner.logos.
		HashMap<String,String> item=owner.adapter.getRow(position);
		Intent i=new Intent(owner.context,BootLogoInstallerActivity.class);
		i.putExtra("boot_logo",item);
		owner.context.startActivity(i);
	}
};
