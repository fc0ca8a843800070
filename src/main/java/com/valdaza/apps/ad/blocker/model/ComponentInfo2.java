/*
 * Data holder for one installed package: its name, label, source and data directories, install and
 * update times and version code, plus flags for running, checked, enabled and system state. It
 * only stores what its setters are given and computes nothing.
 */
package com.valdaza.apps.ad.blocker.model;

public class ComponentInfo2 {
	private String packageName;
	private String label;
	private String sourceDir;
	private long firstInstallTime;
	private long lastUpdateTime;
	private int versionCode;
	private String dataDir;

	/**
	 * These four flags are false until their setters run.
	 */
	private boolean running;
	private boolean checked;
	private boolean enabled;
	private boolean system;

	public String getPackageName() {
		return packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSourceDir() {
		return sourceDir;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isSystem() {
		return system;
	}

	public String getLabel() {
		return label;
	}

	public String getDataDir() {
		return dataDir;
	}
}
