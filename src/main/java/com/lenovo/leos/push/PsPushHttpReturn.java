/*
 * Holds one HTTP call's result: status code (-1 until set), body text, reader or byte stream.
 */
package com.lenovo.leos.push;

import java.io.InputStream;
import java.io.Reader;

public class PsPushHttpReturn {
	public int code;
	public String body;
	public Reader reader;
	public InputStream stream;
	public PsPushHttpReturn() {
		code = -1;
		body = null;
		reader = null;
		stream = null;
	}
}
