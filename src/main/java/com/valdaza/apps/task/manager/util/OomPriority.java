/*
 * Enum of memory-killer priority levels, each tied to a string resource id. That id is its display
 * label, the key getDetails uses to pick an explanation string, and the value OomInfoCreator maps
 * back to a constant when reading a parcel.
 */
package com.valdaza.apps.task.manager.util;

import android.content.Context;

import com.valdaza.apps.ResourceIds;

public enum OomPriority {

	FOREGROUND_APPLICATION(ResourceIds.oom_foreground), VISIBLE_APPLICATION(ResourceIds.oom_visible), SECONDARY_SERVER(
			ResourceIds.oom_secondary), HIDDEN_APPLICATION(ResourceIds.oom_hidden), CONTENT_PROVIDER(
			ResourceIds.oom_content_provider), EMPTY_APPLICATION(ResourceIds.oom_empty_app), EXCLUDED_APPLICATION(
			ResourceIds.oom_excluded);

	int resId;

	private OomPriority(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	public String getLabel(Context context) {
		return context.getString(resId);
	}

	/**
	 * Compares resId against each label id in turn; EXCLUDED_APPLICATION matches no branch, so for
	 * it this returns null and callers must handle that.
	 */
	public String getDetails(Context context) {
		if (resId == ResourceIds.oom_foreground) {
			return context.getString(ResourceIds.details_foreground_app);
		} else if (resId == ResourceIds.oom_visible) {
			return context.getString(ResourceIds.details_visible_app);
		} else if (resId == ResourceIds.oom_secondary) {
			return context.getString(ResourceIds.details_secondary_server);
		} else if (resId == ResourceIds.oom_hidden) {
			return context.getString(ResourceIds.details_hidden_app);
		} else if (resId == ResourceIds.oom_content_provider) {
			return context.getString(ResourceIds.details_content_provider);
		} else if (resId == ResourceIds.oom_empty_app) {
			return context.getString(ResourceIds.details_empty_app);
		}
		return null;
	}
}
