/*
 * Runnable that TaskManager.loadTasks posts right after the process list is fetched, delivering
 * the number of processes to onCount on the Handler's thread.
 */
package com.valdaza.apps.task.manager.util;

class ProgressNotifier implements Runnable {
  final TaskManager outer;
  private final TaskListener listener;
  private final int count;

  ProgressNotifier(TaskManager taskManager, TaskListener listener, int count) {
    outer = taskManager;
    this.listener = listener;
    this.count = count;
  }

  @Override
  public void run() {
    listener.onCount(count);
  }
}
