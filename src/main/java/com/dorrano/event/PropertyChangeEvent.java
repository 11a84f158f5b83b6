package com.dorrano.event;

/**
 * Fired by a model setter before it stores a new value; the type is the property name.
 */
public class PropertyChangeEvent extends DorraNoEvent {

	private String property;
	private Object oldValue;
	private Object newValue;

	public PropertyChangeEvent(String property, Object oldValue, Object newValue, Object source) {
		super(property, source);
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getProperty() {
		return property;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
