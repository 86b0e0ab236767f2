/*
 * Pairs a string id with a map from string keys to integers, both stored through the setters.
 */
package me.ulrich.limits.types;

import java.util.HashMap;

public class PlacedIds {
	private String id;
	private HashMap<String, Integer> blocks;

	public PlacedIds(String id, HashMap<String, Integer> blocks) {
		setId(id);
		setBlocks(blocks);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored map itself, not a copy.
	 */
	public HashMap<String, Integer> getBlocks() {
		return blocks;
	}

	public void setBlocks(HashMap<String, Integer> blocks) {
		this.blocks = blocks;
	}

}
