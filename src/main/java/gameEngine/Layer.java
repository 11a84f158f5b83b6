/*
 * Holds one map layer read from a binary stream. load reads the type, an image name prefixed with
 * "map" and an optional palette, then a body chosen by type. Types 0 and 1 read a position, flash
 * timing and 6 or 2 shorts whose first value holds flip bits. Type 2 reads one short per
 * background cell and type 3 one byte per cell; other types read no body.
 */
package gameEngine;

import android.graphics.Bitmap;

import java.io.DataInputStream;

public final class Layer {

	public Background bg;
	public int x, y;
	private int tempX, tempY;
	public byte type;
	public int flashInterval;
	public int flashDuration;
	boolean flipX, flipY;
	
	public String imageFile;
	private boolean hasPalette=false;
	private int 	paletteStart;
	private byte[]  paletteData;
	
	private boolean isLineGo= true;
	
	short data[];
	private byte  phydata[];
	
	public Bitmap image;
	
	/**
	 * bg must already have columns and rows, because grid layers size their arrays from them.
	 */
	public Layer(Background bg){
		this.bg = bg;
	}
	
	public void load(DataInputStream dis) throws Exception{
		type = dis.readByte();
		imageFile = "map"+ dis.readUTF();
		hasPalette = dis.readBoolean();
		if(hasPalette){
			paletteStart   = dis.readShort();
			// The palette length is a short read from the stream; paletteStart comes just before
			// it.
			paletteData = new byte[dis.readShort()];
			// readFully fills all paletteData.length bytes, which a single read may not.
			dis.readFully(paletteData);
		}
		switch (type) {
		case 0:
		case 1:{
			x = dis.readShort();
			y = dis.readShort();
			// tempX and tempY keep the loaded position alongside x and y.
			tempX = x;
			tempY = y;
			flashInterval = dis.readShort();
			flashDuration = dis.readShort();
			// Type 0 reads 6 values and type 1 reads 2.
			int s =type== 0?6:2;
			data = new short[s];
			for(int i=0;i<s;i++){
				data[i] = dis.readShort();
			}
			// bit 0 of the first value flips horizontally, bit 1 vertically
			flipX = (data[0]&1)!=0;
			flipY = (data[0]&2)!=0;
			break;}
		case 2:
			// Grid layers hold columns*rows cells, e.g. 20 columns by 15 rows gives 300 shorts.
			data = new short[bg.columns*bg.rows];
			for(int i=0;i<data.length;i++){
				data[i] = dis.readShort();
			}
			break;
		case 3:
			phydata = new byte[bg.columns*bg.rows];
			for(int i=0;i<phydata.length;i++){
				phydata[i] = dis.readByte();
			}
			break;
		default:
			break;
		}
	
	}

}
