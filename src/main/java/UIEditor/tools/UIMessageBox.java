/*
 * Abstract two-button dialog built from a fixed layout file. The constructor loads and initialises
 * the layout, fills in the title and body, and styles the left and right buttons with the given
 * captions. It then wires release events on the left, right and close buttons to the three
 * callbacks. Subclasses must implement the left and right callbacks; the close callback does
 * nothing unless it is overridden.
 */
package UIEditor.tools;

import UIEditor.common.UIStyle;
import UIEditor.union.TuiUnionLevel;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/**
 * 定制的MESSAGEBOX.放在这里.逻辑为要使用X6BUTTON
 *
 */
public abstract class UIMessageBox extends UIBase
{

	public UIMessageBox(String title, String content, String leftBtnStr,
			String rightBtnStr)
	{
		onCreate("Tui/lm_tuichulianmeng.xml");
		super
				.init(TuiUnionLevel.root_tuichulianmeng, -1);

		X6Label lbTitle = (X6Label) mTui.findComponent(TuiUnionLevel.lab_title);
		lbTitle.setText(title);
		lbTitle.setAnchor(3);

		X6Label lbDes = (X6Label) mTui.findComponent(TuiUnionLevel.lab_neirong);
		lbDes.setText(content);

		X6Button btnLeft = (X6Button) mTui
				.findComponent(TuiUnionLevel.btn_queding);
		X6Button btnRight = (X6Button) mTui
				.findComponent(TuiUnionLevel.btn_quxiao);
		X6Button btnExit = (X6Button) mTui
				.findComponent(TuiUnionLevel.btn_guanbi);

		// 菜单一，菜单二
		if (btnLeft != null)
		{
			UIStyle.setButtonStyle(btnLeft, leftBtnStr, 30);
		}
		if (btnRight != null)
		{
			UIStyle.setButtonStyle(btnRight, rightBtnStr, 30);
		}

		// The anonymous listeners call through this captured reference, so they reach the
		// subclass's overrides.
		final UIMessageBox messageBox = this;

		btnLeft.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent e)
			{
				// The adapter's own release handling runs before each callback.
				super.onReleased(e);
				messageBox.BtnCB_Left();
			}
		});

		btnRight.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent e)
			{
				super.onReleased(e);
				messageBox.BtnCB_Right();
			}
		});

		btnExit.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent e)
			{
				super.onReleased(e);
				messageBox.BtnCB_Exit();
			}
		});
	}

	public void BtnCB_Exit()
	{

	}

	public abstract void BtnCB_Left();

	public abstract void BtnCB_Right();
}
