/*
 * Fans warning messages out to a set of pluggable log trees. The static warn goes through a root
 * tree that loops over the volatile forest array. That array starts empty, so warnings are dropped
 * until trees are put in it. Each tree formats the message, adds any stack trace and hands the
 * result to its own abstract log method.
 */
package com.jrummyapps.android.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Logger {

  private static final LogTree[] EMPTY_TREES = new LogTree[0];
  private static final List<LogTree> trees = new ArrayList<>();

  /**
   * Volatile and replaced as a whole array, so the loop in warn iterates over one consistent
   * snapshot.
   */
  static volatile LogTree[] forest = EMPTY_TREES;

  /**
   * The root overrides warn to fan out, so its own log method is not reached through warn.
   */
  private static final LogTree rootTree = new LogTree() {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      throw new AssertionError("Missing override for log method.");
    }

    @Override
    public void warn(String message, Object... args) {
      for (LogTree tree : forest) {
        tree.warn(message, args);
      }
    }
  };

  /** Log a warning message with optional format arguments. */
  public static void warn(String message, Object... args) {
    rootTree.warn(message, args);
  }

  public static abstract class LogTree {
    final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    private String stackTraceToString(Throwable t) {
      StringWriter sw = new StringWriter(256);
      PrintWriter pw = new PrintWriter(sw, false);
      t.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }

    private void logInternal(int priority, Throwable t, String message, Object... args) {
      // The tag is read before the loggable check, so a one-shot tag is consumed even when the
      // message is filtered.
      String tag = nextTag();
      if (isLoggable(tag, priority)) {
        // An empty message is treated like null. With no throwable it is dropped. With a
        // throwable, the stack trace becomes the whole message.
        if (message != null && message.length() == 0) {
          message = null;
        }
        if (message == null) {
          if (t == null) {
            return; // Swallow message if it's null and there's no throwable.
          }
          message = stackTraceToString(t);
        } else {
          // For example, warn("x=%d", 5) yields "x=5". With no args, the text is left unformatted,
          // so a stray % is not parsed.
          if (args.length > 0) {
            message = formatMessage(message, args);
          }
          if (t != null) {
            message += "\n" + stackTraceToString(t);
          }
        }
        log(priority, tag, message, t);
      }
    }

    /**
     * Reads this thread's explicit tag and clears it, so a tag applies to one log call only.
     */
    String nextTag() {
      String tag = explicitTag.get();
      if (tag != null) {
        explicitTag.remove();
      }
      return tag;
    }

    protected abstract void log(int priority, String tag, String message, Throwable t);

    public void warn(String message, Object... args) {
      logInternal(Log.WARN, null, message, args);
    }

    /**
     * Whether or not a log message with a particular tag and priority should be loggable.
     */
    protected boolean isLoggable(String tag, int priority) {
      return true;
    }

    protected String formatMessage(String message, Object[] args) {
      return String.format(message, args);
    }
  }
}
