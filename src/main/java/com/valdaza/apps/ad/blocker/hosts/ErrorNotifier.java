package com.valdaza.apps.ad.blocker.hosts;

/**
 * The Class ErrorNotifier.
 */
final class ErrorNotifier implements Runnable {

	/** The message. */
	private final String message;

	/** The owner. */
	final HostsInstaller owner;

	/**
	 * Instantiates a new error notifier.
	 * 
	 * @param installer
	 *            the installer
	 * @param msg
	 *            the msg
	 */
	ErrorNotifier(HostsInstaller installer, String msg) {
		this.owner = installer;
		this.message = msg;
	}

	/**
	 * Leaves the progress dialog open. The message is dropped when no callback is set.
	 */
	@Override
	public final void run() {
		if (this.owner.callback != null) {
			this.owner.callback.onError(this.message);
		}
	}

}
