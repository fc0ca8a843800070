/*
 * Holds one script's data: row id, name, command text, run-on-boot flag and last run time. The
 * values are stored and returned through plain setters and getters, with no checks.
 */
package com.valdaza.scripter.types;

public class Script {

	private int id;
	private String name;
	private String commands;
	private boolean setOnBoot;
	private long lastRuntime;

	public void setRowId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCommands(String commands) {
		this.commands = commands;
	}

	public void setSetOnBoot(boolean setOnBoot) {
		this.setOnBoot = setOnBoot;
	}

	public void setLastRunTime(long lastRuntime) {
		this.lastRuntime = lastRuntime;
	}

	public int getRowId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCommands() {
		return commands;
	}

	public boolean isSetOnBoot() {
		return setOnBoot;
	}

	public long getLastRunTime() {
		return lastRuntime;
	}

}
