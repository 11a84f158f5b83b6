/*
 * Builds and shows a single panel listing up to five charge-return gifts, with a live countdown.
 * The constructor loads the layout XML from assets into a TuiManager, looks up labels, buttons and
 * the five gift panels, and wires the buttons. It then runs refreshData, which fills the intro and
 * countdown from Sys and parses the "return_gift" profile string into gift slots. getInstance must
 * run before the static show(). close() drops the instance, so the next getInstance rebuilds it
 * with fresh data.
 */
package UIEditor.prize;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.player.Profile;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.mainui.UI_MainUI;

public final class UIBackGift {

	private static UIBackGift instance = null;
	/**
	 * Static so the static show() can add it as a window; it is set in the constructor and left in
	 * place by close().
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;

	private String root = TuiBackGift.root_songli;
	private String xmlPath = "Tui/tui_backGift.xml";

	private final int ITEM_NUM = 5; // number of gift slots
	
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnCharge = null;

	private X6Label mLabTime = null;
	private X6Label mLabIntro = null;
	private X6Label[] mLabNames = new X6Label[ITEM_NUM];
	
	private X6Panel[] mPalItems = new X6Panel[ITEM_NUM];

	private long endTime = 0;

	private UIBackGift() {
		mTuiMgr = new TuiManager();

		try {
			InputStream in = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a failed load only a message is printed, and construction still goes on to
			// showTui.
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);

		
		// Labels must be found first, because refreshData writes into mLabIntro, mLabTime and
		// mLabNames.
		initLable();

		mBtnClose = (X6Button) mTui.findComponent(TuiBackGift.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiBackGift.btn_bangzhu);

		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				close();
			}
		});

		mBtnHelp.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UI.postMsg("这是帮助按钮");
			}
		});

		mBtnCharge = (X6Button) mTui.findComponent(TuiBackGift.btn_chongzhi);
		if (mBtnCharge != null) {
			UIStyle.setButtonStyle(mBtnCharge,
					"立刻充值",
					30);
		}

		mBtnCharge.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				// Opens the recharge panel and closes this one, so the gift list is rebuilt on the
				// next request.
				UI_MainUI.showRechangePanel();
				close();
			}
		});

		// All five panels start hidden; refreshData makes visible only the slots that get a gift.
		initImage();
		refreshData();
	}

	public static UIBackGift getInstance() {
		if (instance == null) {
			instance = new UIBackGift();
		}

		return instance;
	}

	private void initImage() {
		int i;
		for (i = 0; i < mPalItems.length; i++) {
			mPalItems[i] = (X6Panel) mTui.findComponent("songli_lp_" + (i + 1));
			mPalItems[i].setVisible(false);
		}
	}

	private void initLable() {
		mLabTime = (X6Label) mTui.findComponent(TuiBackGift.lab_shijian);
		mLabTime.setText("");
		mLabIntro = (X6Label) mTui.findComponent(TuiBackGift.lab_shuoming);
		mLabIntro.setForeground(0xFF000000);
		for (int i=0;i<mLabNames.length;i++){
			mLabNames[i] = (X6Label) mTui.findComponent("songli_lp_" + (i+1) + "_1");
			mLabNames[i].setText("");
			mLabNames[i].setAnchor(3);
		}
	}
	
	public static boolean needShow(){
		return Sys.chargeReturnGiftContentEndTime>World.currentTimeMillis();
	}
	private void refreshData() {
		endTime = Sys.chargeReturnGiftContentEndTime;
		mLabIntro.setText(Sys.chargeReturnGiftContent);
		X6Label label = new X6Label(MathTools.formatTimeFromLong(endTime
				- World.currentTimeMillis()), mLabTime.getTextSize()) {
			public void onLogic() {
				super.onLogic();
				long dt = endTime - World.currentTimeMillis();
				// Clamped so the countdown stops at zero instead of showing a negative time once
				// endTime has passed.
				if (dt <= 0) {
					dt = 0;
				}
				setText("倒计时 " + MathTools.formatTimeFromLong(dt));
			}
		};
		label.setSize(mLabTime.getWidth(), mLabTime.getHeight());
		label.setForeground(mLabTime.getForeground());
		// Clears any earlier countdown child so repeated refreshes don't stack labels.
		mLabTime.removeAllChildren();
		mLabTime.addChild(label);
		label.setLocation(mLabTime, 0, 0, 3);
		
		
		
		
		final Profile backGiftProfile = World.getWorld().userProfileManager.getProfilesCollection("return_gift");
		
		if(backGiftProfile!=null&&!StringUtils.isNullOrEmpty(backGiftProfile.getLevel1())){
			// Gifts are split on "|" and each gift's fields on "@". For example, "300@<spec
			// id>@5@0" gives a required charge of 300, a count of 5 and not sent.
			String backGifts[] = backGiftProfile.getLevel1().split("\\|");
			for(int i=0;i<backGifts.length;i++){
				// fields: required charge @ spec id @ count @ sent flag
				final String singleGift[] = backGifts[i].split("\\@");
				// Gifts past the fifth are ignored, and a gift with an empty spec id leaves its
				// panel hidden.
				if( i < ITEM_NUM && !StringUtils.isNullOrEmpty(singleGift[1]) ){
					mPalItems[i].setVisible(true);
					// Spec ids starting with "HeroName" are treated as heroes and get a portrait
					// file built from the hero icon; all others are looked up as items with their
					// own icon.
					if(singleGift[1].startsWith("HeroName")){
						final HeroName hero = ((HeroName)UserProfileManager.getItemSpec(singleGift[1]));
						X6Image img = new X6Image(BitmapManager.getBitmap("u6_touxiang"+hero.getIcon()+".png"));
						// The image is 30 scaled pixels narrower and shorter than its panel.
						img.setSize(mPalItems[i].getWidth()-(int)(30*TuiDefault.scaleX), mPalItems[i].getHeight()-(int)(30*TuiDefault.scaleY));
						mPalItems[i].addChild(img);
						img.setLocation(mPalItems[i], 0, 0, 3);
						img.addListener(new ActionAdapter(){
							@Override
							protected void onReleased(MotionEvent e) {
								// The charge field is parsed at tap time; a value above 0 adds the
								// required gold amount to the message.
								if(Integer.parseInt(singleGift[0])>0){
									UI.postMsg(hero.getName()+":"+hero.getDescription()+"，所需充值金额："+singleGift[0]+"黄金");
								}else{
									UI.postMsg(hero.getName()+":"+hero.getDescription());
								}
							}
						});
						// A sent flag of 1 shows "已发送" (sent) in full colour; any other value
						// shows the hero name and grays the image.
						if(Integer.parseInt(singleGift[3])!=1){
							mLabNames[i].setText(hero.getName());
							img.setGray(true);
						} else {
							mLabNames[i].setText("已发送");
						}
					}else{
						final Item item = ((Item)UserProfileManager.getItemSpec(singleGift[1]));
						X6Image img = new X6Image(BitmapManager.getBitmap(item.getIcon()));
						img.setSize(mPalItems[i].getWidth()-(int)(30*TuiDefault.scaleX), mPalItems[i].getHeight()-(int)(30*TuiDefault.scaleY));
						mPalItems[i].addChild(img);
						img.setLocation(mPalItems[i], 0, 0, 3);
						img.addListener(new ActionAdapter(){
							@Override
							protected void onReleased(MotionEvent e) {
								if(Integer.parseInt(singleGift[0])>0){
									UI.postMsg(item.getName()+" X "+ singleGift[2]+"，所需充值金额："+singleGift[0]+"黄金");
								}else{
									UI.postMsg(item.getName()+" X "+ singleGift[2]);
								}
							}
						});
						// Same rule for items, except the label shows the count, e.g. "X5" for a
						// count of 5.
						if(Integer.parseInt(singleGift[3])!=1){
							mLabNames[i].setText("X"+ singleGift[2]);
							img.setGray(true);
						} else {
							mLabNames[i].setText("已发送");
						}
					}
				}
			}
		}
	}

	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	public final void close() {
		mTuiMgr.closeTui(root);
		// Dropping the instance makes the next getInstance reload the layout and reread the gift
		// data.
		instance = null;
	}
}
