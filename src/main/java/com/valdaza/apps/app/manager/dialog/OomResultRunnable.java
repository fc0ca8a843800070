/*
 * Carries the OOM thread's result to the handler's thread. On success it makes a call with the
 * owning list's activity and the label "Success"; on failure it does nothing.
 */
package com.valdaza.apps.app.manager.dialog;

class OomResultRunnable implements Runnable {
	final OomLowerThread thread;
	private final boolean success;

	OomResultRunnable(OomLowerThread lowerThread, boolean result) {
		this.thread = lowerThread;
		this.success = result;
	}

	@Override
	public void run() {
		if (success) {
			com.a.a.a.a(thread.owner.getActivity(),
					success ? "Success" : "Failed",
					success ? com.a.a.a.c_3 : com.a.a.a.a).b();
		}
	}
}
