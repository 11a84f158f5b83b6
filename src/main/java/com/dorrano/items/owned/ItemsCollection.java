package com.dorrano.items.owned;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import com.dorrano.core.DorraNo;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.EventDispatcher;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.base.TaskEvent;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.users.AbstractUserProfile;

/**
 * A list of owned items. A collection that a user profile registered (AbstractUserProfile.addCollection)
 * knows its owner, its name and its item class, and can reload itself from the server.
 */
public class ItemsCollection<T extends OwnedItem> {

	private volatile ArrayList<T> items = new ArrayList<T>();

	private AbstractUserProfile owner;
	private String name;
	private String itemClassName;

	public ItemsCollection() {
	}

	/** Binds the collection to the owner's property name and the class of its items. */
	public void bind(AbstractUserProfile owner, String name, String itemClassName) {
		this.owner = owner;
		this.name = name;
		this.itemClassName = itemClassName;
	}

	public int size() {
		return items.size();
	}

	public T getItemAt(int index) {
		return items.get(index);
	}

	/** The item with this uid, or null when there is none. */
	public T getItemByUID(String uid) {
		ArrayList<T> list = items;
		for (int i = 0; i < list.size(); i++) {
			T item = list.get(i);
			if (uid != null && item != null && uid.equals(item.getUid())) {
				return item;
			}
		}
		return null;
	}

	public synchronized void addItem(T item) {
		ArrayList<T> list = new ArrayList<T>(items);
		list.add(item);
		items = list;
	}

	public synchronized void removeItem(T item) {
		if (item == null) {
			return;
		}
		ArrayList<T> list = new ArrayList<T>(items);
		list.remove(item);
		items = list;
	}

	/**
	 * Reloads the whole collection from the server, replacing its items. onOk or onFail is called
	 * afterwards on the network thread with an ITEMS_LOADED event, or an ITEMS_LOADED_ERROR TaskEvent,
	 * whose target is this collection. A failure's data is the server code (an Integer), or null when
	 * the server could not be reached; its message is the server's or the network error's text.
	 */
	public void load(final IEventListener onOk, final IEventListener onFail) {
		if (owner == null || name == null) {
			Remoting.post(new Runnable() {
				public void run() {
					fail(onFail, null, "collection is not bound to an owner");
				}
			});
			return;
		}
		AsObject body = new AsObject();
		body.setProperty("kind", "collection");
		body.setProperty("session", DorraNo.instance().getSessionId(false));
		body.setProperty("uid", owner.getUid());
		body.setProperty("name", name);
		body.setProperty("className", simpleName(itemClassName));

		Remoting remoting = new Remoting(Remoting.gateway(), Remoting.RemotingMethod.POST, body);
		remoting.send(new Remoting.Callback() {
			public void onResponse(Remoting r) {
				Remoting.Response response = r.response;
				if (response == null) {
					fail(onFail, null, r.errorMessage);
					return;
				}
				if (response.getCode() != Remoting.CODE_SUCCESS) {
					fail(onFail, Integer.valueOf(response.getCode()), response.getMessage());
					return;
				}
				ArrayList<T> loaded;
				try {
					loaded = createItems(response.getData());
				} catch (RuntimeException e) {
					fail(onFail, null, e.toString());
					return;
				}
				synchronized (ItemsCollection.this) {
					items = loaded;
				}
				EventDispatcher.deliver(onOk, new DorraNoEvent<Object>(DorraNoEvent.ITEMS_LOADED, ItemsCollection.this));
			}
		});
	}

	private void fail(IEventListener onFail, Integer code, String message) {
		TaskEvent ev = new TaskEvent(DorraNoEvent.ITEMS_LOADED_ERROR, this, message);
		ev.setData(code);
		EventDispatcher.deliver(onFail, ev);
	}

	/**
	 * Makes the items of a loaded list; the item class is only looked up when the list has items.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<T> createItems(Object data) {
		ArrayList<T> result = new ArrayList<T>();
		if (data == null) {
			return result;
		}
		Constructor<?> ctor = null;
		for (Object o : (List<?>) data) {
			AsObject obj = (AsObject) o;
			Object itemId = obj.getProperty("itemId");
			OwnedItem item;
			try {
				if (ctor == null) {
					ctor = Class.forName(itemClassName).getConstructor(String.class);
				}
				item = (OwnedItem) ctor.newInstance(itemId == null ? null : itemId.toString());
			} catch (Exception e) {
				throw new IllegalStateException("cannot make an item of " + itemClassName + " for " + name, e);
			}
			item.parseFromObject(obj, null);
			result.add((T) item);
		}
		return result;
	}

	private static String simpleName(String className) {
		if (className == null) {
			return null;
		}
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
