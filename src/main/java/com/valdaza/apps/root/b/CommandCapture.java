/*
 * Gathers every line a CommandTask reports into one newline-separated string, ignores progress,
 * and returns the inherited exitCode.
 */
package com.valdaza.apps.root.b;

public class CommandCapture extends CommandTask {
	private StringBuilder output = new StringBuilder();

	public CommandCapture(int timeout, String... command) {
		super(timeout, command);
	}
	
	public CommandCapture(String... command) {
		super(command);
	}

	@Override
	public void onProgress(int current, int max) {}

	@Override
	public void onStreamRead(int id, String line) {
		// Each line gets its own '\n', so non-empty output always ends with a newline.
		output.append(line).append('\n');
	}
	
	public String getOutput() {
		return output.toString();
	}

	public int getExitCode() {
		return exitCode;
	}
}
