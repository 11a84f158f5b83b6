package com.dorrano.language;

import java.util.HashMap;

import com.dorrano.core.DorraNo;
import com.dorrano.items.spec.AsObject;

/**
 * The texts of the current language, read from a language file (a JSON object of key to text).
 */
public class LanguageManager {

	private static HashMap<String, String> texts = new HashMap<String, String>();

	/**
	 * Replaces the texts with those of the language file, then fires a LanguageEvent on the engine.
	 */
	public static void parse(String content) {
		AsObject file = new AsObject(content);
		HashMap<String, String> parsed = new HashMap<String, String>();
		for (String key : file.properties.keySet()) {
			Object text = file.getProperty(key);
			parsed.put(key, text == null ? null : text.toString());
		}
		texts = parsed;
		DorraNo.instance().dispatchEvent(new LanguageEvent());
	}

	/** The text under the key, or the key itself when there is none. */
	public static String getString(String key) {
		String text = texts.get(key);
		return text == null ? key : text;
	}
}
