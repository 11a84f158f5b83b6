/*
 * Compares string arrays and splits text into lines for drawing. isEqual compares arrays element
 * by element. splitString cuts text at a separator and at newlines. When a width is given, it also
 * breaks wherever the next glyph, measured with a Paint of the given text size, would overflow the
 * line.
 */
package tools;

import android.graphics.Paint;

import java.util.Vector;

public final class OtherTools {

	// ---------- 方法 ----------

	// 比较两个数组是否相等
	public static boolean isEqual(String[] a, String[] b) {
		boolean isEqual = false;

		// Two null arrays are equal, a null and a non-null array are not, and null elements match
		// only null elements.
		if (a == null) {
			isEqual = b == null;
		} else if (b != null && a.length == b.length) {
			isEqual = true;
			for (int i = 0; i < a.length; ++i) {
				String s1 = a[i];
				String s2 = b[i];
				if (!((s1 == null && s2 == null) || (s1 != null && s2 != null && s1
						.equals(s2)))) {
					isEqual = false;
					break;
				}
			}
		}

		return isEqual;
	}

	// 按分隔符、换行符和行宽(lineWidth大于0时)拆分字符串
	public static String[] splitString(String str, char spiltChar, int lineWidth,
			int textSize) {
		String[] subStr;

		if (str != null && str.length() > 0) {
			Vector<String> lines = new Vector<String>();
			Paint mCurPaint = new Paint();
			mCurPaint.setTextSize(textSize);
			StringBuffer line = new StringBuffer();
			int beginIndex = 0;
			int subWidth = 0;
			while (true) {
				if (beginIndex < str.length()) {
					char tryGetChar = str.charAt(beginIndex);
					// Each separator ends a line, so two in a row give an empty line, while one at
					// the very end adds none.
					if (tryGetChar == spiltChar || tryGetChar == '\n') {
						lines.addElement(line.toString());
						line.delete(0, line.length());
						subWidth = 0;
					} else {

						// A character that does not fit starts a new line. The line.length() check
						// lets a single glyph wider than lineWidth still be placed, so the loop
						// always advances.
						if (lineWidth > 0
								&& line.length() > 0
								&& subWidth + mCurPaint.measureText(str, beginIndex, beginIndex + 1) > lineWidth) {
							lines.addElement(line.toString());
							line.delete(0, line.length());
							subWidth = 0;
							// Steps back so the increment below lands on the same character, which
							// is then measured again on the fresh line.
							beginIndex--;

						} else {
							subWidth = (int) (subWidth + mCurPaint.measureText(str,
									beginIndex, beginIndex + 1));
							line.append(tryGetChar);
						}

					}
					beginIndex++;
				} else {
					break;
				}
			}

			if (line.length() > 0) {
				lines.addElement(line.toString());
			}

			subStr = new String[lines.size()];
			lines.copyInto(subStr);

		} else {
			// Null or empty input gives null, not an empty array.
			subStr = null;
		}
		return subStr;
	}
}
