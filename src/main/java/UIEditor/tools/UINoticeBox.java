/*
 * One-button notice dialog loaded from a fixed layout file. The constructor sets the title and
 * text, styles the confirm button, and closes the dialog when that button is released.
 */
package UIEditor.tools;

import UIEditor.common.UIStyle;
import UIEditor.union.TuiUnionCreateFail;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/**
 * 定制的MESSAGEBOX.放在这里.逻辑为要使用X6BUTTON
 * 
 *
 */
public final class UINoticeBox extends UIBase
{

	public UINoticeBox(String title, String content)
	{
		onCreate("Tui/lm_tiaojianbuzu.xml");
		super
				.init(TuiUnionCreateFail.root_tiaojianbuzu, -1);

		X6Label lbTitle = (X6Label) mTui
				.findComponent(TuiUnionCreateFail.lab_title);
		lbTitle.setText(title);
		// Anchor 3 is also what TuiLabel.getAnchor returns for center alignment.
		lbTitle.setAnchor(3);

		X6Label lbDes = (X6Label) mTui
				.findComponent(TuiUnionCreateFail.lab_shuoming);
		lbDes.setText(content);

		X6Button btnSure = (X6Button) mTui
				.findComponent(TuiUnionCreateFail.btn_queding);

		if (btnSure != null)
		{
			UIStyle.setButtonStyle(btnSure, "确定", 30);
		}

		final UINoticeBox noticeBox = this;
		btnSure.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent e)
			{
				super.onReleased(e);
				// Closing is the only action, so the notice reports no choice back to its creator.
				noticeBox.close();
			}
		});
	}
}
