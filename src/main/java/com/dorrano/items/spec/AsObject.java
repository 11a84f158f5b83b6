package com.dorrano.items.spec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bag of named properties, read from and written as JSON. A JSON object becomes an AsObject, an
 * array an ArrayList, a whole number an Integer (or a Long when it does not fit), a string a String.
 */
public class AsObject {

	public HashMap<String, Object> properties = new HashMap<String, Object>();

	public AsObject() {
	}

	/**
	 * Reads the properties from JSON object text.
	 */
	public AsObject(String json) {
		try {
			readJSON(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException("AsObject: not a JSON object: " + json, e);
		}
	}

	public AsObject(JSONObject json) {
		readJSON(json);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/** The value of the property, or null when it is not set. */
	public Object getProperty(String name) {
		return properties.get(name);
	}

	public String toJSONString() {
		return toJSON().toString();
	}

	public String toString() {
		return toJSONString();
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : properties.entrySet()) {
				json.put(e.getKey(), toJSONValue(e.getValue()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	private void readJSON(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			properties.put(key, fromJSONValue(json.opt(key)));
		}
	}

	/** Converts a value read by org.json to the form kept in an AsObject. */
	public static Object fromJSONValue(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			return new AsObject((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(fromJSONValue(array.opt(i)));
			}
			return list;
		}
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) {
				return wholeNumber((long) d);
			}
			return value;
		}
		if (value instanceof Long) {
			return wholeNumber(((Long) value).longValue());
		}
		return value;
	}

	private static Object wholeNumber(long n) {
		if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
			return Integer.valueOf((int) n);
		}
		return Long.valueOf(n);
	}

	/** Converts a property value to a value org.json writes. */
	public static Object toJSONValue(Object value) {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof AsObject) {
			return ((AsObject) value).toJSON();
		}
		if (value instanceof String || value instanceof Boolean || value instanceof Number) {
			return value;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object o : (Collection<?>) value) {
				array.put(toJSONValue(o));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			int n = java.lang.reflect.Array.getLength(value);
			for (int i = 0; i < n; i++) {
				array.put(toJSONValue(java.lang.reflect.Array.get(value, i)));
			}
			return array;
		}
		if (value instanceof Map) {
			JSONObject json = new JSONObject();
			try {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					json.put(String.valueOf(e.getKey()), toJSONValue(e.getValue()));
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return json;
		}
		if (value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		// StringBuffer, Character and anything else are written as their text
		return value.toString();
	}
}
