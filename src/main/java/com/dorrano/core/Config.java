package com.dorrano.core;

import java.util.HashMap;

/**
 * Settings of the framework by key (gateway, lang, localGDP...), and the commands of its own
 * services.
 */
public class Config {

	public static final String LOGIN_SERVICE = "service.user.login";
	public static final String REGISTER_SERVICE = "service.user.register";
	public static final String LANGUAGE_SERVICE = "service.language.get";

	private static final HashMap<String, Object> config = new HashMap<String, Object>();

	public static synchronized void setConfig(String key, Object value) {
		config.put(key, value);
	}

	/** The value set under the key, or null. */
	public static synchronized Object getConfig(String key) {
		return config.get(key);
	}
}
