/*
 * Pairs a uuid string with a map from string keys to PlacedIds objects, both stored through the
 * setters.
 */
package me.ulrich.limits.types;

import java.util.HashMap;

public class PlayerLimits {
	private String uuid;
	private HashMap<String, PlacedIds> system;

	public PlayerLimits(String uuid, HashMap<String, PlacedIds> system) {
		setUuid(uuid);
		setSystem(system);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Returns the stored map itself, so changes made by callers show here.
	 */
	public HashMap<String, PlacedIds> getSystem() {
		return system;
	}

	public void setSystem(HashMap<String, PlacedIds> system) {
		this.system = system;
	}

}
