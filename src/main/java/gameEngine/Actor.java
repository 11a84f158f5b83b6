/*
 * An actor is a map object placed in world coordinates, read field by field from a binary scene
 * record by load. Its flag word is unpacked into flip, enabled, visible and other booleans, and
 * bit 65536 makes the record's own active box replace the animation's action box in the box
 * getters, the button bounds and culling. updateDrawStatus culls against the scene view, compareTo
 * orders actors by layer and depth, and draw offsets by the view origin. setPos keeps an attached
 * UIButton's hit rectangle aligned with the box.
 */
package gameEngine;

import jaldeLio.BasicLogic;
import jaldeLio.MoveNpcLogic;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.DataInputStream;

import uiLogic.BaseUIUnit;
import uiLogic.UIButton;

import vallaRel.X6Actor;
import vallaRel.X6Animation;

public final class Actor extends X6Actor implements Comparable<Actor> {
	public Scene scene;
	public short id;
	public short animId;
	public int layer;
	private int phylayer;
	public int flag;
	public boolean enabled;
	public boolean needDraw = true;
	private boolean isScreen = false;
	// 是否一次性
	private boolean oneoff;
	/**
	 * Both boxes hold left, top, right, bottom relative to posX/posY; they stay empty until load
	 * fills them.
	 */
	private short[] collideBox = {};
	private short[] activeBox = {};	
	public short[] parameters = {};
	/**
	 * 1-based index of the first Scene.VIEW_LIMIT rectangle holding the position at load time;
	 * stays -1 when none does.
	 */
	private int islandId = -1;
	public BasicLogic logic;
	public UIButton button;
	public int velocity; // 速度
	public int vX;
	public int vY; // 水平、垂直方向速度
	public int destX;
	public int destY; // 目标点坐标
	public int posX;
	public int posY;
	public int prevPosX;
	public int prevPosY;

	public Actor() {

	}

	public Actor(Scene scene) {
		super();
		this.scene = scene;
	}

	public Actor(String fileName) {
		super(fileName, 0);
	}

	// 克隆
	public static Actor clone(Actor actor) {
		// Builds a new actor field by field: anim is shared by reference, while the three short
		// arrays are copied into new arrays so edits on the clone leave the source untouched. id,
		// logic, button, islandId, velocity and the destination and previous-position fields are
		// not copied and keep the no-argument constructor's defaults.
		Actor clone = new Actor();
		clone.anim = actor.anim;
		clone.actionIDNow = actor.actionIDNow;
		clone.actionIDBefore = actor.actionIDBefore;
		clone.frameId = actor.frameId;
		clone.frameIndex = actor.frameIndex;
		clone.frameDuration = actor.frameDuration;
		clone.actionCycle = actor.actionCycle;
		clone.actionOver = actor.actionOver;
		clone.flipX = actor.flipX;
		clone.flipY = actor.flipY;
		clone.visible = actor.visible;
		clone.scene = actor.scene;
		clone.animId = actor.animId;
		clone.layer = actor.layer;
		clone.phylayer = actor.phylayer;
		clone.flag = actor.flag;
		clone.enabled = actor.enabled;
		clone.needDraw = actor.needDraw;
		clone.oneoff = actor.oneoff;
		clone.isScreen = actor.isScreen;
		clone.posX = actor.posX;
		clone.posY = actor.posY;
		clone.vX = actor.vX;
		clone.vY = actor.vY;
		clone.collideBox = new short[actor.collideBox.length];
		System.arraycopy(actor.collideBox, 0, clone.collideBox, 0,
				actor.collideBox.length);
		clone.activeBox = new short[actor.activeBox.length];
		System.arraycopy(actor.activeBox, 0, clone.activeBox, 0,
				actor.activeBox.length);
		clone.parameters = new short[actor.parameters.length];
		System.arraycopy(actor.parameters, 0, clone.parameters, 0,
				actor.parameters.length);
		return clone;
	}

	public final void draw(Canvas c, int viewX, int viewY) {
		// Nothing is drawn while the world is in mode 2; otherwise world coordinates become screen
		// coordinates by subtracting the view origin, e.g. posX 500 with viewX 320 draws at x 180.
		if (World.getWorld().currentMode != 2) {
			super.draw(c, this.posX - viewX, this.posY - viewY);
		}
	}

	// 获得动作点坐标
	public final Point getActionPoint(int i) {
		// Each frame stores five values per action point and the first two are its offsets, so
		// point i reads entries 5i and 5i+1 of the current frame (i = 2 reads 10 and 11); the
		// offsets are then shifted by the position into world coordinates.
		Point p = new Point(this.anim.frame_point[this.frameIndex][5 * i],
				this.anim.frame_point[this.frameIndex][5 * i + 1]);
		p.x += this.posX;
		p.y += this.posY;
		return p;
	}

	public final int getIslandId() {
		return this.islandId;
	}

	/**
	 * Each box getter returns an edge relative to posX/posY: the loaded active box entry when flag
	 * bit 65536 is set, else the superclass edge; the type argument of the overloads is not used.
	 */
	public final int getActionX1(int type) {
		return ((this.flag & 65536) != 0) ? (((this.flag & 65536) != 0) ? this.activeBox[0]
				: super.getActionX1(0))
				: super.getActionX1();
	}

	public final int getActionX1() {
		return ((this.flag & 65536) != 0) ? this.activeBox[0] : super
				.getActionX1(0);
	}

	public final int getActionX2(int type) {
		return ((this.flag & 65536) != 0) ? (((this.flag & 65536) != 0) ? this.activeBox[2]
				: super.getActionX2())
				: super.getActionX2();
	}

	public final int getActionX2() {
		return ((this.flag & 65536) != 0) ? this.activeBox[2] : super
				.getActionX2();
	}

	public final int getActionY1(int type) {
		return ((this.flag & 65536) != 0) ? (((this.flag & 65536) != 0) ? this.activeBox[1]
				: super.getActionY1())
				: super.getActionY1();
	}

	public final int getActionY1() {
		return ((this.flag & 65536) != 0) ? this.activeBox[1] : super
				.getActionY1();
	}

	public final int getActionY2(int type) {
		return ((this.flag & 65536) != 0) ? (((this.flag & 65536) != 0) ? this.activeBox[3]
				: super.getActionY2())
				: super.getActionY2();
	}

	public final int getActionY2() {
		return ((this.flag & 65536) != 0) ? this.activeBox[3] : super
				.getActionY2();
	}

	public final boolean isTransparent(int x, int y) {
		// Converts world coordinates to the sprite's local space before the pixel test.
		return super.isTransparent(x - this.posX, y - this.posY);
	}

	public final void load(DataInputStream dataInputStream) throws Exception {
		// The record length covers the 28 bytes of fixed fields read below (1+1+1+4+1+2+2+8+8)
		// plus two bytes per parameter, so a length of 32 yields 2 parameters.
		int parameterLen = (dataInputStream.readShort() - 28) / 2;
		this.animId = (short) dataInputStream.readUnsignedByte();
		this.actionIDNow = (short) dataInputStream.readUnsignedByte();
		this.layer = dataInputStream.readByte();
		this.flag = dataInputStream.readInt();
		// Flag bits 1, 2, 4, 8, 64 and 128 map to the booleans below; the whole word stays in flag
		// for later tests such as bit 65536.
		this.flipX = (this.flag & 1) != 0;
		this.flipY = (this.flag & 2) != 0;
		this.enabled = (this.flag & 4) != 0;
		this.visible = (this.flag & 8) != 0;
		this.oneoff = (this.flag & 64) != 0;
		this.isScreen = (this.flag & 128) != 0;
		// This skipped byte counts toward the 28 fixed bytes, so removing it would shift every
		// later field.
		dataInputStream.skipBytes(1);
		this.posX = dataInputStream.readShort();
		this.posY = dataInputStream.readShort();
		this.collideBox = new short[4];
		this.collideBox[0] = dataInputStream.readShort();
		this.collideBox[1] = dataInputStream.readShort();
		this.collideBox[2] = dataInputStream.readShort();
		// Boxes arrive as x, y, width, height and become edge pairs, e.g. x 10 and width 20 give a
		// right edge of 30; the short cast wraps sums above 32767.
		this.collideBox[2] = (short) (this.collideBox[0] + this.collideBox[2]);
		this.collideBox[3] = dataInputStream.readShort();
		this.collideBox[3] = (short) (this.collideBox[1] + this.collideBox[3]);
		this.activeBox = new short[4];
		this.activeBox[0] = dataInputStream.readShort();
		this.activeBox[1] = dataInputStream.readShort();
		this.activeBox[2] = dataInputStream.readShort();
		this.activeBox[2] = (short) (this.activeBox[0] + this.activeBox[2]);
		this.activeBox[3] = dataInputStream.readShort();
		this.activeBox[3] = (short) (this.activeBox[1] + this.activeBox[3]);
		// With no parameters the empty array from the field initialiser stays in place.
		if (parameterLen != 0) {
			this.parameters = new short[parameterLen];
			for (int i = 0; i < parameterLen; i++) {
				this.parameters[i] = dataInputStream.readShort();
			}
		}
		// Takes the first view-limit rectangle containing the position; Rect.contains excludes the
		// right and bottom edges, and islandId stays unchanged (-1 on a fresh actor) when none
		// matches.
		for (int id = 0; id < Scene.VIEW_LIMIT.length; id++) {
			Rect viewRect = new Rect(Scene.VIEW_LIMIT[id][0],
					Scene.VIEW_LIMIT[id][1], Scene.VIEW_LIMIT[id][2],
					Scene.VIEW_LIMIT[id][3]);
			if (viewRect.contains(this.posX, this.posY)) {
				this.islandId = id + 1;
				break;
			}
		}

	}

	public final void setPos(int x, int y) {
		this.posX = x;
		this.posY = y;
		// Assigning posX/posY directly instead leaves the button bounds stale until
		// updateButtonPos runs.
		updateButtonPos();
	}

	/**
	 * Copies the box, offset by the current position, into the button's left, top, right and
	 * bottom so its touch area matches the actor in world coordinates; does nothing without a
	 * button.
	 */
	public final void updateButtonPos() {
		if (this.button != null) {
			BaseUIUnit bui = this.button;
			int x1;
			int y1;
			int x2;
			if ((this.flag & 65536) != 0) {
				x1 = this.activeBox[0];
			} else {
				x1 = super.getActionX1(0);
			}
			x1 = x1 + this.posX;
			if ((this.flag & 65536) != 0) {
				y1 = this.activeBox[1];
			} else {
				y1 = super.getActionY1();
			}
			y1 = y1 + this.posY;
			if ((this.flag & 65536) != 0) {
				x2 = this.activeBox[2];
			} else {
				x2 = super.getActionX2();
			}
			x2 = x2 + this.posX;
			bui.left = x1;
			bui.top = y1;
			bui.right = x2;
			bui.bottom = this.posY
					+ (((this.flag & 65536) != 0) ? this.activeBox[3] : super
							.getActionY2());
		}
	}

	/**
	 * Sorts descending: a higher layer comes first; within a layer each actor's key is posY minus
	 * a quarter of its box width (integer division) and the larger key comes first, e.g. posY 100
	 * with width 40 gives 90 and posY 95 with width 8 gives 93, so the second comes first.
	 */
	public int compareTo(Actor actor) {
		if (actor.layer > this.layer)
			return 1;
		if (actor.layer < this.layer)
			return -1;

		int z0, z;
		z0 = actor.getActionX2(actor.actionIDNow)
				- actor.getActionX1(actor.actionIDNow);
		z0 = actor.posY - z0 / 4;

		z = getActionX2(this.actionIDNow)
				- getActionX1(this.actionIDNow);
		z = this.posY - z / 4;

		if (z0 > z)
			return 1;
		if (z0 < z) {
			return -1;
		}
		return 0;
	}

	/**
	 * needDraw ends true only for an enabled, visible actor whose box, offset by its position,
	 * reaches into the scene view; a moving NPC showing a dialog skips the view test and is always
	 * drawn.
	 */
	public boolean updateDrawStatus() {
		this.needDraw = true;
		if (this.enabled && this.visible) {
			if ((this.logic instanceof MoveNpcLogic)
					&& ((MoveNpcLogic) this.logic).isShowDialog) {

			} else {
				// Each edge test uses &=, so any single failed test leaves needDraw false.
				this.needDraw &= (this.posX
						+ (((this.flag & 65536) != 0) ? this.activeBox[2]
								: super.getActionX2()) >= this.scene.viewX);
				// The right limit is viewX plus viewW divided by zoomRate, e.g. viewX 100, viewW
				// 800 and zoomRate 2 give 500.
				this.needDraw &= (this.posX
						+ (((this.flag & 65536) != 0) ? this.activeBox[0]
								: super.getActionX1(0)) <= this.scene.viewX
						+ this.scene.viewW / this.scene.zoomRate);
				this.needDraw &= (this.posY
						+ (((this.flag & 65536) != 0) ? this.activeBox[3]
								: super.getActionY2()) >= this.scene.viewY);
				this.needDraw &= (this.posY
						+ (((this.flag & 65536) != 0) ? this.activeBox[1]
								: super.getActionY1()) <= this.scene.viewY
						+ this.scene.viewW / this.scene.zoomRate);
			}
		} else {
			this.needDraw = false;
		}
		return this.needDraw;
	}
}
