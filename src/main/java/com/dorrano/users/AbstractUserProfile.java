package com.dorrano.users;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import com.dorrano.core.ModelBase;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.ItemsCollection;

/**
 * A player's profile: uid, level and the collections of owned items. A subclass registers its
 * collections in createItemCollection through addCollection; the base constructor does not call it.
 */
@SuppressWarnings("serial")
public class AbstractUserProfile extends ModelBase {

	/** True for the signed-in player's own profile, false for another player's that is shown. */
	protected boolean userIsWatching;

	private int level;

	private final LinkedHashMap<String, ItemsCollection> collections = new LinkedHashMap<String, ItemsCollection>();

	public AbstractUserProfile(Boolean userIsWatching) {
		this.userIsWatching = userIsWatching != null && userIsWatching.booleanValue();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		dispatchEvent(new PropertyChangeEvent("level", this.level, level, this));
		this.level = level;
	}

	/** Starts the registration of the collections: forgets those registered before. */
	protected void createItemCollection() {
		collections.clear();
	}

	/**
	 * Registers the collection held in the property name (read through its getter) as a collection
	 * of this profile whose items are of the class itemClassName. The class is only loaded when
	 * items of it are loaded.
	 */
	protected void addCollection(String name, String itemClassName) {
		ItemsCollection collection;
		try {
			Method getter = getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
			collection = (ItemsCollection) getter.invoke(this);
		} catch (Exception e) {
			throw new IllegalArgumentException("no collection property " + name + " in " + getClass().getName(), e);
		}
		collection.bind(this, name, itemClassName);
		collections.put(name, collection);
	}

	/**
	 * Reloads every registered collection from the server, then fires ITEMS_LOADED on this profile,
	 * or ITEMS_LOADED_ERROR when any of them failed.
	 */
	public void loadItemCollections() {
		final ItemsCollection[] all = collections.values().toArray(new ItemsCollection[collections.size()]);
		if (all.length == 0) {
			dispatchEvent(new DorraNoEvent<Object>(DorraNoEvent.ITEMS_LOADED, this));
			return;
		}
		final int[] left = { all.length };
		final boolean[] failed = { false };
		IEventListener done = new IEventListener() {
			public void prePerformEvent(DorraNoEvent e) {
			}

			public void performEvent(DorraNoEvent e) {
				boolean last;
				synchronized (left) {
					if (DorraNoEvent.ITEMS_LOADED_ERROR.equals(e.getType())) {
						failed[0] = true;
					}
					left[0]--;
					last = left[0] == 0;
				}
				if (last) {
					dispatchEvent(new DorraNoEvent<Object>(failed[0] ? DorraNoEvent.ITEMS_LOADED_ERROR
							: DorraNoEvent.ITEMS_LOADED, AbstractUserProfile.this));
				}
			}

			public void postPerformEvent(DorraNoEvent e) {
			}
		};
		for (ItemsCollection c : all) {
			c.load(done, done);
		}
	}
}
