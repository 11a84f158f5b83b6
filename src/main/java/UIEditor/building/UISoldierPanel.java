/*
 * Builds and runs a recruitment panel, created once and reused until it is closed. The constructor
 * loads a TUI layout from the assets and finds its buttons and labels by id. It also adds a custom
 * button for the recruit count, then fills the labels through refreshNums. A SoldierPanelLogic
 * instance holds the chosen count and works out the resource costs shown as need/have pairs.
 * Confirm either posts the reason nothing can be recruited or passes the count to
 * SoldierRecruitAction. Close drops the instance, so the next getInstance rebuilds the panel from
 * the XML.
 */
package UIEditor.building;

import UIEditor.common.ArmyManager;
import UIEditor.common.MoneyTest;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Color;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import rallatro.ForcedRecruitAction;
import rallatro.SoldierRecruitAction;

import tools.MathTools;

import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Component.OnClickListener;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6Panel;
import ui.X6UI;

public final class UISoldierPanel {

	/**
	 * Set back to null by the close button, so each close forces a full rebuild on the next
	 * getInstance.
	 */
	private static UISoldierPanel instance = null;
	private X6Component mTui = null;
	private String root = TuiSoldierPanel.root_bingying;
	private X6Button mBtnClose = null, mBtnHelp = null, mBtnConfirm = null,
			mBtnForce = null,mBtnInput = null;
	
	private X6Label mLabTitle = null, mLabSoldierNum = null, mLabPeopleNum = null, mLabSoldierRemain = null,
			mLabForce = null;
	X6NumberInput numInputBox = null;
	private X6Label mLabStone = null, mLabWood = null, mLabGold = null, mLabCrop = null;
	public SoldierPanelLogic logic = new SoldierPanelLogic();
	
	/**
	 * Static, so each new panel replaces it; show adds this manager as the window.
	 */
	private static TuiManager mTuiMgr = null;
	

	/**
	 * Private; reached only through getInstance. If the asset cannot be opened, the error is
	 * printed and construction still goes on to showTui.
	 */
	private UISoldierPanel() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(
					"Tui/tui_soldierPanel.xml");
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mBtnClose =  (X6Button) mTui.findComponent(TuiSoldierPanel.btn_guanbi);
		mBtnHelp  =  (X6Button) mTui.findComponent(TuiSoldierPanel.btn_bangzhu);
		mBtnConfirm  =  (X6Button) mTui.findComponent(TuiSoldierPanel.btn_zhengbing);
		mBtnForce  =  (X6Button) mTui.findComponent(TuiSoldierPanel.btn_qiangzheng);
		if(mBtnForce != null){
			UIStyle.setButtonStyle(mBtnForce, "强征", 30);
		}
		mBtnForce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				// Forced recruitment runs only when MoneyTest reports at least 20 YuanBao;
				// otherwise the click does nothing here.
				if (MoneyTest.testYuanBaoEnough(20)) {
					ForcedRecruitAction.doForcedRecruitAction();
					
				}
			}
		});
		if(mBtnConfirm != null){
			UIStyle.setButtonStyle(mBtnConfirm, "征兵", 30);
		}
		
		mBtnClose.setName("主界面_兵营面板_关闭");
		mBtnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				//关闭界面
				mTuiMgr.closeTui(root);
				// Dropping the singleton after closing the TUI means stale label and button
				// references are never reused.
				instance = null;
			}
		});

		mBtnConfirm.setName("主界面_兵营面板_征兵");
		mBtnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				int recruitNum = logic.getRecruitNum();
				UserProfile profile = World.getWorld().userProfile;
				// A zero count only produces a message. If the maximum recruitable is positive,
				// the player simply picked 0. Otherwise the causes are checked in order: soldier
				// cap reached, then zero population, with resources as the fallback. Each message
				// notes that forced recruitment can go past the limit.
				if (recruitNum == 0) {
					if (SoldierPanelLogic.getMaxCanRecruitNum() > 0) {
						UI.postMsg("征兵数目不能为0");
					} else {
						if (ArmyManager.getAllSoldierNum() >= profile
								.getSoldierMax()) {
							UI.postMsg("已经到达征兵上限，不能征兵，强征可以突破限制");
						} else if (profile.getPeople() == 0) {
							UI.postMsg("当前人口数为0，不能征兵，强征可以突破限制");
						} else {
							UI.postMsg("当前资源不足，不能征兵，强征可以突破限制");
						}
					}

				} else {
					// Only a nonzero count from the logic reaches the recruit action.
					SoldierRecruitAction.doSoldierRecruitAction("", recruitNum);
				}

			}
		});

		mBtnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[10]);
			}
		});
		
		//输入按钮
		final X6Panel numPanel = (X6Panel) mTui.findComponent(TuiSoldierPanel.zhengbingshu);
		// Runs on every logic pass. While an input box exists and is still attached to a parent,
		// it reads the static X6NumberInput value. It stores that value and refreshes the costs
		// only when it differs from the current count. The text is reset to the count on every
		// pass.
		mBtnInput = new X6Button() {
			public void onLogic() {
				if(UISoldierPanel.this.numInputBox != null && 
						UISoldierPanel.this.numInputBox.getParent() != null ){
					int num = X6NumberInput.getNum();
					if(num!= UISoldierPanel.this.logic.getRecruitNum()){
						UISoldierPanel.this.logic.setRecruitNum(num);
						UISoldierPanel.this.refreshNums();
					}
				}
				setText(""+UISoldierPanel.this.logic.getRecruitNum());
			}
		};
		mBtnInput.setBackground(0xff522214);
		mBtnInput.setForeground(0xffffe1a0);
		// The button copies the size of the zhengbingshu panel and sits 2 px above its top,
		// covering it.
		mBtnInput.setSize(numPanel.getWidth(),
				numPanel.getHeight());
		mBtnInput.setLocation(numPanel.getLeft(),
				numPanel.getTop()-2);
		mBtnInput.setText(logic.getRecruitNum()+"");
		mBtnInput.setTextSize(24*TuiDefault.scaleText);
		mBtnInput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick() {
				// Each click builds a new input box placed 360 scaled px left of the panel and 10
				// px below it, starting at the current count. onLogic then follows whichever box
				// is attached.
				numInputBox = new X6NumberInput(0, numPanel.getLeft()
						+ (int) (-360 * TuiDefault.scaleX), numPanel.getBottom(
						)+ 10, logic.getRecruitNum(),null);
				int maxRecruit = SoldierPanelLogic.getMaxCanRecruitNum();
				// The input is limited to the range from 1 to the current maximum recruitable
				// number.
				numInputBox.setMaxNum(maxRecruit);
				numInputBox.setMinNum(1);
				X6UI.sharedUI().addToolbar(numInputBox);

			}
		});
		mTui.addChild(mBtnInput);

		//-------------以下为各个显示lable------------------//
		mLabTitle =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_title);
		mLabTitle.setTextType(2,0xffffe1a0,0,Color.BLACK);
		mLabSoldierNum =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_shibingshu);
		mLabPeopleNum =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_renkou);
		mLabSoldierRemain =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_shengyushibing);
		mLabGold =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_tongqian);
		mLabCrop =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_liangshi);
		mLabStone =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_shicai);
		mLabWood = (X6Label) mTui.findComponent(TuiSoldierPanel.lab_mucai);
		mLabForce =  (X6Label) mTui.findComponent(TuiSoldierPanel.lab_qiangzhengshu);
		refreshNums();
	}

	/**
	 * Reads the profile again on every call, so the labels follow the live values. For each
	 * resource, the label shows the cost of the current count over the amount held. The force
	 * label shows a tenth of the soldier cap by integer division, e.g. cap 1509 gives 150.
	 */
	public void refreshNums() {
		UserProfile profile = World.getWorld().userProfile;
		int soldierMax = profile.getSoldierMax();
		
		mLabSoldierNum.setText(ArmyManager.getAllSoldierNum()+"/" + soldierMax );
		mLabPeopleNum.setText(profile.getPeople()+"");
		mLabSoldierRemain.setText(World.getWorld().userProfile.getRemainSolNum()+"");
		mLabGold.setText(MathTools.covertNumToStr(logic.getNeedGold()) + "/"
				+ MathTools.covertNumToStr(profile.getGold()));
		mLabCrop.setText(MathTools.covertNumToStr(logic.getNeedCrop()) + "/"
				+ MathTools.covertNumToStr(profile.getCrop()));
		mLabWood.setText(MathTools.covertNumToStr(logic.getNeedWood())+ "/"
				+ MathTools.covertNumToStr(profile.getWood()));
		mLabStone
				.setText(MathTools.covertNumToStr(logic.getNeedMine()) + "/"
						+ MathTools.covertNumToStr(profile.getMine()));
		mLabForce.setText("强征"+ MathTools.covertNumToStr(World.getWorld().userProfile.getSoldierMax()/10))
		;
	}

	/**
	 * Lazily creates the panel. show and refreshNums work on the instance this returns.
	 */
	public static UISoldierPanel getInstance() {
		if (instance == null) {
			instance = new UISoldierPanel();
		}
		return instance;
	}
	public void show(){
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		// Refreshes after adding the window so the numbers match the profile at the time of
		// showing, not at construction.
		refreshNums();
	}

}
