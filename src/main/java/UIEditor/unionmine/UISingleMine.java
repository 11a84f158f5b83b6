/*
 * Shows a panel for one mine, filled from the shared UI.unionSingleMine data: output, accumulated
 * yield, owning alliance, a countdown, and the defending squads' heads, names and levels. The
 * constructor loads the layout XML, looks up and resets the labels and panels, wires the buttons
 * and runs refreshData once. show then adds the panel as a window, stores the mine index and picks
 * the mine background. refreshData chooses the attack button's label and action by comparing the
 * player's alliance with the mine's. close drops the singleton, so the next getInstance rebuilds
 * and refreshes the panel.
 */
package UIEditor.unionmine;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import battleaction.ShowMineHerosAction;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import mine.Squad;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UISingleMine {

	/************** manager ui *********************/
	private static UISingleMine instance = null;
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiSingleMine.root_kuangmaixinxi;
	private String xmlPath = "Tui/tui_unionSingleMine.xml";

	/************ logic **********************/
	// 4小时
	private final long TOTAL_TIME = 1000 * 60 * 60 * 4;
	
	/**
	 * Set only by show. The attack listener reads it at click time, so it sees the index passed to
	 * show even though refreshData runs earlier, in the constructor.
	 */
	private int mineIndex = -1;	//界面上的矿脉索引
	
	private X6Button mBtnClose = null; // 关闭
	private X6Button mBtnHelp = null; // 帮助
	private X6Button mBtnAttack = null; // 攻占
	private X6Label mLabTitle = null; // 标题
	// 产量 累积 占有 时间 国家旗帜 
	private X6Label mLabOutput = null; // 产量
	private X6Label mLabGotten = null; // 累积
	private X6Label mLabOwner = null; // 占有
	private X6Label refreshLbl;// 计时器辅助
	/**
	 * Package-private so the timer label can rewrite it on every tick.
	 */
	X6Label mLabTime = null; // 时间
	private X6Label mLabNation = null;//国家旗帜
	private X6Label[] mLabNames = new X6Label[4];	//军著名称
	private X6Label[] mLabLevels = new X6Label[4];	//军著等级
	
	// 矿脉类型
	private X6Panel mCType = null;
	// 国家
	private X6Panel mCCountry = null;
	
	// 军著头像
	private X6Panel[] mCHead = new X6Panel[4];

	public static UISingleMine getInstance() {
		if (instance == null) {
			instance = new UISingleMine();
		}
		return instance;
	}
	
	/**
	 * Unlike getInstance, this creates nothing and returns null before the first getInstance or
	 * after close.
	 */
	public static UISingleMine getRealInstance(){
		
		return instance;
	}

	private UISingleMine() {
		mTuiMgr = new TuiManager();
		try {
			final AssetManager asset = GameActivity.instance.getAssets();
			InputStream is = asset.open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		/** ************** manager & handle ******************* */
		mTui = mTuiMgr.showTui(root);

		// 初始化label
		initLable();
		
		mBtnClose = (X6Button) mTui.findComponent(TuiSingleMine.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiSingleMine.btn_bangzhu); 
		mBtnAttack = (X6Button) mTui.findComponent(TuiSingleMine.btn_gongzhan);
		if (mBtnAttack != null)
		{
			//初始化按钮风格
			UIStyle.setButtonStyle(mBtnAttack, "攻  占", 30);
		}
		
		final UISingleMine singleMine = this;
		mBtnAttack.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				singleMine.close();
			}
		});

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				singleMine.close();
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[47]);
			}
		});
		
		initComs();
		
		refreshData();
	}
	
	private void initComs(){
		
		mCType = (X6Panel) mTui.findComponent(TuiSingleMine.kuang);
	
		mCCountry = (X6Panel) mTui.findComponent(TuiSingleMine.guojiaqizhi);
		mCCountry.setVisible(false);
	
		// Head panels are found by name with suffixes 1 to 4, matching the name and level labels.
		for (int i = 0; i<4; i++){
			mCHead[i] = (X6Panel)mTui.findComponent("kuangmaixinxi_junzhutouxiang" + (i + 1));
		}
		
	}

	private void initLable() {
		mLabTitle = (X6Label) mTui.findComponent(TuiSingleMine.lab_title);
		mLabTitle.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		mLabOutput = (X6Label) mTui.findComponent(TuiSingleMine.lab_changliang);
		mLabGotten = (X6Label) mTui.findComponent(TuiSingleMine.lab_yijilei);
		mLabOwner = (X6Label) mTui.findComponent(TuiSingleMine.lab_suoshu);
		mLabTime = (X6Label) mTui.findComponent(TuiSingleMine.lab_shijian);
		mLabNation = (X6Label) mTui.findComponent(TuiSingleMine.lab_guojia);

		// 初始化内容
		mLabOutput.setText("0");
		mLabGotten.setText("0");
		mLabOwner.setText("暂无");
		mLabTime.setText("00:00:00");
		mLabNation.setText("");
		
		for (int i = 0; i<4; i++){
		
			mLabNames[i] = (X6Label) mTui.findComponent("kuangmaixinxi_lab_junzhumingcheng"+(i + 1));
			mLabNames[i].setText("");
			mLabNames[i].setAnchor(3);
		
			mLabLevels[i] = (X6Label)mTui.findComponent("kuangmaixinxi_lab_dengji"+(i + 1));
			mLabLevels[i].setText("");
			mLabLevels[i].setAnchor(3);
		}
		
	}


	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	/**
	 * Does nothing if UI.unionSingleMine is null, leaving the defaults from initLable and the
	 * constructor's close-only attack listener.
	 */
	public void refreshData() {
		if(UI.unionSingleMine != null) {
			// Shown as 48 times the unit output, computed as a long; for example, a unit output of
			// 10 shows 480.
			mLabOutput.setText((48L * UI.unionSingleMine.getUnitOutPut()) + "");
			
			if (!StringUtils.isNullOrEmpty(UI.unionSingleMine.getAllianName()))
			{
				mLabOwner.setText(UI.unionSingleMine.getAllianName());
				
				// Elapsed minutes since occupation are integer-divided by 5 before multiplying, so
				// only whole five-minute steps count: 23 minutes at unit output 10 gives 23 / 5 =
				// 4, shown as 40. With no owner name, the owner label keeps its last text and the
				// yield shows 0.
				mLabGotten.setText((((World.currentTimeMillis() - UI.unionSingleMine.getOccupyTime())/1000/60)/5 *  UI.unionSingleMine.getUnitOutPut()) + "");
			}else
				
				mLabGotten.setText("0");
			
			// 加计时器，刷新剩余时间
			refreshLbl = new UISingleMineTimeLabel(this);
			// The label is 1 by 1 and has no text; it is added only so its onLogic runs and
			// updates mLabTime. Each refreshData call adds another one.
			refreshLbl.setSize(1, 1);
			mTui.addChild(refreshLbl);
			refreshLbl.setLocation(mTui, 0, 0, 20);
			
			mLabNation.setText("");
			if(UI.unionSingleMine.getDefendTeam() != null) {
				
				Squad squads[]=UI.unionSingleMine.getDefendTeam().getMembers();
				
				for (int i= 0; i<squads.length; i++){
					if(squads[i] != null){
					
						// Clears any earlier head image or button before adding new ones.
						mCHead[i].removeAllChildren();
						
						// A missing bitmap skips the head image and click button, but the name and
						// level below are still set.
						Bitmap bmp = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[squads[i].getIcon()]);
						
						if(bmp != null) {
							
							X6Image head = new X6Image(bmp);
							mCHead[i].addChild(head);
							head.setLocation(mCHead[i], 0, 0, 3);
							
							//npc增加点击事件
							if(squads[i].getNpc() == 1){
								// For squads whose getNpc() is 1, a transparent button the size of
								// the head panel is laid over it and, when tapped, shows that
								// squad's heroes by uid.
								X6Button btnHead = new X6Button();
								btnHead.setSize(mCHead[i].getWidth(), mCHead[i].getHeight());
								btnHead.setBackground(0, 0, 0);
								mCHead[i].addChild(btnHead);
								btnHead.setLocation(mCHead[i], 0, 0, 3);
								final String playerUid = squads[i].getUid();
								btnHead.setOnClickListener(new X6Component.OnClickListener() {
									@Override
									public void onClick() {
										ShowMineHerosAction.doActionShowMineHerosAction(playerUid);
									}
								});
							}
							
						}
						
						mLabNames[i].setText(squads[i].getName());
						mLabLevels[i].setText("等级" + squads[i].getLevel());
					}
				}
			}
			// Not in any alliance: the button reads as attack, but tapping it closes the panel and
			// opens a type 1 tip telling the player to join one.
			if (StringUtils.isNullOrEmpty(World.getWorld().userProfile.getAllianceUid())){
				if (mBtnAttack != null)
				{
					//初始化按钮风格
					UIStyle.setButtonStyle(mBtnAttack, "攻  占", 30);
				}
				final UISingleMine singleMine = this;
				mBtnAttack.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						singleMine.close();
						UIMineBattleTip.getInstance().show((byte)1, "提  示", 
						"您目前不是联盟成员，请先加入一个联盟|#FF02FF14（" +
                        "30级可以加入或创建联盟）", null);
					}
				});
			} else if (World.getWorld().userProfile.getAllianceUid().equals(UI.unionSingleMine.getAlliaUid())){
				// The mine already belongs to the player's alliance: only the label changes, so
				// the button keeps the constructor's close-only listener.
				if (mBtnAttack != null)
				{
					//初始化按钮风格
					UIStyle.setButtonStyle(mBtnAttack, "确  定", 30);
				}
			} else {

				if (mBtnAttack != null)
				{
					//初始化按钮风格
					UIStyle.setButtonStyle(mBtnAttack, "攻  占", 30);
				}
				
				final UISingleMine singleMine = this;
				mBtnAttack.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						singleMine.close();
						// Any other alliance: the panel closes and the attack panel opens for the
						// stored mine index.
						UIMineAttack.getInstance().show(singleMine.mineIndex);	
					}
				});	
			}
		}
				
	}
	
	/**
	 * Adds the window before storing the index. Indices 0, 2, 6 and 8 share one background, 1, 3,
	 * 5 and 7 share another, and 4 gets a third; any other index keeps the layout's background.
	 */
	public void show(int mineIndex) {
		
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		this.mineIndex = mineIndex;
		
		// 按矿脉索引设置矿脉类型背景
		switch (mineIndex) {
		case 0:
		case 2:
		case 6:
		case 8:
			mCType.setBackground(BitmapManager.getBitmap("u6_kuangmai3.png"));
			break;
		case 1:
		case 3:
		case 5:
		case 7:
			mCType.setBackground(BitmapManager.getBitmap("u6_kuangmai2.png"));
			break;
		case 4:
			mCType.setBackground(BitmapManager.getBitmap("u6_kuangmai1.png"));
			break;

		default:
			break;
		}
	}
}
