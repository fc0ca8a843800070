/*
 * Callbacks for one task load, which TaskManager.loadTasks posts in the order onStarted, onCount,
 * one onTaskLoaded per process, then onListLoaded.
 */
package com.valdaza.apps.task.manager.util;

import com.valdaza.apps.task.manager.types.Task;

import java.util.List;

public interface TaskListener {
  public void onStarted();
  public void onCount(int count);
  public void onTaskLoaded(int count, int current, Task task);
  public void onListLoaded(List<Task> taskList);
}
