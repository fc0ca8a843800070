/*
 * Runnable that TaskManager.loadTasks posts first, so onStarted runs on the Handler's thread
 * before any count or task callback.
 */
package com.valdaza.apps.task.manager.util;

class StartedNotifier implements Runnable {
  final TaskManager outer;
  private final TaskListener listener;

  StartedNotifier(TaskManager taskManager, TaskListener listener) {
    outer = taskManager;
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onStarted();
  }
}
