/*
 * Builds a singleton screen showing nine union mine slots, laid out from a TUI XML asset and
 * filled from the shared UI.unionMineLot data. The constructor loads the layout, wires the return
 * and rules buttons, looks up each slot's components, and then calls refreshData. show adds a
 * tiled background window and then the TUI window. A hidden label's per-frame logic asks for the
 * mine list again every 15 seconds. close shuts the window and clears the singleton and the shared
 * mine data, so the next getInstance builds a fresh screen.
 */
package UIEditor.unionmine;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import battleaction.EnterMineAction;
import battleaction.EnterMineLotAction;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public final class UIUnionMineLot {
	/**
	 * The order matters: initLable and initComp must fill the slot arrays before refreshData reads
	 * them, and mTui must exist before any findComponent call.
	 */
	private UIUnionMineLot() {
		mTuiMgr = new TuiManager();
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		mTui = mTuiMgr.showTui(root);

		initLable();

		mBtnClose = (X6Button) mTui
				.findComponent(TuiUnionMineLot.btn_fanhui);
		if (mBtnClose != null) {
			UIStyle.setButtonStyle(mBtnClose, "返  回", 30);
		}
		// The close button moves to the far corner of the TUI only when the side margin outside an
		// 800-pixel-wide layout is wider than the button. For example, a 1280-wide screen gives
		// (1280-800)/2 = 240, so a 120-wide button is moved.
		if ((EngineConstant.SCREEN_WIDTH - 800) / 2 > mBtnClose.getWidth()) {
			mBtnClose.setLocation(mTui, mTui.getWidth(),
					mTui.getHeight(), 20);
		}
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		mBtnHelp = (X6Button) mTui
				.findComponent(TuiUnionMineLot.btn_guize);
		if (mBtnHelp != null) {
			UIStyle.setButtonStyle(mBtnHelp, "规  则", 30);
		}
		if ((EngineConstant.SCREEN_WIDTH - 800) / 2 > mBtnClose.getWidth()) {
			mBtnHelp.setLocation(mTui, 0,
					mTui.getHeight(), 20);
		}
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().getmLabTitle().setText("规  则");
				UIHelp.getInstance()
						.show("矿脉系统说明：|1.矿脉分龙脉，凤脉，虎脉3个品阶。品阶越高产量越丰富|2.只有联盟玩家才可以进行矿脉争夺战|3.矿脉分4个防守点，进攻方针对4个防守点一一对战，4个防守点胜利达到3场则占领矿脉|4.占领矿脉个人获得矿脉战力加成和联盟贡献值，联盟获得联盟声望值|5.占领4小时获得全部奖励，被人抢占后累计奖励会全部夺走|6.抢占其他联盟占领矿脉，马上得到其累计的部分奖励");
			}
		});

		initComp();
		refreshData();
	}

	/**
	 * Builds the screen lazily on first use. getRealInstance never builds one, so it returns null
	 * while the screen is closed.
	 */
	public static UIUnionMineLot getInstance() {
		if (UIUnionMineLot.instance == null) {
			UIUnionMineLot.instance = new UIUnionMineLot();
		}

		return UIUnionMineLot.instance;
	}

	public static UIUnionMineLot getRealInstance() {
		return UIUnionMineLot.instance;
	}

	/**
	 * Component names carry a 1-based suffix: slot index 0 looks up "mengzhan_mianban1".
	 */
	private void initComp() {
		for (int i = 0; i < MINE_NUM; i++) {
			mPInfos[i] = (X6Panel) mTui.findComponent("mengzhan_mianban"
					+ (i + 1));
		}
	}

	private void initLable() {
		for (int i = 0; i < MINE_NUM; i++) {
			mLabNames[i] = (X6Label) mTui.findComponent("mengzhan_lab_mingcheng"
					+ (i + 1));
			mLabNames[i].setText("");

			mLabNations[i] = (X6Label) mTui.findComponent("mengzhan_lab_guojia"
					+ (i + 1));
			mLabNations[i].setText("");
			
			mLabPercents[i] = (X6Label) mTui.findComponent("mengzhan_lab_jindu"
					+ (i + 1));
			mLabMines[i] = (X6Label) mTui.findComponent("mengzhan_mz_"
					+ (i + 1));
		}

		// 定时刷新矿脉列表
		X6Label mLbl = new X6Label() {
			// This 1x1 label with background 0 takes up no visible space and exists only so
			// onLogic runs. Because lastRefreshTime starts at construction, the first request
			// comes 15 seconds after the screen opens.
			public void onLogic() {
				long nowTime = World.currentTimeMillis();
				if (nowTime >= lastRefreshTime + TIME_INTERVAL) {
					lastRefreshTime = nowTime;
					EnterMineLotAction.doEnterMineLotAction(false);
				}
			};
		};
		mLbl.setSize(1, 1);
		mLbl.setBackground(0);
		mTui.addChild(mLbl);
		mLbl.setLocation(0, 0);

	}

	/**
	 * Clearing UI.unionMineLot makes any later refreshData call do nothing until new data arrives.
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		UIUnionMineLot.instance = null;
		if (bgLbl != null) {
			bgLbl.dispose();
			bgLbl = null;
		}
		UI.unionSingleMine = null;
		UI.unionMineLot = null;
	}

	/**
	 * Each slot's country id picks its look. 0 means free: the info panel is hidden and tapping
	 * enters that mine. 1 to 3 means held: the flag, alliance name and progress are shown, and
	 * tapping also enters the mine. Any other value hides the panel and tapping only posts a
	 * message. Every branch removes the slot's old children before adding a new button, so
	 * repeated refreshes do not stack buttons.
	 */
	public final void refreshData() {
		if (UI.unionMineLot != null) {
			for (int i = 0; i < MINE_NUM; i++) {
				if(UI.unionMineLot.getCountryIds()[i] == 0) {
					mPInfos[i].setVisible(false);
					
					mLabNations[i].setBitmap(null);
					mLabNations[i].setText("");
					mLabNames[i].setText("");
					mLabPercents[i].removeAllChildren();
					mLabMines[i].removeAllChildren();
					
					// A final copy of i is needed so the click listener captures this slot's index
					// and not the loop variable.
					final int index = i;
					X6Button btn = new X6Button();
					btn.setSize(mLabMines[i].getWidth(), mLabMines[i].getHeight());
					btn.setBackground(0, 0,0);
					mLabMines[i].addChild(btn);
					btn.setLocation(mLabMines[i], 0, 0, 20);
					btn.setOnClickListener(new X6Component.OnClickListener() {
						public void onClick() {
							EnterMineAction.doEnterMineAction(index);
						}
					});
				} else if(UI.unionMineLot.getCountryIds()[i] > 0 && UI.unionMineLot.getCountryIds()[i] <= 3) {
					mPInfos[i].setVisible(true);
					mLabMines[i].removeAllChildren();
					
					final int index = i;
					X6Button btn1 = new X6Button();
					btn1.setSize(mLabMines[i].getWidth(), mLabMines[i].getHeight());
					btn1.setBackground(0, 0,0);
					mLabMines[i].addChild(btn1);
					btn1.setLocation(mLabMines[i], 0, 0, 20);
					btn1.setOnClickListener(new X6Component.OnClickListener() {
						public void onClick() {
							EnterMineAction.doEnterMineAction(index);
						}
					});
					
					// The country id indexes PLAYER_COUNTRY directly, which is why only ids 1 to 3
					// reach this branch.
					mLabNations[i].setBitmap(UIConfig
							.getCountryFlag(UIConfig.PLAYER_COUNTRY[UI.unionMineLot.getCountryIds()[i]]));
					mLabNations[i].setText(UIConfig.PLAYER_COUNTRY[UI.unionMineLot.getCountryIds()[i]]);
					mLabNames[i].setText(UI.unionMineLot.getAlliaNames()[i]);
					// 百分比进度条
					mLabPercents[i].removeAllChildren();
					final Bitmap bitmap = BitmapManager.getBitmap("u6_zm_jindu1.png");
					// The bar is a cropped bitmap. With a 200-pixel bitmap and 45 percent, integer
					// math gives 200*45/100 = 90 pixels drawn.
					final int drawWidth = bitmap.getWidth()
							* UI.unionMineLot.getPercents()[i] / 100;
					// The label's position is read once at refresh time and fixed inside onDraw,
					// so the bar is drawn there until the next refresh.
					final int x = mLabPercents[i].getX();
					final int y = mLabPercents[i].getY();
					X6Image imgJindu = new X6Image() {
						@Override
						public void onDraw(VallaRel g) {
							g.drawRegion(bitmap, 0, 0, drawWidth, bitmap.getHeight(), 0, x, y, 0);
						}
					};
					mLabPercents[i].addChild(imgJindu);
					imgJindu.setLocation(mLabPercents[i], 0, 0,
							20);
					// The text caps at 100, so 130 shows "100 %". It uses twice the slot label's
					// text size.
					X6Label lab = new X6Label(Math.min(
							UI.unionMineLot.getPercents()[i], 100)
							+ " %", mLabPercents[i].getTextSize() * 2.0F);
					lab.setSize(mLabPercents[i].getWidth(),
							mLabPercents[i].getHeight());
					lab.setAnchor(3);
					lab.setBackground(0);
					lab.setForeground(0xff000000);
					mLabPercents[i].addChild(lab);
					lab.setLocation(mLabPercents[i], 0, 0,
							20);
				} else {
					mPInfos[i].setVisible(false);
					
					mLabNations[i].setBitmap(null);
					mLabNations[i].setText("");
					mLabNames[i].setText("");
					mLabPercents[i].removeAllChildren();
					mLabMines[i].removeAllChildren();
					
					X6Button btn2 = new X6Button();
					btn2.setSize(mLabMines[i].getWidth(), mLabMines[i].getHeight());
					btn2.setBackground(0, 0,0);
					mLabMines[i].addChild(btn2);
					btn2.setLocation(mLabMines[i], 0, 0, 20);
					btn2.setOnClickListener(new X6Component.OnClickListener() {
						public void onClick() {
							UI.postMsg("此功能暂未开启，敬请期待");
						}
					});
				}
			}
		}
	}

	/**
	 * The full-screen background window is added before the TUI window. It is disposed in close.
	 */
	public final void show() {
		// 平铺背景图
		bgLbl = new X6Label() {
			@Override
			public void onDraw(VallaRel g) {
				super.onDraw(g);

				final Bitmap bitmapBg = BitmapManager
						.getBitmap("u6_map10.png");
				final int wBg = bitmapBg.getWidth();
				final int hBg = bitmapBg.getHeight();

				// Adding one tile per axis covers the remainder. For example, a 1280-wide screen
				// with 512-wide tiles draws 1280/512+1 = 3 columns, spanning 1536 pixels.
				int wNum = EngineConstant.SCREEN_WIDTH / wBg + 1;
				int hNum = EngineConstant.SCREEN_HEIGHT / hBg + 1;
				for (int i = 0; i < wNum; i++) {
					int x = i * wBg;
					for (int j = 0; j < hNum; j++) {
						int y = j * hBg;
						g.drawImage(bitmapBg, x, y,
								20);
					}
				}
			}
		};
		bgLbl.setSize(EngineConstant.SCREEN_WIDTH,
				EngineConstant.SCREEN_HEIGHT);
		X6UI.sharedUI().addWindow(bgLbl, true);
		bgLbl.setLocation(bgLbl.getParent(), 0, 0,
				3);

		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	private static UIUnionMineLot instance = null;

	/**
	 * This field is static but replaced by each new instance's constructor.
	 */
	private static TuiManager mTuiMgr = null;

	private X6Component mTui = null;

	private String root = TuiUnionMineLot.root_mengzhan;

	private String xmlPath = "Tui/tui_unionMineLot.xml";
	
	/**
	 * Sets the size of every slot array and every loop bound. The data arrays read in refreshData
	 * are indexed up to this count.
	 */
	private final int MINE_NUM = 9;
	
	private long lastRefreshTime = World.currentTimeMillis();
	/**
	 * 15000 milliseconds between automatic list requests.
	 */
	private final long TIME_INTERVAL = 1000 * 15; 

	private X6Button mBtnClose = null, mBtnHelp = null;
	private X6Label[] mLabNames = new X6Label[MINE_NUM];
	private X6Label[] mLabNations = new X6Label[MINE_NUM];
	private X6Label[] mLabPercents = new X6Label[MINE_NUM];
	private X6Label[] mLabMines = new X6Label[MINE_NUM];
	private X6Panel[] mPInfos = new X6Panel[MINE_NUM];

	private X6Label bgLbl = null;

}
