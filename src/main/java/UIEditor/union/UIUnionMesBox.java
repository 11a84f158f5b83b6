/*
 * Base for one-button message dialogs. The constructor loads the layout and writes the subclass's
 * title and notice into two labels. Its confirm button closes the dialog. Both getters run during
 * the base constructor, so subclass implementations cannot rely on subclass instance fields.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

//联盟操作提示基类，子类实现提示信息文字内容即可
public  abstract class UIUnionMesBox extends UIBase {

	public UIUnionMesBox() {
		onCreate("Tui/lm_tiaojianbuzu.xml");
		super.init(TuiUnionCreateFail.root_tiaojianbuzu,-1);
		
		final UIUnionMesBox mesBox=this;
		
		X6Label lab_title=(X6Label)
		mTui.findComponent(TuiUnionCreateFail.lab_title);

		lab_title.setText(getTitle());
		
		X6Label lab_shuoming=(X6Label)
		mTui.findComponent(TuiUnionCreateFail.lab_shuoming);

		lab_shuoming.
		setText(getNotice());
		
		X6Button btn_queding=(X6Button)
		mTui.findComponent(TuiUnionCreateFail.btn_queding);


		if (btn_queding != null) {
			UIStyle.setButtonStyle(btn_queding, "确定",30);
		}
		
		// Pressing confirm only closes the dialog.
		btn_queding.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				mesBox.close();
			}
		});
	}

	public abstract String getTitle();
	

	public abstract String getNotice();
	
}
