package com.dorrano.items.spec;

/**
 * Common base of item specs and item groups: an id, a name, a description and the id of the group
 * it belongs to. The raw attributes stay readable through getProperty.
 */
public class ItemBase extends AsObject {

	private String id;
	private String name;
	private String description;
	private String groupId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
