/*
 * Recharge prompt with two buttons, built from the zjd_tishi layout and registered for group
 * closing while shown. The recharge button clears the quiet item flag, closes this window, opens
 * the main UI recharge panel and then closes every window still registered with UIEditerTools. The
 * cancel button only closes this window.
 */
package UIEditor.promotions;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import gameEngine.EngineConstant;

import ui.ActionAdapter;
import ui.X6Button;
import ui.mainui.UI_MainUI;

/**
 * 元宝相关提示，例如 充值、领取额度
 * 这里只需要显示充值信息
 */
public final class UINotice extends UIBase {
	public UINotice() {
		super();
		onCreate("Tui/zjd_tishi.xml");
		super.init(TuiNotice.root_tishi, -1);
		
		// 第一个按钮设为充值按钮
		X6Button btn = (X6Button) mTui.findComponent(TuiNotice.btn_chongzhi);
		X6Button btn2 = (X6Button) mTui.findComponent(TuiNotice.btn_quxiao);
		if(btn != null){
			UIStyle.setButtonStyle(btn, "充值", 30);
		}
		if(btn2 != null){
			UIStyle.setButtonStyle(btn2, "取消", 30);
		}
		
		/// 设置充值按钮监听
		btn.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent me) {
				super.onReleased(me);
				EngineConstant.quietGetItem = false;
				// Calls the base close directly, skipping this class's override, so the next line
				// unregisters this window itself.
				UINotice.super.close();
				UIEditerTools.getInstance().unAutoClose(UINotice.this);
				UI_MainUI.getmainUI().showRechangePanel();
				// This window is already unregistered, so closeAllUi closes only the others, such
				// as the egg screen, after the recharge panel opens.
				UIEditerTools.getInstance().closeAllUi();
			}
		});
		
		btn2.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent me) {
				super.onReleased(me);
				// Same direct base close and explicit unregister as the recharge button, without
				// opening anything else.
				UINotice.super.close();
				UIEditerTools.getInstance().unAutoClose(UINotice.this);
			}
		});
	}



	@Override
	public void close() {
		super.close();
		UIEditerTools.getInstance().unAutoClose(this);
	}

	@Override
	public void show() {
		super.show();
		UIEditerTools.getInstance().autoClose(this);
	}
	
}
