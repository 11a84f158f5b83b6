/*
 * Converts between byte arrays and strings in a named charset, passing null through as null. An
 * unknown charset name becomes an unchecked IllegalStateException whose message starts with that
 * name, so callers need no try/catch for UnsupportedEncodingException.
 */
package com.calmeto.android.plugin.core.codec;

import java.io.UnsupportedEncodingException;

public final class StringCodecUtils {

	/**
	 * Creates an IllegalStateException describing an UnsupportedEncodingException.
	 *
	 * @param charsetName the charset name to blame
	 * @param e the UEE to wrap
	 * @return IllegalStateException
	 */
	private static IllegalStateException wrapCharsetError(String charsetName, UnsupportedEncodingException e) {
	  return new IllegalStateException(charsetName + ": " + e);
	}

	public static String newString(byte[] bytes, final String charsetName) {
	  try {
	    return bytes == null ? null : new String(bytes, charsetName);
	  } catch (UnsupportedEncodingException e) {
	    throw wrapCharsetError(charsetName, e);
	  }
	}

	public static byte[] getBytes(String string, final String charsetName) {
	  try {
	    return string == null ? null : string.getBytes(charsetName);
	  } catch (UnsupportedEncodingException e) {
	    throw wrapCharsetError(charsetName, e);
	  }
	}
}
