/*
 * Builds and fills a singleton result window for a finished fight, laid out from the Tui asset
 * zb_zhandoushengli.xml. The private constructor loads that layout through a TuiManager, finds its
 * labels, panels and buttons by the TuiBattleResultWin ids and wires the close, exit and review
 * buttons. show then takes a FightPVP or FightPVE record and an optional BattleField, reads result
 * rows from UserProfileManager, parses the dropped items from the fight's item id string and
 * writes names, icons and rewards. The static isLadderRanking flag switches several labels to the
 * values from setCoinAndMengGong; close resets it and drops the instance, so the next getInstance
 * rebuilds the window.
 */
package UIEditor.junqing;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.battle.BattleField;
import ui.loginnew.component.UI_RoleAccountRename;

public final class UIBattleResultWin {
	/**
	 * Set by getInstance and cleared by close, so a closed window is always rebuilt from the asset
	 * on next use.
	 */
	private static UIBattleResultWin instance;

	private UserProfileManager upm = World.getWorld().userProfileManager;
	private UserProfile up = World.getWorld().userProfile;

	private String masterName;
	private Bitmap imgHead, imgVip;
	private String[][] mResultInfo;
	private String[][] mGainItems;
	
	/**
	 * Must be true before show runs to take effect; close clears it, so it lasts for one showing
	 * only.
	 */
	public static boolean isLadderRanking = false;
	private X6Component mTui = null;
	/**
	 * Static, so each constructor run replaces the manager that the listeners and close use.
	 */
	private static TuiManager mTuiMgr = null;
	private OwnedItem curfight;
	private BattleField bf;
	private X6Label[] mLheroName;
	private X6Label[] mLheroArrtib;
	private X6Label mLmasterHeadIcon;
	private X6Label mLmasterVipIcon;
	private String tuiDatafile = "zb_zhandoushengli.xml";
	private String root = TuiBattleResultWin.root_zhandoushengli;

	private X6Panel mPrewardBox;
	private X6Panel mPmasterHead;
	private X6Component mBclose;
	private X6Component mBtnHelp;
	private X6Label mLmasterName;
	private X6Label mLmasterExp;
	private X6Label mLheroExp;
	private X6Label mLBoxNum;
	private X6Label mLrewardRes;
	private X6Label mLPrizeText;
	private X6Button mBreview;
	private X6Button mBexit;

	private int itemcount = 0;

	/**
	 * Text posted when the reward icon is tapped: the first item name, with later item names
	 * appended in show after the listener is attached. The listener reads the field at click time,
	 * so it still sees the appended names.
	 */
	String boxInfo = "";
	private String resInfo = "";

	/**
	 * A failed open or parse only prints messages; showTui is still called, so every later
	 * findComponent depends on the layout having loaded.
	 */
	private UIBattleResultWin() {
		mTuiMgr = new TuiManager();
		boolean flag = false;
		InputStream is =null;
		try {
			is = GameActivity.instance.getAssets().open("Tui/"+tuiDatafile);
			flag = mTuiMgr.loadTuiXml(is);//"zb_zhandoushengli.xml"
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("\u6ca1\u80fd\u521d\u59cb\u5316\u6210\u529f");
		}
		// is stays null only when open threw; flag is also false then, so both messages print in
		// that case.
		if ( is == null ) {
			System.out.println(tuiDatafile+" \u6587\u4ef6\u672a\u627e\u5230");
		}
		if ( flag == false) {
			System.out.println(tuiDatafile+"\u6ca1\u80fd\u521d\u59cb\u5316\u6210\u529f");
		}

		mTui = mTuiMgr.showTui(root);

		X6Label labelwin=(X6Label)mTui.findComponent(TuiBattleResultWin.lab_title);
		if(labelwin!=null)
			labelwin.setTextType(2, 0xFFFFE1A0, 0,0xFF000000);
		// The layout has four hero rows; show fills as many as the result data has and blanks the
		// rest.
		mLheroName = new X6Label[4];
		mLheroArrtib = new X6Label[4];
		mLmasterHeadIcon = new X6Label();
		mLmasterVipIcon = new X6Label();
		mBclose = mTui.findComponent(TuiBattleResultWin.btn_guanbi);/// 关闭按钮
		mBtnHelp = mTui.findComponent(TuiBattleResultWin.btn_bangzhu);
		mBtnHelp.setEnable(false);
		mBtnHelp.setGray(true);
		mLmasterName = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_mingzi);/// 名字

		mLmasterExp = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_junzhujingyan);
		mLheroExp = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangjingyan);
		mLheroName[0] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangming1);
		mLheroName[1] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangming2);
		mLheroName[2] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangming3);
		mLheroName[3] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangming4);

		mLheroArrtib[0] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangxinxi1);
		mLheroArrtib[1] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangxinxi2);
		mLheroArrtib[2] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangxinxi3);
		mLheroArrtib[3] = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_wujiangxinxi4);
		mLBoxNum = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_jianglishu1);/// 胜利宝箱个数
		// Defaults shown until show replaces them.
		mLBoxNum.setText("  X  0");
		mPrewardBox = (X6Panel) mTui.findComponent(TuiBattleResultWin.ing_jiangli1);/// 胜利宝箱图标
		mLrewardRes = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_ziyuan);/// 资源奖励
		mLrewardRes.setText("");
		mLPrizeText = (X6Label) mTui.findComponent(TuiBattleResultWin.lab_zhandoujiangli);
		mPmasterHead = (X6Panel) mTui.findComponent(TuiBattleResultWin.ing_junzhutouxiang);/// 君主头像
		mBreview = (X6Button) mTui.findComponent(TuiBattleResultWin.btn_chakanzhanyi);
		mBexit = (X6Button) mTui.findComponent(TuiBattleResultWin.btn_tuichu);
		mBexit.setName("\u6218\u6597\u80dc\u5229_\u9000\u51fa");
		
	    final UIBattleResultWin win = this;
	    
		// Close and exit behave the same: dispose the battle field if show was given one, then
		// close the window.
		mBclose.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if(bf!=null){
					bf.dispose();	
				}
				win.close();
			}
		});
		
		mBexit.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if (bf != null) {
					bf.dispose();
				}
				win.close();
			}
		});
		// Review opens the replay only when testWatchBtl allows it, disposing the battle field
		// first; the window closes either way.
		mBreview.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				if (testWatchBtl(curfight)) {
					if (bf != null) {
						bf.dispose();
					}
					X6UI.sharedUI().showZhandou(curfight);
				}
				win.close();
			}
		});
	}

	public static UIBattleResultWin getInstance() {
		if (instance == null) {
			instance = new UIBattleResultWin();
		}
		return instance;
	}

	// /阵榜铜钱和盟贡的数据赋值
	private void setCoinAndMengGong() {
		// Expects the current fight to be a FightPVP. The res string is split on @ into up to two
		// fields, e.g. "120@35" gives 120 and 35, "120" gives 120 and 0, and null or empty keeps
		// both at 0; extra fields are ignored.
		String coin_mg = ((FightPVP) curfight).getRes();
		String[] coin_gmArray = new String[] { "0", "0" };
		if (!StringUtils.isNullOrEmpty(coin_mg)) {
			String[] strs = coin_mg.split("@");
			if (strs != null) {
				for (int i = 0; i < coin_gmArray.length; i++) {
					if (strs.length >= (i + 1)) {
						coin_gmArray[i] = strs[i];
					}
				}
			}
		}
		mLmasterExp.setText("\u94dc\u94b1  " + coin_gmArray[0]);
		mLheroExp.setText("\u76df\u8d21  " + coin_gmArray[1]);
	}

	/**
	 * Only FightPVP and FightPVE records whose UI.getFightStatus is 2, 3, 4 or 6 qualify; a PVE
	 * one then passes at once, while a PVP one passes only if both sides' fight strength is above
	 * zero. Any other record posts a generic message and returns false.
	 */
	protected static boolean testWatchBtl(OwnedItem o) {
		boolean ok = false;
		boolean b = false;
		if (o instanceof FightPVP || o instanceof FightPVE) {
			int s = UI.getFightStatus(o);
			if (s == 2 || s == 3 || s == 6
					|| s == 4) {
				b = true;
			}
		}
		if (b) {
			if (!(o instanceof FightPVP)) {
				ok = true;
			} else {
				FightPVP pvp = (FightPVP) o;
				// When either strength is zero or below, the fight is refused. A message is posted
				// only for the side seen as absent from this player's view: the target for the
				// sponsor, our own side otherwise. E.g. a sponsor whose own strength is 0 but the
				// target's is 5 gets false with no message.
				if (pvp.getSelfFightStrength() <= 0 || pvp.getTargetFightStrength() <= 0) {
					if (pvp.getIsSponsor()) {
						if (pvp.getTargetFightStrength() <= 0) {
							UI.postMsg(pvp.getTargetName() + "\u6b66\u5c06\u4e0d\u5728\uff0c\u88ab\u6211\u519b\u8d81\u673a\u653b\u51fb\uff0c\u4e0d\u6218\u800c\u964d\u3002");
						}
					} else {
						if (pvp.getSelfFightStrength() <= 0) {
							UI.postMsg("\u6211\u519b\u6b66\u5c06\u4e0d\u5728\uff0c\u88ab" + pvp.getTargetName() + "\u8d81\u673a\u653b\u51fb\uff0c\u4e0d\u6218\u800c\u964d\u3002");
						}
					}
				} else {
					ok = true;
				}
			}
		} else {
			UI.postMsg("\u5f53\u524d\u6218\u6597\u4e0d\u80fd\u67e5\u770b");
		}
		return ok;
	}

	/**
	 * Does not dispose the BattleField; the button listeners do that before calling it.
	 */
	public void close() {
		if (isLadderRanking) {
			isLadderRanking = false;
		}
		mTuiMgr.closeTui(root);
		instance = null;
	}

	/**
	 * Fills the window for one fight and must follow getInstance, which built the components. Any
	 * fight that is not a FightPVP is treated as a FightPVE.
	 */
	public void show(OwnedItem fight, BattleField battleField) {
		// While the guide runs, moves World.vars[0] from 17 to 18 or from 85 to 86; other values
		// are left alone.
		if (Scene.GUIDE_RUNNING) {
			if (World.vars[0] == 17) {
				World.vars[0]=18;
			}
			if (World.vars[0] == 85) {
				World.vars[0] = 86;
			}
		}
	    // A null battleField keeps the field already held, which the buttons still dispose.
	    if(battleField!=null){
	    	this.bf=battleField;
	    }
		curfight = fight;
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		// Rows used below: row 0 fills the two upper labels, row 1 the hero names, row 2 one code
		// per hero, and row 3 index 1 the resource text.
		mResultInfo = upm.getBattleResultData(curfight);
		imgHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[up.getIcon()]);
		imgVip = UI.getVip(up.getVip());
		masterName = up.getName();
		if (curfight instanceof FightPVP) {
			FightPVP p = (FightPVP) curfight;
			if (!StringUtils.isNullOrEmpty(p.getSelfName())) {
				masterName = p.getSelfName();
			}
		} else {
			FightPVE p = (FightPVE) curfight;
			if (!StringUtils.isNullOrEmpty(p.getSelfName())) {
				masterName = p.getSelfName();
			}
		}
		// 获取打击所掉落的宝箱信息
		OwnedItem fight1 = this.curfight;
		// Entries are split on | and each entry on @. A PVP entry needs at least three fields and
		// uses field 1 as the spec id and field 2 as the count; a PVE entry needs two and uses
		// fields 0 and 1. E.g. PVE "301@2|305@1" gives rows [name, 2, icon] and [name, 1, icon].
		String items = fight1.getItemId();
		String[][] str = null;
		if (items != null) {
			String itemss[] = items.split("\\|");
			if (itemss != null) {
				str = new String[itemss.length][];
				for (int i = 0; i < itemss.length; i++) {
					// Empty or short entries leave their slot null, and an unknown spec id leaves
					// a row of three nulls; later code skips only null slots.
					if (itemss[i] != null && itemss[i].length() > 0) {
						String temp[] = itemss[i].split("\\@");
						if (fight1 instanceof FightPVP) {
							if (temp != null && temp.length >= 3) {
								str[i] = new String[3];
								String item_id = temp[1];
								if (item_id != null) {
									Item itemSepc = (Item) UserProfileManager.getItemSpec(item_id);
									if (itemSepc != null) {
										str[i][2] = itemSepc.getIcon();
										str[i][0] = itemSepc.getName();
										str[i][1] = temp[2];
									}
								}
							}
						} else {
							if (temp != null && temp.length >= 2) {
								str[i] = new String[3];
								String item_id = temp[0];
								if (item_id != null) {
									Item itemSepc = (Item) UserProfileManager.getItemSpec(item_id);
									if (itemSepc != null) {
										str[i][0] = itemSepc.getName();
										str[i][1] = temp[1];
										str[i][2] = itemSepc.getIcon();
									}
								}
							}
						}
					}
				}
			}
		}
		mGainItems = str;
		if (mBreview != null) {
			UIStyle.setButtonStyle(mBreview, "\u67e5\u770b\u6218\u5f79", 30);
		}
		if (mBexit != null) {
			UIStyle.setButtonStyle(mBexit, "\u9000\u51fa", 30);
		}
		mLmasterHeadIcon.setBitmap(imgHead);
		mLmasterHeadIcon.packWithBitmap();
		mPmasterHead.addChild(mLmasterHeadIcon);
		mLmasterHeadIcon.setLocation(mPmasterHead, 0, 0, 3);
		mLmasterName.setText(masterName);
        mLmasterName.setTextSize(18.0F);
		mLmasterName.setAnchor(3);
		

		// 需要做VIP处理的地方
		if (imgVip != null) {
			mLmasterVipIcon.setBitmap(imgVip);
			// On small screens the VIP badge is stretched to the head panel's size; otherwise it
			// keeps its bitmap size.
			if (EngineConstant.isSmall) {
				mLmasterVipIcon.setSize(mPmasterHead.getWidth(), mPmasterHead.getHeight());
			} else {
				mLmasterVipIcon.packWithBitmap();
			}
			mPmasterHead.addChild(mLmasterVipIcon);
			mLmasterVipIcon.setLocation(mPmasterHead, 0, 0, 3);
		}
		// These defaults are overwritten further down when ladder mode or a PVP fight applies.
		mLmasterExp.setText("\u541b\u4e3b\u7ecf\u9a8c " + mResultInfo[0][0]);
		if (isLadderRanking) {
			mLmasterExp.setText("\u94dc\u94b1  0");
		}
		mLheroExp.setText("\u6b66\u5c06\u7ecf\u9a8c " + mResultInfo[0][1]);
		if (isLadderRanking) {
			mLheroExp.setText("\u76df\u8d21  0");
		}
		// Fills one hero row per name. The first null code blanks that row and every row after it
		// up to the fourth, then stops. Codes 0, 1, 2 and -1 each map to a fixed text; any other
		// code gives an empty label.
		for (int i = 0; i < mResultInfo[1].length; i++) {
			mLheroName[i].setText(mResultInfo[1][i]);
			String temp = "";
			if (mResultInfo[2][i]!= null) {
				if (mResultInfo[2][i].equals("0")) {
					temp = "\u4e92\u4e0d\u76f8\u514b";
				} else if (mResultInfo[2][i].equals("1")) {
					temp = "\u514b\u5236\u654c\u5c06";
				} else if (mResultInfo[2][i].equals("2")) {
					temp = "\u88ab\u654c\u514b\u5236";
				}else if (mResultInfo[2][i].equals("-1")) {
					temp = "\u65e7\u6218\u5f79\u65e0\u6b64\u9879\u6570\u636e";
				}
				mLheroArrtib[i].setText(temp);
			}else{
				for(int j=i;j<4;j++){
				mLheroArrtib[j].setText("");
				mLheroName[j].setText("");
				}
				break;
			}
		}
		// Without parsed items the reward box, count and caption are hidden, and the resource text
		// is left as set in the constructor.
		if (mGainItems == null) {
			mPrewardBox.setVisible(false);
			mLBoxNum.setVisible(false);
			mLPrizeText.setVisible(false);
		} else {
		      // Icon button is inset by 18 scaled pixels, e.g. 36 at scaleX 2.
		      final int r = (int) (18 * TuiDefault.scaleX);
			// Only the first item gets an icon and count; the names of the rest are only appended
			// to the tap message.
			if (mGainItems[0] != null && mGainItems[0].length > 0) {
				boxInfo = mGainItems[0][0];
				mLBoxNum.setText("  X  " + mGainItems[0][1]);
				// Clears any earlier icon so the new button is the panel's only child.
				mPrewardBox.removeAllChildren();
				X6Button b = new X6Button(BitmapManager.getBitmap(mGainItems[0][2]));
				b.setSize(mPrewardBox.getWidth()-r, mPrewardBox.getHeight()-r);
				mPrewardBox.addChild(b);
				b.setLocation(mPrewardBox, 0, 0, 3);
				b.setOnClickListener(new X6Component.OnClickListener() {
					public void onClick() {
						UI.postMsg(boxInfo);
					}
				});
				if (mGainItems.length > 1) {
					for (int i = 1; i < mGainItems.length; i++) {
						if (mGainItems[i] != null) {
							boxInfo += " " + mGainItems[i][0];
						}
					}
				}
			} else {
				mPrewardBox.setVisible(false);
				mLBoxNum.setVisible(false);
				mLPrizeText.setVisible(false);
			}
			// Commas become | before display; a null value or the fixed one-character marker
			// leaves the label unchanged.
			if (mResultInfo[3][1] != null && !mResultInfo[3][1].equals("\u65e0")) {
				mResultInfo[3][1] = mResultInfo[3][1].replaceAll(",", "|");
				mLrewardRes.setText(mResultInfo[3][1]);
			}
			if (isLadderRanking) {
				mLrewardRes.setText("");
			}
		}
		// Final overrides: ladder mode writes the parsed res values; a PVP fight of type 3 hides
		// both labels, other PVP types relabel them with the row 0 values, and PVE keeps the
		// defaults.
		if (isLadderRanking) {
			setCoinAndMengGong();
		} else if (this.curfight instanceof FightPVP) {
			FightPVP p = (FightPVP) this.curfight;
			if (p.getTypeId() == 3) {
				mLmasterExp.setVisible(false);
				mLheroExp.setVisible(false);
			} else {
				mLmasterExp.setText("\u83b7\u5f97\u529f\u52cb " + mResultInfo[0][0]);
				mLheroExp.setText("\u83b7\u5f97\u76df\u4f9b " + mResultInfo[0][1]);
			}
		}
	}
}
