/*
 * Wraps an Android Canvas and one mutable Paint in a small drawing API whose anchor bits (8 right,
 * 1 horizontal centre, 32 bottom, 2 vertical centre) turn a reference point into a top-left
 * corner. getGraphics hands out one shared instance and rebinds it to each canvas, so paint color,
 * alpha, style and text size carry over between callers until changed. save/restore pair a canvas
 * save with a copy of the paint, and saveClip/restoreClip keep a separate stack of clip bounds.
 * Text calls understand inline color markup ('#@' and '#' plus eight hex digits) and '/xx'
 * emoticon codes. Image calls build on drawRegion, which turns a source sub-rectangle by a
 * transform code; fillImageBox and the capsule and dialog helpers tile it into bars and frames.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import cn.belranex.common.util.StringUtils;

import gameEngine.EngineConstant;

import java.util.Vector;

import ui.mainui.UI_MainUI;

public final class VallaRel {
    
	/** Anchor bits, as in the literal anchors the callers pass (3 = centre, 20 = top left). */
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * The single instance returned by getGraphics, created on its first call and reused after
	 * that.
	 */
	private static VallaRel sharedGraphics;
	
	public Canvas canvas;
	private Paint paint;
	private PaintFlagsDrawFilter antiTextFilter;
	/**
	 * Alpha chosen through setAlpha; bitmap draws reapply it because Paint.setColor replaces the
	 * paint's alpha with the color's own top byte.
	 */
	private int alpha;
	/**
	 * Running totals of translate offsets; canvas.restore undoes the canvas shift but leaves these
	 * totals as they are.
	 */
	private float translateY;
	private float translateX;
	/**
	 * Stack of paint copies; the constructor pushes one, each save pushes another and each restore
	 * pops the newest.
	 */
	private Vector<Paint> savePaint;
	
	/**
	 * Clip bounds pushed by saveClip and fillImageBox and popped by restoreClip, last in first
	 * out.
	 */
	private final Vector<Rect> vectorClip = new Vector<Rect>();
	
	/***分配一个内存区域 来计算文字大小的***/
	private final Rect rectTextSize = new Rect();
	
	/**
	 * Starts with opaque white at full alpha; the filter built here turns on anti-aliasing and
	 * bitmap filtering while text is drawn.
	 */
	public VallaRel(Canvas c) {
		canvas = c;
		if (paint == null) {
			paint = new Paint();
			antiTextFilter = new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		}
		paint.setColor(0xffffffff);
		alpha = 255;
		paint.setAlpha(alpha);
		savePaint = new Vector<Paint>();
		savePaint.add(new Paint(paint));
	}

	/***上下文处理 保存以及复原上下文相关的属性等***/
	public void save() {
		// A copy is pushed, not the live paint, so changes made before the matching restore are
		// thrown away when restore swaps the copy back in.
		savePaint.add(new Paint(paint));
		canvas.save();
	}

	/**
	 * Each call should follow a save: popping past the constructor's entry leaves an empty stack,
	 * and remove(-1) then throws.
	 */
	public void restore() {
		canvas.restore();
		paint = (Paint) savePaint.remove(savePaint.size() - 1);
	}

	/**
	 * Only the clip bounds are recorded, not the canvas matrix.
	 */
	public void saveClip(){
	    vectorClip.add(canvas.getClipBounds());
	}
	
	/**
	 * REPLACE sets the clip to the saved rectangle outright instead of intersecting, which is how
	 * a clip narrowed since saveClip is widened again.
	 */
	public void restoreClip(){
	    Rect clip = vectorClip.remove(vectorClip.size()-1);
	    canvas.clipRect(clip, Region.Op.REPLACE);
	}
	
	/***光栅处理 处理矩形、文本、图片以及点线等基本绘图***/
	public void drawRect(Rect rect, int c) {
		// The color set here stays on the paint after the outline is drawn.
		paint.setColor(c);
		drawRect(rect.left, rect.top, rect.width(), rect.height());
	}

	public void drawRect(Rect rect) {
		drawRect(rect.left, rect.top, rect.width(), rect.height());
	}

	/**
	 * Stroked outline with corner radii sx and sy; the paint keeps STROKE style afterwards.
	 */
	public void drawRoundRect(Rect rect, int sx, int sy) {
		paint.setStyle(Paint.Style.STROKE);
		RectF r = new RectF(rect);
		canvas.drawRoundRect(r, sx, sy, paint);
	}

	/**
	 * Right and bottom edges are pulled in by the stroke width; with stroke 2, a rectangle 10 wide
	 * gets a path from x to x + 8. A stroke width of 0 (hairline) subtracts nothing.
	 */
	public void drawRect(float x, float y, float width, float height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width - paint.getStrokeWidth(), y + height
				- paint.getStrokeWidth(), paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		if (s == null || s.length() == 0) {
			return;
		}
		// Width comes from measureText of s, but height and the left and top offsets come from the
		// fixed two-character reference string below, so every string shares one height and one
		// baseline shift for anchoring.
		paint.getTextBounds(s, 0, s.length(), rectTextSize);
		int textWidth = ((int) paint.measureText(s));// width;
		rectTextSize.left = 0;
		rectTextSize.right = textWidth;
		// 仙掌是一个测试高宽的基础
		paint.getTextBounds("仙掌", 0, "仙掌".length(), rectTextSize);
		int textHeight = rectTextSize.height();
		x = x - rectTextSize.left;
		// The reference top is negative above the baseline, so subtracting it turns y from a
		// baseline into the top edge of the text box: a top of -18 moves the baseline 18 down.
		y = y - rectTextSize.top;
		// Bit 8 puts x at the right end, otherwise bit 1 centres it; bit 32 puts y at the bottom,
		// otherwise bit 2 centres it; anchor 20 sets none of these bits and leaves x and y as they
		// are.
		if ((anchor & 8) != 0) {
			x -= textWidth;
		} else if ((anchor & 1) != 0) {
			x -= textWidth / 2;
		}
		if ((anchor & 0x20) != 0) {
			y -= textHeight;
		} else if ((anchor & 2) != 0) {
			y -= textHeight / 2;
		}
		// The caller's draw filter is saved and put back, so the anti-alias filter affects only
		// this text.
		DrawFilter df = canvas.getDrawFilter();
		canvas.setDrawFilter(antiTextFilter);
		canvas.drawText(s, x, y, paint);
		canvas.setDrawFilter(df);
	}

	/**
	 * Anchor 6 is LEFT plus VCENTER: the left edge at x, the vertical middle at y.
	 */
	public void drawColorString(String s, int x, int y) {
		drawColorString(s, x, y, 6, false);
	}

	/*在设置的字符串中 加入了处理颜色字符串 添加了一些格式化 颜色字符串的处理*/
	private void drawColorString(String s, int x, int y, int a, boolean ex) {
		// c is the color in use at the call, which '#@' returns to and ex compares against. A
		// first pass strips markup to measure the visible text for anchoring; a second pass draws
		// each run between markers at anchor 0, moving x by the run's measured width. With ex
		// true, only runs in c are drawn and c is set again at the end; with ex false, the paint
		// keeps the last color the markup set.
		int c = paint.getColor();
		StringBuffer sBuffer = new StringBuffer(s.length());
		//格式化一下字符串 去掉格式化字符串中 所有的表达格式 或者格式化符号
		for (int i = 0; i < s.length(); i++) {
			char cc = s.charAt(i);
			// '#@' drops two characters and a color marker drops nine; any other '#', including a
			// final one, is kept as text.
			if (cc == '#') {
				if (i + 1 < s.length()) {
					if (s.charAt(i + 1) == '@') {
						i++;
					} else if (isColorFormat(s, i + 1)) {
						i += 8;
					} else {
						sBuffer.append(cc);
					}
				} else {
					sBuffer.append(cc);
				}
			} else {
				sBuffer.append(cc);
			}
		}

		String osText = sBuffer.toString();
		int width = 0;
		if (!StringUtils.isNullOrEmpty(osText)) {
			width = ((int) paint.measureText(osText));
		}
		// Unlike drawString, the anchor height here is the glyph bounds of the stripped text
		// itself, so it changes with the characters used.
		paint.getTextBounds(osText, 0, osText.length(), rectTextSize);
		int textHeight = rectTextSize.height();
		if ((a & 8) != 0) {
			x -= width;
		} else if ((a & 1) != 0) {
			x -= width / 2;
		}
		if ((a & 0x20) != 0) {
			y -= textHeight;
		} else if ((a & 2) != 0) {
			y -= textHeight / 2;
		}


		// Finds the first '#' that begins markup; plain '#' characters are stepped over and stay
		// inside the runs drawn later.
		int pos = s.indexOf('#', 0);
		while (pos != -1) {
			if (isColorFormat(s, pos + 1)) {
				break;
			} else {
				pos++;
			}
			pos = s.indexOf('#', pos);
		}
		int start = 0;
		int end = pos;
		// When no marker exists, end is -1, the loop is skipped and the tail below draws the whole
		// string from start 0.
		while (start <= end && start < s.length()) {
			if (start < end) {//绘制字符串 去掉分割字符串
				String st = s.substring(start, end);
				if (!ex || (paint.getColor() == c)) {
					drawString(st, x, y, 0);
				}
				// x advances even when ex skips a run, so later runs keep their positions.
				x += (!StringUtils.isNullOrEmpty(st)) ? (int) paint
						.measureText(st) : 0;
			}
			// A '#' that isn't followed by '@' or eight hex digits stays in the text; only
			// "#@" restores the starting color and "#" plus eight characters parses as a hex ARGB
			// color.
			if (s.charAt(end + 1) == '@') {
				paint.setColor(c);
				start = end + 2;
			} else {
				// The eight characters are read as base 16 into a long and narrowed to int, so
				// "#ff00ff00" gives 0xff00ff00, which is opaque green.
				int color = (int) Long.parseLong(
						s.substring(end + 1, end + 9), 16);
				paint.setColor(color);
				start = end + 9;
			}
			pos = s.indexOf('#', start);
			while (pos != -1) {
				if (isColorFormat(s, pos + 1)) {
					break;
				} else {
					pos++;
				}
				pos = s.indexOf('#', pos);
			}
			end = pos;
		}
		// end -1 means no marker remains and the text after the last one is drawn here; when a
		// marker ends the string, start equals its length and nothing is drawn.
		if (end == -1 && start < s.length()) {
			String consStr = s.substring(start);
			if (!ex || (paint.getColor() == c)) {
				drawString(consStr, x, y, 0);
			}
		}
		if (ex) {
			paint.setColor(c);
		}
	}

	public void fillRoundRect(Rect rect, int sx, int sy) {
		paint.setStyle(Paint.Style.FILL);
		RectF r = new RectF(rect);
		canvas.drawRoundRect(r, sx, sy, paint);
	}

	/**
	 * Unlike drawRect, the full width and height are filled with no stroke adjustment.
	 */
	public void fillRect(float x, float y, float width, float height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void fillRect(Rect rect) {
	    fillRect(rect.left, rect.top, rect.width(), rect.height());
	}

	/**
	 * Anchor 0 skips all adjustment; other values use the same bits as drawString, measured
	 * against the bitmap's size.
	 */
	public void drawImage(Bitmap image, int x, int y, int anchor) {
	    if(image == null){
	        return;
	    }
		int w = image.getWidth();
		int h = image.getHeight();
		if (anchor != 0) {
			if ((anchor & 8) != 0) {
				x -= w;
			} else if ((anchor & 1) != 0) {
				x -= w / 2;
			}
			if ((anchor & 0x20) != 0) {
				y -= h;
			} else if ((anchor & 2) != 0) {
				y -= h / 2;
			}
		}
		// quickReject tests the bitmap box against the current clip and matrix; when it lies
		// wholly outside, a stroked outline and a diagonal in the current paint color are drawn
		// instead of the bitmap.
		if (canvas.quickReject(x, y, x + w, y + h, Canvas.EdgeType.AA)) {
			drawRect(x, y, w, h);
			canvas.drawLine(x, y, x + w, y + h, paint);
		} else {
			paint.setAlpha(alpha);
			canvas.drawBitmap(image, x, y, paint);
		}
	}

	public void drawGrayImage(Bitmap image, Rect src, Rect dest) {
		if (image == null) {
			return;
		}
		// save and restore bracket the grey filter: restore swaps in the paint copy taken before
		// the filter was set, so later draws are in color again.
		save();
		// 饱和度为0 即灰度绘制
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(image, src, dest, paint);
		restore();
	}

	public void drawGrayImage(Bitmap image, int x, int y) {
		if (image == null) {
			return;
		}
		save();
		// 饱和度为0 即灰度绘制
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		int w = image.getWidth();
		int h = image.getHeight();
		// The bitmap is centred on (x, y): a 40 by 20 image at (100, 50) draws from (80, 40).
		canvas.drawBitmap(image, x - w / 2, y - h / 2, paint);
		restore();
	}

	public void drawShadowString(String s, int x, int y, int a, int color,
			int tcolor) {
		// The shadow blur radius is an eighth of the text size, offset 2 px right and down, so
		// text size 24 gives radius 3; tcolor 0 draws no shadow, and the shadow layer is cleared
		// after drawing.
		if (tcolor != 0) {
			float dx = paint.getTextSize() / 8;
			paint.setShadowLayer(dx, 2, 2, tcolor);
			paint.setColor(color);
			drawColorString(s, x, y, a, false);
			paint.setShadowLayer(0, 0, 0, 0);
		} else {
			paint.setColor(color);
			drawColorString(s, x, y, a, false);
		}
	}

	/**
	 * Uses the current paint color and no shadow.
	 */
	public void drawStringInRect(String s, Rect rect) {
		drawStringInRect(s, rect, paint.getColor(), 0);
	}

	public void drawStringInRect(String s, Rect rect, int color, int tcolor) {
		int width = getStringWidth(s);
		paint.getTextBounds(s, 0, s.length(), rectTextSize);
		// The box is sized from the measured width and the glyph-bounds height of s, and the point
		// Tools.getPagePoint returns for it is then used as a top-left anchor (0).
		Point p = Tools.getPagePoint(rect, width, rectTextSize.height(), 0, 0, 3);
		if (tcolor != 0) {
			drawShadowString(s, p.x, p.y, 0, color, tcolor);
		} else {
			paint.setColor(color);
			drawString(s, p.x, p.y, 0);
		}
	}

	 /**
	  * Uses the same color markup as drawColorString, but each run goes through drawStringEx so
	  * emoticon codes become icons; x is the left edge and y the vertical middle of the stripped
	  * text.
	  */
	 public  void drawEmoticonString(String s, int x, int y) {
	        int color = paint.getColor();
	        //去除颜色字符串中的 所有著色格式
	        StringBuffer sBuffer = new StringBuffer(s.length());
	        for (int i = 0; i < s.length(); i++) {
	            char cc = s.charAt(i);
	            if (cc == '#') {
	                if (i + 1 < s.length()) {
	                    if (s.charAt(i + 1) == '@') {
	                        i++;
	                    } else if (isColorFormat(s, i + 1)) {
	                        i += 8;
	                    } else {
	                        sBuffer.append(cc);
	                    }
	                } else {
	                    sBuffer.append(cc);
	                }
	            } else {
	                sBuffer.append(cc);
	            }
	        }
	        String osText = sBuffer.toString();
	        getStringWidthEX(osText);
	        paint.getTextBounds(osText, 0, osText.length(), rectTextSize);
	        int textHeight = rectTextSize.height();
	        // y becomes the top of the text box, half the stripped text's glyph height above the
	        // given middle.
	        y -= textHeight / 2;

	        int pos = s.indexOf('#', 0);
	        while (pos != -1) {
	            if (isColorFormat(s, pos + 1)) {
	                break;
	            } else {
	                pos++;
	            }
	            pos = s.indexOf('#', pos);
	        }
	        int start = 0;
	        int end = pos;
	        while (start <= end && start < s.length()) {
	            if (start < end) {
	                String st = s.substring(start, end);
	                drawStringEx(st, x, y);
	                // x advances by the emoticon-aware width, the same amount drawStringEx moves
	                // across the run.
	                x += getStringWidthEX(st);
	            }
	            // '#@' returns to the color in use at the call; the paint keeps the last markup
	            // color when the method ends.
	            if (s.charAt(end + 1) == '@') {
	                paint.setColor(color);
	                start = end + 2;
	            } else {
	                int c = (int) Long.parseLong(s.substring(end + 1, end + 9), 16);
	                paint.setColor(c);
	                start = end + 9;
	            }
	            pos = s.indexOf('#', start);
	            while (pos != -1) {
	                if (isColorFormat(s, pos + 1)) {
	                    break;
	                } else {
	                    pos++;
	                }
	                pos = s.indexOf('#', pos);
	            }
	            end = pos;
	        }

	        if (end == -1 && start < s.length()) {
	            String s2 = s.substring(start);
	            drawStringEx(s2, x, y);
	        }
	    }

	 /**
	  * Sums widths one character at a time. A '/' whose next two characters equal an entry of
	  * UI_MainUI.iconStr counts as one icon, 18 px when EngineConstant.isSmall is set and 30 px
	  * otherwise, and all three characters are skipped. For '/' plus a matching code then 'a', the
	  * large setting gives 30 plus the width of 'a'.
	  */
	 public int getStringWidthEX(String str) {
	        int w = 0;
	        String s = new String();
	        for (int i = 0; i < str.length(); i++) {
	            StringBuffer sb = new StringBuffer();
	            s = ""+ str.charAt(i);
	            boolean istture = false;
	            // "/xx" 形式的表情符号
	            if(str.charAt(i) == '/' && i < str.length() - 2){
	                    sb.append(str.charAt(i+1));
	                    sb.append(str.charAt(i+2));
	                    for(int j = 0; j <  UI_MainUI.iconStr.length; j++){
	                        if(sb.toString().equals(UI_MainUI.iconStr[j])){
	                              istture = true;
	                              break;
	                        }
	                   }
	            }
	
	            if(istture){
	                if(EngineConstant.isSmall){
	                    w += 18;
	                }else{
	                w += 30;
	                }
	                // Together with the loop's own increment this skips the '/' and both code
	                // characters.
	                i+=2;
	            }else{
	                int t = (int) paint.measureText(s);
	                w += t;
	            }
	
	        }
	
	        return w;
	    }
	 /**
	  * Draws one character at a time so icons can sit between letters; x and y are the top-left of
	  * the box, shifted by the same reference-string offsets as drawString. A matching code is
	  * drawn by the emoticon at that code's index, and x then moves by the same 18 or 30 px that
	  * getStringWidthEX counts.
	  */
	 private void drawStringEx(String s, int x, int y) {
	        if (s == null || s.length() == 0) {
	            return;
	        }
	        paint.getTextBounds(s, 0, s.length(), rectTextSize);
	        int width = getStringWidthEX(s);
	        rectTextSize.left = 0;
	        rectTextSize.right = width;
	        // 仙掌是一个测试高宽的基础
	        paint.getTextBounds("仙掌", 0, "仙掌".length(), rectTextSize);
	        x = x - rectTextSize.left;
	        y = y - rectTextSize.top;
	
	        // The caller's draw filter is put back after the last character.
	        DrawFilter df = canvas.getDrawFilter();
	        canvas.setDrawFilter(antiTextFilter);
	        boolean istture = false;
	        int staticIndex=0;
	        for (int i = 0; i < s.length(); i++) {
	            StringBuffer sb = new StringBuffer();
	
	            char cc = s.charAt(i);
	            istture = false;
	            staticIndex=0;
	            if(cc == '/' && i < s.length() - 2){
	                sb.append(s.charAt(i+1));
	                sb.append(s.charAt(i+2));
	                for(int j = 0; j <  UI_MainUI.iconStr.length; j++){
	                    if(sb.toString().equals(UI_MainUI.iconStr[j])){
	                          istture = true;
	                          staticIndex = j;
	                          break;
	                     }
	                }
	            }
	
	            if(istture){
	                if(EngineConstant.isSmall){
	                    UI_MainUI.emoticons[staticIndex].getAnimActor().draw(canvas, (int)(x+7), (int)(y+3));
	                    x+= 18;
	                }else{
	                UI_MainUI.emoticons[staticIndex].getAnimActor().draw(canvas, (int)(x+13), (int)(y+5));
	                x+=30;
	                }
	                i+=2;
	            }else{
	                String singleChar = cc + "";
	                // Each character moves x by its own measured width, matching the per-character
	                // sum in getStringWidthEX.
	                canvas.drawText(singleChar, x, y, paint);
	                x += (int) paint.measureText(singleChar);
	            }
	
	        }
	        canvas.setDrawFilter(df);
	    }
	 /**
     * 判断从s的pos点起是否是一个颜色格式：'@' 或者是8位由数字和字母组成的颜色值
     * */
	 private static boolean isColorFormat(String s, int pos) {
	        boolean flag = true;
	        // An '@' at pos is accepted with no further check; otherwise all eight characters from
	        // pos must exist and be hex digits.
	        if (pos >= s.length() || s.charAt(pos) != '@') {
	            for (int i = pos; i < pos + 8; i++) {
	                if (i >= s.length()) {
	                    return false;
	                } else {
	                    char cc = s.charAt(i);
	                    if (!((cc >= '0' && cc <= '9') || (cc >= 'a' && cc <= 'f') || (cc >= 'A' && cc <= 'F'))) {
	                        return false;
	                    }
	                }
	            }
	        }
	        return flag;
	    }

	/**
	 * Offsets add up across calls, and canvas.translate moves every later draw.
	 */
	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
		canvas.translate(x, y);
	}

	/**
	 * Paint.setColor also takes alpha from the color's top byte, overriding setAlpha until a
	 * bitmap draw reapplies the stored alpha.
	 */
	public void setColor(int c) {
		paint.setColor(c);
	}

	/**
	 * f true stretches the whole bitmap into rect; otherwise it is drawn at its own size, centred
	 * in rect with anchor 3.
	 */
	public void drawImageInRect(Bitmap image, Rect rect, boolean f) {
		if (f) {
			drawImage(image, null, rect);
		} else {
			drawImage(image, (rect.left + rect.right) / 2,
					(rect.top + rect.bottom) / 2, 3);
		}
	}

	/**
	 * Stroked outline only; the paint keeps STROKE style afterwards.
	 */
	public void drawCircle(int cx, int cy, int radius) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	/**
	 * Draws nested rings one pixel apart, one per color, and fills the inside with the last color:
	 * three colors on a 20 by 20 rect give rings at insets 0 and 1 and a 16 by 16 fill at inset 2.
	 */
	public  void fillRect(Rect rect, int[] co) {
		paint.setStrokeWidth(1);
		for (int i = 0; i < co.length; i++) {
			int c = co[i];
			paint.setColor(c);
			if (i == co.length - 1) {
				fillRect(rect.left + i, rect.top + i, rect.width() - (i << 1),
						rect.height() - (i << 1));
			} else {
				drawRect(rect.left + i, rect.top + i, rect.width() - (i << 1),
						rect.height() - (i << 1));
			}
		}
	}

	/**
	 * Top and bottom keep the glyph bounds, while left and right are replaced by 0 and the advance
	 * width, so width() gives the measured width.
	 */
	public static Rect getTextSize(String s, Paint p) {
		Rect size = new Rect();
		p.getTextBounds(s, 0, s.length(), size);
		size.left = 0;
		size.right = ((int) p.measureText(s));
		return size;
	}

	/**
	 * 绘制有边框效果的字符串
	 * 
	 * @param s
	 *            String 待绘制的字符串
	 * @param x0
	 *            int 绘制坐标
	 * @param y0
	 *            int 绘制坐标
	 * @param anchor
	 *            int 对其方式
	 * @param color
	 *            int 实际颜色
	 * @param bc
	 *            int 边框颜色
	 */
	public  void drawBorderString(String s, int x0, int y0, int anchor,
			int color, int bc) {
		// Eight copies are drawn around the text, one pixel away or two when the text size is over
		// 18, in bc with ex true, so only runs still in bc get a border and runs colored by markup
		// do not. The main text is drawn last, on top.
		int offset = 1;
		paint.setColor(bc);
		if (paint.getTextSize() > 18) {
			offset = 2;
		}
		drawColorString(s, x0 - offset, y0 - offset, anchor, true);
		drawColorString(s, x0, y0 - offset, anchor, true);
		drawColorString(s, x0 + offset, y0 - offset, anchor, true);
		drawColorString(s, x0 - offset, y0, anchor, true);
		drawColorString(s, x0 + offset, y0, anchor, true);
		drawColorString(s, x0 - offset, y0 + offset, anchor, true);
		drawColorString(s, x0, y0 + offset, anchor, true);
		drawColorString(s, x0 + offset, y0 + offset, anchor, true);
		paint.setColor(color);
		// Fake bold is cleared before the main pass and stays off afterwards.
		paint.setFakeBoldText(false);
		drawColorString(s, x0, y0, anchor, false);
	}

	public void drawRegion(Bitmap image, int transform, int x_dest, int y_dest, int anchor) {
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform,
				x_dest, y_dest, anchor);
	}

	/**
	 * Draws the width by height region starting at (x_src, y_src), turned by transform, so that
	 * the turned region's top-left sits at the anchored destination. The anchor adjustment uses
	 * the unturned width and height.
	 */
	public void drawRegion(Bitmap image, int x_src, int y_src, int width,
	        int height, int transform, int x_dest, int y_dest, int anchor) {
	    if(image == null){
	        return ;
	    }
	    // The turn and the clip below apply only to this call, because the canvas.restore at the
	    // end removes both; the paint stack is not used, so the alpha set here stays on the paint.
	    canvas.save();
		if ((anchor & 8) != 0) {
			x_dest -= width;
		} else if ((anchor & 1) != 0) {
			x_dest -= width / 2;
		}
		if ((anchor & 0x20) != 0) {
			y_dest -= height;
		} else if ((anchor & 2) != 0) {
			y_dest -= height / 2;
		}
		float newSrcX = 0;
		float newSrcY = 0;
		// 5, 3 and 6 rotate by 90, 180 and 270 degrees about the destination; 2 mirrors left to
		// right; 1 mirrors and then turns 180, which flips top to bottom; 4 and 7 mirror and then
		// turn 90 or 270. Traced through each case, newSrcX and newSrcY shift the draw origin so
		// the result starts at (x_dest, y_dest), spanning height across and width down for 5, 6, 4
		// and 7. Any other code draws unturned.
		switch (transform) {
		case 5:
			canvas.rotate(90, x_dest, y_dest);
			newSrcY = height;
			break;
		case 3:
			canvas.rotate(180, x_dest, y_dest);
			newSrcX = width;
			newSrcY = height;
			break;
		case 6:
			canvas.rotate(270, x_dest, y_dest);
			newSrcX = width;
			break;
		case 2:
			canvas.scale(-1, 1, x_dest, y_dest);
			newSrcX = width;
			break;
		case 4:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(90, x_dest, y_dest);
			break;
		case 1:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(180, x_dest, y_dest);
			newSrcY = height;
			break;
		case 7:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(270, x_dest, y_dest);
			newSrcX = width;
			newSrcY = height;
			break;
		}
		
		// Pixel (x_src, y_src) lands at (dx, dy): x_src 10 and dx 100 put the bitmap's left edge
		// at 90, and the clip hides everything outside the region.
		float dx = x_dest - newSrcX;
		float dy = y_dest - newSrcY;
		float dw = width;
		float dh = height;
		if (canvas.quickReject(dx, dy, dx+dw, dy+dh, Canvas.EdgeType.AA)) {
			drawRect(dx,dy,dw,dh);
			canvas.drawLine(dx, dy, dx+dw, dy+dh, paint);
		} else {
			canvas.clipRect(dx, dy, dx+dw, dy+dh);
			paint.setAlpha(alpha);
			canvas.drawBitmap(image, dx-x_src, dy-y_src, paint);
		}
		canvas.restore();
	}

	/**
	 * Returns the live paint, not a copy, so changes made through it affect every later draw until
	 * a restore swaps in a saved copy.
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * Also resets the stroke width to 0, so drawRect then subtracts nothing from its edges.
	 */
	public   void setTextSize(float size) {
		paint.setTextSize(size);
		paint.setStrokeWidth(0);
	}

	/**
	 * A null src draws the whole bitmap; null or recycled bitmaps are skipped.
	 */
	public void drawImage(Bitmap image, Rect src, Rect dest) {
		if(image != null && !image.isRecycled()){
			paint.setAlpha(alpha);
			canvas.drawBitmap(image, src, dest, paint);
		}
	}

	/**
	 * Tiles the whole image, turned by transform, over a width by height box at the destination.
	 */
	public  void fillImageBox(Bitmap image, int transform, int x_dest,
			int y_dest, int width, int height) {
		fillImageBox(image, 0, 0, image.getWidth(), image.getHeight(),
				transform, x_dest, y_dest, width, height);
	}

	private   void fillImageBox(Bitmap image, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int img_width, int img_height) {
		// Tile counts round up: a 25 px box with 10 px tiles gives 2 plus 1 = 3 columns, and the
		// clip to the box trims the last one to 5 px. width and height are divisors here, so they
		// must be nonzero.
		int tileX = img_width / width;
		int tileY = img_height / height;
		if (img_width % width != 0) {
			tileX++;
		}
		if (img_height % height != 0) {
			tileY++;
		}
		// The clip in force before narrowing is pushed here and popped by restoreClip below, which
		// replaces the clip with it.
		vectorClip.add(canvas.getClipBounds());
		canvas.clipRect(x_dest, y_dest, x_dest + img_width, y_dest + img_height,Region.Op.INTERSECT);
	
		for (int i = 0; i < tileX; i++) {
			for (int j = 0; j < tileY; j++) {
				drawRegion(image, x_src, y_src, width, height, transform, x_dest
						+ i * width, y_dest + j * height, 0);
			}
		}
		restoreClip();
	}

	/**
	 * Every caller shares the same paint, alpha and stacks; only the canvas is swapped for the one
	 * passed in.
	 */
	public static VallaRel getGraphics(Canvas canvas) {
		if (sharedGraphics == null) {
			sharedGraphics = new VallaRel(canvas);
		}
		sharedGraphics.canvas = canvas;
		return sharedGraphics;

	}

	/**
	 * Gives 0 for null or empty text.
	 */
	public int getStringWidth(String text) {
		int w = (!StringUtils.isNullOrEmpty(text)) ? (int) paint
				.measureText(text) : 0;
		return w;
	}

	/**
	 * Height of the glyph bounds of s itself, so it changes with the characters used.
	 */
	public int getStringHeight(String s) {
		paint.getTextBounds(s, 0, s.length(), rectTextSize);
		int textHeight = rectTextSize.height();
		return textHeight;
	}

	/**
	 * The value is stored so bitmap draws can reapply it after setColor changes the paint's alpha.
	 */
	public void setAlpha(int alpha2) {
		this.alpha = alpha2;
		paint.setAlpha(alpha2);
	}

	public void setStrokeWidth() {
		paint.setStrokeWidth(2);
	}

	public void setTextSize(float textSize, float strokeWidth) {
		paint.setTextSize(textSize);
		paint.setStrokeWidth(strokeWidth);
	}

	public float getTextSize() {
		return paint.getTextSize();
	}

	/**
	 * The first size columns of the bitmap are the left cap, and the remaining columns are tiled
	 * across the middle from x + size for width minus twice size. The right cap is the left cap
	 * mirrored (transform 2) and anchored right-top (24) so it ends at x + width: size 10 and
	 * width 100 give caps at 0 to 10 and 90 to 100, with 80 px of tiles between.
	 */
	public void drawCapsule(Bitmap bitmap, int size, int x, int y, int width) {
		int dw = bitmap.getHeight();
		fillImageBox(bitmap, size, 0, bitmap.getWidth() - size, bitmap.getHeight(),
				0, x + size, y, width - (size << 1), dw);
		drawRegion(bitmap, 0, 0, size, bitmap.getHeight(), 0, x, y, 0);
		drawRegion(bitmap, 0, 0, size, bitmap.getHeight(), 2, x + width, y + 0,
				24);
	}
	/**
	 * The cap is 10 px wide and the middle spans realWidth; the right cap is always drawn when
	 * isEnemy is set, and otherwise only when realWidth equals maxWitdh.
	 */
	public void drawCapsule(Bitmap bitmap, int x, int y, int realWidth,int maxWitdh ,boolean isEnemy) {
		int size = 10;
		int dw = bitmap.getHeight();
		fillImageBox(bitmap, size, 0, bitmap.getWidth() - size, bitmap.getHeight(),
				0, x + size, y, realWidth - (size<<1), dw);
		drawRegion(bitmap, 0, 0, size, bitmap.getHeight(), 0, x, y, 0);
		if(isEnemy){
		    drawRegion(bitmap, 0, 0, size, bitmap.getHeight(), 2, x + realWidth, y + 0,
					24);
		}else{
		     	if(realWidth == maxWitdh){
	    	    drawRegion(bitmap, 0, 0, size, bitmap.getHeight(), 2, x + realWidth, y + 0,
	                    24);
	    	}
		}
	}
	/**
	 * image is one corner piece: columns from cornerWidth supply the top and bottom edges, and
	 * rows from cornerHeight supply the left and right edges. The interior is filled with a fixed
	 * dark color first, so edges and corners draw over it.
	 */
	public void drawDialogWithCornerImage(Bitmap image, int cornerWidth,
			int cornerHeight, Rect rect) {

		int x0 = rect.left;
		int y0 = rect.top;
		int width = rect.width();
		int height = rect.height();
		paint.setColor(0xFF1F100B);
		fillRect(x0 + cornerWidth, y0 + cornerHeight,
				width - (cornerWidth << 1), height - (cornerHeight << 1));
		fillImageBox(image, cornerWidth, 0, image.getWidth() - cornerWidth,
				cornerHeight, 0, x0 + cornerWidth, y0, width - (cornerWidth << 1),
				cornerHeight);
		// Transform 1 flips the top strip for the bottom edge, and transform 2 below mirrors the
		// left strip for the right edge.
		fillImageBox(image, cornerWidth, 0, image.getWidth() - cornerWidth,
				cornerHeight, 1, x0 + cornerWidth, y0 + height - cornerHeight,
				width - (cornerWidth << 1), cornerHeight);
		fillImageBox(image, 0, cornerHeight, cornerWidth, image.getHeight()
				- cornerHeight, 0, x0, y0 + cornerHeight, cornerWidth, height
				- (cornerHeight << 1));
		fillImageBox(image, 0, cornerHeight, cornerWidth, image.getHeight()
				- cornerHeight, 2, x0 + width - cornerWidth, y0 + cornerHeight,
				cornerWidth, height - (cornerHeight << 1));
		// Corners are drawn top-left as is (anchor 20), top-right mirrored (24), bottom-left
		// flipped (36) and bottom-right turned 180 (40), each anchored at its own corner of rect.
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x0, y0,
				20);
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 2, x0 + width,
				y0, 24);
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 1, x0, y0
				+ height, 36);
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 3, x0 + width,
				y0 + height, 40);
	}

	/**
	 * image[0] is the corner, image[1] the horizontal edge and image[2] the vertical edge; the
	 * frame sits 5 px outside rect on every side, and an array shorter than three draws nothing.
	 */
	public void drawDialogWith3Image(Bitmap[] image, Rect rect) {
		if (image.length < 3) {
			return;
		}
		drawRegion(image[0], 0, 0, image[0].getWidth(), image[0].getHeight(),
				0, rect.left - 5, rect.top - 5,
				20);
		drawRegion(image[0], 0, 0, image[0].getWidth(), image[0].getHeight(), 2,
				rect.right + 5, rect.top - 5, 24);
		drawRegion(image[0], 0, 0, image[0].getWidth(), image[0].getHeight(), 1,
				rect.left - 5, rect.bottom + 5, 36);
		drawRegion(image[0], 0, 0, image[0].getWidth(), image[0].getHeight(), 3,
				rect.right + 5, rect.bottom + 5, 40);
		// Span between the corners: rect width 100 with 20 px corners and 30 px edge tiles gives
		// 110 - 40 = 70, so 2 full tiles and a 10 px piece.
		int x = (rect.width() + 10) - image[0].getWidth() * 2;
		int count = x / image[1].getWidth();
		int pos = x % image[1].getWidth();
		for (int i = 0; i < count; i++) {
			drawRegion(image[1], 0, 0, image[1].getWidth(), image[1].getHeight(),
					0, rect.left - 5 + image[0].getWidth() + i
							* image[1].getWidth(), rect.top - 5,
					20);
			// The bottom edge reuses the top tile turned 180 (transform 3), anchored bottom-left.
			drawRegion(image[1], 0, 0, image[1].getWidth(), image[1].getHeight(), 3,
					rect.left - 5 + image[0].getWidth() + i * image[1].getWidth(),
					rect.bottom + 5, 36);
		}
		// The leftover piece takes the first pos columns of the tile.
		if (pos != 0) {
			drawRegion(image[1], 0, 0, pos, image[1].getHeight(),
					0, rect.left - 5 + image[0].getWidth() + count
							* image[1].getWidth(), rect.top - 5, 20);
			drawRegion(image[1], 0, 0, pos, image[1].getHeight(), 3, rect.left - 5
					+ image[0].getWidth() + count * image[1].getWidth(), rect.bottom
					+ 5, 36);
		}

		// Same split down the sides, using image heights.
		int y = (rect.height() + 10) - image[0].getHeight() * 2;
		count = y / image[2].getHeight();
		pos = y % image[2].getHeight();
		for (int i = 0; i < count; i++) {
			drawRegion(image[2], 0, 0, image[2].getWidth(), image[2].getHeight(),
					0, rect.left - 5, rect.top - 5
							+ image[0].getHeight() + i * image[2].getHeight(),
					20);
			// The right edge is the left edge mirrored (transform 2), anchored right-top.
			drawRegion(image[2], 0, 0, image[2].getWidth(), image[2].getHeight(), 2,
					rect.right + 5, rect.top - 5 + image[0].getHeight() + i
							* image[2].getHeight(), 24);
		}
		if (pos != 0) {
			drawRegion(image[2], 0, 0, image[2].getWidth(), pos, 0,
					rect.left - 5, rect.top - 5 + image[0].getHeight() + count
							* image[2].getHeight(), 20);
			drawRegion(image[2], 0, 0, image[2].getWidth(), pos, 2, rect.right + 5,
					rect.top - 5 + image[0].getHeight() + count * image[2].getHeight(),
					24);
		}
	}

}
