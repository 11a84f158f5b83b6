/*
 * Reads length-prefixed records from an asset file, where each record starts at a byte offset and
 * begins with a 4-byte big-endian length. readFileToIs copies the record bytes into an in-memory
 * stream, and readImage decodes them into a Bitmap. Each call opens the asset again, so the calls
 * share no state, and any failure is printed and gives null.
 */
package com.huawei.cloudplus.pay;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class BinReader{
	private Context context;
	public BinReader(Context context){
		this.context=context;
	}
		
                /**
                 * For example, with pos 10 and length bytes 00 00 01 00, len is 256 and the record
                 * is bytes 14 to 269.
                 */
                public InputStream readFileToIs(String binfile,long pos){
                    InputStream is;
                    InputStream byteTois = null;
                    try {
                        AssetManager am =context.getAssets();
                        is = am.open(binfile);
                        is.skip(pos);
                        // 4-byte big-endian length prefix
                        int len = ((is.read()&0xFF)<<24)|((is.read()&0xFF)<<16)|((is.read()&0xFF)<<8)|(is.read()&0xFF);
                        byte[] buffer = new byte[len];
                        // readFully throws if the asset ends before len bytes, and the catch then
                        // returns null.
                        new DataInputStream(is).readFully(buffer, 0, len);
                        is.close();
                        // The returned stream holds its own copy of the bytes, so it stays valid
                        // after the asset is closed.
                        byteTois=new ByteArrayInputStream(buffer);
                        buffer=null;
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.gc();
			return byteTois;
                    }
                    return byteTois;
                }		
                public Bitmap readImage(String binfile,long pos){	
                    InputStream is;
                    Bitmap bitmap = null;
                    try {                    
                            AssetManager am =context.getAssets();
                            is = am.open(binfile);
                            is.skip(pos);
                            int len = ((is.read()&0xFF)<<24)|((is.read()&0xFF)<<16)|((is.read()&0xFF)<<8)|(is.read()&0xFF);
                            final byte[] buffer = new byte[len];
                            new DataInputStream(is).readFully(buffer, 0, len);
                            is.close();
                            // decodeByteArray gives null when the bytes aren't a decodable image,
                            // so a non-null result is not guaranteed even without an exception.
                            bitmap=BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                            is=null;     
                            System.gc();
                    } catch (Exception e) {
                            e.printStackTrace();
                            bitmap=null;
                            System.gc();
                            return bitmap;
                    }
                    return bitmap;
	}
}
