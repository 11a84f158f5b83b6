/*
 * Builds the create-alliance screen: tapping the name label opens a keyboard whose result is
 * written back into that label. The create button later reads the label and checks that the name
 * is 2 to 6 characters long. It then sends a create request whose success opens the alliance main
 * screen.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.CreateElveDor;
import VelnoLia.NewRequestListener;

import android.view.MotionEvent;

import gameEngine.InputInterface;
import gameEngine.UI;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

public final class UIUnionCreate extends UIBase 
{
	private X6Label mLabInput = null;

	public UIUnionCreate() 
	{
		onCreate("Tui/lm_chuangjianlianmeng2.xml");
		super.init(TuiUnionCreate.root_chuangjianlianmeng, -1);
		
		X6Label shuliang = (X6Label)mTui.findComponent(TuiUnionCreate.lab_shuliang);
		shuliang.setText(Integer.toString(50));
		
		//联盟名称输入区域
		mLabInput = (X6Label)mTui.findComponent(TuiUnionCreate.lab_mingzi);
		mLabInput.setText("请输入联盟名称");
		mLabInput.setMultiLine(false);
		// The label is both the display and the only store for the typed name, so whatever the
		// keyboard returns replaces the prompt text.
		mLabInput.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent v)
			{
				InputTools.showMyKeyborad(
					"",
					30, 
					2, 
					"请输入名字，限6个字", 
					new InputInterface()
					{
						public void onFinished(String inputString)
						{
							mLabInput.setText(inputString);
						}
					});
			}
		});
		
		//创建联盟
		final UIUnionCreate unionCreate = this;
		X6Button creatBtn = (X6Button)mTui.findComponent(TuiUnionCreate.btn_chuangjian);
		if(creatBtn != null){
			UIStyle.setButtonStyle(creatBtn,"创建",30);
		}
		creatBtn.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent v)
			{
				super.onReleased(v);
				String name = mLabInput.getText();
				// If the user never types, the label still holds its 7-character prompt, which the
				// length check below rejects because 7 > 6.
				if(name == null || name.length() == 0){
					UI.postMsg("请输入联盟名称");
					return;
				}
				// Length counts UTF-16 chars, so a 6-character Chinese name passes and a
				// 1-character name fails.
				if(name.length() > 6 || name.length() < 2){
					UI.postMsg("联盟名称长度为" + 2 + "至" +	6 +"个字符");
					return;
				}
				CreateElveDor.doCreateElveDor(name, new NewRequestListener() {
					public void requestSccess() {
						UIUnionMainUI mainUI = new UIUnionMainUI();
						mainUI.show();
					}
					public void requestFail() {
						
					}
				});
				// The screen closes as soon as the request is sent, without waiting for its
				// result; the main screen only opens from the success callback.
				unionCreate.close();
			}
		});
	}
}
