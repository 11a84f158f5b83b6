/*
 * Title screen built once and shared through getInstance. Construction sets the background,
 * applies the stored sound setting, starts background sound and adds a blinking start button under
 * a full-screen transparent label that catches taps. A tap disposes this panel, replaces any
 * earlier UI_Cover with a fresh one and shows it, and drops the cover animation's images from the
 * scene image cache. Each draw loads the logo lazily, scaled from an 800x480 layout, and creates,
 * draws and advances a looping animation actor.
 */
package ui.loginnew.component;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.World;

import tools.ImageTools;
import tools.SoundManager;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Panel;

import vallaRel.X6Actor;

public final class UI_TouchCover extends X6Panel {

	private static UI_TouchCover instance;
	/**
	 * Holds the cover shown after a tap; any previous one is disposed before it is replaced.
	 */
	public static UI_Cover cover;

	private Bitmap icon;
	private Rect rect;

	private UI_TouchCover() {
		Bitmap bgBmp = BitmapManager.getBitmap("u6_fengmian.png");
		setBackground(bgBmp);

		// The stored sound setting decides whether sound is turned on or off.
		if (World.initSoundData()) {
			SoundManager.turnOnSound();
		} else {
			SoundManager.turnOffSound();
		}
		SoundManager.playBackgroundSound(0, true);

		UI_Util.setMuiscBtnVersion(this);

		X6Button button = new X6Button();
		button.setBitmaps("u6_dianjikaishi.png", null, null);
		button.pack();

		button.setLocation(this, 0, 50, 33);
		button.setBlink(true);
		button.setBackground(0, 0, 0);
		button.setFlag(0);

		this.setFlag(2);
		this.addChild(button);

		// Sized to the whole screen and added last, so a tap anywhere lands on it.
		X6Label cover = new X6Label();
		cover.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		cover.setBackground(0);
		this.addChild(cover);

		cover.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {

				UI_TouchCover.this.dispose();

				if (UI_TouchCover.cover != null) {
					UI_TouchCover.cover.dispose();
					UI_TouchCover.cover = null;
				}

				UI_TouchCover.cover = UI_Cover.getInstance();
				UI_TouchCover.cover.show();

				// 清空图片资源
				if (animActor != null) {
					Bitmap[] bitmaps = animActor.anim.getImages();
					// Relies on imageNames having at least as many entries as the bitmap array.
					for (int i = 0; i < bitmaps.length; i++) {
						// Through the scene image cache, so the next cover loads the images anew.
						ImageTools.removeSceneImage("anim/" + animActor.anim.getResource().imageNames[i] + ".png");
					}
					// With the actor cleared, the next onDraw builds a new one.
					animActor = null;
				}
			}
		});

	}

	public static UI_TouchCover getInstance() {
		if (instance == null) {
			instance = new UI_TouchCover();
		}
		return instance;
	}

	public X6Actor animActor = null;

	@Override
	public void onDraw(VallaRel g) {
		super.onDraw(g);

		// Logo
		if (icon == null) {
			icon = BitmapManager.getBitmap("u6_logo.png");
			// Example: on a 1600x960 screen the logo starts at (680, 100) and is drawn at twice
			// its bitmap size.
			int x = EngineConstant.SCREEN_WIDTH * 340 / 800;
			int y = EngineConstant.SCREEN_HEIGHT * 50 / 480;
			int w = icon.getWidth() * EngineConstant.SCREEN_WIDTH / 800;
			int h = icon.getHeight() * EngineConstant.SCREEN_HEIGHT / 480;
			rect = new Rect(x, y, x + w, y + h);

		}
		g.drawImageInRect(icon, rect, true);

		//--------------------动画演功------------------
		
		if (animActor == null) {

			animActor = new X6Actor("/a6_fengmiandonghua", 0);
			animActor.actionCycle = true;
		}

		// Drawn centred horizontally 30 px below the panel's bottom; the frame advances after each
		// draw.
		animActor.draw(g.canvas, getX() + getWidth() / 2, getBottom() + 30);
		animActor.nextFrame();

	}
}
