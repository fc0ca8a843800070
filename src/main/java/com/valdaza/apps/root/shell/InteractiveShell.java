/*
 * Runs a batch of commands through a newly started shell process, either "su" or "sh". It writes
 * each command to the shell's stdin, follows them with "exit", and then gathers stdout, stderr and
 * the exit code into a Shell.CommandResult. An optional listener is told about progress, with
 * every callback posted to one static Handler. Because run blocks until the process exits, a call
 * made on the handler's own thread gets its callbacks only after run returns.
 */
package com.valdaza.apps.root.shell;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class InteractiveShell {
    public static final InteractiveShell su = new InteractiveShell("su");
    public static final InteractiveShell sh = new InteractiveShell("sh");

    private static final String TAG = "InteractiveShell";
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have a Looper when either static instance is first used.
     */
    private static final Handler sHandler = new Handler();

    /**
     * This is the program name given to Runtime.exec, and only the exact value "su" turns on the
     * LD_LIBRARY_PATH prefix in run.
     */
    private String shell;

    public InteractiveShell(String shell) {
        this.shell = shell;
    }


    /**
     * This helper and the four below it share one pattern: they do nothing for a null listener,
     * and otherwise they queue the call on sHandler so it never runs on the thread calling run.
     */
    private void onExecute(final OnExecuteListener listener, final String command) {
        if (listener == null) {
            return;
        }
        sHandler.post(new Runnable() {
            public void run() {
                listener.onExecute(command);
            }
        });
    }

    private void onReadStdoutLine(final OnExecuteListener listener, final String line) {
        if (listener == null) {
            return;
        }
        sHandler.post(new Runnable() {
            public void run() {
                listener.onReadStdoutLine(line);
            }
        });
    }

    private void onReadStderrLine(final OnExecuteListener listener, final String line) {
        if (listener == null) {
            return;
        }
        sHandler.post(new Runnable() {
            public void run() {
                listener.onReadStderrLine(line);
            }
        });
    }

    private void onFinished(final OnExecuteListener listener, final Shell.CommandResult result, final String... commands) {
        if (listener == null) {
            return;
        }
        sHandler.post(new Runnable() {
            public void run() {
                listener.onFinished(result, commands);
            }
        });
    }

    private void onError(final OnExecuteListener listener, final String error) {
        if (listener == null) {
            return;
        }
        sHandler.post(new Runnable() {
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Joins the lines read with "\n" and drops the final terminator, so "a\nb\n" yields "a\nb".
     * Each line reaches the listener as soon as it is read. If an IOException occurs, whatever was
     * collected up to that point is returned, or null if the first read failed.
     */
    private String readStream(OnExecuteListener listener, boolean isStdout, InputStreamReader isReader) {
        BufferedReader reader = new BufferedReader(isReader);
        StringBuffer sb = null;
        try {
            String line = reader.readLine();
            if (line != null) {
                sb = new StringBuffer(line);
                if (isStdout) {
                    onReadStdoutLine(listener, line);
                } else {
                    onReadStderrLine(listener, line);
                }
            } else {
                // A stream that ends at once gives null, not an empty string.
                return null;
            }
            while ((line = reader.readLine()) != null) {
                if (isStdout) {
                    onReadStdoutLine(listener, line);
                } else {
                    onReadStderrLine(listener, line);
                }
                sb.append("\n").append(line);
            }
        } catch (IOException e) {
            Log.i(TAG, "Error: " + e.getMessage());
        }
        if (sb != null) {
            return sb.toString();
        }
        return null;
    }

    public Shell.CommandResult run(OnExecuteListener listener, String... commands) {
        Shell.CommandResult result = new Shell.CommandResult();
        Process process = null;
        DataOutputStream dos = null;
        InputStreamReader isreader = null;
        InputStreamReader eisreader = null;

        System.gc();
        try {
            process = Runtime.getRuntime().exec(shell);

            dos = new DataOutputStream(process.getOutputStream());
            isreader = new InputStreamReader(process.getInputStream());
            eisreader = new InputStreamReader(process.getErrorStream());

            try {
                for (String cmd : commands) {
                     // Only the loop variable is reassigned, so onExecute reports the prefixed
                     // text, for example "LD_LIBRARY_PATH='/x' ls", while onFinished still gets
                     // the caller's unchanged array.
                     if (shell.equals("su") && Shell.LD_LIBRARY_PATH != null) {
                         cmd = "LD_LIBRARY_PATH='" + Shell.LD_LIBRARY_PATH + "' " + cmd;
                     }
                     onExecute(listener, cmd);
                     dos.writeBytes(cmd + "\n");
                     dos.flush();
                }
                // Without "exit" the shell would keep stdin open, stdout would never reach end of
                // stream, and readStream would block forever.
                dos.writeBytes("exit\n");
                dos.flush();
    
                // Stderr is read on its own thread while stdout is read, and its line callbacks are
                // posted after stdout ends, so every stdout line callback is posted before any
                // stderr line callback.
                final InputStreamReader errReader = eisreader;
                final String[] stderrHolder = new String[1];
                // Draining stderr at the same time as stdout stops the process from stalling on a
                // full stderr pipe while stdout is still being read.
                Thread errThread = new Thread(new Runnable() {
                    public void run() {
                        stderrHolder[0] = readStream(null, false, errReader);
                    }
                });
                errThread.start();
                result.stdout = readStream(listener, true, isreader);
                errThread.join();
                result.stderr = stderrHolder[0];
                if (result.stderr != null) {
                    // Passing -1 keeps trailing empty strings, so "e1\n\ne3" produces three
                    // callbacks, one of them for the empty line.
                    for (String line : result.stderr.split("\n", -1)) {
                        onReadStderrLine(listener, line);
                    }
                }
                // This wait is reached only after both streams have hit end of stream, so it does
                // not block on unread output.
                result.exitValue = process.waitFor();

            } catch (InterruptedException e) {
                Log.i(TAG, "Error running commands: " + e.getMessage(), e);
                // Sets the interrupt flag again so that callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
                onError(listener, e.getMessage());
            } catch (Exception e) {
                Log.i(TAG, "Error running commands: " + e.getMessage(), e);
                onError(listener, e.getMessage());
            }
        } catch (IOException e) {
            Log.i(TAG, "Error: " + e.getMessage());
            // Only a failure to start the shell or open its streams gets here. Errors while
            // writing commands go to the inner catches, which also report them through onError.
            onError(listener, e.getMessage());
        } finally {
            // This block runs on both success and failure, and destroy ends the process if it is
            // still alive after an early error.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (isreader != null) {
                    isreader.close();
                }
                if (eisreader != null) {
                    eisreader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                // errors while closing are ignored
            }
        }
        // This is posted after errors too, so a listener always receives it, with the result
        // holding only the fields set before any failure.
        onFinished(listener, result, commands);
        return result;
    }

    /**
     * Every method is called on the handler's thread, never on the thread that called run.
     */
    public interface OnExecuteListener {
        public void onExecute(String execute);

        public void onReadStdoutLine(String readLine);

        public void onReadStderrLine(String readLine);

        public void onFinished(Shell.CommandResult result, String... commands);

        public void onError(String msg);
    }
}
