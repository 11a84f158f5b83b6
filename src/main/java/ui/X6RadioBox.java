/*
 * Radio-style box built from two child labels: a background colored or imaged by state, and a text
 * foreground. On release it resets every sibling of the same class under the same parent, selects
 * itself and records its text in a shared static, then reapplies its theme. Down and cancel only
 * reapply the theme for the current state. status indexes the color and bitmap arrays, with 0 for
 * normal and 1 for selected.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

/** <p>
 * 单选按钮，同一父容器中可自动注册在一个按钮按下，其余按钮抬起
 */
public final class X6RadioBox extends X6Component {
	// 按钮状态
	private int status = 0;
	// 背景/前景
	private final X6Label labelBackground, labelForeground;
	// 按钮状态常量
	private int STATUS_NORMAL = 0;
	private int STATUS_SELECTED = 1;
	private static String SELECT_TEXT;
	private int index = 0;
	private boolean isSelect = false;
	/**
	 * Indexed by status; setBackground and setForeground overwrite only the normal entry.
	 */
	private final int[] backgrounds = { 0xFF999999, 0xFF00FF00 };
	private final int[] foregrounds = { 0xFFBC8147, 0xFFFF0000 };
	private final Bitmap[] bitmaps = new Bitmap[backgrounds.length];

	public X6RadioBox() {
		super();
		labelBackground = new X6Label();
		labelForeground = new X6Label();
		labelBackground.setBackground(0xFF999999);
		labelForeground.setBackground(0x00000000);
		labelForeground.setAnchor(10);
		labelBackground.setFlag(0);
		labelForeground.setFlag(0);
		addChild(labelBackground);
		addChild(labelForeground);
		if (bitmaps[0] != null) {
			setSize(bitmaps[0].getWidth(), bitmaps[0].getHeight());
		} else if (labelForeground.getText() != null) {
			// With text present, the box is twice the text bounds in each direction.
			Rect temp = labelForeground.packWithText();
			setSize(temp.width() * 2, temp.height() * 2);
		}
	}

	// 根据状态切换按钮元素颜色
	private void changeTheme() {
		int foreColor = foregrounds[status];
		int backColor = backgrounds[status];
		labelForeground.setForeground(foreColor);
		labelBackground.setBackground(backColor);
		labelBackground.setBitmap(bitmaps[status]);
	}

	public final int getBackground() {
		return labelBackground.getBackground();
	}

	public final int getForeground() {
		return labelForeground.getForeground();
	}

	public final int getIndex() {
		return index;
	}

	public final X6Label getLabelBackground() {
		return labelBackground;
	}

	public final int getStatus() {
		return status;
	}

	public final void onDraw(VallaRel g) {

	}

	public final void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			X6Component[] temp = getParent().getAllComponents();
			for (X6Component element : temp) {
				// Siblings match by simple class name, and this box is reset too before it is
				// selected below.
				if (element.getClass().getSimpleName().equals(getClass().getSimpleName())) {
					X6RadioBox rb = (X6RadioBox) element;
					rb.status = 0;
					rb.changeTheme();
					rb.isSelect = false;
				}
			}
			status = 1;
			isSelect = true;
			// A static field, so it holds the text of the most recent selection across all
			// instances.
			SELECT_TEXT = labelForeground.getText();
		// ACTION_UP falls through to here, so the selected theme is applied.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_CANCEL:
			changeTheme();
			break;
		}
	}

	public final void setBackground(int backgroundColor) {
		super.setBackground(backgroundColor);
		this.backgrounds[0] = backgroundColor;
		labelBackground.setBackground(backgroundColor);
		changeTheme();
	}

	public final void setBitmaps(Bitmap normalImage, Bitmap selectedImage) {
		bitmaps[0] = normalImage;
		bitmaps[1] = selectedImage;
		changeTheme();
	}

	public final void setColors() {
		// Sets every state color of both labels to 0x00000000, leaving state visible only through
		// bitmaps.
		this.backgrounds[STATUS_NORMAL] = 0x00000000;
		this.backgrounds[STATUS_SELECTED] = 0x00000000;
		foregrounds[0] = 0x00000000;
		foregrounds[1] = 0x00000000;
		changeTheme();
	}

	public final void setForeground(int foregroundColor) {
		super.setForeground(foregroundColor);
		this.foregrounds[STATUS_NORMAL] = foregroundColor;
		labelForeground.setForeground(foregroundColor);
		changeTheme();
	}

	public void setHeight(int h) {
		super.setHeight(h);
		// Both labels follow the box's height so they overlay it exactly.
		labelBackground.setHeight(h);
		labelForeground.setHeight(h);
	}

	/** 用来区分哪个RadioBox选中，可自定义个 */
	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setText(String text) {
		labelForeground.setText(text);
	}

	public void setWidth(int w) {
		super.setWidth(w);
		// Both labels follow the box's width so they overlay it exactly.
		labelBackground.setWidth(w);
		labelForeground.setWidth(w);
	}
}
