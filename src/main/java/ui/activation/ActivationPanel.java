/*
 * Builds and shows one reusable redeem-code dialog. showPanel creates the panel on its first call,
 * sized by EngineConstant.isSmall, and fills it with a prompt label, a bordered input field that
 * opens a keyboard when released, a bordered rules text and a confirm button, then registers it
 * with X6UI. Later calls only register the cached panel again. The confirm button passes the typed
 * code and the panel to ExchangeCodeAction.
 */
package ui.activation;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.InputInterface;
import gameEngine.UI;

import system.ExchangeCodeAction;

import tools.InputTools;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_YellowShineBox;

/**
 * 激活面板
 * 
 */
public final class ActivationPanel extends UI_BackgroundPanel {
	/**
	 * Set only by showPanel and never reset in this class, so the children added on the first call
	 * stay in place for every later showing.
	 */
	private static ActivationPanel instance;
	private ActivationPanel(String rawMsgName) {
		super(-1, rawMsgName);
		if(EngineConstant.isSmall) {
		    setSize(378, 233);
		}else {
		    setSize(630, 350);
		}
		moveLocationToScreenCenter();
	}
	
	/**
	 * The first call adds a label, input box, text box and confirm button to the one cached
	 * instance; later calls show that instance again without adding children.
	 */
	public static ActivationPanel showPanel() {
		if(instance == null) {
		    instance = new ActivationPanel("兑换码");
		} else {
		    instance.setAlwaysOnTop(true);
		    X6UI.sharedUI().addWindow(instance, true);
		    return instance;
		}
		final X6Label label1;
		// Final local copy of the new panel, so the anonymous confirm listener can capture it.
		final ActivationPanel instance = ActivationPanel.instance;
		// 输入框的文本标签
		X6Label label2 = new X6Label("输入激活码", UIConfig.TEXT_SIZE_LABEL);
		label2.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		if(EngineConstant.isSmall) {
		    label2.setLocation(instance, 32, 38, 20);
		}else {
		    label2.setLocation(instance, 54, 64, 20);
		}
		instance.addChild(label2);
		
		 // 输入框边框
        UI_YellowShineBox label1Border = new UI_YellowShineBox();
        if(EngineConstant.isSmall) {
            label1Border.setSize(169, 20);
        }else {
            label1Border.setSize(282, 30);
        }
        // Placed relative to label2, with the horizontal offset built from the label text size
        // plus the box's own width, which was fixed by setSize just above.
        label1Border.setLocation(label2, -(UIConfig.TEXT_SIZE_LABEL + label1Border.getWidth()), 0, 10);
        instance.addChild(label1Border);
		// 输入框
	    label1 = new X6Label();
		label1.setAnchor(3);
		label1.moveToCenter();
		label1.setSize(label1Border.getWidth(), label1Border.getHeight());
		label1.setLocation(label1Border, 0, 0, 20);
		label1Border.addChild(label1); 
		
		label1.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent event) {
                // Opens the keyboard with the current text already filled in; the callback writes
                // the finished string back into label1, where the confirm listener later reads it.
                InputTools.showMyKeyborad(label1.getText(), 20, 1, "大小写字母或者数字，最多20个字符", new InputInterface() {
                    @Override
                    public void onFinished(String inputString) {
                        label1.setText(inputString);
                    }
                });
			}
		});
		
		UI_YellowShineBox contentBorder = new UI_YellowShineBox();
		if(EngineConstant.isSmall) {
		    contentBorder.setSize(320, 93);
		}else {
			contentBorder.setSize(534, 141);
		}
		contentBorder.setLocation(instance, 0, -5, 3);
		instance.addChild(contentBorder);
		
        // Used both as the inner margin of the rules box and as the info label's second
        // constructor argument, the slot that label2 fills with a text-size constant.
        int padding = EngineConstant.isSmall ? 10 : 16;
		String string = "1、请在上方输入框中输入格式正确的兑换码。\n2、某个活动的兑换码和帐号都是一一对应，且只能使用一次。" +
				"\n3、可以输入不同活动中得到的兑换码，兑换对应的不同道具。"
				+"\n4、兑换过程中请保持网络畅通，如果遇到问题请在游戏邮件中与GM联系，我们会积极解决。";
		X6Label info = new X6Label(string, padding);
		info.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		info.setMultiLine(true);
		contentBorder.addChild(info);
		info.setLocation(contentBorder, padding, padding, 20);
		// The box size minus the margin on both sides, with 5 extra on the width: large screen
		// 534-32+5=507 by 141-32=109, small screen 320-20+5=305 by 93-20=73.
		info.setSize(contentBorder.getWidth() - 2*padding + 5, contentBorder.getHeight() - 2*padding);
		
		X6Button confirm = new UI_NormalButton("确认激活 ");
		confirm.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent event) {
				// A null or empty code stops here with a message, so the exchange action only ever
				// receives non-empty text.
				if(label1.getText() == null || label1.getText().length() <= 0){
					UI.postMsg("请填写激活码");
					return;
				}
				
				ExchangeCodeAction.exchangeCodeAction(label1.getText(), instance);
			}
		});
		confirm.setLocation(instance, confirm.getWidth()/2, confirm.getHeight(), 40);
		instance.addChild(confirm);
		
		ActivationPanel.instance.setAlwaysOnTop(true);
		X6UI.sharedUI().addWindow(ActivationPanel.instance, true);
		return ActivationPanel.instance;
	}
}
