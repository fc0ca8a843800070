/*
 * Runs on the installer's handler thread to end an install with a single message: it dismisses the
 * progress dialog, then passes the message to the listener if one is set.
 */
package com.valdaza.apps.ad.blocker.hosts;

class CompleteRunnable implements Runnable
{

	CompleteRunnable(HostsInstaller installer, String message)
	{
		super();
		this.installer = installer;
		this.message = message;
	}

	final HostsInstaller installer;
	private final String message;

	@Override
	public void run()
	{
		// The dialog is dismissed even when no listener is registered, so the progress dialog must
		// already have been shown.
		installer.progressDialog.dismiss();
		if(installer.listener != null)
			installer.listener.onComplete(message);
	}
}
