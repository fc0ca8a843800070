package com.valdaza.apps.root.b;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Shell {
	protected static Boolean suAvailable;
	
	public static final class SuShell extends Shell {
		public SuShell() {
			super("su");
		}
		
		public static CommandResult execute(String... cmds) {
			Shell.SuShell shell = new Shell.SuShell();
			Shell.CommandResult ret = shell.run(cmds);
			return ret;
		}
	}
	
	public static final class ShShell extends Shell {
		public ShShell() {
			super("sh");
		}
		
		public static CommandResult execute(String... cmds) {
			Shell.ShShell shell = new Shell.ShShell();
			Shell.CommandResult ret = shell.run(cmds);
			return ret;
		}
	}
	
	public static class CommandResult {
		/**
		 * Stays -1 when the process cannot start or the wait is interrupted, so isSuccess() is
		 * false in those cases.
		 */
		public int exitCode = -1;
		public String stdout;
		public String stderr;

		public CommandResult() {
		}

		public CommandResult(CommandCapture command) {
			this.stdout = command.getOutput();
			this.exitCode = command.getExitCode();
		}

		public boolean isSuccess() {
			return this.exitCode == 0;
		}
	}

	public static boolean logEnabled = false;
	public static final String libraryPath = System.getenv("LD_LIBRARY_PATH");
	public static final Shell shShell = new Shell("sh");
	public static final Shell suShell = new Shell("su");
	public static final Shell bashShell = new Shell("bash");
	protected String command;

	public Shell() {
		this("su");
	}

	public Shell(String command) {
		this.command = command;
	}
	
	/**
	 * Joins the lines with "\n" and adds no trailing newline. Returns null when the stream is
	 * empty. If reading fails after some lines, it returns the lines read so far.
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
					// For su, each command is prefixed with this process's LD_LIBRARY_PATH so the
					// root shell uses the same library path.
					if (command.equals("su") && libraryPath != null)
						cmd = "LD_LIBRARY_PATH=" + libraryPath + " " + cmd;

					stdin.writeBytes(cmd + "\n");
					stdin.flush();
				}
				
				// The shell only ends after "exit". That end closes stdout, which lets readStream
				// return and waitFor() finish.
				stdin.writeBytes("exit\n");
				stdin.flush();

				// Stdout is read to its end before stderr is read.
				res.stdout = this.readStream(stdout);
				res.stderr = this.readStream(stderr);
				res.exitCode = process.waitFor();
			} catch (InterruptedException e) {
				Log.i("Shell", "Error running commands: " + e.getMessage(), e);
			} catch (Exception e) {
				Log.i("Shell", "Error running commands: " + e.getMessage(), e);
			}
		} catch (IOException e) {
			Log.i("Shell", "Error: " + e.getMessage());
		} finally {
			// Runs on every path. It closes the streams and destroys the process, and errors while
			// closing are ignored.
			try {
				if (stdin != null)
					stdin.close();
				if (stdout != null)
					stdout.close();
				if (stderr != null)
					stderr.close();
				if (process != null)
					process.destroy();
			} catch (Exception e) {}
		}
		return res;
	}
	
	public static boolean canSU2(boolean force_check) {
		
		// The result is cached in suAvailable. su runs again only on the first call or when
		// force_check is true.
		if (Shell.suAvailable == null || force_check) {
			
			CommandResult r = suShell.run("id");
			StringBuilder sb = new StringBuilder();
			
			if (r.stdout != null)
				sb.append(r.stdout).append(" ; ");
			if (r.stderr != null)
				sb.append(r.stderr);
			
			Log.d("Shell", "canSU() su[" + r.exitCode + "]: " + sb);
			// su counts as available only when "id" exits with code 0.
			Shell.suAvailable = r.isSuccess();
			
		}
		
		return Shell.suAvailable;
	}
}
