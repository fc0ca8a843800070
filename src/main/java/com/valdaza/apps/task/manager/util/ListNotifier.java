/*
 * Runnable that TaskManager posts to its Handler so the listener receives the finished, sorted
 * task list through onListLoaded on the Handler's thread.
 */
package com.valdaza.apps.task.manager.util;

import java.util.List;

class ListNotifier implements Runnable {
  final TaskManager outer;
  private final TaskListener listener;
  private final List list;

  ListNotifier(TaskManager taskManager, TaskListener listener, List list) {
    outer = taskManager;
    this.listener = listener;
    this.list = list;
  }

  @Override
  public void run() {
    listener.onListLoaded(list);
  }
}
