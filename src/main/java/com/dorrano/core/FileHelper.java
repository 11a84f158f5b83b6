package com.dorrano.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;

/**
 * Files the framework keeps by key in the app's private storage (downloaded resources).
 */
public class FileHelper {

	private static File fileOf(String key) {
		Context context = DorraNo.instance().getContext();
		if (context == null) {
			return null;
		}
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			name.append(Character.isLetterOrDigit(c) || c == '.' || c == '-' ? c : '_');
		}
		return new File(new File(context.getFilesDir(), "dorrano"), name.toString());
	}

	/** The content stored under the key, or null when there is none. */
	public static byte[] read(String key) {
		File f = fileOf(key);
		if (f == null || !f.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Stores the content under the key; false when it could not be written. */
	public static boolean write(String key, byte[] content) {
		File f = fileOf(key);
		if (f == null) {
			return false;
		}
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(content);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
