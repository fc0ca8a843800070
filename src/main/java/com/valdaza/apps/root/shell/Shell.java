/*
 * Runs commands by starting one interpreter process (su, sh or bash), writing each command and
 * then exit to its stdin, and gathering stdout, stderr and the exit value into a CommandResult.
 * Each run call starts and destroys its own process, so no shell state carries between calls. The
 * static sh, su and bashShell instances and the RootShell, BourneShell and SU helpers differ only
 * in which interpreter they pick. canSu checks root access by running id through su and caches the
 * answer in suAvailable.
 */
package com.valdaza.apps.root.shell;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Shell {
	/**
	 * Null until canSu first runs, which lets "not checked yet" differ from false.
	 */
	protected static Boolean suAvailable;
	
	public static final class RootShell extends Shell {
		public RootShell() {
			super("su");
		}
		
		public static CommandResult execute(String... cmds) {
			Shell.RootShell shell = new Shell.RootShell();
			return shell.run(cmds);
		}
	}
	
	public static final class BourneShell extends Shell {
		public BourneShell() {
			super("sh");
		}
		
		public static CommandResult execute(String... cmds) {
			Shell.BourneShell shell = new Shell.BourneShell();
			return shell.run(cmds);
		}
	}

	public static final class SU {
		public static CommandResult run(String... cmds) {
			return RootShell.execute(cmds);
		}
	}
	
	/**
	 * The result of one shell run; the fields and checks are those of the package's
	 * {@link com.valdaza.apps.root.shell.CommandResult}.
	 */
	public static class CommandResult extends com.valdaza.apps.root.shell.CommandResult {
		public CommandResult() {
		}

		public CommandResult(SimpleCommand command) {
			super(command);
		}
	}

	public static boolean logEnabled = false;
	public static final String LD_LIBRARY_PATH = System.getenv("LD_LIBRARY_PATH");
	public static final Shell sh = new Shell("sh");
	public static final Shell su = new Shell("su");
	public static final Shell bashShell = new Shell("bash");
	protected String command;

	public Shell() {
		this("su");
	}

	public Shell(String command) {
		this.command = command;
	}
	
	/**
	 * Joins lines with '\n' and adds no trailing newline. Returns null for an empty stream, or
	 * when an IOException occurs before the first line. Text read before a later IOException is
	 * still returned.
	 */
	private String readStream(InputStreamReader isr) {
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = null;
		String s;

		try {
			if ((s = br.readLine()) != null) {
				sb = new StringBuffer(s);
				while ((s = br.readLine()) != null) {
					sb.append("\n").append(s);
				}
			}
		} catch (IOException e) {
			Log.i("Shell", "Error: " + e.getMessage());
			s = null;
		}
		return sb != null ? sb.toString() : s;
	}

	public CommandResult run(String... commands) {

		CommandResult res = new CommandResult();
		Process process = null;
		
		Runtime.getRuntime().gc();
		
		DataOutputStream stdin = null;
		InputStreamReader stdout = null;
		InputStreamReader stderr = null;

		try {
			process = Runtime.getRuntime().exec(command);
			stdin = new DataOutputStream(process.getOutputStream());
			stdout = new InputStreamReader(process.getInputStream());
			stderr = new InputStreamReader(process.getErrorStream());

			try {
				for (String cmd : commands) {
					// Under su, each command is prefixed with this process's LD_LIBRARY_PATH as an
					// inline assignment, so the command runs with that value.
					if (command.equals("su") && LD_LIBRARY_PATH != null)
						cmd = "LD_LIBRARY_PATH=" + LD_LIBRARY_PATH + " " + cmd;

					stdin.writeBytes(cmd + "\n");
					stdin.flush();
				}
				
				// The exit line makes the interpreter end after the commands, so the reads below
				// reach end of stream and waitFor returns.
				stdin.writeBytes("exit\n");
				stdin.flush();

				// Stdout is read to the end before stderr is read; stdout and output hold the same
				// string.
				res.stdout = res.output = this.readStream(stdout);
				res.stderr = this.readStream(stderr);
				res.exitValue = process.waitFor();
			} catch (InterruptedException e) {
				// On failure the result is still returned, holding whatever was filled in before
				// the exception.
				Log.i("Shell", "Error running commands: " + e.getMessage(), e);
			} catch (Exception e) {
				Log.i("Shell", "Error running commands: " + e.getMessage(), e);
			}
		} catch (IOException e) {
			Log.i("Shell", "Error: " + e.getMessage());
		} finally {
			try {
				if (stdin != null)
					stdin.close();
				if (stdout != null)
					stdout.close();
				if (stderr != null)
					stderr.close();
				// The process is destroyed after its streams are closed, even when running failed.
				if (process != null)
					process.destroy();
			} catch (Exception e) {}
		}
		return res;
	}
	
	public static boolean canSu(boolean force_check) {
		
		if (Shell.suAvailable == null || force_check) {
			
			CommandResult r = su.run("id");
			StringBuilder sb = new StringBuilder();
			
			if (r.stdout != null)
				sb.append(r.stdout).append(" ; ");
			if (r.stderr != null)
				sb.append(r.stderr);
			
			Log.d("Shell", "canSU() su[" + r.exitValue + "]: " + sb);
			// The answer is kept until a later call passes force_check as true.
			Shell.suAvailable = r.isSuccess();
			
		}
		
		return Shell.suAvailable;
	}
}
