/*
 * Adapts RebootCallback to an activity, so completing or cancelling the reboot menu both close the
 * held activity.
 */
package com.valdaza.rebooter;

/** Notify activity upon menu completion. */
final class ActivityFinisher implements RebootCallback {
	
	final RebooterActivity activity;
	
	ActivityFinisher(RebooterActivity a) {
		activity = a;
	}

	@Override
	public final void onComplete() {
		activity.finish();
	}
	
	@Override
	public final void onCancel() {
		activity.finish();
	}
	
}
