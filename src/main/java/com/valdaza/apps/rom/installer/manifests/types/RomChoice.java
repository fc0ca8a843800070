package com.valdaza.apps.rom.installer.manifests.types;

import java.util.List;

/** A question of a ROM manifest ("choices") and the add-ons that answer it. */
public class RomChoice {
	public String name;
	public List<RomAddon> choices;

	public RomChoice(String name, List<RomAddon> choices) {
		this.name = name;
		this.choices = choices;
	}
}
