/*
 * Runs after a boot animation download completes. It marks the item Downloaded, refreshes the main
 * list if that activity instance is available, and opens the preview activity on the item's file.
 * Start and failure events are ignored, so a failed download opens nothing.
 */
package com.valdaza.bootanimations.actions;

import android.content.Intent;
import android.net.Uri;

import com.valdaza.bootanimations.activities.BootAnimationPreviewActivity;
import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.ui.BootAnimationsActivity;
import com.valdaza.bootanimations.util.DownloadListener;

class PreviewDownloadCallback implements DownloadListener
{
	final BootAnimationActions owner;
	private final BootAnimation item;

	PreviewDownloadCallback(BootAnimationActions owner, BootAnimation item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onStart()
	{}

	@Override
	public void onSuccess(String file)
	{
		item.setState(AnimationState.Downloaded);
		BootAnimationsActivity baa = BootAnimationsActivity.getInstance();
		if (baa != null)
		{
			baa.adapter.notifyDataSetChanged();
		}
		// The intent uses the item's own file rather than the path passed to onSuccess, with the
		// type application/x-compressed.
		Intent i = new Intent(owner.context, BootAnimationPreviewActivity.class);
		i.setDataAndType(Uri.fromFile(item.getFile()), "application/x-compressed");
		owner.context.startActivity(i);
	}

	@Override
	public void onFailure(String file)
	{}

}
