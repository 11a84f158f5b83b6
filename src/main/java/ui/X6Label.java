/*
 * Draws a rectangular label: an optional bitmap (whole and scaled into the bounds, a
 * sub-rectangle, or grayed), or otherwise a solid background, with text drawn on top. The raw
 * string is kept alongside a list of lines built by splitTexts. Every setter that affects wrapping
 * (text, size, width, multi-line flag) rebuilds that list. drawText places the lines inside the
 * bounds according to the anchor bits. packWithText and packWithBitmap resize the label to its
 * content, but the setters never call them.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;

import java.util.ArrayList;

public class X6Label extends X6Component {
	public X6Label() {
		setForeground(0xffffe1a0);
		setBackground(0);
	}

	public X6Label(Bitmap bitmap) {
		this.bitmap = bitmap;
		packWithBitmap();
		setBackground(0);
	}

	public X6Label(Bitmap bitmap, String text) {
		this.bitmap = bitmap;
		this.text = text;
		packWithBitmap();
		splitTexts();
		setForeground(0xffffe1a0);
		setBackground(0);
	}

	/**
	 * The order matters. The width is set first so that later splits wrap at 300. setText splits
	 * with the default size, the split is redone once the real size is stored, and only then does
	 * packWithText measure the lines.
	 */
	public X6Label(String text, float textSize) {
		setWidth(300);
		setText(text);
		this.textSize = textSize;
		splitTexts();
		packWithText();
		setForeground(0xffffe1a0);
		setBackground(0);
	}

	private Bitmap bitmap;
	/** 对齐方式 也可以使用: TOP+LEFT，TOP+RIGHT ... 等来代替CENTER */
	private int anchor = 6; // LEFT|VCENTER
	private boolean scaleBackBitmap = true;
	private Rect bitmapRect;
	private String text;
	protected ArrayList<String> texts;
	private float textSize = EngineConstant.isSmall ? 10 : UIConfig.TEXT_SIZE_LABEL;
	private float strokeWidth = 1;
	/**
	 * Selects how drawText draws each line: 0 plain, 1 with shadowColor, 2 with borderColor. Any
	 * other value draws no text.
	 */
	private int textType = 0;
	private int shadowColor = 0x00000000;
	private int borderColor = 0x00000000;
	/**
	 * Gap between consecutive lines. It is counted between lines but not after the last one, both
	 * when drawing and when packing.
	 */
	private int lineSpan = EngineConstant.isSmall ? 3 : 5;

	private boolean multiLine = true;

	@Override
	public void onDraw(VallaRel g) {
		// A bitmap replaces the background fill. With no bitmapRect the whole bitmap is drawn into
		// the bounds, or centered there when gray; otherwise only bitmapRect is copied into the
		// bounds.
		if (bitmap != null) {
			if (bitmapRect == null) {
				if(isGray()){
					g.drawGrayImage(bitmap, (this.getRect().left+this.getRect().right)/2, (this.getRect().top+this.getRect().bottom)/2);
				}else{
					g.drawImageInRect(bitmap, this.getRect(), scaleBackBitmap);
				}
			} else {
				if(isGray()){
					g.drawGrayImage(bitmap, this.bitmapRect, this.getRect());
				}else{
					g.drawImage(bitmap, this.bitmapRect, this.getRect());
				}
			}
		} else if (getBackground() != 0) {
			// not transparent
			g.setColor(getBackground());
			g.fillRect(getRect());
		}
		drawText(g);
	}

	@Override
	public void onTouch(MotionEvent motionEvent) {
	}

	/**
	 * @return Whether the text is multiLine
	 */
	public final boolean isMultiLine() {
		return multiLine;
	}

	/**
	 * Sets whether the text is multiLine
	 */
	public final void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
		splitTexts();
	}

	protected void drawText(VallaRel g) {
		// texts exists only after splitTexts has run with non-null text, so nothing is drawn
		// before then.
		if ((text != null) && (texts != null)) {
			g.getPaint().setStyle(Paint.Style.FILL);
			g.setTextSize(textSize, strokeWidth);
			int foreColor = getForeground();
			int textH = g.getStringHeight(text);
			int textDH = textH + lineSpan;
			int y;
			if ((anchor & 2) != 0) {
				// intY of Center
				y = getY();
				// The block height is lines × (line height + span) minus one span. Example: height
				// 100, 2 lines, textH 20 and span 5 give a block of 45 and y = top + 27; the
				// half-line shift below then moves y to top + 37.
				y += (getHeight() - (texts.size() * textDH - lineSpan)) / 2;
			} else if ((anchor & 0x20) != 0) {
				// intY of Bottom
				y = getY();
				y += (getHeight() - (texts.size() * textDH - lineSpan));
			} else {
				// intY of Top
				y = getY();
			}
			y += textH / 2;
			g.setColor(foreColor);
			for (int i = 0; i < texts.size(); i++) {
				String text = texts.get(i);
				int x;
				// Each line is aligned by its own measured width, so lines of different lengths
				// center or right-align individually.
				int width = g.getStringWidth(text);
				if ((anchor & 1) != 0) {
					// intX of HCENTER
					x = getMiddleX() - width / 2;
				} else if ((anchor & 8) != 0) {
					// intX of RIGHT
					x = getRight() - width;
				} else {
					// intX of LEFT
					x = this.getX();
				}
				switch (textType) {
				case 0:
					g.drawColorString(text, x, y);
					break;
				case 1:
					g.drawShadowString(text, x, y, 6, foreColor, shadowColor);
					break;
				case 2:
					g.drawBorderString(text, x, y, 6, foreColor, borderColor);
					break;
				default:
					break;
				}

				y += textDH;
			}
		}
	}

	public final int getAnchor() {
		return anchor;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getBorderColor() {
		return borderColor;
	}

	/**
	 * Gets the line count of the text
	 */
	public final int getLineCount() {
		// Throws if text was never set, since texts is created only by splitTexts.
		return texts.size();
	}

	/**
	 * Gets the line span of the text
	 */
	public final int getLineSpan() {
		return lineSpan;
	}

	/**
	 * Gets the shadow color
	 */
	public final int getShadowColor() {
		return shadowColor;
	}

	public final String getText() {
		return this.text;
	}

	public final ArrayList<String> getTextList() {
		return texts;
	}

	/**
	 * Gets the text size
	 */
	public final float getTextSize() {
		return textSize;
	}

	public final int getTextType() {
		return this.textType;
	}

	/**
	 * Adjusts the size of the X6Label according to bitmap. If there is not
	 * bitmap, the size will not be changed.
	 */
	public final Rect packWithBitmap() {
		Rect rect;
		if (this.bitmapRect != null) {
			// Requires bitmap to be non-null when bitmapRect is null. The position is kept; only
			// the size changes, to the source region or to the full bitmap.
			rect = new Rect(getX(), getY(), getX() + bitmapRect.width(), getY() + bitmapRect.height());
		} else {
			rect = new Rect(getX(), getY(), getX() + bitmap.getWidth(), getY() + bitmap.getHeight());
		}
		this.setRect(rect);
		return rect;
	}

	/**
	 * Adjusts the size of the X6Label according to texts. If there is not
	 * texts, the size will not be changed.
	 * 
	 * @return return the rect of this label
	 */
	public final Rect packWithText() {
		if (text != null) {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.setStrokeWidth(strokeWidth);
			Rect textRect = VallaRel.getTextSize(text, paint);
			int width = getWidth();
			
			// Height always grows to fit every line, using the measured height of the whole text
			// as the line height. Width stays at the wrapping width unless there is just one line.
			// Example: 3 lines of height 20 with span 5 give (20+5)*3-5 = 70.
			if(texts.size()==1){
				//单行时width和文字相同
				width = VallaRel.getTextSize(texts.get(0), paint).width();
			}
			
			setSize(width, (textRect.height() + lineSpan) * texts.size() - lineSpan);
		}
		return getRect();
	}

	public final void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final void setBitmapRect(Rect rect) {
		this.bitmapRect = rect;
	}

	public final void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public final void setScaleBackBitmap(boolean scaleBackBitmap) {
		this.scaleBackBitmap = scaleBackBitmap;
	}

	/**
	 * Sets the shadow color
	 */
	public final void setShadowColor() {
		this.shadowColor = 0;
	}

	public void setText(String text) {
		// Compares references, so only a different String object triggers a re-split.
		if (this.text != text) {
			this.text = text;
			splitTexts();
		}
	}

	/**
	 * Sets the text size
	 */
	public final void setTextSize(float textSize) {
		this.textSize = textSize;
		splitTexts();
	}

	public final void setTextType(int textType, int foreColor, int bgColor, int borderColor) {
		this.textType = textType;
		setForeground(foreColor);
		this.shadowColor = bgColor;
		this.borderColor = borderColor;
	}

	/**
	 * The array needs at least four entries; a null array leaves the style unchanged.
	 */
	public final void setTextType(int[] textColor) {
		// int[]值顺序 byte type, int foreColor, int shadowColor, int borderColor
		if (textColor != null) {
			setTextType(textColor[0], textColor[1], textColor[2], textColor[3]);
		}
	}

	@Override
	public void setWidth(int width) {
		// Re-splitting keeps the wrapped lines within the new width.
		super.setWidth(width);
		splitTexts();
	}

	private void splitTexts() {
		if (text == null) {
			return;
		}
		if (texts == null) {
			texts = new ArrayList<String>();
		} else {
			texts.clear();
		}
		if (!multiLine) {
			texts.add(text);
		} else {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.setStrokeWidth(strokeWidth);
			// Wrapping is delegated only when the text is wider than the label or contains a bar
			// or a newline; otherwise it stays as one line. The same list object is cleared and
			// reused, so a list obtained from getTextList shows the new lines.
			if (VallaRel.getTextSize(text, paint).width() > getWidth() || text.contains("|")
					|| text.contains("\n")) {
				texts.addAll(Tools.splitString(text, textSize, getWidth()));
			} else {
				texts.add(text);
			}
		}
	}
}
