/*
 * Runnable that carries one loaded Task with its progress numbers to onTaskLoaded; current is
 * 1-based, so with three processes the posts deliver (3,1), (3,2), (3,3).
 */
package com.valdaza.apps.task.manager.util;

import com.valdaza.apps.task.manager.types.Task;

class TaskNotifier implements Runnable {
  final TaskManager outer;
  private final TaskListener listener;
  private final int count;
  private final int current;
  private final Task task;

  TaskNotifier(TaskManager taskManager, TaskListener listener, int count, int current, Task task) {
    outer = taskManager;
    this.listener = listener;
    this.count = count;
    this.current = current;
    this.task = task;
  }

  @Override
  public void run() {
    listener.onTaskLoaded(count, current, task);
  }
}
