/*
 * Search dialog for an alliance name. Tapping the label opens a blank keyboard, and the result is
 * cut to mTextCountMax characters (40) before it is shown. The search button hands the label text
 * to the InputFinishListener and closes the dialog. The listener alone decides what to do,
 * including with empty text; UIUnionRankList reports empty text as not found.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import android.view.MotionEvent;

import gameEngine.InputInterface;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

/**
 * 查找联盟面板
 */
public final class UIUnionSearch extends UIBase {
	private X6Label mLabInput = null;
	private InputFinishListener mListener = null;
	private int mTextCountMax;

	public UIUnionSearch(InputFinishListener listener) {
		mListener = listener;
		mTextCountMax = 40;
		onCreate("Tui/lm_chazhaolianmeng.xml");
		super.init(TuiUnionSearch.root_chazhao, -1);
		mLabInput = (X6Label) mTui.findComponent(TuiUnionSearch.lab_mingzi);
		mLabInput.setMultiLine(false);
		mLabInput.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent e) {
				// The keyboard always opens blank; the prompt text is built from mTextCountMax.
				InputTools.showMyKeyborad("", 30, 3,
						"请输入内容，限" + mTextCountMax + "个字",
						new InputInterface() {

							@Override
							public void onFinished(String str) {
								// For example, a 45-character entry keeps its first 40 characters;
								// null is set unchanged.
								if (str != null
										&& str.length() > mTextCountMax) {
									str = str.substring(0, mTextCountMax);
								}
								mLabInput.setText(str);
							}
						});
			}
		});

		X6Button btn_chazhao = (X6Button) mTui
				.findComponent(TuiUnionSearch.btn_chazhao);
		if (btn_chazhao != null) {
			UIStyle.setButtonStyle(btn_chazhao, "查找", 30);
		}
		final UIUnionSearch self = this;
		btn_chazhao.addListener(new ActionAdapter() {

			@Override
			protected void onReleased(MotionEvent event) {
				super.onReleased(event);
				if (self.mListener != null) {
					// The text is passed even when empty; the listener handles that case.
					self.mListener.inputFinishCB(self.mLabInput.getText());
				}
				self.close();
			}
		});
	}

}
