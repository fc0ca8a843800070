package com.valdaza.scripter.model;

/**
 * Holds one row of the scripts table. setOnBoot stands for the integer set_on_boot column as a
 * boolean.
 */
public class ScriptEntry {

	private int id;
	private String name;
	private String commands;
	private boolean setOnBoot;
	private long lastRuntime;

	public void setId(int id) {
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

	public void setLastRuntime(long lastRuntime) {
		this.lastRuntime = lastRuntime;
	}

	public int getId() {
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

	public long getLastRuntime() {
		return lastRuntime;
	}

}
