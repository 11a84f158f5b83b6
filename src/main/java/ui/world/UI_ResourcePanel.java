/*
 * Shows a resource point's details and one action button in a shared window. showPanel reads the
 * point's item spec and state and rebuilds the inner panel with four rows: owner, level, output so
 * far and live status. The output so far is computed from logic.resOutTime. The button handler
 * branches on the state captured at open time. It starts an occupation through zhanling and the
 * expedition screen, posts a message, or sends a collect request and restarts the point's output
 * timer.
 */
package ui.world;

import UIEditor.common.UIExpedition;

import jaldeLio.WorldMapResourcePointLogic;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.island.Resource;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UIAskActionPower;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_ColorPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_TextsLabel;

import galbeVo.CollectResAction;

/**
 * 资源点
 */
public final class UI_ResourcePanel extends UI_BackgroundPanel {
	/**
	 * Content container inside the background frame; showPanel clears and refills it each time,
	 * while the frame is built once.
	 */
	private X6Panel panel;

	private static UI_ResourcePanel instance;

	/**
	 * outputPeriod is the production interval in ms and outputRestTime the ms left in the current
	 * period (zero or below means full). outputValue is the amount produced so far. All three are
	 * set by showPanel and read by the collect button.
	 */
	long outputValue;
	long outputPeriod;
	long outputRestTime;

	public UI_ResourcePanel() {
		super(-1, "");
		if(EngineConstant.isSmall){
			setSize(195, 164);
			panel = new X6Panel();
			panel.setBackground(0);
			panel.setSize(180, 143);
			panel.setLocation(this, 0, 13, 17);
			addChild(0, panel);
		}else{
			setSize(326, 246);
			panel = new X6Panel();
			panel.setBackground(0);
			panel.setSize(300, 215);
			panel.setLocation(this, 0, 20, 17);
			addChild(0, panel);
		}
		
		
	}

	/**
	 * 显示资源点面板
	 */
	public static void showPanel(final WorldMapResourcePointLogic logic) {
		// One instance is reused for every resource point, so its fields describe the point most
		// recently shown.
		if (instance == null) {
			instance = new UI_ResourcePanel();
		}
		UI_ResourcePanel dlg = instance;

		// 资料内容
		final Resource itemSpec = (Resource) UserProfileManager.getItemSpec(logic.resourceId);
		final byte resLogicState = UI.getResLogicState(logic);
		String resBtnText = UI.getResBtnText(resLogicState);
		String resStateStr = UI.getResStateStr(logic);
		String resName = "";
		// Output type ids 1 to 4 map to a resource name; any other id leaves the name empty, so
		// the title is only the suffix.
		switch (itemSpec.getOutputTypeId()) {
		case 1:
			resName = "粮食";
			break;
		case 2:
			resName = "木材";
			break;
		case 3:
			resName = "矿石";
			break;
		case 4:
			resName = "铜钱";
			break;
		}
		UI_ResourcePanel.instance.setTitle(resName + "资源点");

		dlg.panel.removeAllChildren();
		UI_ColorPanel colorPanel = new UI_ColorPanel(0xff321D12, 0xff76623A);
		if(EngineConstant.isSmall){
			colorPanel.setSize(165, 112);
			colorPanel.setLocation(dlg.panel, 0, 3, 17);
		}else{
			colorPanel.setSize(275, 168);
			colorPanel.setLocation(dlg.panel, 0, 5, 17);
		}		
		dlg.panel.addChild(colorPanel);

		dlg.outputValue = 0;
		dlg.outputPeriod = itemSpec.getInterval() * 1000;
		// Example: an interval of 60 s gives a 60000 ms period. If the output last reset 45000 ms
		// ago, the rest time is 15000 and a spec value of 100 gives (60000 - 15000) * 100 / 60000
		// = 75.
		dlg.outputRestTime = logic.resOutTime + dlg.outputPeriod - World.currentTimeMillis();
		if (dlg.outputRestTime <= 0) {
			dlg.outputValue = itemSpec.getOutputValue();
		} else {
			dlg.outputValue = (dlg.outputPeriod - dlg.outputRestTime) * itemSpec.getOutputValue()
					/ dlg.outputPeriod;
		}
		
		// Each row has two column offsets, one for the label and one for the value, narrower on
		// small screens.
		int[] xOffs = new int[] { 15, 90 };
		if(EngineConstant.isSmall){
			xOffs = new int[] { 9, 54 };
		}

		final X6CapsuleLabel[] menpai = new X6CapsuleLabel[4];
		UI_TextsLabel[] txt = new UI_TextsLabel[menpai.length];
		// The last row has only the status text; that row's onLogic rewrites it every tick, so it
		// stays current while the window is open.
		String[][] text = { { "君主", "" + (StringUtils.isNullOrEmpty(logic.ownerName) ? "无" : logic.ownerName) },
				{ "资源等级", "" + itemSpec.getLevel() },
				{ resName + "产量", dlg.outputValue + "/" + itemSpec.getOutputValue() },
				{ "状态  " + resStateStr } };

		Bitmap noBlackMan = BitmapManager.getBitmap("u6_kuang16.png");
		for (int i = 0; i < menpai.length; i++) {
			menpai[i] = new X6CapsuleLabel(noBlackMan, 8) ;
			if(EngineConstant.isSmall){
				menpai[i].setSize(150, noBlackMan.getHeight());
				menpai[i].setLocation(colorPanel, 0, noBlackMan.getHeight() * i + 3, 17);
			}else{
				menpai[i].setSize(250, noBlackMan.getHeight());
				menpai[i].setLocation(colorPanel, 0, noBlackMan.getHeight() * i + 5, 17);
			}

			final int index = i;
			txt[i] = new UI_TextsLabel(text[i], xOffs) {
				public void onLogic() {
					super.onLogic();
					if (index == menpai.length - 1) {
						setTexts(new String[] { "状态  " + UI.getResStateStr(logic) });
					}
				}
			};
			txt[i].setSize(menpai[i].getWidth(), menpai[i].getHeight());
			txt[i].setLimited();
			txt[i].setLocation(menpai[i], 0, 0, 3);
			menpai[i].addChild(txt[i]);

			colorPanel.addChild(menpai[i]);
		}
		UI_NormalButton button = new UI_NormalButton(resBtnText);
		button.setBitmaps("u6_anniu24.png", "u6_anniu25.png", "u6_anniu24.png");
		button.pack();
		
		if(EngineConstant.isSmall){
			button.setLocation(dlg.panel, 0, 6, 33);
		}else{
			button.setLocation(dlg.panel, 0, 10, 33);
		}
		dlg.panel.addChild(button);
		
		button.addListener(new ActionAdapter() {
			protected void onReleased(MotionEvent e) {
				// resLogicState was captured when the panel opened, so the action follows that
				// state even if the status row has changed since.
				switch (resLogicState) {
				case 0:
					instance.zhanling(3, logic);
					return;
				case 1:
				case 5:
					UI.postMsg("资源点正在争夺中，请等待战斗结束再发起占领。");
					return;
				case 4:
					instance.dispose();
					instance.zhanling(4, logic);
					return;
				case 3:
				{
					
					// Recomputes output from the fields set at open time, using the same formula
					// as showPanel.
					if (instance.outputRestTime <= 0) {
						instance.outputValue = itemSpec.getOutputValue();
						itemSpec.getHeroExp();
					} else {
						instance.outputValue = (instance.outputPeriod - instance.outputRestTime)
								* itemSpec.getOutputValue() / instance.outputPeriod;
					}
					// Collecting needs action power above zero and some output. Otherwise a prompt
					// or a message is shown, and the window still closes.
					if (World.getWorld().userProfile.getActionPower() <= 0) {
						UIAskActionPower.ask();
					} else if(instance.outputValue <= 0) {
						UI.postMsg("未产出资源,无法采集");
					}else {
						 // The point key is x-areaId-y; for example, x 12, area 3 and y 40 give
						 // 12-3-40.
						 String s = logic.x + "-" + Sys.areaId + "-" + logic.y; 
						CollectResAction.doCollectResAction(s);
						// Resetting resOutTime here restarts the output period the next time this
						// panel computes output for the point.
						logic.resOutTime = World.currentTimeMillis();
					}
					instance.dispose();
					return;
				}
				case 6:

					UI.postMsg("有一方处于免战状态，不能发起该战斗");
					return;
				default: {
					instance.dispose();
				}

				}
			}
		});
		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
		X6UI.sharedUI().addWindow(instance, true);
	}

	/**
	 * Type 3 or 4 closes this window and opens the expedition screen with that type and the point;
	 * any other type does nothing.
	 */
	public void zhanling(int type, WorldMapResourcePointLogic logic) {
		switch (type) {
		case 3:
			dispose();
			UIExpedition.getInstance().setInfo(null, null, null, 3, logic);
			UIExpedition.getInstance().show();
			break;
		case 4:
			dispose();
			UIExpedition.getInstance().setInfo(null, null, null, 4, logic);
			UIExpedition.getInstance().show();
			break;
		}

	}
}
