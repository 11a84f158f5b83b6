/*
 * Decrypts data with a KaiSa built from a string key, either as a file stream or in two static
 * helpers. The overridden read decrypts each byte in place after the file read. decrypt(String,
 * String) turns a hex string back into text. decrypt(String, String, String) copies a whole file
 * through this stream into a plain output file.
 */
package com.lenovo.leos.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class KaiSaInputStream extends FileInputStream {
	private static final int BUFFER_SIZE = 8192;
	private KaiSa mKaiSa = null;

	public KaiSaInputStream(File file, String strKey)
			throws FileNotFoundException {
		super(file);
		mKaiSa = new KaiSa(strKey);
	}

	public KaiSaInputStream(String name, String strKey)
			throws FileNotFoundException {
		super(name);
		mKaiSa = new KaiSa(strKey);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		// Only the ret bytes actually filled by this read are decrypted, starting at byteOffset;
		// the rest of the buffer is left untouched.
		int ret = 0;
		ret = super.read(buffer, byteOffset, byteCount);
		if (-1 == ret) {
			ret = -1;
		} else {
			for (int i = byteOffset; i < byteOffset + ret; i++) {
				buffer[i] = (byte) mKaiSa.decrypt(buffer[i]);
			}
		}
		return ret;
	}

	public static String decrypt(String strDst, String strKeyS) {
		String ret = null;
		if (strDst != null && strKeyS != null) {
			try {
				KaiSa kaisa = new KaiSa(strKeyS);
				if (kaisa == null) {
					return ret;
				}
				// Each pair of hex digits gives one byte, so "0aff" gives two bytes, 0x0a and
				// 0xff, where 0xff becomes -1 after the cast. An odd length such as 5 fails on
				// substring(4, 6), which lands in the generic catch and yields null.
				byte[] buf = new byte[strDst.length() >> 1];
				if (buf == null) {
					return ret;
				}
				
				int i;
				for (i = 0; i < strDst.length(); i += 2) {
					buf[i >> 1] = (byte) Integer.parseInt(
							strDst.substring(i, i + 2), 16);
				}
				for (i = 0; i < buf.length; i++) {
					buf[i] = (byte) kaisa.decrypt(buf[i]);
				}
				// new String uses the platform default charset, so this only reverses
				// encrypt(String, String) when both run with the same charset.
				ret = new String(buf);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				return ret;
			} catch (OutOfMemoryError oome) {
				oome.printStackTrace();
				return ret;
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return ret;
			}
		}
		return ret;
	}

	public static boolean decrypt(String strSrc, String strDst, String strKey) {
		boolean ret = false;

		try {
			File file = new File(strSrc);
			if (!file.exists())
				return ret;
			KaiSaInputStream in = new KaiSaInputStream(file, strKey);
			if (in == null)
				return ret;
			OutputStream out = new FileOutputStream(strDst);
			if (out == null)
				return ret;
			int BLOCK = BUFFER_SIZE;
			byte[] buffer = null;
			// The remaining length sets each block's size: a 20000-byte file is read as 8192,
			// 8192, then 3616 bytes. An empty file makes one zero-length pass and stops.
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
