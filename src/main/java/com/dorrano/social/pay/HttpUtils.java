/*
 * Static helpers that send GET and POST requests through HttpURLConnection and return the response
 * as a string. Parameters pass through delimit, which URL-encodes only the values, into a query
 * string for GET or a form body for POST; postRawRequest opens the connection and writes the body,
 * and getResponse reads either the body or a status marker. Any IOException makes the public
 * request methods return null, so callers can tell a network failure from a reply. Timeouts are in
 * seconds, and -1 leaves the connection defaults.
 */
package com.dorrano.social.pay;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

public final class HttpUtils {

	private HttpUtils() {
	}

	public static String buildUrl(String url, Map<String, String> params,
			String encoding) {
		// A null or empty encoding falls back to UTF-8, so query values built here are always
		// percent-encoded.
		if (encoding == null || encoding.length() <= 0) {
			encoding = "UTF-8";
		}
		CharSequence query;
		if (params == null) {
			query = "";
		} else {
			query = delimit(params.entrySet(), "&", "=", encoding);
		}
		// An empty or null map leaves the URL untouched; otherwise the query is joined with & when
		// the URL already has a ?, so "/p?a=1" plus {b="x y"} gives "/p?a=1&b=x+y".
		if (params != null && params.size() > 0) {
			if (url.indexOf("?") >= 0) {
				url += "&" + query.toString();
			} else {
				url += "?" + query.toString();
			}
		}
		return url;
	}

	public static String postRequest(String url, Map<String, String> params,
			int timeout) {
		return postRequest(url, params, null, "UTF-8", timeout);
	}

	/**
	 * Unlike the short overload, a null or empty encoding here leaves values unencoded in delimit
	 * and makes toString return an empty body.
	 */
	public static String postRequest(String url, Map<String, String> params,
			Map<String, String> headers, String encoding, int timeout) {
		CharSequence query;
		if (params == null) {
			query = "";
		} else {
			query = delimit(params.entrySet(), "&", "=", encoding);
		}
		return postRequest(url, query.toString(), headers, encoding, timeout);
	}

	/**
	 * Returns the text from getResponse, or null when connecting, writing or reading throws an
	 * IOException; Pay treats null or empty as a reason to retry.
	 */
	public static String postRequest(String url, String content,
			Map<String, String> headers, String encoding, int timeout) {
		String bzError = null;
		try {
			HttpURLConnection urlConnection = postRawRequest(url, content,
					headers, encoding, timeout);
			bzError = getResponse(urlConnection, encoding);
		} catch (IOException e) {
			bzError = null;
		}
		return bzError;
	}

	public static String getRequest(String url, Map<String, String> params,
			Map<String, String> headers, int timeout) {
		return getRequest(url, params, headers, "UTF-8", timeout);
	}

	public static String getRequest(String url, Map<String, String> params,
			Map<String, String> headers, String encoding, int timeout) {
		String bzError = null;
		try {
			url = buildUrl(url, params, encoding);
			URL serverUrl = new URL(url);

			HttpURLConnection urlConnection = (HttpURLConnection) serverUrl
					.openConnection();
			// The timeout is in seconds; 10 becomes 10000 ms for both connect and read, and -1
			// keeps the connection's own defaults.
			if (timeout != -1) {
				urlConnection.setConnectTimeout(timeout * 1000);
				urlConnection.setReadTimeout(timeout * 1000);
			}
			try {
				urlConnection.setRequestMethod("GET");
			} catch (ProtocolException ex) {
				ex.printStackTrace();
			}
			if (headers != null && headers.size() > 0) {
				for (String key : headers.keySet()) {
					urlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			bzError = getResponse(urlConnection, encoding);
		} catch (IOException e) {
			bzError = null;
		}
		return bzError;
	}

	/**
	 * Opens the connection, applies timeout, method and headers, writes content in the encoding
	 * (UTF-8 if none) and returns the still-open connection for getResponse to read.
	 */
	private static HttpURLConnection postRawRequest(String url, String content,
			Map<String, String> headers, String encoding, int timeout)
			throws IOException {
		if (encoding == null || encoding.length() <= 0) {
			encoding = "UTF-8";
		}
		URL serverUrl = new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) serverUrl
				.openConnection();
		if (timeout != -1) {
			urlConnection.setConnectTimeout(timeout * 1000);
			urlConnection.setReadTimeout(timeout * 1000);
		}
		try {
			urlConnection.setRequestMethod("POST");
		} catch (ProtocolException ex) {
			ex.printStackTrace();
		}
		if (headers != null && headers.size() > 0) {
			for (String key : headers.keySet()) {
				urlConnection.setRequestProperty(key, headers.get(key));
			}
		}
		// Output must be enabled before connect so getOutputStream can send the body.
		urlConnection.setDoOutput(true);
		urlConnection.connect();
		OutputStream out = urlConnection.getOutputStream();
		out.write(content.getBytes(encoding));
		return urlConnection;
	}

	private static String getResponse(HttpURLConnection conn, String encoding)
			throws IOException {
		String result;
		// Only 200 and 201 count as success; any other code yields "[http_status=N]" followed by
		// the error body, e.g. "[http_status=404]nf" for a 404 with body nf, so this result is
		// never empty.
		if (conn.getResponseCode() == 200 || conn.getResponseCode() == 201) {
			result = toString(conn.getInputStream(), encoding);
		} else {
			StringBuffer ret = new StringBuffer();
			ret.append("[http_status=").append(conn.getResponseCode())
					.append("]");
			if (conn.getErrorStream() != null) {
				ret.append(toString(conn.getErrorStream(), encoding));
			}
			result = ret.toString();
		}
		return result;
	}

	/**
	 * Joins the entries as key/value pairs, using delimiter as separator.
	 * 
	 * @param col
	 *            Entries to join together.
	 * @param delimit
	 *            The delimiter used to separate the joined elements.
	 * @return Joined String.
	 */
	private static CharSequence delimit(Collection<Map.Entry<String, String>> col,
			CharSequence delimit, CharSequence equal, String encoding) {
		// Builds key=value pairs separated by delimit, with none before the first; only values are
		// encoded, so {a="1", b="x&y"} gives "a=1&b=x%26y", in the map's iteration order.
		boolean notFirst = false;
		StringBuilder buffer = new StringBuilder();
		if (col != null && !col.isEmpty()) {

			for (Map.Entry<String, String> entry : col) {
				if (notFirst) {
					buffer.append(delimit);
				} else {
					notFirst = true;
				}
				CharSequence value = entry.getValue();
				buffer.append(entry.getKey());
				buffer.append(equal);
				if (encoding != null && encoding.length() > 0) {
					value = encode(value, encoding);
				}
				buffer.append(value);
			}
		}
		return buffer;
	}

	private static String encode(CharSequence value, String encoding) {
		String urlEncodeSource;
		// A null value becomes an empty string, so the pair still appears as key=.
		if (value != null) {
			urlEncodeSource = value.toString();
		} else {
			urlEncodeSource = "";
		}
		// If the charset is unsupported, the exception is printed and the unencoded text is
		// returned.
		try {
			urlEncodeSource = URLEncoder.encode(urlEncodeSource, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlEncodeSource;
	}

	private static String toString(InputStream in, String encoding) {
		// A null or empty encoding returns "" without reading or closing the stream.
		if (encoding == null || encoding.length() <= 0) {
			return "";
		}
		if (in == null) {
			return "";
		}
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(in,
					encoding));
			int n;
			// Reads in 1024-char chunks until end of stream; an IOException midway is printed and
			// the text read so far is returned.
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writer.toString();
	}

}
