/*
 * Shows the player's fights as a scrollable list with a fixed header and bottom buttons, one row
 * per fight giving our side, the target, the status, the result and the remaining time. A single
 * static instance is created on first use by showPanel or showPanel$1385ff. Each of those sets the
 * spectator flag, calls init to build the header and buttons, and then calls initJunqingInfo to
 * load fights from UserProfileManager and rebuild the rows. Each frame onLogic reloads
 * restTimeArr, and every row's text label recomputes its live columns from allFights and
 * restTimeArr by row index. SelectId indexes allFights for the speedup callbacks getTime and
 * getActionListener.
 */
package ui.expedition;

import UIEditor.growtask.UISpeedup;
import UIEditor.tui.TuiDefault;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import battleaction.FightCancelAction;

import cn.belranex.common.battle.BattleConfig;
import cn.belranex.common.util.StringUtils;

import com.dorrano.items.owned.OwnedItem;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.battlefield.FightNotice;
import model.item.cn.x6game.business.battlefield.FightPVE;
import model.item.cn.x6game.business.battlefield.FightPVP;

import tools.MathTools;
import tools.SoundManager;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6CapsuleLabel;
import ui.X6CheckboxButton;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_Speedup;
import ui.common.UI_TextsLabel;
import ui.common.UI_TitleLabel;

public final class UI_Junqing extends UI_PanelWithTitle implements
		UI_Speedup {
	/**
	 * One list row. A row whose id is past the end of allFights is blank filler: it keeps its
	 * number badge but gets no icon, text label or checkbox, and it always reports no selection.
	 */
	final class UI_OneJunQingPanel extends X6CapsuleLabel {
		private String head;
		private String[] values;
		private X6CheckboxButton selectLabel;
		/**
		 * Source rectangle cut out of the icon bitmap when the head label draws it into its own
		 * bounds.
		 */
		private final Rect headRect = UIConfig.HERO_ICON_RECT;
		private boolean isSelect = false;
		/**
		 * Index into allFights and restTimeArr, which lets the row's label re-read live fight data
		 * on every logic tick.
		 */
		private int itemId = 0;

		public String getHead() {
			return head;
		}

		public String[] getValues() {
			return values;
		}

		public UI_OneJunQingPanel(int id, String head, String[] values, int[] color) {
			super(BitmapManager.getBitmap("u6_anniu05_3.png"),8);
			this.head = head;
			this.values = values;
			if (EngineConstant.isSmall) {
				setSize(ITEM_WIDTH - 1, ITEM_HEIGHT);
			} else {
				setSize(ITEM_WIDTH - 3, ITEM_HEIGHT);
			}
			X6Label no = new X6Label(BitmapManager.getBitmap("u6_kuang30.png"),
					(id + 1) + "");
			if (EngineConstant.isSmall)
				no.setTextSize(9);
			else
				no.setTextSize(16);
			no.setTextType(2, 0xFFFFE1A0, 0xFF000000, 0xFF000000);
			no.setAnchor(3);
			itemId = id;
			no.packWithBitmap();
			if (EngineConstant.isSmall)
				no.setLocation(this, 12, 0, 6);
			else
				no.setLocation(this, 20, 0, 6);
			no.setFlag(0);
			addChild(no);
			setFlag(0);
			// Filler rows stop here, so selectLabel stays null for them; setSelected checks itemId
			// before touching it.
			if (id >= allFights.length)
				return;
			if (head != null) {
				X6Label headLable = new X6Label(BitmapManager.getBitmap(head)) {
					public void onDraw(VallaRel g) {
						if (getBitmap() != null)
							g.drawImage(getBitmap(), headRect, getRect());
					}
				};
				if (EngineConstant.isSmall)
				{
					headLable.setSize(42, 20);
					headLable.setLocation(this, 31, 0, 6);
				}
				else
				{
					headLable.setSize(70, 30);				
					headLable.setLocation(this, 52, 0, 6);					
				}
				
				headLable.setFlag(0);
				addChild(headLable);
			}
			// Column offsets come from the outer x array. The label is built with
			// initJunqingInfo's strings, but onLogic overwrites columns 2 to 4 each tick, so only
			// columns 0 and 1 keep their initial text.
			UI_TextsLabel attr = new UI_TextsLabel(values, UI_Junqing.this.x, color) {
				public void onLogic() {
					super.onLogic();
					
					String[] values = getTexts();
					if (allFights[itemId] instanceof FightPVE) {
						FightPVE pve = (FightPVE) allFights[itemId];
						values[2] =BattleConfig.getStatusStr(
								pve.getStatus(), false);
						// For PVE statuses 4, 5 and 6 the status reads "挑战中" while rest time is
						// above zero, and "结束" once it is zero or below.
						if (pve.getStatus() == 6
								|| pve.getStatus() == 5
								|| pve.getStatus() == 4) {
							if (restTimeArr[itemId] > 0)
								values[2] = "挑战中";
							else {
								pve.getWin();
								values[2] = "结束";
							}
						}
						if (pve.getWin()) {
							values[3] = "胜利";
						} else {
							values[3] = "失败";
						}
					} else if (allFights[itemId] instanceof FightPVP) {					
						FightPVP pvp = (FightPVP) allFights[itemId];
						// 双方战斗力均已耗尽
						boolean isAllBattleEnd = (pvp.getStatus() == 3
								&& pvp.getSelfFightStrength()<=0) && (pvp.getTargetFightStrength()<=0);
						values[2] =BattleConfig.getStatusStr(
								pvp.getStatus(), isAllBattleEnd);
						if (pvp.getWin()) {
							values[3] = "胜利";
						} else {
							values[3] = "失败";
						}
					}else if(allFights[itemId] instanceof FightNotice){
						values[2] = "备战";
					}
					// A negative rest time shows as the "--:--:--" placeholder; e.g. 0 still goes
					// through formatTimeFromLong.
					values[4] = restTimeArr[itemId] >= 0 ? MathTools
							.formatTimeFromLong(restTimeArr[itemId]) : "--:--:--";
					// For in-progress labels the result column shows "--" instead of win or loss.
					// The check uses ==, so it matches by string reference, as with the literals
					// assigned above.
					if (values[2] == "出征" || values[2] == "备战" || values[2] == "挑战中")
						values[3] = "--";
					setTexts(values);
				}
			};
			attr.setSize(getWidth(), getHeight());
			if (EngineConstant.isSmall)
				attr.setLocation(this, 0, 5, 3);
			else
				attr.setLocation(this, 0, 0, 3);
			attr.setFlag(0);
			addChild(attr);
			selectLabel = new X6CheckboxButton();
			selectLabel.setFlag(0);
			Bitmap bmp = BitmapManager.getBitmap("u6_anniu05.png");
			selectLabel.setBitmaps(bmp, BitmapManager
					.getBitmap("u6_anniu06_1.png"), bmp);
			selectLabel.pack();
			if (EngineConstant.isSmall)
				selectLabel.setLocation(this, 318, 0, 6);
			else
				selectLabel.setLocation(this, 530, 0, 6);
			selectLabel.setFlag(0);
			this.addChild(selectLabel);
			
		}

		/**
		 * A selected row gets a border drawn over its normal capsule background.
		 */
		public void onDraw(VallaRel g) {
			super.onDraw(g);
			if (isSelect) {
				g.setColor(0xFFFFE789);
				g.drawRect(getX(), getY(), getWidth() - 1, getHeight());// 边框
			}
		}

		/**
		 * For a real row this sets the checkbox, and when selecting it walks the parent's children
		 * and clears every other row and checkbox, so at most one row stays selected. The nested
		 * setSelected(false) calls do not walk further. Returns itemId, or -1 for filler rows,
		 * which are forced back to unselected.
		 */
		public int setSelected(boolean selected) {
			this.isSelect = selected;
			if (itemId < allFights.length) {
				selectLabel.setSelected(selected);
				if (selected)
					for (int i = 0; i < getParent().getChildCount(); i++) {
						X6Component item = getParent().getChild(i);
						if (item != this && item instanceof X6CheckboxButton) {
							((X6CheckboxButton) item).setSelected(false);
						}
						if (item != this && item instanceof UI_OneJunQingPanel)
							((UI_OneJunQingPanel) item).setSelected(false);
					}
				return itemId;
			} else {
				isSelect = false;
				return -1;
			}
		}
	}

	static UI_Junqing instance;
	/**
	 * Row size per screen class; the packet lays rows out in cells of this size.
	 */
	public static final int ITEM_WIDTH = EngineConstant.isSmall ? 360
			: 600;
	public static final int ITEM_HEIGHT = EngineConstant.isSmall ? 24 : 37;
	private String[] title = { "我方", "敌方", "状态", "结果", "剩余时间", "选择" };
	/**
	 * X offsets of the six header columns. The x array below holds only five data columns, because
	 * rows draw the checkbox separately.
	 */
	private final int[] titleOffx =new int[]{
	
			EngineConstant.isSmall ? 42 : 70,
			EngineConstant.isSmall ? 102 : 170,
			EngineConstant.isSmall ? 162 : 286,
			EngineConstant.isSmall ? 204: 340,
			EngineConstant.isSmall ? 240 : 400,
			EngineConstant.isSmall ? 306 : 510

	};
			
	private final int[] x =new int[]{
			 
		EngineConstant.isSmall ? 75 : 125,
		EngineConstant.isSmall ? 114 : 190,
		EngineConstant.isSmall ? 174 : 306,
		EngineConstant.isSmall ? 216 : 360,
		EngineConstant.isSmall ? 252: 420};

	private String[] btnName = { "阅读战报", "召回", "查看" };
	private UI_NormalButton[] bottomBtn;
	
	
	private UI_TitleLabel topLabel;
	private final X6Panel junqingPanel;
	X6Packet junqingPacket;
	/*
	 * 列表至少显示的条目数
	 */
	private final int MIN_INFO_NUM = 4;
	private UI_OneJunQingPanel[] junqingItem;// 一个详细条目
	private UserProfileManager upm;
	private String[] targetNames;// 目标名字
	private long[] restTimeArr;// 每个items的剩余时间
	/**
	 * Array order defines the row index used by every row, restTimeArr, targetNames and SelectId.
	 */
	OwnedItem[] allFights;// 匹配每个items和条目
	private UI_Scrollbar bar;// 滚动条
	/**
	 * When set before showing, nation-war fights are listed and the recall button is never added
	 * as a child; closing the window clears it.
	 */
	public static boolean isNationWar=false;
	private X6Label label_bg;
	/**
	 * Set true by showPanel and false by showPanel$1385ff; init reads it to choose the bottom
	 * button layout.
	 */
	private boolean isSpectators = true;
	/**
	 * Builds the background panel, the list packet and the scrollbar; rows are added later by
	 * initJunqingInfo. The close listener drops the static instance, so the next show constructs a
	 * fresh panel.
	 */
	public UI_Junqing() {
		super(0);
		setTitleTextSize();
		junqingPanel = new X6Panel();
		junqingPanel.setBackground(BitmapManager.getBitmap("u6_diban.png"));
		label_bg = new X6Label(BitmapManager.getBitmap("u6_zhuangshi1.png"));
		label_bg.setSize(206, 206);
		junqingPanel.addChild(label_bg);
		label_bg.setLocation(junqingPanel, 235, 0, 20);
		if (EngineConstant.isSmall) {

			junqingPanel.setSize(390, 133);
			junqingPanel.setLocation(this, 0, 0, 3);
			junqingPacket = new X6Packet(1, 4, 1, ITEM_WIDTH, ITEM_HEIGHT,
					0, 5);
			junqingPacket.setLocation(junqingPanel, 6, 5, 20);
		} else {
			junqingPanel.setSize(650, 200);
			junqingPanel.setLocation(this, 0, 0, 3);
			junqingPacket = new X6Packet(1, 4, 1, ITEM_WIDTH, ITEM_HEIGHT,
					0, 8);
			junqingPacket.setLocation(junqingPanel, 10, 10, 20);
		}
		junqingPanel.addChild(junqingPacket);
		addChild(junqingPanel);
		bar = new UI_Scrollbar();
		// The scrollbar is inserted first among the panel's children; it is bound and positioned
		// only in initJunqingInfo, once the packet's height is known.
		junqingPanel.addChild(0, bar);
		this.getCloseBtn().setName("军情_关闭按钮");
		getCloseBtn().addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				UI_Junqing.isNationWar=false;
				instance=null;
			}
		});
	}

	/**
	 * Always returns null after dropping the shared instance.
	 */
	static UI_Junqing clearInstance() {
		instance = null;
		return null;
	}

	/**
	 * True only for a PVP or PVE fight whose status is 2, 3, 4 or 6; notices and any other item
	 * give false.
	 */
	static boolean canReadFight(OwnedItem item) {
		boolean result = false;
		if (item instanceof FightPVP || item instanceof FightPVE) {
			int status = UI.getFightStatus(item);
			if (status == 2
					|| status == 3
					|| status == 6
					|| status == 4) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Because && binds tighter than ||, recall is refused when the fight is a PVP we did not
	 * start, or when its status is not 2. Otherwise the speedup dialog opens with this panel as
	 * its UI_Speedup, which later calls getTime and getActionListener. Always returns false.
	 */
	static boolean recallFight(OwnedItem fight) {
		if (fight != null) {
			if (fight instanceof FightPVP
					&& !((FightPVP) fight).getIsSponsor()
					|| UI.getFightStatus(fight) != 2) {
				UI.postMsg("只能召回自己发动的且处于返回状态的战斗");
			} else {
				UISpeedup.getInstance().show(instance, UISpeedup.TypeSpeedup.BATTLE);
			}
		}
		return false;
	}

	/**
	 * Reads instance.isSpectators, so the static instance must already be assigned; both show
	 * methods assign it before calling here.
	 */
	private void init() {
		if (EngineConstant.isSmall) {
			topLabel = new UI_TitleLabel("", 354);
			topLabel.setNewUI();
			topLabel.setLocation(this, 0, 10, 17);
		} else {
			topLabel = new UI_TitleLabel("", 590);
			topLabel.setNewUI();
			topLabel.setLocation(this, 0, 15, 17);
		}

		UI_TextsLabel titlepanel = new UI_TextsLabel(title, titleOffx);
		titlepanel.setSize(topLabel.getWidth(), topLabel.getHeight());
		titlepanel.setLocation(topLabel, 0, 0, 3);
		topLabel.addChild(titlepanel);
		addChild(topLabel);

		// Listener slots line up with btnName: read report, recall, watch.
		bottomBtn = new UI_NormalButton[btnName.length];
		ActionAdapter[] al = new ActionAdapter[btnName.length];
		al[0] = new UIJunqingClosure4(this);
		al[1] = new UIJunqingClosure5(this);
		al[2] = new UIJunqingClosure6(this);

		for (int i = 0; i < bottomBtn.length; i++) {
			// In non-spectator mode the loop stops before the third button ever exists, and moves
			// the second button (召回, built hidden and disabled) into the third's place and shows it.
			if ((instance.isSpectators == false) && (i == 2)){
				// 查看按钮，且是非观察者状态下
				if(EngineConstant.isSmall)
				{
					// In non-spectator mode the recall button moves to x = width * 5 / 2 + 30 (or
					// + 50); e.g. a width of 100 gives 280.
					bottomBtn[1].setLocation(this, bottomBtn[1].getWidth() * 5 / 2
							* 1 + 30, 5, 36);
				}
				else
				{
					bottomBtn[1].setLocation(this, bottomBtn[1].getWidth() * 5 / 2
							* 1 + 50, 8, 36);					
				}
				bottomBtn[1].setVisible(true);
				bottomBtn[1].setEnable(true);
				break;
			} else {
				bottomBtn[i] = new UI_NormalButton(btnName[i]);
				bottomBtn[i].setBitmaps(BitmapManager.getBitmap("u6_anniu1_3.png"),
						BitmapManager.getBitmap("u6_anniu1_3_1.png"),
						BitmapManager.getBitmap("u6_anniu1_3_1.png"));
				bottomBtn[i].setSize((int) (147 * TuiDefault.scaleX),
						(int) (57 * TuiDefault.scaleY));
				bottomBtn[i].setTextSize((int) (30 * TuiDefault.scaleText));
				
				// The recall button starts hidden and disabled; it stays that way in spectator
				// mode.
				if(i==1)
				{
					bottomBtn[i].setVisible(false);
					bottomBtn[i].setEnable(false);
				}
				// Buttons are spaced 135 or 226 pixels apart from x 30 or 50, so the third lands
				// at 300 or 502.
				if(EngineConstant.isSmall)
					bottomBtn[i].setLocation(this, i * 135 + 30, 3,
							36);
				else
					bottomBtn[i].setLocation(this, i * 226 + 50, 5,
							36);
				bottomBtn[i].addListener(al[i]);
				// In nation war the recall button is still built and wired but never added to the
				// panel.
				if(!isNationWar || i!=1){
					addChild(bottomBtn[i]);
				}
			}
		}
	}

	/**
	 * Does nothing when no instance exists. Otherwise it reloads the fights, together with target
	 * names and rest times aligned to them by index, resets the selection, and rebuilds every row
	 * from scratch.
	 */
	public static void initJunqingInfo() {
		if(instance != null){
			instance.upm = World.getWorld().userProfileManager;
			if(isNationWar)
				instance.allFights=World.getWorld().userProfileManager.getNationWarFights();
			else
				instance.allFights = World.getWorld().userProfileManager.getAllJunqingFights();
			instance.targetNames = UI.getAllTargetNames(instance.allFights);
			instance.restTimeArr = UI.getAllRestTime(instance.allFights);
			instance.SelectId=-1;
			
			instance.junqingPacket.removeAllChildren();
			String[] str = new String[5];
			str[0] = "";
			str[1] = "";
			str[2] = "";
			str[3] = "";
			str[4] = "";
			OwnedItem[] filterItems = instance.allFights;
			// The array holds at least four rows; e.g. with 2 fights it gets 4 slots, and slots 2
			// and 3 become blank rows.
			instance.junqingItem = new UI_OneJunQingPanel[filterItems.length];
			if (filterItems.length < 4) {
				instance.junqingItem = new UI_OneJunQingPanel[4];
			}
			for (int i = 0; i < filterItems.length; i++) {
				UI_OneJunQingPanel temp = null;
				int[] tmpColor = { 0, 0, 0, 0, 0 };
				// The default icon comes from the team leader. A PVE or PVP fight with a non-empty
				// self name uses a u6_zhugong icon instead, with icon 0 mapped to 1.
				String header = instance.upm.getTeamLeaderIcon(filterItems[i]);
				if(filterItems[i] instanceof FightPVE){
					FightPVE fight=(FightPVE)filterItems[i];
					if(!StringUtils.isNullOrEmpty(fight.getSelfName())){
						header="u6_zhugong"+(fight.getSelfIcon()==0?1:fight.getSelfIcon())+".png";
					}
				}else if(filterItems[i] instanceof FightPVP){
					FightPVP fight=(FightPVP)filterItems[i];
					if(!StringUtils.isNullOrEmpty(fight.getSelfName())){
						header="u6_zhugong"+(fight.getSelfIcon()==0?1:fight.getSelfIcon())+".png";
					}
				}
				// A name without ".png" is treated as an icon id and wrapped, e.g. "12" becomes
				// "u6_touxiang12.png". A null header, or one equal by reference to "null", becomes
				// null, so the row creates no icon label.
				if (header != null && header != "null") {
					if(!header.endsWith(".png"))
					{
						header = "u6_touxiang" + header + ".png";
					}
				}
				else
					header = null;
				String[] playeritem = {"", "", "", "", ""};
				String team_leader = instance.upm
						.getTeamLeader(filterItems[i])[0];
				playeritem[0] = team_leader;
				if (filterItems[i] instanceof FightPVE) {
					FightPVE pve = (FightPVE) filterItems[i];
					if(!StringUtils.isNullOrEmpty(pve.getSelfName()))
						playeritem[0] = pve.getSelfName();
					int state = pve.getStatus();
					boolean bWin = pve.getWin();
					playeritem[2] = BattleConfig.getStatusStr(state,false);
					if (state == 6
							|| state == 5
							|| state == 4) {
						if (instance.restTimeArr[i] > 0)
							playeritem[2] = "挑战中";
						else {
							bWin = pve.getWin();
							playeritem[2] = "结束";
						}
					}
					if (bWin) {
						playeritem[3] = "胜利";
					} else {
						playeritem[3] = "失败";
					}
				} else if (filterItems[i] instanceof FightPVP) {
					FightPVP pvp = (FightPVP) filterItems[i];
					if(!StringUtils.isNullOrEmpty(pvp.getSelfName()))
						playeritem[0] = pvp.getSelfName();
					// 双方战斗力均已耗尽
					boolean isAllBattleEnd = (pvp.getStatus() == 3
							&& pvp.getSelfFightStrength()<=0) && (pvp.getTargetFightStrength()<=0);
					playeritem[2] = BattleConfig.getStatusStr(pvp.getStatus(),isAllBattleEnd);
					if (pvp.getWin())
						playeritem[3] = "胜利";
					else
						playeritem[3] = "失败";
				}else if(filterItems[i] instanceof FightNotice){
					playeritem[2] = "备战";
				}
				// Columns 1 and 4 come from the arrays loaded above at the same index i.
				playeritem[1] = instance.targetNames[i];
				playeritem[4] = instance.restTimeArr[i] >= 0 ? MathTools
						.formatTimeFromLong(instance.restTimeArr[i]) : "--:--:--";

				// The leader's second field is parsed as a number to pick the name colour. A
				// non-empty self name then overrides it with a fixed colour.
				String levelStr = instance.upm.getTeamLeader(filterItems[i])[1];
				if (levelStr != null && !levelStr.equals("")) {
					tmpColor[0] = UIConfig.getHeroNameColor(Integer
							.valueOf(levelStr));
				}
				
				if(filterItems[i] instanceof FightPVE){
					if(!StringUtils.isNullOrEmpty(((FightPVE)filterItems[i]).getSelfName())){
						tmpColor[0]=0xFFEF5934;
					}
				}else if(filterItems[i] instanceof FightPVP){
					if(!StringUtils.isNullOrEmpty(((FightPVP)filterItems[i]).getSelfName())){
						tmpColor[0]=0xFFEF5934;
					}
				}
				
				// Built through instance because rows are inner objects that read that instance's
				// allFights and restTimeArr.
				temp = instance.new UI_OneJunQingPanel(i, header, playeritem, tmpColor);
				instance.junqingItem[i] = temp;
				instance.junqingPacket.addChild(temp);
			}
			// Pads to four rows with empty text; these ids are at or past allFights.length, so
			// they are filler rows.
			if (filterItems.length < 4) {
				for (int i = filterItems.length; i < 4; i++) {
					UI_OneJunQingPanel temp = null;
					String[] playeritem = { "","", "", "", ""};
					temp = instance.new UI_OneJunQingPanel(i, "", playeritem,
							new int[] { 0, 0, 0, 0, 0 });
					instance.junqingItem[i] = temp;// 空白条目
					instance.junqingPacket.addChild(temp);
				}
			}
			// Binds the scrollbar to the packet, matches its height and places it 5 pixels right
			// of the packet.
			instance.junqingPacket.setSlider(instance.bar);
			instance.bar.setHeight(instance.junqingPacket.getHeight());
			instance.bar.setLocation(instance.junqingPacket
					.getRight() + 5, instance.junqingPacket.getY());
			instance.junqingPacket.addListener(new UIJunqingClosure7(instance));
		}
	}

	/**
	 * 百战塔与国战的战斗不可召回
	 */
	protected static boolean checkCanCallBack(OwnedItem value) {
		// Returns true for anything else, including notices and null, since instanceof fails on
		// null.
		boolean result = true;
		if (value instanceof FightPVE && ((FightPVE) value).getTypeId() == 1) {
			UI.postMsg("百战塔战斗不可召回", 4);
			result = false;
		}else if (value instanceof FightPVP && ((FightPVP) value).getTypeId() == 9) {
			UI.postMsg("国战战斗不可召回", 4);
			result = false;
		}
		return result;
	}

	/**
	 * Creates the instance on first use and adds a second close listener that restores background
	 * sound 1. The spectator flag must be set before init, which reads it. The panel is then
	 * centered on the root rect and added as a window.
	 */
	public static void showPanel() {
		if (instance == null) {
			instance = new UI_Junqing();
			instance.getCloseBtn().addListener(new ActionAdapter() {
				@Override
				protected void onReleased(MotionEvent e) {
					super.onReleased(e);
					SoundManager.playBackgroundSound(1,false);
				}
				
			});
		}
		instance.isSpectators = true;
		instance.setTitle("战报");
		instance.init();
		initJunqingInfo();
		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0,
				3);
		X6UI.sharedUI().addWindow(instance, true);
		SoundManager.playBackgroundSound(2, true);
	}
	/**
	 * Same sequence as showPanel, but in non-spectator mode, so init drops the third button and
	 * shows the recall button in its place.
	 */
	public static void showPanel$1385ff() {
		if (instance == null) {
			instance = new UI_Junqing();
			instance.getCloseBtn().addListener(new ActionAdapter() {
				@Override
				protected void onReleased(MotionEvent e) {
					super.onReleased(e);
					SoundManager.playBackgroundSound(1,false);
				}
				
			});
		}
		instance.isSpectators = false;
		instance.setTitle("战报");
		instance.init();
		initJunqingInfo();
		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0,
				3);
		X6UI.sharedUI().addWindow(instance, true);
		SoundManager.playBackgroundSound(2, true);
	}
	//判断是否可以查看
	protected static boolean testWatchBtl(OwnedItem value) {
		// A fight can be watched when its status is 2, 3, 4 or 6. A PVP where either side's
		// strength is zero or below is still refused. The surrender message appears only when the
		// absent side is the target (we started the fight) or ourselves (we defend); the other
		// cases return false silently.
		boolean result = false;
		boolean resultbtl = false;
		if (value instanceof FightPVP || value instanceof FightPVE) {
			int fightStatus = UI.getFightStatus(value);
			if (fightStatus == 2
					|| fightStatus == 3
					|| fightStatus == 6
					|| fightStatus == 4) {
				resultbtl = true;
			}
		}
		if (resultbtl == true) {
				if (value instanceof FightPVP) {
					FightPVP pvp = (FightPVP) value;
					if (pvp.getSelfFightStrength() <= 0
							|| pvp.getTargetFightStrength() <= 0) {
						if (pvp.getIsSponsor()) {
							// 攻击方
							if (pvp.getTargetFightStrength() <= 0)
								UI
										.postMsg(pvp.getTargetName()
												+ "武将不在，被我军趁机攻击，不战而降。");
						} else {
							// 防守方
							if (pvp.getSelfFightStrength() <= 0)
								UI
										.postMsg("我军武将不在，被"
												+ pvp.getTargetName()
												+ "趁机攻击，不战而降。");
						}
					} else
						result = true;
				} else
					result = true;
		}else {
			UI.postMsg("当前战斗不能查看");
		}
		return result;
	}

	/**
	 * Used by the speedup dialog. When UISpeedup allows it, this cancels the fight at SelectId, so
	 * SelectId must index a real fight by then.
	 */
	public final ActionListener getActionListener() {
		return new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				if (UISpeedup.isCanUpSpeed())
					FightCancelAction.doFightCancelAction(allFights[SelectId].getUid(),allFights[SelectId] instanceof FightPVP);
			}
		};
	}

	/**
	 * Remaining time of the selected fight, passed through World.getRestTime; needs a valid
	 * SelectId.
	 */
	public final long getTime() {
		return World.getRestTime(restTimeArr[SelectId]);
	}

	public void onLogic() {
		super.onLogic();
		// Recomputed every frame so each row's label shows a current countdown.
		restTimeArr = UI.getAllRestTime(allFights);
	}
	/**
	 * -1 means no fight selected; initJunqingInfo resets it on every rebuild.
	 */
	public int SelectId = -1;
}
