package com.dorrano.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dorrano.event.EventDispatcher;
import com.dorrano.items.spec.AsObject;

/**
 * Base of the data models the server fills: a uid, events, and filling from an AsObject through the
 * setters (property "abc" goes to setAbc).
 */
@SuppressWarnings("serial")
public class ModelBase extends EventDispatcher implements Serializable {

	protected String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Sets each property of data through the setter of the same name. Properties without a setter,
	 * and values that do not fit the setter's type, are left out.
	 */
	public void parseFromObject(AsObject data, String ignored) {
		fill(this, data);
	}

	/**
	 * The value of a property, read through its getter (getAbc or isAbc); null when there is none.
	 */
	public Object getProperty(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method m = getClass().getMethod(prefix + cap);
				return m.invoke(this);
			} catch (NoSuchMethodException e) {
				// try the next prefix
			} catch (IllegalAccessException e) {
				return null;
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
		return null;
	}

	/**
	 * Sets the properties of data on target through its public one-argument setters.
	 */
	public static void fill(Object target, AsObject data) {
		if (data == null) {
			return;
		}
		Map<String, List<Method>> setters = settersOf(target.getClass());
		for (Map.Entry<String, Object> e : data.properties.entrySet()) {
			String key = e.getKey();
			if (key == null || key.length() == 0) {
				continue;
			}
			List<Method> candidates = setters.get("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
			if (candidates == null) {
				continue;
			}
			for (Method m : candidates) {
				Object[] converted = new Object[1];
				if (convert(e.getValue(), m.getParameterTypes()[0], converted)) {
					try {
						m.invoke(target, converted[0]);
					} catch (IllegalAccessException ex) {
						continue;
					} catch (InvocationTargetException ex) {
						Throwable cause = ex.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						throw new RuntimeException(cause);
					}
					break;
				}
			}
		}
	}

	private static final HashMap<Class<?>, Map<String, List<Method>>> SETTERS = new HashMap<Class<?>, Map<String, List<Method>>>();

	private static synchronized Map<String, List<Method>> settersOf(Class<?> c) {
		Map<String, List<Method>> map = SETTERS.get(c);
		if (map == null) {
			map = new HashMap<String, List<Method>>();
			for (Method m : c.getMethods()) {
				if (m.getName().startsWith("set") && m.getParameterTypes().length == 1
						&& !java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
					List<Method> list = map.get(m.getName());
					if (list == null) {
						list = new ArrayList<Method>();
						map.put(m.getName(), list);
					}
					list.add(m);
				}
			}
			SETTERS.put(c, map);
		}
		return map;
	}

	/**
	 * Converts a property value to the type of a setter parameter. Returns false when it does not
	 * fit.
	 */
	static boolean convert(Object value, Class<?> type, Object[] out) {
		if (value == null) {
			if (type.isPrimitive()) {
				return false;
			}
			out[0] = null;
			return true;
		}
		try {
			if (type == String.class) {
				if (value instanceof AsObject || value instanceof List) {
					return false;
				}
				out[0] = value.toString();
				return true;
			}
			if (type == int.class || type == Integer.class) {
				out[0] = Integer.valueOf(number(value).intValue());
				return true;
			}
			if (type == long.class || type == Long.class) {
				out[0] = Long.valueOf(number(value).longValue());
				return true;
			}
			if (type == float.class || type == Float.class) {
				out[0] = Float.valueOf(number(value).floatValue());
				return true;
			}
			if (type == double.class || type == Double.class) {
				out[0] = Double.valueOf(number(value).doubleValue());
				return true;
			}
			if (type == short.class || type == Short.class) {
				out[0] = Short.valueOf(number(value).shortValue());
				return true;
			}
			if (type == boolean.class || type == Boolean.class) {
				if (value instanceof Boolean) {
					out[0] = value;
				} else if (value instanceof Number) {
					out[0] = Boolean.valueOf(((Number) value).intValue() != 0);
				} else if ("true".equalsIgnoreCase(value.toString()) || "false".equalsIgnoreCase(value.toString())) {
					out[0] = Boolean.valueOf(value.toString());
				} else {
					return false;
				}
				return true;
			}
			if (type.isArray()) {
				if (!(value instanceof List)) {
					return false;
				}
				List<?> list = (List<?>) value;
				Class<?> component = type.getComponentType();
				Object array = Array.newInstance(component, list.size());
				Object[] one = new Object[1];
				for (int i = 0; i < list.size(); i++) {
					if (!convert(list.get(i), component, one)) {
						return false;
					}
					Array.set(array, i, one[0]);
				}
				out[0] = array;
				return true;
			}
			if (type.isInstance(value)) {
				out[0] = value;
				return true;
			}
			if (Map.class.isAssignableFrom(type) && value instanceof AsObject) {
				out[0] = new HashMap<String, Object>(((AsObject) value).properties);
				return true;
			}
			if (List.class.isAssignableFrom(type) && value instanceof List) {
				out[0] = new ArrayList<Object>((List<?>) value);
				return true;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

	private static Number number(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof Boolean) {
			return Integer.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
		}
		if (value instanceof String) {
			String s = ((String) value).trim();
			if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
				return Double.valueOf(s);
			}
			return Long.valueOf(s);
		}
		throw new NumberFormatException("not a number: " + value);
	}
}
