/*
 * Builds a dialog for editing a notice text. Tapping the input label opens a keyboard prefilled
 * with the current text, and the keyboard's result replaces the label. Confirm checks the length
 * against mTextCountMax, passes the text to the InputFinishListener and closes the dialog. Cancel
 * only closes. Callers fill in the text, the explanatory note and the title after construction
 * through the three setters.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import android.view.MotionEvent;

import gameEngine.InputInterface;
import gameEngine.UI;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/**
 * 修改公告UI
 * 
 */
public final class UIUnionNotice extends UIBase {
	private X6Label mLabInput = null;
	private X6Label mLabShuoMing = null;
	private InputFinishListener mListener = null;
	/**
	 * Upper bound checked on confirm; the constructor sets it to 40, the same limit hard-coded
	 * into the keyboard call below.
	 */
	private int mTextCountMax;

	public UIUnionNotice(InputFinishListener listener) {
		mListener = listener;
		mTextCountMax = 40;
		// The layout is loaded and init runs before any findComponent lookup, because those
		// lookups read from mTui.
		onCreate("Tui/lm_xiugaigonggao.xml");
		super.init(TuiUnionNotice.root_xiugaigonggao, -1);
		mLabInput = (X6Label) mTui.findComponent(TuiUnionNotice.lab_gonggao);
		mLabInput.setText("");
		mLabInput.setAnchor(3);
		mLabInput.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent e) {
				// The keyboard starts from the label's current text, so editing continues from
				// what the caller set with setNoticeText.
				InputTools.showMyKeyborad(mLabInput.getText(), 40,
						3, "请输入内容，限40个字",
						new InputInterface() {

							@Override
							public void onFinished(String str) {
								mLabInput.setText(str);
							}
						}, false);
			}
		});
		mLabShuoMing = new X6Label();
		mLabShuoMing.setForeground(mLabInput.getForeground());
		// The note label is a child of the input label and stays empty until setShuoMingText fills
		// and places it.
		mLabInput.addChild(mLabShuoMing);

		X6Button btn_queding = (X6Button) mTui
				.findComponent(TuiUnionNotice.btn_queding);
		X6Button btn_quxiao = (X6Button) mTui
				.findComponent(TuiUnionNotice.btn_quxiao);
		if (btn_queding != null) {
			UIStyle.setButtonStyle(btn_queding, "确定", 30);
		}
		if (btn_quxiao != null) {
			UIStyle.setButtonStyle(btn_quxiao, "取消", 30);
		}
		final UIUnionNotice self = this;
		// 确定
		btn_queding.addListener(new ActionAdapter() {

			@Override
			public void onReleased(MotionEvent event) {
				String text = null;
				if (mLabInput != null) {
					text = mLabInput.getText();
				}

				// For example, 41 characters posts a warning and leaves the dialog open, while 40
				// or fewer are handed to the listener and the dialog closes.
				if (text.length() > mTextCountMax) {
					UI.postMsg("字数限于" + mTextCountMax + "个字", 2);
				} else {
					if (mListener != null) {
						mListener.inputFinishCB(text);
					}
					self.close();
				}
			}

		});
		// 取消
		btn_quxiao.addListener(new ActionAdapter() {

			@Override
			public void onReleased(MotionEvent event) {
				self.close();
			}

		});
	}

	/**
	 * 设置输入控件中显示内容
	 * 
	 * @param text
	 */
	public final void setNoticeText(String text) {
		mLabInput.setText(text);
	}

	/**
	 * 设置说明文字
	 * 
	 * @param text
	 */
	public final void setShuoMingText(String text) {
		mLabShuoMing.setText(text);
		// The label is sized to its new text before it is positioned relative to mLabInput, so the
		// placement uses the new size.
		mLabShuoMing.packWithText();
		mLabShuoMing.setLocation(mLabInput, 5, 0, 36);
	}
	
	/**
	 * 设置标题名字
	 * @param title
	 */
	public final void setTile(String title){
		X6Label lbl_title = (X6Label)mTui
				.findComponent(TuiUnionNotice.lab_title);
		lbl_title.setText(title);
	}
}
