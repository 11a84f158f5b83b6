// Stand-in for the dallanex credit-card plug-in's XML helper (com.dallanex.creditcard.android.XmlUtil); members the
// code calls only: parses the text into a DOM document.
package com.dallanex.creditcard.android;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XmlUtil {
	private XmlUtil() {
	}

	public static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
