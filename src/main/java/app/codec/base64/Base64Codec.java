/*
 * Converts strings to and from Base64 text by pumping their bytes through Base64EncodingStream or
 * Base64DecodingStream into in-memory buffers. encode takes the string's bytes in the platform
 * default charset and reads the encoded bytes back as ASCII; decode does the reverse. Checked
 * IOExceptions from the streams are rethrown as RuntimeException.
 */
package app.codec.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class Base64Codec {
	public static String encode(String original) throws RuntimeException {
		byte[] buf = encodeBytes(original.getBytes());
		try {
			return new String(buf, "ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("ASCII is not supported!", e);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; it closes neither stream.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[1024];
		while (true) {
			int read = in.read(buf);
			if (read == -1)
				break;
			out.write(buf, 0, read);
		}
	}

	private static byte[] encodeBytes(byte[] plainBytes) throws RuntimeException {
		ByteArrayInputStream bais = new ByteArrayInputStream(plainBytes);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			Base64EncodingStream bes = new Base64EncodingStream(baos);
			copy(bais, bes);
			// The encoder emits a group only after every third byte, so a trailing one or two
			// bytes come out, padded, only through this flush; e.g. 4 input bytes give 8
			// characters, the last group ending in "==".
			bes.flushBuffer();
		} catch (IOException e) {
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				bais.close();
			} catch (Throwable t) {
			}
			try {
				baos.close();
			} catch (Throwable t) {
			}
		}
		return baos.toByteArray();
	}

	public static String decode(String s) throws RuntimeException {
		byte[] encBytes;
		try {
			encBytes = s.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("ASCII is not supported!", e);
		}
		byte[] plainBytes = decodeBytes(encBytes);
		// Decoded bytes are read with the platform default charset, the same one encode used.
		return new String(plainBytes);
	}

	private static byte[] decodeBytes(byte[] encodedBytes) throws RuntimeException {
		ByteArrayInputStream bais = new ByteArrayInputStream(encodedBytes);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			copy(new Base64DecodingStream(bais), baos);
		} catch (IOException e) {
			throw new RuntimeException("Unexpected I/O error", e);
		} finally {
			try {
				bais.close();
			} catch (Throwable t) {
			}
			try {
				baos.close();
			} catch (Throwable t) {
			}
		}
		return baos.toByteArray();
	}
}
