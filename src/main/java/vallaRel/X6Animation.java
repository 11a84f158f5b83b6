/*
 * Loads a frame-based sprite animation from a ".bxam" stream and draws it through X6Canvas. Frames
 * list modules, which are rectangles cut from shared bitmaps that X6Resource describes, each with
 * an offset and a transform. Actions are sequences of frames with their own offsets. The
 * constructor reads frames, then actions, then the action bounds and bit masks, all from one
 * stream. It then loads the resource and the bitmaps, after which draw() and isTransparent() can
 * be called.
 */
package vallaRel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.DataInputStream;
import java.io.IOException;

import tools.DataTools;
import tools.ImageTools;

public final class X6Animation {

	/**
	 * The three read calls must stay in this order because they consume one sequential stream, and
	 * readExt fills arrays that readAction allocates. If reading fails, resName stays null and the
	 * resource path is still built and loaded.
	 */
	public X6Animation(String name, int effect) {
		setEffectId(effect);
		StringBuilder sb = new StringBuilder(20);
		StringBuilder sb2 = new StringBuilder(20);
		String resName = null;
		try {
			sb.append(name);
			sb.append(".bxam");
			DataInputStream dis = new DataInputStream(DataTools.open(sb
					.toString()));
			resName = dis.readUTF();
			readFrame(dis);
			readAction(dis);
			readExt(dis);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sb2.append("anim");
		sb2.append("/");
		sb2.append(resName);
		sb2.append(".bxrs");
		resource = X6Resource.getResource(sb2.toString());
		modules = resource.modules;
		initResource();
	}

	public X6Animation(String name, int effect, byte unused) {
		this(name, effect);
	}
	
	/**
	 * Maps a module offset to a screen coordinate, mirroring it when the axis bit given by flag is
	 * set in action. Example: frameXY=10, wh=20, posXY=100 gives 110 unflipped and 70 flipped, so
	 * the mirrored module's far edge lands where its near edge was.
	 */
	private static int convertPos(int frameXY, int wh, int posXY, int action, byte flag) {
		int pos = 0;
		pos = ((action & flag) != 0) ? posXY - frameXY
				: posXY + frameXY;
		// A zero size in the flipped case leaves posXY - frameXY, e.g. 90 in the example above.
		pos = (wh != 0 && (action & flag) != 0) ? posXY - frameXY
				- wh : pos;
		return pos;
	}

	private void readAction(DataInputStream dis) throws IOException {
		int count = dis.readUnsignedShort();
		action_data = new short[count][];
		actionX1 = new short[count];
		actionX2 = new short[count];
		actionY1 = new short[count];
		actionY2 = new short[count];

		for (int i = 0; i < count; i++) {
			// flag
			int flag = dis.readUnsignedShort();

			// sp
			int len = dis.readUnsignedShort();
			// Each frame step is six shorts: frame id, x offset, y offset, alpha, transform bits
			// and point id.
			action_data[i] = new short[len * 6];
			for (int j = 0; j < action_data[i].length; j += 6) {
				// frameId
				action_data[i][j] = (short) dis.readUnsignedShort();
				// pX
				action_data[i][j + 1] = dis.readShort();
				// pY
				action_data[i][j + 2] = dis.readShort();
				// alpha
				action_data[i][j + 3] = (short) dis.readUnsignedByte();
				// transform
				action_data[i][j + 4] = (short) dis.readByte();
				// pointId
				action_data[i][j + 5] = (short) dis.readUnsignedByte();
			}
		}
	}

	/**
	 * Reads the bounding box and opacity bit mask of each action. Each box is stored as x, y,
	 * width and height and kept as corner pairs, indexed by action number. The box count must not
	 * exceed the action count that readAction allocated.
	 */
	private void readExt(DataInputStream dis) throws IOException {
		// 在这里读取动作包围信息
		int len2 = dis.readUnsignedShort();
		for (int i = 0; i < len2; i++) {
			short regionX = dis.readShort();
			short regionY = dis.readShort();
			short regionWidth = dis.readShort();
			short regionHeight = dis.readShort();
			actionX1[i] = regionX;
			actionY1[i] = regionY;
			actionX2[i] = (short) (regionX + regionWidth);
			actionY2[i] = (short) (regionY + regionHeight);
		}
		actionAlphas = new byte[action_data.length][];
		// Masks are read as length-prefixed byte arrays, one bit per pixel of the action's
		// bounding box (see isTransparent).
		int len3 = dis.readInt();
		for (int i = 0; i < len3; i++) {
			int len4 = dis.readInt();
			actionAlphas[i] = new byte[len4];
			// The whole mask is read before the next length, so later fields keep their offset.
			dis.readFully(actionAlphas[i]);
		}
	}

	private void readFrame(DataInputStream dis) throws IOException {
		int len = dis.readUnsignedShort();
		frame_data = new short[len][];
		frame_rect = new short[len][];
		frame_point = new short[len][];

		for (int i = 0; i < frame_data.length; i++) {
			// 帧定义
			int len2 = dis.readUnsignedShort();
			// Each frame entry is four shorts: module index, x offset, y offset and transform
			// bits.
			frame_data[i] = new short[len2 * 4];
			for (int j = 0; j < frame_data[i].length; j += 4) {
				frame_data[i][j] = (short) dis.readUnsignedShort();
				frame_data[i][j + 1] = dis.readShort();
				frame_data[i][j + 2] = dis.readShort();
				frame_data[i][j + 3] = (short) dis.readByte();
			}

			// 帧包围区域定义
			int len3 = dis.readUnsignedByte();
			// Collision rectangles take five shorts each: four coordinates and an unsigned byte.
			frame_rect[i] = new short[len3 * 5];
			for (int j = 0; j < frame_rect[i].length; j += 5) {
				frame_rect[i][j] = dis.readShort();
				frame_rect[i][j + 1] = dis.readShort();
				frame_rect[i][j + 2] = dis.readShort();
				frame_rect[i][j + 3] = dis.readShort();
				frame_rect[i][j + 4] = (short) dis.readUnsignedByte();
			}

			// 帧重要点
			int len4 = dis.readUnsignedByte();
			frame_point[i] = new short[len4 * 5];
			for (int j = 0; j < frame_point[i].length; j += 5) {
				// 锚点坐标x
				frame_point[i][j] = dis.readShort();
				// y
				frame_point[i][j + 1] = dis.readShort();
				// 点的大小
				frame_point[i][j + 2] = (short) dis.readByte();
				// point 点对应id
				frame_point[i][j + 3] = (short) dis.readByte();
				// 与之对应的动作图id
				frame_point[i][j + 4] = (short) dis.readUnsignedByte();
			}
		}
	}

	/**
	 * Selects the Paint used for all modules. Effect 0 is plain. Effect 1 is greyscale, through
	 * zero saturation. Effects 2 and 3 scale RGB by 1.5 and 0.5 and leave alpha unchanged. Any
	 * other id keeps the previous paint.
	 */
	private void setEffectId(int effectId) {
		this.effectId = effectId;
		ColorMatrixColorFilter cm;
		switch (effectId) {
		case 0:
			paint = new Paint();
			break;
		case 1:
			paint = new Paint();
			ColorMatrix cm2 = new ColorMatrix();
			cm2.setSaturation(0);
			cm = new ColorMatrixColorFilter(cm2);
			paint.setColorFilter(cm);
			break;
		case 2:
		case 3:
			paint = new Paint();
			ColorMatrix cm3 = new ColorMatrix();
			float factor = 1.5f;
			if (effectId == 3) {
				factor = 0.5f;
			}

			cm3.setScale(factor, factor, factor, 1.0f);
			cm = new ColorMatrixColorFilter(cm3);
			paint.setColorFilter(cm);
			break;
		default:
			break;
		}
	}

	/**
	 * 画动画的函数
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 * @param fx
	 * @param fy
	 * @param actionId
	 * @param action_frameid
	 * @param effectId
	 */
	public final void draw(Canvas canvas, int x, int y, boolean fx, boolean fy,
			int actionId, int action_frameid, int effectId) {
		// Rebuilding the paint only when the effect changes avoids new filter objects on every
		// call.
		if (effectId != this.effectId) {
			setEffectId(effectId);
		}
		byte flag = 0;
		flag |= (fx) ? 1 : 0;
		flag |= (fy) ? 2 : 0;
		// action_frameid is an offset into the action's six-short records, so it must be a
		// multiple of 6, not a step number.
		if (actionId < action_data.length) {
			short[] sa = action_data[actionId];
			int relX = 0;
			int relY = 0;
			// The step offset is added unflipped and subtracted when mirrored. Example with pX=5
			// and x=100: the origin becomes 105, or 95 when fx is true.
			relX = ((flag & 1) != 0) ? relX + sa[action_frameid + 1] : relX
					- sa[action_frameid + 1];
			relY = ((flag & 2) != 0) ? relY + sa[action_frameid + 2] : relY
					- sa[action_frameid + 2];
			short fid = sa[action_frameid];
			x -= relX;
			y -= relY;
			// XOR combines the caller's flip with the step's own transform, so two flips cancel
			// out.
			flag ^= sa[action_frameid + 4];
			short[] sa2 = frame_data[fid];
			for (int s = 0; s < sa2.length; s += 4) {
				// Modules are stored as five shorts: source x, source y, width, height and image
				// index.
				int moduleIndex = sa2[s] * 5;
				short relX2 = sa2[s + 1];
				short relY2 = sa2[s + 2];
				short transform = sa2[s + 3];

				short width = this.modules[moduleIndex + 2];
				short height = this.modules[moduleIndex + 3];
				// Bit 4 marks a 90-degree rotation, which swaps the on-screen width and height
				// used for mirroring.
				if ((transform & 4) != 0) {
					width = this.modules[moduleIndex + 3];
					height = this.modules[moduleIndex + 2];
				}
				int x2 = convertPos(relX2, width, x, flag, (byte) 1);
				int y2 = convertPos(relY2, height, y, flag, (byte) 2);
				int trans2 = transform ^ flag;
				short imageX = modules[moduleIndex + 0];
				short imageY = modules[moduleIndex + 1];
				short imageW = modules[moduleIndex + 2];
				short imageH = modules[moduleIndex + 3];
				short imageIndex = modules[moduleIndex + 4];
				int bmpWidth = images[imageIndex].getWidth();
				int bmpHeight = images[imageIndex].getHeight();
				// clamp the module region to the bitmap bounds
				if (imageX + imageW > bmpWidth) {
					imageW = (short) (bmpWidth - imageX);
				}
				if (imageY + imageH > bmpHeight) {
					imageH = (short) (bmpHeight - imageY);
				}
				// Anchor 9 makes drawRegion treat x2 and y2 as the top-left corner.
				X6Canvas
						.drawRegion(canvas, images[imageIndex], imageX, imageY,
								imageW, imageH, trans2, x2, y2,
								9, paint);
			}
		}
	}

	public final Bitmap[] getImages() {
		return images;
	}

	public final X6Resource getResource() {
		return resource;
	}

	/**
	 * Loads only the bitmaps that some frame module refers to, one per image index, from
	 * "anim/<name>.png". Images that no frame uses stay null in the array.
	 */
	public final void initResource() {
		String[] imageNames = resource.imageNames;
		images = new Bitmap[imageNames.length];
		StringBuilder sb = new StringBuilder(20);
		for (int i = frame_data.length - 1; i >= 0; i--) {
			for (int j = frame_data[i].length - 4; j >= 0; j -= 4) {
				// image index
				short imageIndex = modules[frame_data[i][j] * 5 + 4];
				if (this.images[imageIndex] == null) {
					sb.delete(0, sb.length());
					sb.append("anim");
					sb.append("/");
					sb.append(imageNames[imageIndex]);
					sb.append(".png");
					this.images[imageIndex] = ImageTools.getSceneImage(sb
							.toString());
				}
			}
		}
	}

	/**
	 * Tests a point, given relative to the animation origin, against action i's bit mask. Points
	 * outside the bounding box count as transparent. Example: for a box 10 wide, local point (3,2)
	 * gives bit 23, which is byte 2, bit 7.
	 */
	public final boolean isTransparent(int i, int x, int y) {
		x -= actionX1[i];
		y -= actionY1[i];
		if (x < 0 || x >= actionX2[i] - actionX1[i] || y < 0
				|| y >= actionY2[i] - actionY1[i]) {
			return true;
		}
		byte[] directA = actionAlphas[i];
		int index = (x + y * (actionX2[i] - actionX1[i]));
		if ((directA[index / 8] & (1 << (index % 8))) != 0) {
			return false;
		}
		return true;
	}

	public int id;

	private byte[][] actionAlphas;
	public short[][] action_data;

	public short[] actionX1;
	public short[] actionX2;
	public short[] actionY1;

	public short[] actionY2;

	private int effectId;

	private Bitmap[] images;
	
	private short[] modules;

	private Paint paint;

	public short[][] frame_point;

	private X6Resource resource;

	private short[][] frame_rect;

	private short[][] frame_data;
}
