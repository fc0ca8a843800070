package com.valdaza.apps.root.shell;

import com.valdaza.apps.root.Root;

import java.util.Arrays;
import java.util.concurrent.TimeoutException;

/**
 * Lines to run in an {@link OpenShell}. The shell hands back each output line and, at the end,
 * the exit status of the last line.
 */
public abstract class Command {
	final String[] command;
	final int timeout;
	int id;
	protected int exitCode = -1;
	private boolean finished;

	public Command(String... command) {
		this(Root.DEFAULT_TIMEOUT, command);
	}

	/**
	 * @param timeout how long {@link #waitForFinish()} waits, in milliseconds.
	 */
	public Command(int timeout, String... command) {
		this.timeout = timeout;
		this.command = command;
	}

	public abstract void output(int id, String line);

	public abstract void afterExecution(int id, int exitCode);

	synchronized void finish(int exitCode) {
		this.exitCode = exitCode;
		finished = true;
		afterExecution(id, exitCode);
		notifyAll();
	}

	/**
	 * Waits until the shell has run the command.
	 * 
	 * @throws TimeoutException if it is still running after the timeout.
	 */
	public synchronized void waitForFinish() throws InterruptedException, TimeoutException {
		long end = System.currentTimeMillis() + timeout;
		while (!finished) {
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw new TimeoutException("Timed out: " + Arrays.toString(command));
			wait(left);
		}
	}
}
