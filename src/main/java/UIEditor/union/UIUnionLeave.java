/*
 * Abstract confirm dialog for leaving an alliance. Subclasses supply the title and body text and
 * decide what confirm and cancel do. The constructor loads the layout, fills the texts and wires
 * confirm to BtnCB_Left and cancel to BtnCB_Right.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import android.view.MotionEvent;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

public abstract class UIUnionLeave extends UIBase
{
	public UIUnionLeave()
	{
		onCreate("Tui/lm_tuichulianmeng.xml");
		super.init(TuiUnionLevel.root_tuichulianmeng, -1);
		
		//标题
		X6Label title = (X6Label)mTui.findComponent(TuiUnionLevel.lab_title);
		// getTitle and getContext are called during this constructor, before any subclass
		// constructor body runs, so their implementations must not rely on subclass fields set
		// there.
		title.setText(getTitle());
		title.setAnchor(3);
		
		//内容
		X6Label context = (X6Label)mTui.findComponent(TuiUnionLevel.lab_neirong);
		context.setText(getContext());
		
		//确定按钮
		X6Button queding = (X6Button)mTui.findComponent(TuiUnionLevel.btn_queding);
		//取消按钮
		X6Button quxiao = (X6Button)mTui.findComponent(TuiUnionLevel.btn_quxiao);
		//关闭按钮
		X6Button guanbi = (X6Button)mTui.findComponent(TuiUnionLevel.btn_guanbi);
		
		if(queding != null){
			UIStyle.setButtonStyle(queding,"确定",30);
		}
		if(quxiao != null){
			UIStyle.setButtonStyle(quxiao,"取消",30);
		}
		
		final UIUnionLeave unionLevel = this;
		queding.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v){
				super.onReleased(v);
				unionLevel.BtnCB_Left();
			}
		});
		quxiao.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v){
				super.onReleased(v);
				unionLevel.BtnCB_Right();
			}
		});
		// The close button's listener only calls the adapter's default release handling and
		// triggers neither subclass callback.
		guanbi.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v){
				super.onReleased(v);
			}
		});
	}
	public abstract String getTitle();
	public abstract String getContext();
	
	/**
	 * 重载
	 */
	public abstract void BtnCB_Left();

	/**
	 * 重载
	 */
	public abstract void BtnCB_Right();
}
