/*
 * Loads a scene's tiled background from the asset world/b<bgIndex>.t6, e.g. bgIndex 4 opens
 * world/b4.t6. The header, tile and grid sizes and then each Layer are read in file order from one
 * stream, so each layer must consume exactly its own bytes.
 */
package gameEngine;

import java.io.DataInputStream;

import tools.DataTools;

public final class Background {
	public int viewX;
	public int viewY;
	public int viewW;
	public int viewH;
	public int color;
	public int frameCount;
	private byte type;
	public int tileW;
	public int tileH;
	public int columns;
	public int rows;
	public int layerCount;
	public Layer[] layers;
	private Layer phylayer;
	public Scene scene;
	private int totalW;
	private int totalH;

	/**
	 * Only the view size is set here; everything else comes from loadBackground.
	 */
	private Background(int screenWidth, int screenHeight) {
		this.frameCount = 0;
		this.totalW = 0;
		this.totalH = 0;
		this.viewW = screenWidth;
		this.viewH = screenHeight;
	}

	public static Background loadBackground(int screenWidth, int screenHeight,
			Scene scene) {
		Background background = new Background(screenWidth, screenHeight);
		background.scene = scene;
		try {
			String fileName = "world/b" + scene.bgIndex + ".t6";
			DataInputStream dataInputStream = new DataInputStream(
					DataTools.open(fileName));
			// The header is a count followed by that many 4-byte ints, all discarded; a count of 3
			// skips 12 bytes.
			int fileHeaderLen = dataInputStream.readUnsignedShort();
			for (int i = 0; i < fileHeaderLen; i++) {
				dataInputStream.readInt();
			}
			dataInputStream.skipBytes(0);
			background.type = dataInputStream.readByte();
			background.color = dataInputStream.readInt();
			background.tileW = dataInputStream.readShort();
			background.tileH = dataInputStream.readShort();
			background.columns = dataInputStream.readShort();
			background.rows = dataInputStream.readShort();
			background.layerCount = dataInputStream.readShort();
			background.layers = new Layer[background.layerCount];
			for (int j = 0; j < background.layerCount; j++) {
				background.layers[j] = new Layer(background);
				background.layers[j].load(dataInputStream);
				// A layer of type 3 becomes phylayer; when several match, the last one wins.
				if (background.layers[j].type == 3) {
					background.phylayer = background.layers[j];
				}
			}
			dataInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return background;
	}
}
