/*
 * Builds and drives the ladder ranking window as a lazily created singleton. The constructor loads
 * the Tui layout from assets, binds labels and buttons, and swaps in a new scrollbar. It then
 * calls refreshPrize and refreshPlayerList, which read the static ladderPlayers and
 * topThreePlayers lists filled outside this class. close drops the singleton, so the next
 * getInstance rebuilds everything. The static show needs getInstance to have run first, because
 * mTuiMgr is assigned only in the constructor.
 */
package UIEditor.Ladder;

import UIEditor.common.ArmyManager;
import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import battle.LadderPlayer;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ladder.FightLadderAction;
import ladder.RequestLadderPrizeAction;
import ladder.ShowLadderHerosAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.player.Profile;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;
import ui.common.UI_Scrollbar;
import ui.expedition.ArmyConfig;

public final class UILadderMain {

	/**
	 * Set by getInstance and cleared by close; the hero-select handler passes it to the army
	 * config's confirm button.
	 */
	private static UILadderMain instance = null;
	private static TuiManager mTuiMgr = null;

	/**
	 * Rows of the scrolling list, in display order; refreshListItem looks for the entry whose uid
	 * equals the current user's.
	 */
	public static List<LadderPlayer> ladderPlayers = new ArrayList<LadderPlayer>();

	/**
	 * Drives the three podium slots and can hold at most three entries, since refreshPlayerList
	 * indexes the three-element mCBase by position.
	 */
	public static List<LadderPlayer> topThreePlayers = new ArrayList<LadderPlayer>();

	private X6Component mTui = null;
	private String root = TuiLadderMain.root_wushuangbang;
	private String xmlPath = "Tui/tui_ladderMain.xml";
	private final int LIST_MAX_NUM = 10;
	private boolean isCanGetPrize = false;
	private int coinNum = 0;
	private int mengGong = 0;
	/**
	 * Each challenge button reads this at click time, so a later setHeros changes what the next
	 * challenge sends; null or empty blocks challenges.
	 */
	PlayerHero[] heros = null;

	public void setHeros(PlayerHero[] m_heros) {
		this.heros = m_heros;
	}


	/**
	 * Keeps heroPower and the power label in step; the constructor first fills that label from
	 * ArmyManager, not from this field.
	 */
	public void setHeroPower(int m_heroPower) {
		this.heroPower = m_heroPower;
		this.mLabPower.setText(heroPower + "");
	}

	private int heroPower = 0;
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnPrize = null;
	private X6Button mBtnHeroSel = null;
	private X6Label mLabTitle = null;
	private X6Label mLabCoin = null;
	private X6Label mLabMengGong = null;
	private X6Label mLabPower = null;
	private X6Component mCHead = null;

	private X6Packet mList = null;

	private ArrayList<X6Button> mAtkButtons = null;

	/**
	 * Holds the wushuangbang_left1 to left3 containers in rank order; initImage fills it before
	 * refreshPlayerList reads it.
	 */
	private X6Component[] mCBase = new X6Component[3];

	private X6Image image = new X6Image("u6_anniu006_1.png");

	private UILadderMain() {
		mTuiMgr = new TuiManager();

		// A failed load is only logged; showTui still runs below, and the lookups that follow
		// assume the layout loaded.
		try {
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);

			mTuiMgr.loadTuiXml(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		mLabTitle = (X6Label) mTui.findComponent(TuiLadderMain.wushuangbang_lab_title);
		if(mLabTitle != null){
			mLabTitle.setTextType(2, -7776, 0, -16777216);
		}
		mTui.findComponent(TuiLadderMain.wushuangbang_lab_title);

		mLabCoin = (X6Label) mTui.findComponent(TuiLadderMain.wushuangbang_lab_tongqian);
		mLabCoin.setText(coinNum + "");

		mLabMengGong = (X6Label) mTui.findComponent(TuiLadderMain.wushuangbang_lab_menggong);
		mLabMengGong.setText(mengGong + "");


		mLabPower = (X6Label) mTui.findComponent(TuiLadderMain.wushuangbang_lab_wujiangzhanli);
		mLabPower.setText(ArmyManager.getLastLadderPower() + "");


		mBtnClose = (X6Button) mTui.findComponent(TuiLadderMain.wushuangbang_btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiLadderMain.wushuangbang_btn_bangzhu);
		mBtnPrize = (X6Button) mTui.findComponent(TuiLadderMain.wushuangbang_btn_lingqujiangli);
		if(mBtnPrize != null){
			UIStyle.setButtonStyle(mBtnPrize, "领取奖励", 30);
		}
		mBtnHeroSel = (X6Button) mTui.findComponent(TuiLadderMain.wushuangbang_btn_dianjiang);
		if(mBtnHeroSel != null){
			UIStyle.setButtonStyle(mBtnHeroSel, "点  将", 30);
		}


		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				UIHelp.getInstance().show(
						UIConfig.HELP_TEXT[45]);
			}
		});
		// isCanGetPrize reflects the last refreshPrize call, so claiming stays blocked until a
		// refresh finds a non-empty third prize level.
		mBtnPrize.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				World.currentTimeMillis();
				if(isCanGetPrize == false){
					UI.postMsg("不要心急，时间还未到");
				} else {
					RequestLadderPrizeAction.doActionLadderPrizeAction();
				}
			}
		});
		// Flags ladder mode on the shared army config, opens it as a toolbar and sets this window
		// as its confirm button's source.
		mBtnHeroSel.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				ArmyConfig.isLadderRanking = true;
				X6UI.sharedUI().addToolbar(ArmyConfig.sharedArmyConfig());
				ArmyConfig.sharedArmyConfig().getButConfirm().setSource(UILadderMain.instance);
			}

		});

		initImage();
		// The layout's scrollbar is replaced by a UI_Scrollbar that copies its height, position
		// and name. Later lookups by that name therefore find the new one, which also becomes the
		// list's slider.
		UI_Scrollbar oldScrollbar = (UI_Scrollbar) mTui.findComponent(TuiLadderMain.wushuangbang_scrollbar);
		UI_Scrollbar scrollbar = new UI_Scrollbar();
		mTui.removeChild(oldScrollbar);
		mTui.addChild(scrollbar);
		scrollbar.setHeight(oldScrollbar.getHeight());
		scrollbar.setLocation(oldScrollbar.getX(), oldScrollbar.getY());
		scrollbar.setName(TuiLadderMain.wushuangbang_scrollbar);

		mList = (X6Packet) mTui.findComponent(TuiLadderMain.wushuangbang_liebiao2);
		mList.removeAllChildren();
		mList.setSlider(scrollbar);
		if (mAtkButtons == null) {
			mAtkButtons = new ArrayList<X6Button>(1);
		}
		refreshPrize();
		// Heroes load before the list is built, so the challenge buttons start with the last
		// ladder lineup.
		heros = World.getWorld().userProfileManager.getLastLadderPlayerHeros();
		refreshPlayerList();
	}
	
	public static UILadderMain getInstance() {
		if (instance == null) {
			instance = new UILadderMain();
		}
		
		return instance;
	}

	/**
	 * Returns the current instance without creating one, so it is null before the first
	 * getInstance and after close.
	 */
	public static UILadderMain getRealInstance(){
		return instance;
	}
	
	private void initImage() {
		for (int i = 0; i < mCBase.length; i++) {
			mCBase[i] = mTui.findComponent("wushuangbang_left"
					+ (i + 1));
		}
	}


	private void refreshListItem() {
		mList.removeAllChildren();

		// 6 is the fallback when the user is absent; with more than four players, the scroll below
		// then moves the list to index 3.
		int selectIndex = 6;
		boolean isDefined = false;
		for (int i = 0; i < ladderPlayers.size(); ++i) {
			X6Component X6Component = mTuiMgr.getReusableTui(TuiLadderMain.root_listitem);
			if(ladderPlayers.get(i).getUid().equals(World.getWorld().userProfile.getUid())){
				selectIndex = i;
				isDefined = true;
			}

			final LadderPlayer player = ladderPlayers.get(i);
			if(X6Component != null && player != null){

				X6Component mCTouxiang = X6Component.findComponent(TuiLadderMain.listitem_touxiang);
				mCTouxiang.removeAllChildren();

				int icon = player.getIcon();
				// The icon value indexes this four-entry table, so it must be 0 to 3.
				String s[] = { "u6_zhugong1_1.png", "u6_zhugong4_1.png",
					"u6_zhugong2_1.png", "u6_zhugong3_1.png" };
				Bitmap bitmap = BitmapManager.getBitmap(s[icon]);

				X6Image image = new X6Image(bitmap);
				mCTouxiang.addChild(image);
				image.setSize((int) (bitmap.getWidth() * TuiDefault.scaleX),
						(int) (bitmap.getHeight() * TuiDefault.scaleY));
				image.setLocation(mCTouxiang, 0, 0, 20);




			((X6Label) X6Component.findComponent(TuiLadderMain.listitem_lab_mingzi)).setText(player.getName());
			((X6Label) X6Component.findComponent(TuiLadderMain.listitem_lab_dengji)).setText(Integer.toString(player.getLevel()));
			X6Label zhanliLabel = (X6Label) X6Component.findComponent(TuiLadderMain.listitem_lab_zhanli);
			zhanliLabel.setText(Integer.toString(player.getPostion()));
			zhanliLabel.setAnchor(3);

			X6Button xb = (X6Button)X6Component.findComponent(TuiLadderMain.listitem_btn_tiaozhan);
			UIStyle.setButtonStyle(xb, "挑战", 20);

			// from the player's own entry onward the challenge buttons stay disabled
			if(isDefined){
				xb.setEnable(false);
				xb.setGray(true);
			}
			xb.setOnClickListener(new X6Component.OnClickListener(){
				@Override
				public void onClick(){
					// heros is read at click time; the fight request sends the target's uid, the
					// chosen heroes and the target's position.
					if(heros == null || heros.length == 0){
						UI.postMsg("请先点将出战");
					} else {
						FightLadderAction.doActionFightLadderAction(player.getUid(), heros, player.getPostion());
					}
				}
			});
					}
				mList.addChild(X6Component);

		}

		// Scrolls so the user's row sits three rows below the first visible one. With 10 players
		// and the user at index 7, moveToIndex(4) runs; at index 3 or below, nothing moves.
		if(ladderPlayers.size() > 4 && selectIndex > 3){
			mList.moveToIndex(selectIndex-3);
		}

	}


	public static void show() {

		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	public void refreshPlayerList() {
		// Entry i fills slot mCBase[i] and its left(i+1) labels; an empty list leaves the podium
		// as it was.
		if(topThreePlayers.size() > 0){
			for(int i=0; i<topThreePlayers.size(); ++i){
				X6Component mCtemp = mCBase[i];

				LadderPlayer playerTemp = topThreePlayers.get(i);


				X6Component mCTouxiang = mCtemp.findComponent("left"+(i+1)+"_touxiang2");
				mCTouxiang.removeAllChildren();

				int icon = playerTemp.getIcon();
				String s[] = { "u6_zhugong1_1.png", "u6_zhugong4_1.png",
				"u6_zhugong2_1.png", "u6_zhugong3_1.png" };
				Bitmap bitmap = BitmapManager.getBitmap(s[icon]);

				X6Image image = new X6Image(bitmap);
				mCTouxiang.addChild(image);
				image.setLocation(mCTouxiang, 0, 0, 20);
				image.setSize(mCTouxiang.getWidth(), mCTouxiang.getHeight());



				// Hidden highlight that covers the slot and is shown only while the button below
				// is pressed.
				final X6Label label = new X6Label();
				label.setVisible(false);
				label.setSize(mCtemp.getWidth(), mCtemp.getHeight());
				label.setBitmap(BitmapManager.getBitmap("u6_anniu006_1.png"));
				mCtemp.addChild(mCTouxiang.getChildIndex()-1, label);
				label.setLocation(mCtemp, 0, 0, 20);
				final LadderPlayer player = playerTemp;





				// Slot-sized button laid over the slot; releasing it hides the highlight and
				// requests that player's heroes by uid.
				X6Button mButton = new X6Button();

				mButton.setSize(mCtemp.getWidth(), mCtemp.getHeight());
				mCtemp.addChild(mButton);
				mButton.setLocation(mCtemp, 0, 0, 3);
				mButton.setBackground(0, 0, 0);

				mButton.addListener(new ActionAdapter(){
					@Override
					protected void onPressed(MotionEvent e) {
						super.onPressed(e);
						label.setVisible(true);
					}
					@Override
					protected void onReleased(MotionEvent e) {
						super.onReleased(e);
						label.setVisible(false);
						ShowLadderHerosAction.doActionShowLadderHerosAction(player.getUid());
					}
				});
				((X6Label) mCtemp.findComponent("left"+(i+1)+"_mingzi2")).setText(playerTemp.getName());
				((X6Label) mCtemp.findComponent("left"+(i+1)+"_paiming2")).setText(Integer.toString(playerTemp.getPostion()));

				// Rank 1 uses wushuangbang_diyi and ranks 2 and 3 use diyi2 and diyi3, each
				// showing u6_paiming1 to u6_paiming3.
				X6Component mChead = mTui
					.findComponent(i == 0 ? "wushuangbang_diyi"
							: "wushuangbang_diyi" + (i+1));
				mChead.removeAllChildren();
				String s_head = "u6_paiming" + (i+1) + ".png";
				X6Image mImage = new X6Image(s_head);

				mChead.addChild(mImage);

				mImage.setSize(mChead.getWidth(), mChead.getHeight());
				mImage.setLocation(mChead, 0, 0, 3);

			}
		}

		// The list is rebuilt only when there are rows, so an empty ladderPlayers keeps the
		// previous rows on screen.
		if(ladderPlayers.size() > 0){
				refreshListItem();
		}
	}

	public void refreshPrize() {
		// Level1 and level2 of the ladderPrizes profile hold the coin and second prize amounts as
		// numeric strings, and Integer.parseInt throws on anything else; a non-empty level3 marks
		// the prize as claimable.
		Profile tmp = World.getWorld().userProfileManager.getProfilesCollection("ladderPrizes");
		if(tmp != null){
			coinNum = Integer.parseInt(tmp.getLevel1());
			mLabCoin.setText(coinNum + "");
			mengGong = Integer.parseInt(tmp.getLevel2());
			mLabMengGong.setText(mengGong + "");
			isCanGetPrize = (StringUtils.isNullOrEmpty(tmp.getLevel3()) ? false : true);
		}

		// When the profile is missing, the previous isCanGetPrize still decides the button state.
		if (!isCanGetPrize) {
			mBtnPrize.setGray(true);
			mBtnPrize.setEnable(false);
		} else {
			mBtnPrize.setGray(false);
			mBtnPrize.setEnable(true);
		}
	}
}
