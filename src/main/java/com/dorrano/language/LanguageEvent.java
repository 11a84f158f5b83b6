/*
 * Event of type LOCALE_SETTED with a null payload, signalling a language change.
 */
package com.dorrano.language;

import com.dorrano.event.DorraNoEvent;

public class LanguageEvent extends DorraNoEvent {

	public static String LANGUAGE_SETTED = "LOCALE_SETTED";

	public LanguageEvent() {
		super(LANGUAGE_SETTED, null);
	}
}
