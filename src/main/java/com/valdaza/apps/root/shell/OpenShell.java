package com.valdaza.apps.root.shell;

import com.valdaza.apps.root.exceptions.RootAccessDeniedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;

/**
 * A shell process (sh or su) that stays open and runs the {@link Command}s added to it in turn.
 * A command's output is what it prints on stdout, as in {@link Shell}; the shell's stderr goes to
 * the app's own.
 */
public class OpenShell {
	/** Printed with the id and exit status after each command's lines. */
	private static final String END = "-:OpenShell end:-";

	private final Process process;
	private final Writer in;
	private final LinkedList<Command> running = new LinkedList<Command>();
	private int nextId;

	private OpenShell(String shell) throws IOException {
		process = new ProcessBuilder(shell).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		in = new OutputStreamWriter(process.getOutputStream());
		Thread reader = new Thread(new Runnable() {
			public void run() {
				readOutput();
			}
		}, "OpenShell " + shell);
		reader.setDaemon(true);
		reader.start();
	}

	public static OpenShell startShell() throws IOException {
		return new OpenShell("sh");
	}

	/**
	 * @throws RootAccessDeniedException if su does not give uid 0.
	 */
	public static OpenShell startRootShell() throws IOException {
		OpenShell shell = new OpenShell("su");
		SimpleCommand id = new SimpleCommand("id");
		try {
			shell.add(id).waitForFinish();
		} catch (Exception e) {
		}
		if (id.getExitCode() != 0 || !id.getOutput().contains("uid=0")) {
			shell.close();
			throw new RootAccessDeniedException("Root access denied: " + id.getOutput());
		}
		return shell;
	}

	/**
	 * @return true if a root shell can be opened.
	 */
	public static boolean canSu() {
		try {
			startRootShell().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public Command add(Command command) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String line : command.command)
			sb.append(line).append('\n');
		synchronized (running) {
			command.id = nextId++;
			sb.append("echo \"" + END + " " + command.id + " $?\"\n");
			running.add(command);
			try {
				in.write(sb.toString());
				in.flush();
			} catch (IOException e) {
				running.remove(command);
				throw e;
			}
		}
		return command;
	}

	public void close() throws IOException {
		synchronized (running) {
			try {
				in.write("exit\n");
				in.flush();
			} finally {
				in.close();
			}
		}
	}

	private void readOutput() {
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		try {
			String line;
			while ((line = out.readLine()) != null) {
				Command command;
				synchronized (running) {
					command = running.peek();
				}
				if (command == null)
					continue;
				int end = line.indexOf(END);
				if (end < 0) {
					command.output(command.id, line);
					continue;
				}
				// Output that did not end with a newline stands before the end mark.
				if (end > 0)
					command.output(command.id, line.substring(0, end));
				synchronized (running) {
					running.poll();
				}
				String[] fields = line.substring(end + END.length()).trim().split(" ");
				command.finish(Integer.parseInt(fields[1]));
			}
		} catch (IOException e) {
		}
		// The shell has ended: the commands still waiting fail.
		synchronized (running) {
			for (Command command : running)
				command.finish(-1);
			running.clear();
		}
	}
}
