package com.dorrano.items.spec;

import java.util.ArrayList;

/**
 * A group of design data: its item specs and sub-groups, in the order of the data file.
 */
public class ItemGroup extends ItemBase {

	private ArrayList<ItemBase> children = new ArrayList<ItemBase>();

	public ArrayList<ItemBase> getChildren() {
		return children;
	}

	void addChild(ItemBase child) {
		children.add(child);
	}
}
