/*
 * Mutable holder for one app component: its name, class name, label and group, the flags blocked,
 * checked, enabled and running, an int state, and two long values, timestamp and duration. Each
 * field is changed only through its setter, and no setter checks or derives anything.
 */
package com.valdaza.apps.ad.blocker.model;

public class AppComponent {
  private String group;
  private String name;
  private String className;
  private String label;
  /**
   * The blocked, enabled, checked and running flags are set independently; nothing here keeps them
   * consistent with each other.
   */
  private boolean blocked;
  private boolean checked;
  private boolean enabled;
  private boolean running;
  private int state;
  private long timestamp;
  private long duration;

  public String getName() {
    return name;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getLabel() {
    return this.label;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public boolean isBlocked() {
    return this.blocked;
  }

  public boolean isRunning() {
    return this.running;
  }

  public boolean isChecked() {
    return this.checked;
  }

  public String getClassName() {
    return this.className;
  }

  public String getGroup() {
    return this.group;
  }
}
