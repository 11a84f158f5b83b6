package com.dorrano.event;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps listeners by event type and delivers events to them (pre, perform, post).
 */
public class EventDispatcher {

	private transient HashMap<String, ArrayList<IEventListener>> listeners;

	public synchronized void addEventListener(String type, IEventListener listener) {
		if (listener == null) {
			return;
		}
		if (listeners == null) {
			listeners = new HashMap<String, ArrayList<IEventListener>>();
		}
		ArrayList<IEventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeEventListener(String type, IEventListener listener) {
		if (listeners == null) {
			return;
		}
		ArrayList<IEventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	/**
	 * Delivers the event to the listeners of its type. A listener may add or remove listeners
	 * while the event is delivered; the event still reaches the listeners registered when it was
	 * dispatched.
	 */
	public void dispatchEvent(DorraNoEvent event) {
		IEventListener[] targets;
		synchronized (this) {
			if (listeners == null) {
				return;
			}
			ArrayList<IEventListener> list = listeners.get(event.getType());
			if (list == null || list.isEmpty()) {
				return;
			}
			targets = list.toArray(new IEventListener[list.size()]);
		}
		if (event.getTarget() == null) {
			event.setTarget(this);
		}
		for (IEventListener l : targets) {
			deliver(l, event);
		}
	}

	/** Runs one listener on an event: pre, perform, post. */
	public static void deliver(IEventListener listener, DorraNoEvent event) {
		if (listener == null) {
			return;
		}
		listener.prePerformEvent(event);
		listener.performEvent(event);
		listener.postPerformEvent(event);
	}
}
