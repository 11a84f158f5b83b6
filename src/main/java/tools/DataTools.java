/*
 * Opens resource files from an external directory when GameActivity.instance.ExternalResPath is
 * non-empty, by prepending that path, and otherwise from the static assetManager, which must be
 * assigned beforehand. Both branches return null instead of throwing when the resource is missing,
 * and getByteArrayFromFile builds on open.
 */
package tools;

import android.content.res.AssetManager;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DataTools {
	
	public static AssetManager assetManager;
	
	
	public static byte[] getByteArrayFromFile(String path) {
		byte[] res = null;
		try {
			InputStream InputStream = open(path);
			if (InputStream != null) {
				byte[] buf = new byte[InputStream.available()];
				InputStream.read(buf);
				res = buf;
			}
		} catch (IOException e) {
			res = null;
		}
		// Null when the resource cannot be opened or reading throws an IOException.
		return res;
	}


	public  static InputStream open(String path){
		String root = GameActivity.instance.ExternalResPath;
		if(!StringUtils.isNullOrEmpty(root)){
			File file = new File(root+path);
			InputStream ins = null;
			try {
				ins = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
			return ins;
		}else{
			InputStream ins = null;
			try {
				ins = assetManager.open(path);
			} catch (IOException e) {
			}
			return ins;
		}
	} 

}
