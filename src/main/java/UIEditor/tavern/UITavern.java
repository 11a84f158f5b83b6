/*
 * Builds and drives the tavern window, where the player sees up to four tavern heroes, recruits
 * them and pays items to refresh the list. The constructor loads the layout from an asset XML,
 * reads the heroes, binds the labels, buttons and image slots by name, then fills them through
 * updateHeroInfo. Every per-slot array holds four entries, and slot i always shows heroes[i].
 * Recruit and refresh clicks pass playerBuilding to the hero actions, so setBuildLogic must run
 * before they are used. getInstance creates the single window lazily, show adds its manager to the
 * UI, and close clears the manager and drops the instance.
 */
package UIEditor.tavern;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;
import UIEditor.uihero.HeroStar;

import jaldeLio.PlayerBuildingLogic;

import android.graphics.Bitmap;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroFlushAction;
import heroAction.HeroRecruitAction;

import itemaction.UseItemAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.TavernHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import sdks.googleanalytics.GoogleAnalysis;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6AnimButton;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_NormalButton;

/**
 * 英雄俱乐部页面
 */
public final class UITavern {

	/**
	 * Shared instance: getInstance creates it and close sets it back to null, so the next
	 * getInstance call rebuilds the whole window and layout.
	 */
	private static UITavern instance = null;
	/**
	 * Static so that show and close can reach the layout without an instance. It is replaced each
	 * time the constructor runs, so show depends on getInstance having been called first.
	 */
	private static TuiManager mTuiMgr = null;

	/**
	 * Filled by initHero and flushHeroes. The loops index the four-entry slot arrays by
	 * heroes.length, so this array is expected to hold at most four heroes.
	 */
	private TavernHero[] heroes;

	private X6Component mTui = null;

	private X6Button[] mBtnHire = new X6Button[4];
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;

	/**
	 * The high refresh spends ExpendItem-37 and the normal refresh spends ExpendItem-11.
	 */
	private X6Button mBtnRefreshH = null;
	private X6Button mBtnRefreshL = null;

	private X6Label[] mLabAtk = new X6Label[4];
	private X6Label[] mLabDef = new X6Label[4];
	private X6Label[] mLabItg = new X6Label[4];
	private X6Label[] mLabSta = new X6Label[4];
	private X6Label[] mLabGrouth = new X6Label[4];
	private X6Label[] mLabName = new X6Label[4];

	private X6Label mLabTitle = new X6Label();
	// 已招募武将个数
	private X6Label mLabHired = null;
	
	/**
	 * Package-visible. initLable creates it as a UITavernClosure3 with the placeholder text
	 * "00:00:00" and nests it inside the refresh-time label.
	 */
	X6Label mLabRefreshTime = null;

	// 武将头像
	private X6Component[] mComHead = new X6Component[4];
	// 武将兵种标签
	private X6Component[] mComCareer = new X6Component[4];
	// 武将品阶标签
	private X6Component[] mLabHeroStar = new X6Component[4];

	/**
	 * One star widget per slot. updateHeroInfo sets its level from the hero's growth, or resets it
	 * with setLevel for recruited slots.
	 */
	private HeroStar[] mHeroStar = new HeroStar[4];

	/**
	 * initImage replaces this array and fills only indexes 1 to 3. Index 0 stays unset and is the
	 * image used for a career that matches none of the three checks.
	 */
	private Bitmap[] imgsSoldier = new Bitmap[4];

	/**
	 * True when the hero in that slot has a status other than 1. Such a slot is shown blank and
	 * its hire button is disabled. initHero recomputes these flags on every update.
	 */
	private boolean[] isRecruit = { false, false, false, false };
	/**
	 * Base size for hero names, multiplied by TuiDefault.scaleText in initLable.
	 */
	private final int tavernHeroNameSize = 24;
	private UITavern() {
		mTuiMgr = new TuiManager();

		// If the asset cannot be opened or read, the exception is only printed and construction
		// goes on. The later findComponent lookups then run against whatever showTui returns.
		InputStream in;
		try {
			in = GameActivity.instance.getAssets().open("Tui/tui_tavern.xml");
			mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}

		mTui = mTuiMgr.showTui(TuiTavern.root_jiuguan);

		// Order matters here. updateHeroInfo writes into the labels, buttons and images found by
		// the three init methods, so it must run last. It calls initHero again itself.
		initHero();
		initLable();
		initButton();
		initImage();
		updateHeroInfo();
	}

	/**
	 * 用指定道具刷新酒馆武将，有未招募的名将时先确认
	 */
	private void flushHeroes(String str) {
		// Re-reads the heroes but does not recompute isRecruit, so the famous-hero test uses the
		// flags from the last initHero. Example: if slot 2 is unrecruited and its getIsFamous is
		// 125, isNotFlash becomes true and a confirmation panel is shown instead of refreshing.
		heroes = World.getWorld().userProfileManager.getTavernHeros();
		boolean isNotFlash = false;
		// 判断名将是否已经招募
		for (int i = 0; i < heroes.length; i++) {
			if (!isRecruit[i]) {
				TavernHero hero = heroes[i];
				if (hero.getIsFamous() == 0
						|| hero.getIsFamous() == 125
						|| hero.getIsFamous() == 126) {
					isNotFlash = true;
				}
			}
		}
		if (!isNotFlash) { // 没有未招募的名将则直接刷新
			// Only the two known item ids start a refresh; any other string does nothing on this
			// path.
			if (str.equals("ExpendItem-37")) {
				// Passes the uid of the building set by setBuildLogic.
				HeroFlushAction.doHeroFlushAction(playerBuilding.getUid(), true, false, "ExpendItem-37");
				GoogleAnalysis.trackEventBuilding("酒馆", "高级刷新");
			} else if (str.equals("ExpendItem-11")) {
				GoogleAnalysis.trackEventBuilding("酒馆", "普通刷新");
				HeroFlushAction.doHeroFlushAction(playerBuilding.getUid(), true, false, "ExpendItem-11");
			}
		} else {
			// 有未招募的名将时确认是否刷新
			final UI_NormalButton confirm = new UI_NormalButton("确定");
			// On small screens each panel button is scaled by the TUI scale factors before it is
			// shown.
			if (EngineConstant.isSmall) {
				confirm.setSize((int) (confirm.getWidth() * TuiDefault.scaleX), (int)(confirm.getHeight() * TuiDefault.scaleY));
			}
			// The confirm listener is built with this window, the item id and the button itself.
			// The cancel listener receives only the window and its button.
			confirm.setOnClickListener(new UITavernClosure(this, str, confirm));
			final UI_NormalButton cancel1 = new UI_NormalButton("取消");
			if (EngineConstant.isSmall) {
				cancel1.setSize((int) (cancel1.getWidth() * TuiDefault.scaleX), (int)(cancel1.getHeight() * TuiDefault.scaleY));
			}
			cancel1.setOnClickListener(new UITavernClosure2(this, cancel1));
			if (EngineConstant.isSmall) {
				// The second argument is 201 on small screens and 335 otherwise, as in every
				// UI_MsgRedPanel call in this class.
				UI_MsgRedPanel.showPanel("酒馆已经出现名将，您确定要刷新吗？           ", 
						201, 
						new X6Button[] { confirm , cancel1});
			} else {
				UI_MsgRedPanel.showPanel("酒馆已经出现名将，您确定要刷新吗？          ", 
						335, 
						new X6Button[] { confirm , cancel1});
			}
		}
	}

	/**
	 * Package-visible static bridge to the private flushHeroes, for callers in this package.
	 */
	static void flushHeroesOf(UITavern tavern, String str) {
		tavern.flushHeroes(str);
	}

	/**
	 * 关闭
	 */
	public static void close() {
		// Clears the layout but keeps the static manager reference. Since instance becomes null,
		// the next getInstance builds a new manager.
		mTuiMgr.clear();
		instance = null;
	}

	public static UITavern getInstance() {
		if (instance == null) {
			instance = new UITavern();
		}
		return instance;
	}

	private void initButton() {
		// Each lookup is cast to X6Button, so a component of another type under these ids would
		// throw ClassCastException.
		mBtnHire[0] = (X6Button) mTui.findComponent(TuiTavern.com_wujiang_1_btn_zhaomu);
		mBtnHire[1] = (X6Button) mTui.findComponent(TuiTavern.com_wujiang_2_btn_zhaomu);
		mBtnHire[2] = (X6Button) mTui.findComponent(TuiTavern.com_wujiang_3_btn_zhaomu);
		mBtnHire[3] = (X6Button) mTui.findComponent(TuiTavern.com_wujiang_4_btn_zhaomu);

		mBtnRefreshH = (X6Button) mTui.findComponent(TuiTavern.btn_gaojishuaxin);
		mBtnRefreshL = (X6Button) mTui.findComponent(TuiTavern.btn_putongshuaxin);

		mBtnClose = (X6Button) mTui.findComponent(TuiTavern.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiTavern.btn_bangzhu);
		
		
		if (mBtnRefreshH != null) {
			UIStyle.setButtonStyle(mBtnRefreshH, "高级刷新", 30);
		}
		if (mBtnRefreshL != null) {
			UIStyle.setButtonStyle(mBtnRefreshL, "普通刷新", 30);
		}
		// These calls, and the listener setup below, expect both refresh buttons to have been
		// found.
		mBtnRefreshH.setAlwaysOnTop(true);
		mBtnRefreshL.setAlwaysOnTop(true);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				String text = UIConfig.HELP_TEXT[1];
				// Puts the live cap into the help text in place of the literal "heroMaxNum". For
				// example, a cap of 80 turns "heroMaxNum" into "80".
				text = text.replace("heroMaxNum", Sys.heroMaxNum+"");
				UIHelp.getInstance().show(text);
			}
		});

		mBtnClose.setName("酒馆_关闭");

		for (int i = 0; i < mBtnHire.length; i++) {
			mBtnHire[i].setName("酒馆_招募_" + (i + 1));
			
			if (mBtnHire[i] != null) {
				UIStyle.setButtonStyle(mBtnHire[i], "招募", 30);
			}
			// Each listener keeps only its slot index and reads the hero in that slot from heroes
			// when clicked, so later calls to initHero are picked up without rebinding.
			final int index = i;
			final UITavern tavern = this;
			mBtnHire[i].setOnClickListener(new X6Component.OnClickListener() {

				@Override
				public void onClick() {
					// Two limits are checked. Sys.heroMaxNum is the hard cap and blocks recruiting
					// outright. getHeroNumMax is the current cap, and reaching it leads to an
					// offer to use ExpendItem-19. Example: with a hard cap of 50, a current cap of
					// 20 and 20 heroes, the first test fails and canRecruit is false, so the item
					// prompt appears. With 12 heroes, the recruit action runs.
					int heroMaxNum = Sys.heroMaxNum;
					int heroNumMax = World.getWorld().userProfileManager.getHeroNumMax();
					// 已经招募的个数
					int size = World.getWorld().userProfile.getPlayerHeros().size();

					boolean canRecruit = false; // 能否招募

					if (World.getWorld().userProfile.getPlayerHeros().size() < heroNumMax) {
						canRecruit = true;
					}
					
					// The hard cap is tested first, so it wins even when canRecruit is true.
					if (size >= heroMaxNum) {
						
						final UI_NormalButton ok = new UI_NormalButton("确定");
						ok.setOnClickListener(new X6Component.OnClickListener() {
							
							@Override
							public void onClick() {
								ok.disposeWindow();
							}
						});
						if (EngineConstant.isSmall) {
							UI_MsgRedPanel.showPanel("武将数量已达最大上限，不可再招募 ", 
									201, 
									new X6Button[] { ok });
						} else {
							UI_MsgRedPanel.showPanel("武将数量已达最大上限，不可再招募 ", 
									335, 
									new X6Button[] { ok });
						}
					} else {
						new UI_NormalButton("确定");
						if (canRecruit) {
							
							GoogleAnalysis.trackEventBuilding("酒馆", "招募");
							// Reads the hero for this slot at click time, so a refreshed list is
							// used without rebinding.
							HeroRecruitAction.doHeroRecruitAction(tavern.playerBuilding, 
									tavern.heroes[index], tavern.heroes[index].getName());
						} else {
							final UI_NormalButton ok1 = new UI_NormalButton("确定");
							ok1.setOnClickListener(new X6Component.OnClickListener() {

								@Override
								public void onClick() {
									// Uses only the first stack of ExpendItem-19. If there is no
									// stack or its count is zero, the player is offered a purchase
									// instead.
									Vector<PlayerItem> items = UserProfileManager.getInstance().getPlayerItemByItemId("ExpendItem-19");
									if (items != null && items.size() > 0 && items.get(0).getNumber() > 0) {
										UseItemAction.doUseItemAction( (items.get(0)).getUid(), ((Item) items.get(0).getItemSpec()).getId());
									} else {
										UI_AskAutoBuyItemPanel.showPanel("道具【援军令】不足,是否购买", 
												355, (Item) UserProfileManager.getItemSpec("ExpendItem-19") );
									}
									// Closes the prompt after either branch.
									ok1.disposeWindow();
								}
							});
							final UI_NormalButton cancel1 = new UI_NormalButton("取消");
							cancel1.setOnClickListener(new X6Component.OnClickListener() {
								
								@Override
								public void onClick() {
									cancel1.disposeWindow();
								}
							});
							if (EngineConstant.isSmall) {
								UI_MsgRedPanel.showPanel("武将个数已达当前上限，是否使用【援军令】增加武将招募数量 ?  " , 
										201, 
										new X6Button[] { ok1, cancel1 });
							} else {
								UI_MsgRedPanel.showPanel("武将个数已达当前上限，是否使用【援军令】增加武将招募数量 ?  " , 
										335, 
										new X6Button[] { ok1, cancel1 });
							}
						}

					}
				}
			});
		}
		mBtnRefreshH.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// The item count is read when the button is clicked, before the busy check.
				int n = World.getWorld().userProfileManager.getPlayerItemNum("ExpendItem-37");
				final UI_NormalButton ok = new UI_NormalButton("确定");
				if (EngineConstant.isSmall) {
					ok.setSize((int) (ok.getWidth() * TuiDefault.scaleX), (int)(ok.getHeight() * TuiDefault.scaleY));
				}
				ok.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						ok.disposeWindow();
					}
				});
				final UI_NormalButton cancel = new UI_NormalButton("取消");
				if (EngineConstant.isSmall) {
					cancel.setSize((int) (cancel.getWidth() * TuiDefault.scaleX),
							(int)(cancel.getHeight() * TuiDefault.scaleY));
				}
				cancel.setOnClickListener(new X6Component.OnClickListener() {
					@Override
					public void onClick() {
						cancel.disposeWindow();
					}
				});
				
				// While a refresh is still pending, only a notice is shown, so repeated clicks do
				// not start another refresh.
				if (HeroFlushAction.isWaiting()) {
					if (EngineConstant.isSmall) {
						UI_MsgRedPanel.showPanel("正在刷新酒馆武将，请稍后           ", 
								201, 
								new X6Button[] { ok });
					} else {
						UI_MsgRedPanel.showPanel("正在刷新酒馆武将，请稍后           ", 
								335, 
								new X6Button[] { ok });
					}
				} else {
					// The item spec supplies the name used in the purchase prompt.
					Item item = (Item) UserProfileManager.getItemSpec("ExpendItem-37");
					if (n <= 0) {
						// 弹出购买提示框
						if (EngineConstant.isSmall) {
							UI_AskAutoBuyItemPanel.showPanel("没有" + item.getName() + "，不可刷新，是否购买？", 
									201, 
									item);
						} else {
							UI_AskAutoBuyItemPanel.showPanel("没有" + item.getName() + "，不可刷新，是否购买？", 
									335, 
									item);
						}
					} else {
						// Reached only when the player holds at least one ExpendItem-37.
						// flushHeroes may still ask for confirmation before sending the action.
						flushHeroes("ExpendItem-37");
					}
				}

			}
		});
		// Works the same as the high refresh, but with ExpendItem-11 and without scaling the panel
		// buttons on small screens.
		mBtnRefreshL.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				int n = World.getWorld().userProfileManager.getPlayerItemNum("ExpendItem-11");

				final UI_NormalButton ok = new UI_NormalButton("确定");
				ok.setOnClickListener(new X6Component.OnClickListener() {

					@Override
					public void onClick() {
						ok.disposeWindow();
					}
				});
				final UI_NormalButton cancel = new UI_NormalButton("取消");
				cancel.setOnClickListener(new X6Component.OnClickListener() {

					@Override
					public void onClick() {
						cancel.disposeWindow();
					}
				});
				if (HeroFlushAction.isWaiting()) {
					if (EngineConstant.isSmall) {
						UI_MsgRedPanel.showPanel("正在刷新酒馆武将，请稍后           ", 
								201, 
								new X6Button[] { ok });
					} else {
						UI_MsgRedPanel.showPanel("正在刷新酒馆武将，请稍后           ", 
								335, 
								new X6Button[] { ok });
					}
				} else {
					Item item = (Item) UserProfileManager.getItemSpec("ExpendItem-11");
					if (n <= 0) {
						// 弹出购买提示框
						if (EngineConstant.isSmall) {
							UI_AskAutoBuyItemPanel.showPanel("没有" + item.getName() + "，不可刷新，是否购买？", 
									201, 
									item);
						} else {
							UI_AskAutoBuyItemPanel.showPanel("没有" + item.getName() + "，不可刷新，是否购买？", 
									335, 
									item);
						}
					} else {
						flushHeroes("ExpendItem-11");
					}
				}
			}
		});
	}

	/**
	 * 初始化武将信息
	 */
	private void initHero() {
		heroes = World.getWorld().userProfileManager.getTavernHeros();
		// During the new-player guide, a bubble sort puts heroes in descending getIsFamous order.
		// For example, values 0, 3, 1, 2 end up as 3, 2, 1, 0.
		if (Scene.GUIDE_RUNNING) {
			// 新手引导时武将排序前置武将排在前边
			for (int i = 0; i < heroes.length - 1; i++) {
				for (int j = 0; j < heroes.length - i - 1; j++) {
					if (heroes[j].getIsFamous() < heroes[j + 1].getIsFamous()) {
						TavernHero heroTemp = heroes[j];
						heroes[j] = heroes[j + 1];
						heroes[j + 1] = heroTemp;
					}
				}
			}
		}
		for (int i = 0; i < heroes.length; i++) { // 判断武将是否招募过
			// Status 1 is the only value that leaves a slot open for recruiting.
			if (heroes[i].getStatus() != 1) {
				isRecruit[i] = true;
			} else {
				isRecruit[i] = false;
			}
		}
	}

	/**
	 * 初始化单位头像、兵种标签及品阶
	 */
	private void initImage() {
		// 设置头像父节点、兵种标签父节点及品阶
		for (int i = 0; i < mComHead.length; i++) {
			// Component ids are built from the slot number. Index 0 gives
			// "com_wujiang_1_touxiang01" and so on.
			mComHead[i] = mTui.findComponent("com_wujiang_" + (i + 1) + "_touxiang01");
			mComCareer[i] = mTui.findComponent("com_wujiang_" + (i + 1) + "_zhiye");
			mLabHeroStar[i] = mTui.findComponent("com_wujiang_" + (i + 1) + "_biaoxing");
			// Each star starts at 0.0f and is attached to its placeholder and sized to fill it.
			mHeroStar[i] = new HeroStar(0.0f);
			mLabHeroStar[i].addChild(mHeroStar[i]);
			mHeroStar[i].setLocation(mLabHeroStar[i], 0, 0, 20);
			mHeroStar[i].setWidth(mLabHeroStar[i].getWidth());
			mHeroStar[i].setHeight(mLabHeroStar[i].getHeight());

		}
		// 初始化兵种图片
		imgsSoldier = new Bitmap[4];
		imgsSoldier[1] = BitmapManager.getBitmap("u6_kuang33.png");
		imgsSoldier[2] = BitmapManager.getBitmap("u6_kuang31.png");
		imgsSoldier[3] = BitmapManager.getBitmap("u6_kuang32.png");
	}

	private void initLable() {
		mLabTitle = (X6Label) mTui.findComponent(TuiTavern.lab_title);
		// The title uses the same text type that updateHeroInfo gives to the names of recruited
		// slots.
		mLabTitle.setTextType(2, -7776, 0, -16777216);

		mLabHired = (X6Label) mTui.findComponent(TuiTavern.lab_yizhaomu);
		X6Label mLabRefreshLabel = (X6Label)mTui.findComponent(TuiTavern.lab_shuaxinshijian);
		
		
		// Text size is 18 scaled by TuiDefault.scaleText.
		mLabRefreshTime = new UITavernClosure3(this, "00:00:00", 18 * TuiDefault.scaleText);
		
		mLabRefreshTime.setMultiLine(false);
		
		mLabRefreshLabel.addChild(mLabRefreshTime);
		mLabRefreshTime.setLocation(mLabRefreshLabel, 0, 0, 20);
		// Clears the placeholder's own text so that only the nested label shows the time.
		mLabRefreshLabel.setText("");
		for (int i = 0; i < mLabName.length; i++) {
			mLabName[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_mingzi");
			mLabAtk[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_gongji");
			mLabDef[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_fangyu");
			mLabItg[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_zhili");
			mLabSta[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_tili");
			mLabGrouth[i] = (X6Label) mTui.findComponent("com_wujiang_" + (i + 1) + "_lab_chengzhang");
			// Names use 24 × scaleText. For example, a scale of 0.75 gives 18.
			mLabName[i].setTextSize(TuiDefault.scaleText * tavernHeroNameSize);
		}

	}

	public static void show() {
		// Adds the shared manager as a window. It needs the constructor to have set mTuiMgr.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 已招募武将个数
	 */
	 final void updateHired() {
		// Shows "hired/current cap". For example, 12 heroes with a cap of 20 shows "12/20".
		int heroMaxNum = World.getWorld().userProfileManager.getHeroNumMax();
		String hired = World.getWorld().userProfile.getPlayerHeros().size() + "/" + heroMaxNum;
		mLabHired.setText(hired);
	}

	public final void resetIsRecruit() {
		// Clears the flags and enables all four hire buttons. The next updateHeroInfo recomputes
		// the flags from hero status, which overrides this.
		for (int i = 0; i < isRecruit.length; i++) {
			isRecruit[i] = false;
			mBtnHire[i].setEnable(true);
		}
	}
	
	/**
	 * Set through setBuildLogic. The recruit and refresh actions read its uid and the whole
	 * object.
	 */
	PlayerBuilding playerBuilding;
	public final void setBuildLogic(PlayerBuildingLogic buildingLogic) {
		playerBuilding = buildingLogic.playerBuilding;
	}

	public final void updateHeroInfo() {
		initHero();
		for (int i = 0; i < heroes.length; i++) {
			// Removes the previous portrait, animation and career image so that repeated updates
			// do not stack children.
			mComHead[i].removeAllChildren();
			mComCareer[i].removeAllChildren();
			mComCareer[i].setVisible(true);
			// A recruited slot shows blank stats, a disabled button, a hidden career tag and a
			// star reset by setLevel.
			if (isRecruit[i]) {
				mLabName[i].setText("");
				mLabName[i].setTextType(2, -7776, 0, -16777216);
				mLabAtk[i].setText("");
				mLabDef[i].setText("");
				mLabItg[i].setText("");
				mLabSta[i].setText("");
				mLabGrouth[i].setText("");
				mBtnHire[i].setEnable(false);
				mComCareer[i].setVisible(false);
				mHeroStar[i].setLevel();
			} else {
				// Name colour comes from getIsFamous through UIConfig.
				int nameColor = UIConfig.getHeroNameColor(heroes[i].getIsFamous());
				mLabName[i].setTextType(2, nameColor, 0, -16777216);
				mLabName[i].setText(heroes[i].getName());
				mLabName[i].setAnchor(3);
				mLabAtk[i].setText("" + heroes[i].getAtk());
				mLabDef[i].setText("" + heroes[i].getDef());
				mLabItg[i].setText("" + heroes[i].getAgile());
				mLabSta[i].setText("" + heroes[i].getForce());
				mLabGrouth[i].setText("" + heroes[i].getGrowth());

				// 设置头像
				final Bitmap bitmap = BitmapManager.getBitmap("u6_touxiang" + heroes[i].getIcon() + ".png");
				X6Image head = new X6Image(bitmap);
				mComHead[i].addChild(head);
				head.setLocation(mComHead[i], 0, 0, 3);
				// 设置兵种标签
				int temptType = 0;
				String career = heroes[i].getCareer();
				if (career.contains("步")) { // 步兵
					temptType = 1;
				} else if (career.contains("弓")) { // 弓兵
					temptType = 2;
				} else if (career.contains("骑")) { // 骑兵
					temptType = 3;
				}
				X6Image soldier = new X6Image(imgsSoldier[temptType]);
				mComCareer[i].addChild(soldier);
				soldier.setLocation(mComCareer[i], 0, 0, 3);
				// 设置武将品阶图片
				mHeroStar[i].growthToLevel(heroes[i].getGrowth());

				// 设置动画
				TavernHero hero = heroes[i];
				// This is the same getIsFamous test as in flushHeroes. Matching heroes get an
				// animation placed over their portrait.
				if (hero.getIsFamous() == 0 || hero.getIsFamous() == 125
						|| hero.getIsFamous() == 126) {

					X6AnimButton mAnim = null;
					int lXnum = 0;
					if (EngineConstant.isSmall) {
						mAnim = new X6AnimButton("a6_dinghua1");
						lXnum = -8;
					} else {
						mAnim = new X6AnimButton("a6_donghua");
						lXnum = 0;
					}
					mComHead[i].addChild(mAnim);
					// Integer division runs before scaling: 6 / 2 is 3 and -58 / 2 is -29. With
					// scale 1.0 on a small screen, the offset is x 3 and y -8 + -29 = -37.
					mAnim.setLocation(mComHead[i],
							(int) (6 / 2 * TuiDefault.scaleX),
							(int) (lXnum + -58 / 2 * TuiDefault.scaleY), 3);

					mAnim.setAlwaysOnTop(true);
					mAnim.getAnimActor().actionCycle = false;
				}
			}
		}
		// Refreshes the hired count together with the slots.
		updateHired();
	}

}
