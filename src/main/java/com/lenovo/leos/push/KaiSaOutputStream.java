/*
 * Encrypts data with a KaiSa built from a string key, the counterpart of KaiSaInputStream. Both
 * write overrides encrypt bytes before they reach the file. encrypt(String, String) produces the
 * two-hex-digits-per-byte text that KaiSaInputStream.decrypt(String, String) parses.
 * encrypt(String, String, String) copies a plain file into an encrypted one block by block.
 */
package com.lenovo.leos.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KaiSaOutputStream extends FileOutputStream {
	private static final int BUFFER_SIZE = 8192;
	private KaiSa mKaiSa = null;
	public KaiSaOutputStream(String name, String strKey)
			throws FileNotFoundException {
		super(name);
		mKaiSa = new KaiSa(strKey);
	}

	public KaiSaOutputStream(File file, String strKey)
			throws FileNotFoundException {
		super(file);
		mKaiSa = new KaiSa(strKey);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		for (int i = offset; i < offset + count; i++) {
			buffer[i] = (byte) mKaiSa.encrypt(buffer[i]);
		}
		super.write(buffer, offset, count);
	}

	@Override
	public void write(int oneByte) throws IOException {
		super.write(mKaiSa.encrypt(oneByte));
	}

	/**
	 * Returns null when either argument is null and "" for an empty source. If an exception occurs
	 * partway, it returns the hex built so far.
	 */
	public static String encrypt(String strSrc, String strKeyD) {
		String ret = "";
		if (strSrc != null && strKeyD != null) {

			try {
				KaiSa kaisa = new KaiSa(strKeyD);
				if (kaisa == null) {
					return null;
				}
				byte[] buf = new byte[strSrc.getBytes().length];
				if (buf == null) {
					return null;
				}
				System.arraycopy(strSrc.getBytes(), 0, buf, 0, strSrc.getBytes().length);
				for (int i = 0; i < buf.length; i++) {
					buf[i] = (byte) kaisa.encrypt(buf[i]);
					// Formatter adds 256 to a negative byte, so -1 prints as "ff" and every byte
					// gives exactly two digits.
					ret += String.format("%02x", buf[i]);
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				return ret;
			} catch (OutOfMemoryError oome) {
				oome.printStackTrace();
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return ret;
			}
			return ret;
		}
		return null;
	}
	public static boolean encrypt(String strSrc, String strDst, String strKey) {
		boolean ret = false;

		try {
			File file = new File(strSrc);
			if (!file.exists())
				return ret;
			InputStream in = new FileInputStream(file);
			if (in == null)
				return ret;
			KaiSaOutputStream out = new KaiSaOutputStream(strDst, strKey);
			if (out == null)
				return ret;
			int BLOCK = BUFFER_SIZE;
			byte[] buffer = null;
			// Blocks are at most 8192 bytes and shrink to the remaining length, so the final block
			// exactly fits the file's tail.
			long length = file.length();
			do {
				if (BLOCK <= length) {
					buffer = new byte[BLOCK];
				} else {
					buffer = new byte[(int) length];
				}
				length-=in.read(buffer);
				out.write(buffer);
			} while (0 < length);
			out.flush();
			out.close();
			in.close();
			ret = true;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			return ret;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return ret;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return ret;
		}
		return ret;
	}
}
