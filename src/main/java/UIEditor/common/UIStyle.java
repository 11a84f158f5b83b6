/*
 * Applies the shared button look: text size scaled for the screen, optional text, and a fixed
 * label text style.
 */
package UIEditor.common;

import UIEditor.tui.TuiDefault;

import cn.belranex.common.util.StringUtils;

import ui.X6Button;

/**
 * UI样式统一处理
 */

public final class UIStyle {

	/**
	 * 设置按钮样式
	 */
	public static void setButtonStyle(X6Button target, String text, int textSize) {
		// A null button is ignored.
		if (target != null) {
			// The size is multiplied by the layout text scale: 30 with a scale of 0.6 gives 18.
			target.setTextSize(textSize
					* TuiDefault.scaleText);

			// 字符串为null的处理
			if (!StringUtils.isNullOrEmpty(text)) {
				target.setText(text);
			}
			
			// 按钮文字样式
			target.getLabelForeground().setTextType(2,
						-7776, 0x00000000, 0xFF000000);

		}
	}
}
