/*
 * Button built from two child labels: a background label that takes the colour, bitmap and source
 * rect for the current status, and a foreground label that holds the text. The arrays backgrounds,
 * bitmaps and bitmapsRect run in parallel and are indexed by the STATUS constants. setStatus and
 * the appearance setters call changeTheme to push the current entry to the background label.
 * Constructors run init, then apply optional bitmaps or text, then pack to size the button from
 * them. Touch down shows the pressed look; up or cancel fires onClicked and returns to normal.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import gameEngine.Scene;

import sdks.googleanalytics.GoogleAnalysis;

/**
 * 按钮组件
 * 
 */
public class X6Button extends X6Component {

	/**
	 * Status values are also indexes into the three appearance arrays, so they must stay within 0
	 * to 2.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_PRESSED = 1;
	public static final int STATUS_DISABLED = 2;

	private Bitmap[] bitmaps;
	private Rect[] bitmapsRect;
	private int[] backgrounds;
	private int status;
	private Object source;
	protected X6Label labelBackground;
	private X6Label labelForeground;

	public boolean doAlpha = false;

	public X6Button() {
		init();
		pack();
	}

	public X6Button(Bitmap bitmap) {
		// init must run first because it creates the arrays that setBitmaps writes into, and pack
		// comes last so it can read them.
		init();
		setBitmaps(bitmap, bitmap, bitmap);
		pack();
	}

	public X6Button(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3) {
		init();
		setBitmaps(bitmap, bitmap2, bitmap3);
		pack();
	}

	/**
	 * 
	 * @param text
	 *            字符串
	 */
	public X6Button(String text) {
		init();
		setText(text);
		pack();
	}

	/**
	 * The event label joins the parent's name and the button text, e.g. parent "shop" and text
	 * "Buy" give "shop.Buy". Nothing is sent when the text is null or empty.
	 */
	private void analystic() {
		String colName = getText();
		String groupName = null;
		
		if (getParent() != null) {
			groupName = getParent().getName();
		}

		if (!StringUtils.isNullOrEmpty(colName)) {
			GoogleAnalysis.trackEvent("按钮", "点击", groupName != null ? groupName + "." + colName : colName, 1L);
		}
	}

	// -----------------------------------
	// --------------init----------------
	// -----------------------------------
	private void init() {
		// There is one colour per status, in STATUS order, and the array length sets the size of
		// the bitmap and rect arrays.
		backgrounds = new int[] {-1, 0xff00ff00, 0xff999999 };

		bitmaps = new Bitmap[backgrounds.length];
		bitmapsRect = new Rect[backgrounds.length];
		labelBackground = new X6Label();
		labelForeground = new X6Label();
		labelForeground.setMultiLine(false); // 前景字符 不折行

		labelBackground.setAnchor(3);
		labelForeground.setAnchor(3);
		labelBackground.setBackground(backgrounds[0]);
		labelForeground.setForeground(0xffffe1a0);
		labelForeground.setBackground(0x00000000);
		labelBackground.setFlag(0);
		labelForeground.setFlag(0);
		addChild(labelBackground);
		addChild(labelForeground);
	}

	// -----------------------------------
	// --------------update----------------
	// -----------------------------------
	protected void changeTheme() {
		final int color = backgrounds[getStatus()];
		labelBackground.setBackground(color);
		labelBackground.setBitmap(bitmaps[getStatus()]);
		labelBackground.setBitmapRect(bitmapsRect[getStatus()]);
	}

	/**
	 * Shows a status's look without changing status; blinking relies on this so the real status
	 * survives.
	 */
	protected void changeTheme(final int status) {
		final int color = backgrounds[status];
		labelBackground.setBackground(color);
		labelBackground.setBitmap(bitmaps[status]);
		labelBackground.setBitmapRect(bitmapsRect[status]);
	}

	// -----------------------------------
	// --------------get----------------
	// -----------------------------------
	@Override
	public int getBackground() {
		return labelBackground.getBackground();
	}

	public int[] getBackgrounds() {
		return backgrounds;
	}

	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	@Override
	public int getForeground() {
		return labelForeground.getForeground();
	}

	public X6Label getLabelBackground() {
		return labelBackground;
	}

	public X6Label getLabelForeground() {
		return labelForeground;
	}

	public Object getSource() {
		return source;
	}

	public int getStatus() {
		return status;
	}

	public String getText() {
		return labelForeground.getText();
	}

	public float getTextSize() {
		return labelForeground.getTextSize();
	}

	public boolean isBlink() {
		return isBlink;
	}

	@Override
	public boolean isGray() {
		return isGray;
	}

	/**
	 * A held-down button also reads as selected, since both share the pressed status.
	 */
	public boolean isSelected() {
		return getStatus() == STATUS_PRESSED;
	}

	/**
	 * 当按钮被按下时
	 * 
	 * @param e
	 *            事件
	 */
	public boolean onClicked(MotionEvent e) {
		// Subclasses override this to react to clicks. The base version only reports the tracking
		// event.
		analystic();
		return true;
	}

	private boolean isBlink = false;
	private int loop = 0;
	private int time = 0;

	@Override
	public void onDraw(VallaRel g) {
		// 闪烁模式;
		if (isBlink) {
			// Loop flips whenever time reaches a multiple of 3, so the look alternates between the
			// normal and pressed entries every three draws.
			time++;
			if (time % 3 == 0) {
				loop ^= 1;
			}
			this.changeTheme(loop);
		}
	}

	@Deprecated
	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			setStatus(STATUS_PRESSED);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel takes the same path as up, so a cancelled gesture still runs onClicked and is
			// tracked.
			onActionUp(event);
			onClicked(event);
			setStatus(STATUS_NORMAL);
			break;
		}
	}

	/**
	 * 重新布局
	 */
	public void pack() {
		// The normal bitmap takes priority, using its source rect when one is set. Otherwise the
		// size is twice the text size, e.g. text 60x20 gives 120x40. With neither, the size is
		// left unchanged.
		if (bitmaps[0] != null) {
			if (bitmapsRect[0] == null) {
				setSize(bitmaps[0].getWidth(), bitmaps[0].getHeight());
			} else {
				setSize(bitmapsRect[0].width(), bitmapsRect[0].height());
			}
		} else if (getText() != null) {
			Rect rect = labelForeground.packWithText();
			setSize(rect.width() * 2, rect.height() * 2);
		}
	}

	// ///////////////////
	// /// SETTER ///////
	// ///////////////////
	@Override
	public void setBackground(int argb) {
		super.setBackground(argb);
		backgrounds[STATUS_NORMAL] = argb;
		// changeTheme then reapplies backgrounds[status], so if the button is pressed, the pressed
		// colour replaces argb on screen.
		labelBackground.setBackground(argb);
		changeTheme();
	}

	public void setBackground(int normal, int selected, int unable) {
		backgrounds[STATUS_NORMAL] = normal;
		backgrounds[STATUS_DISABLED] = unable;
		backgrounds[STATUS_PRESSED] = selected;
		changeTheme();
	}

	public void setBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap,
			Bitmap disabledBitmap) {
		bitmaps[STATUS_NORMAL] = normalBitmap;
		bitmaps[STATUS_PRESSED] = pressedBitmap;
		bitmaps[STATUS_DISABLED] = disabledBitmap;
		changeTheme();
	}

	public void setBitmaps(Bitmap normalBitmap, Rect rect1, Bitmap pressedBitmap, Rect rect2,
			Bitmap disabledBitmap, Rect rect3) {
		bitmaps[STATUS_NORMAL] = normalBitmap;
		bitmaps[STATUS_PRESSED] = pressedBitmap;
		bitmaps[STATUS_DISABLED] = disabledBitmap;
		bitmapsRect[STATUS_NORMAL] = rect1;
		bitmapsRect[STATUS_PRESSED] = rect2;
		bitmapsRect[STATUS_DISABLED] = rect3;
		changeTheme();
	}

	public void setBitmaps(final String normal, final String pressed, final String disabled) {
		bitmaps[STATUS_NORMAL] = BitmapManager.getBitmap(normal);
		bitmaps[STATUS_PRESSED] = BitmapManager.getBitmap(pressed);
		bitmaps[STATUS_DISABLED] = BitmapManager.getBitmap(disabled);
		changeTheme();
	}

	/**
	 * 设置按钮的闪烁状态
	 * @param blink 是否开启闪烁
	 */
	public void setBlink(boolean blink) {
		// While the guide is running, blinking is forced off. Turning it off shows the normal look
		// even if the status is pressed, until the next setStatus.
		if (Scene.GUIDE_RUNNING) {
			blink = false; // 处于新手引导过程中则不允许闪烁
		}
		isBlink = blink;
		if (!isBlink) {
			changeTheme(STATUS_NORMAL);
		}
	}

	@Override
	public void setEnable(boolean enabled) {
		super.setEnable(enabled);
		// Re-enabling always goes to the normal status and drops any earlier selected state.
		if (enabled)
			setStatus(STATUS_NORMAL);
		else
			setStatus(STATUS_DISABLED);
	}

	@Override
	public void setForeground(int foreground) {
		super.setForeground(foreground);
		labelForeground.setForeground(foreground);
		changeTheme();
	}

	public void setForeground(Bitmap foregroundBitmap) {
		// Goes straight to the foreground label; changeTheme only manages the background label.
		labelForeground.setBitmap(foregroundBitmap);
	}

	@Override
	public void setGray(boolean gray) {
		// Gray applies only to the background label, not to the text.
		isGray = gray;
		labelBackground.setGray(gray);
	}

	@Override
	public void setHeight(int height) {
		super.setHeight(height);
		// Both child labels follow the button's height so they keep covering its area; setWidth
		// does the same for width.
		labelBackground.setHeight(height);
		labelForeground.setHeight(height);
	}

	/**
	 * 设置按钮是否被选中
	 * 
	 * @param isSelected
	 *            是否选中
	 */
	public void setSelected(boolean isSelected) {
		if (isSelected) {
			setStatus(STATUS_PRESSED);
		} else {
			setStatus(STATUS_NORMAL);
		}
	}

	/**
	 * 设置 SOURCE
	 * 
	 * @param src
	 *            SOURCE
	 */
	public void setSource(Object src) {
		source = src;
	}

	public void setStatus(int status) {
		this.status = status;
		changeTheme();
	}

	public void setText(String text) {
		labelForeground.setText(text);
	}

	public void setTextSize(float size) {
		labelForeground.setTextSize(size);
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		labelBackground.setWidth(width);
		labelForeground.setWidth(width);
	}
}
