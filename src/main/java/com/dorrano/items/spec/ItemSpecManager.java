package com.dorrano.items.spec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorrano.core.ModelBase;
import com.dorrano.utils.ItemDbTable;
import com.dorrano.utils.ItemGroupDbTable;

/**
 * Holds the design data: item specs by id, in a tree of groups.
 * <p>
 * The data is one JSON object with two tables, in the rows of ItemGroupDbTable and ItemDbTable:
 * {@code {"groups":[{"groupId":..,"parentId":..}], "items":[{"itemId":..,"groupId":..,"itemAttrs":{..}}]}}.
 * {@code itemAttrs} holds {@code className} (the spec class) and the spec's attributes by setter
 * name.
 */
public class ItemSpecManager {

	public static final String ITEMS_KEY = "items";
	public static final String GROUPS_KEY = "groups";
	public static final String CLASS_NAME = "className";

	private static ItemSpecManager instance;

	private HashMap<String, ItemSpec> items = new HashMap<String, ItemSpec>();
	private HashMap<String, ItemGroup> groups = new HashMap<String, ItemGroup>();

	public static synchronized ItemSpecManager getInstance() {
		if (instance == null) {
			instance = new ItemSpecManager();
		}
		return instance;
	}

	/** The spec with this id, or null when there is none. */
	public ItemSpec getItem(String id) {
		return items.get(id);
	}

	/**
	 * The specs of a group and of its sub-groups; empty when the group is unknown.
	 */
	public ArrayList<ItemBase> getItemsInGroup(String groupId) {
		ArrayList<ItemBase> result = new ArrayList<ItemBase>();
		ItemGroup group = groups.get(groupId);
		if (group != null) {
			collect(group, result);
		}
		return result;
	}

	private void collect(ItemGroup group, ArrayList<ItemBase> result) {
		for (ItemBase child : group.getChildren()) {
			if (child instanceof ItemGroup) {
				collect((ItemGroup) child, result);
			} else {
				result.add(child);
			}
		}
	}

	/**
	 * The group with this id. An unknown group is created empty when create is true, else null is
	 * returned.
	 */
	public ItemGroup getGroup(String groupId, boolean create) {
		ItemGroup group = groups.get(groupId);
		if (group == null && create) {
			group = new ItemGroup();
			group.setId(groupId);
			groups.put(groupId, group);
		}
		return group;
	}

	/**
	 * Replaces the design data with the data read from the stream (UTF-8 JSON, see the class
	 * comment).
	 */
	public void load(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		parse(new String(out.toByteArray(), "UTF-8"));
	}

	/**
	 * Replaces the design data with the data of the JSON text. Throws IllegalArgumentException when
	 * the text is not such data or names a spec class that cannot be made.
	 */
	public void parse(String json) {
		AsObject data = new AsObject(json);
		HashMap<String, ItemGroup> newGroups = new HashMap<String, ItemGroup>();
		HashMap<String, ItemSpec> newItems = new HashMap<String, ItemSpec>();

		ArrayList<ItemGroupDbTable> groupRows = new ArrayList<ItemGroupDbTable>();
		for (Object o : list(data.getProperty(GROUPS_KEY))) {
			AsObject row = (AsObject) o;
			ItemGroupDbTable g = new ItemGroupDbTable();
			g.groupId = (String) row.getProperty(ItemGroupDbTable.TB_CLOUMN_GROUP_ID);
			g.parentId = (String) row.getProperty(ItemGroupDbTable.TB_CLOUMN_PARENT_ID);
			groupRows.add(g);
			ItemGroup group = new ItemGroup();
			group.setId(g.groupId);
			group.setGroupId(g.parentId);
			newGroups.put(g.groupId, group);
		}
		for (ItemGroupDbTable g : groupRows) {
			if (g.parentId != null) {
				ItemGroup parent = newGroups.get(g.parentId);
				if (parent == null) {
					throw new IllegalArgumentException("group " + g.groupId + ": unknown parent " + g.parentId);
				}
				parent.addChild(newGroups.get(g.groupId));
			}
		}

		for (Object o : list(data.getProperty(ITEMS_KEY))) {
			AsObject row = (AsObject) o;
			ItemDbTable r = new ItemDbTable();
			r.itemId = (String) row.getProperty(ItemDbTable.TB_CLOUMN_ITEM_ID);
			r.groupId = (String) row.getProperty(ItemDbTable.TB_CLOUMN_GROUP_ID);
			Object attrs = row.getProperty(ItemDbTable.TB_CLOUMN_ITEM_ATTRIBUTES);
			r.itemAttrs = attrs == null ? null : attrs.toString();
			ItemSpec spec = createSpec(r);
			ItemGroup group = newGroups.get(r.groupId);
			if (group == null) {
				throw new IllegalArgumentException("item " + r.itemId + ": unknown group " + r.groupId);
			}
			group.addChild(spec);
			newItems.put(r.itemId, spec);
		}

		synchronized (this) {
			groups = newGroups;
			items = newItems;
		}
	}

	private static ItemSpec createSpec(ItemDbTable row) {
		AsObject attrs = row.itemAttrs == null ? new AsObject() : new AsObject(row.itemAttrs);
		Object className = attrs.getProperty(CLASS_NAME);
		ItemSpec spec;
		try {
			spec = (ItemSpec) Class.forName(String.valueOf(className)).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("item " + row.itemId + ": cannot make spec class " + className, e);
		}
		spec.properties.putAll(attrs.properties);
		spec.properties.remove(CLASS_NAME);
		spec.setId(row.itemId);
		spec.setGroupId(row.groupId);
		ModelBase.fill(spec, attrs);
		spec.setProperty("id", row.itemId);
		spec.setProperty("groupId", row.groupId);
		return spec;
	}

	private static List<?> list(Object value) {
		if (value == null) {
			return new ArrayList<Object>();
		}
		return (List<?>) value;
	}
}
