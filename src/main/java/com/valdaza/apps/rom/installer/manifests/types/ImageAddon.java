package com.valdaza.apps.rom.installer.manifests.types;

import java.util.List;

/** A partition image a ROM manifest offers ("images"), flashed with its command. */
public class ImageAddon extends RomAddon {
	public String partition, command, label;

	public ImageAddon(String name, List<String> urls, String partition, String command, String label) {
		super(name, urls);
		this.partition = partition;
		this.command = command;
		this.label = label;
	}
}
