package com.dorrano.event;

/**
 * An event of the framework: its type, the object it concerns (target) and its data.
 */
public class DorraNoEvent<T> {

	public static final String ENGINE_INITED = "ENGINE_INITED";
	public static final String ENGINE_INITERROR = "ENGINE_INITERROR";
	public static final String RESOURCE_LOADED = "RESOURCE_LOADED";
	public static final String RESOURCE_LOAD_ERROR = "RESOURCE_LOAD_ERROR";
	public static final String ITEMS_LOADED = "ITEMS_LOADED";
	public static final String ITEMS_LOADED_ERROR = "ITEMS_LOADED_ERROR";

	private String type;
	private Object target;
	private T data;

	public DorraNoEvent(String type, Object target) {
		this.type = type;
		this.target = target;
	}

	public DorraNoEvent(String type, Object target, T data) {
		this.type = type;
		this.target = target;
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String toString() {
		return "[" + getClass().getSimpleName() + " type=" + type + " data=" + data + "]";
	}
}
