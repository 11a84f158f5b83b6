/*
 * Builds a pair of 256-entry byte substitution tables from an id string and maps single bytes
 * through them. encrypt looks a byte up in ENCRYPT_TABLE and decrypt in DECRYPT_TABLE. The
 * constructor keeps the two tables inverse, so decrypt(encrypt(x)) returns x & 0xff for a given
 * instance. A null or empty id falls back to the default id.
 */
package com.lenovo.leos.push;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class KaiSa {
	
	private static final String TAG = "KaiSa";
	
	private static final String DEFAULT_KAISA_ID = "CHINESELENOVOLAB";
	private static final int KAISA_LENGTH = 256;
	private static final int KAISA_MASK = 0xff;
	
	/**
	 * This field is static, so every constructor call overwrites it for all instances. Each
	 * instance's own tables are fixed when it is built.
	 */
	private static int KAISA_OFFSET = 0x09;
	private final int ENCRYPT_TABLE[] = new int[KAISA_LENGTH];
	private final int DECRYPT_TABLE[] = new int[KAISA_LENGTH];
	
	public KaiSa(String id) {
		if (null == id || 0 == id.length()) {
			id = DEFAULT_KAISA_ID;
		}
		
		final int kl = 16;
		final int dl = KAISA_LENGTH / kl;
		int i;
		long l;
		long r;
		byte kl_left;
		byte kl_right;
		byte key[] = new byte[kl];
		
		int l_len;
		long offset = 0L;
		final int max_data_len = kl;
		
		// At most 16 bytes of the id are used, and a shorter id leaves the rest of key as zeros.
		// The offset is the sum of those signed bytes, masked to 0–255.
		l_len = id.getBytes().length < max_data_len ? id.getBytes().length : max_data_len;
		for (i=0; i<l_len; ++i) {
			offset += id.getBytes()[i];
			key[i] = id.getBytes()[i];
		}
		
		KAISA_OFFSET = (int)(offset & 0xffL);
		
		// Before shuffling, both tables are a rotation by the offset. With offset 9,
		// ENCRYPT_TABLE[0] is 9 and DECRYPT_TABLE[9] is 0.
		for (i=0; i<KAISA_LENGTH; ++i) {
			ENCRYPT_TABLE[i] = (i + KAISA_OFFSET) & KAISA_MASK;
			DECRYPT_TABLE[i] = (i - KAISA_OFFSET) & KAISA_MASK;
		}
		
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(key));

			l = dis.readLong();
			r = dis.readLong();
			dis.close();
			
			// shuffle the tables with the key, keeping them inverse to each other
			for (i=0; i<kl; ++i) {
				kl_left  = (byte)((l >>> i) & 0xffL);
				kl_right = (byte)((r >>> i) & 0xffL);
				
				for (int j=0; j<dl; ++j) {
					// k depends only on i, so every j in a row swaps into the same slot k.
					int k = (kl_left ^ kl_right) & KAISA_MASK;
					int m = ENCRYPT_TABLE[i*dl + j];
					
					ENCRYPT_TABLE[i*dl + j] = ENCRYPT_TABLE[k];
					ENCRYPT_TABLE[k] = m;
					// After ENCRYPT_TABLE[a] and ENCRYPT_TABLE[k] swap values, the DECRYPT entries
					// at those two values are swapped too. Each value then still maps back to the
					// slot that now holds it.
					m = DECRYPT_TABLE[ENCRYPT_TABLE[k]];
					DECRYPT_TABLE[ENCRYPT_TABLE[k]] = DECRYPT_TABLE[ENCRYPT_TABLE[i*dl + j]];
					DECRYPT_TABLE[ENCRYPT_TABLE[i*dl + j]] = m;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Masking first maps negative byte values into 0–255, so -1 reads entry 255.
	 */
	public int decrypt(int data) {
		return DECRYPT_TABLE[data & 0xff];
	}
	
	public int encrypt(int data) {
		return ENCRYPT_TABLE[data & 0xff];
	}
}
