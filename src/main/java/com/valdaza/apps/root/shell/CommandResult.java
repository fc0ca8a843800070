package com.valdaza.apps.root.shell;

/**
 * What a shell run gave back: the exit value and the output.
 */
public class CommandResult {
	/**
	 * Stays -1 when the shell cannot start or the wait is interrupted, so the checks below are
	 * false in those cases.
	 */
	public int exitValue = -1;
	public String stdout;
	public String stderr;
	/** The same text as stdout. */
	public String output;

	public CommandResult() {
	}

	public CommandResult(SimpleCommand command) {
		this.stdout = this.output = command.getOutput();
		this.exitValue = command.getExitCode();
	}

	public boolean success() {
		return exitValue == 0;
	}

	public boolean isSuccess() {
		return success();
	}

	public boolean isSuccessful() {
		return success();
	}
}
