/*
 * Builds and runs a blacksmith window whose tabs cover buying equipment, merging gems, inlaying
 * gems into a hero's equipment and, once the player's guide progress allows it, quenching
 * equipment. One shared instance lives in a static field. Each showPanel call rebuilds that
 * instance's content panel and every tab panel. changePanel then attaches only the selected tab
 * panel. Each tab panel's user info holds its array of item buttons, and fields such as btnsHole,
 * lblBox2 and the quench controls keep the live widgets, so setSelectDiamond, setDiamonds,
 * ruinDiamond and refreshQuench work only after showPanel has built the matching tab. Power gains
 * are shown by comparing lastMasterPower with a freshly computed hero power total.
 */
package ui.building;

import UIEditor.common.ArmyManager;
import UIEditor.common.PowerShow;
import UIEditor.common.UIGreenButton;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;

import jaldeLio.PlayerBuildingLogic;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import itemaction.InlayItemAction;
import itemaction.UnInlayItemAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.InlayItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;
import model.user.UserProfile;

import ui.BitmapManager;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_CapsuleRadioButton;
import ui.common.UI_CloseButton;
import ui.common.UI_ColorPanel;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_TabbedPane;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;
import ui.item.UI_ItemButton;
import ui.item.UI_ItemDescribe;

/**
 * 铁匠铺面板类
 * 
 */
public final class UI_ForgingHousePanel extends UI_PanelWithTitle {

	/**
	 * Shared panel instance, created lazily by sharedUi_ForgingHousePanel or showPanel; reset only
	 * drops the reference, so the next call builds a fresh panel with default fields.
	 */
	static UI_ForgingHousePanel instance;
	UI_NormalButton btnRuin;
	private UI_NormalButton btnOk;
	private UI_NormalButton btnCancel;
	/**
	 * showPanel sets this back to -1 on every opening, so a selection from an earlier opening is
	 * not carried over.
	 */
	int selectId = -1;
	/**
	 * Static, so it is shared across instances; refreshQuench uses its level for the quench intro
	 * text and falls back to level 10 while it is null.
	 */
	static Equipment selEquip;

	private UI_TabbedPane tab;
	PlayerBuildingLogic playerBuildinglogic;
	/**
	 * Filled while tab 0 is built: the normal shop entries first, then the items they offer at the
	 * building's current level.
	 */
	Shop[] normalShops;
	Item[] normalItems;
	/**
	 * One panel per entry of TABS; the index equals the tab id, which is how changePanel,
	 * setSelectDiamond and refreshQuench (index 3) find a panel.
	 */
	private UI_YellowShineBox[] tabPanels;

	/**
	 * The three socket buttons of the inlay tab; they exist only after tab 2 is built, and
	 * setDiamonds, setSelectDiamond and ruinDiamond all index into them.
	 */
	private UI_ItemButton[] btnsHole;
	/** 物品描述 */
	UI_ItemDescribe itemDesc;
	/**
	 * The "说明：" label of the gem merge tab, which setSelectDiamond rewrites with the selected
	 * slot's description.
	 */
	X6Label lblBox2;
	/**
	 * Info box at the bottom of the quench tab; refreshQuench writes either the quench result or
	 * the intro text into it.
	 */
	private UI_YellowShineBox lblBoxQuench;

	/** 淬练券选择按钮 */
	UI_CapsuleRadioButton rdoCoupon;
	/** 黄金选择按钮 */
	UI_CapsuleRadioButton rdoGold;
	/** 淬练券标签 */
	private X6Label lblCoupon;
	/** 黄金标签 */
	private X6Label lblGold;
	/** 免费淬练次数标签 */
	private X6Label lblQuench;
	/** 保存按钮 */
	X6Button btnQuenchOK;
	/** 取消按钮 */
	X6Button btnQuenchCancel;
	/** 淬练按钮 */
	private X6Button btnQuench;
	/** 玩家信息 */
	private UserProfileManager upm;
	/**
	 * Content panel that holds the tab bar and the visible tab panel; showPanel disposes the old
	 * one before creating a new one, so repeated openings do not stack panels.
	 */
	private X6Panel panel;

	public UI_ForgingHousePanel() {
		super(17);
	}

	/**
	 * Clears only the static reference; the panel's window and children are not disposed here.
	 */
	public static void reset() {
		if (instance != null) {
			instance = null;
		}
	}

	public static UI_ForgingHousePanel sharedUi_ForgingHousePanel() {
		if (instance == null) {
			instance = new UI_ForgingHousePanel();
		}

		return instance;
	}

	/**
	 * Rebuilds the window for the given building logic. It sets up the close button, creates the
	 * content panel, builds every tab listed in TABS, places the tab bar, shows the selected tab
	 * and adds the window. The hero list, shop items and building title are read at this point, so
	 * reopening is how they refresh.
	 */
	public static void showPanel(PlayerBuildingLogic innerPlayerBuildinglogic) {
		if (instance == null) {
			instance = new UI_ForgingHousePanel();
		}
		final UI_ForgingHousePanel p = instance;
		UI_CloseButton closeBtn = p.getCloseBtn();
		closeBtn.setName("铁匠铺_关闭按钮");
		// Listeners are cleared before one is added, so calling showPanel again on the same
		// instance does not stack close handlers.
		closeBtn.removeAllListener();
		closeBtn.addListener(new UIForgingHousePanelClosure(p));
		p.playerBuildinglogic = innerPlayerBuildinglogic;
		p.selectId = -1;
		p.upm = World.getWorld().userProfileManager;
		// The old content panel is disposed before a new one is made, so widgets from an earlier
		// opening are not left attached.
		if (p.panel != null) {
			p.panel.dispose();
		}

		p.panel = new X6Panel();
		p.panel.setFlag(0);
		p.panel.setBackground(0);
		// Two hard-coded layouts: the small one is used when EngineConstant.isSmall is set, the
		// large one otherwise. This split repeats for nearly every size and position below.
		if (EngineConstant.isSmall) {
			p.panel.setSize(402, 230);
			p.panel.setLocation(p.getX() + 12, p.getY() + 3);
		} else {
			p.panel.setSize(670, 345);
			p.panel.setLocation(p.getX() + 20, p.getY() + 5);
		}
		p.addChild(0, p.panel);

		// When the guide variable is below 20 the quench tab is left out, so only three tab panels
		// are built and refreshQuench is never called for tab 3.
		if (World.getWorld().userProfile.getFuncGuideVar() < 20) {
			p.TABS = new String[] {
					"装备购买", "宝石合成", "宝石镶嵌" };
		}
		// Sized after TABS has been chosen, so the panel count always matches the tab bar entries.
		p.tabPanels = new UI_YellowShineBox[p.TABS.length];
		p.tab = new UIForgingHousePanelClosure2(p);
		p.tab.setComName("铁匠铺_");

		for (int i = 0; i < p.TABS.length; i++) {
			p.tab.addTag(p.TABS[i]);
			UI_YellowShineBox tempPL;
			tempPL = new UI_YellowShineBox();

			UI_YellowShineBox tempP = new UI_YellowShineBox();

			if (EngineConstant.isSmall) {
				// The gem merge tab (i == 1) is shorter: 143 instead of 183 on small screens and
				// 215 instead of 275 on large ones. Its merge button is placed just below that
				// bottom edge.
				tempP.setSize(396, (i == 1) ? 143 : 183);
				tempP.setLocation(p.panel, 0, 33, 0);
			} else {
				tempP.setSize(660, (i == 1) ? 215 : 275);
				tempP.setLocation(p.panel, 0, 50, 0);
			}
			p.tabPanels[i] = tempP;
			switch (i) {
			case 0: {// 装备购买面板
				if (EngineConstant.isSmall) {
					// The buy tab grows by 10 or 15 pixels, e.g. 183 + 10 = 193 on small screens;
					// the two inner boxes below take this final height.
					p.tabPanels[i].setHeight(p.tabPanels[i].getHeight() + 10);
				} else {
					p.tabPanels[i].setHeight(p.tabPanels[i].getHeight() + 15);
				}
				UI_YellowShineBox tempBox1 = new UI_YellowShineBox();
				UI_YellowShineBox tempBox2 = new UI_YellowShineBox();
				p.tabPanels[i].addChild(tempBox1);
				p.tabPanels[i].addChild(tempBox2);
				if (EngineConstant.isSmall) {
					tempBox1.setSize(96, p.tabPanels[i].getHeight());
					tempBox2.setSize(300, p.tabPanels[i].getHeight());
				} else {
					tempBox1.setSize(160, p.tabPanels[i].getHeight());
					tempBox2.setSize(500, p.tabPanels[i].getHeight());
				}
				tempBox1.setLocation(p.tabPanels[i], 0, 0, 0);
				tempBox2.setLocation(p.tabPanels[i], tempBox1.getWidth() + 5, 0, 0);

				tempBox1.setBackground(UIConfig.newBackgroundBmp);
				tempBox2.setBackground(UIConfig.newBackgroundBmp);
				p.tabPanels[i].setFlag(0);
				p.addChild(0, p.tabPanels[i]);
				X6Image icon = new X6Image(UIConfig.newBackgroundFigure1);
				tempBox1.addChild(icon);
				icon.setLocation(tempBox1, 0, -50, 3);
				UI_ColorPanel image = new UIForgingHousePanelClosure3(p);
				tempBox1.addChild(image);
				if (EngineConstant.isSmall) {
					image.setSize(72, 66);
					image.moveToCenter(3);
				} else {
					image.setSize(120, 100);
					image.moveToCenter(5);
				}
				// The building definition supplies both the window title and the description text
				// shown in the left box.
				Building b = UserProfileManager.getBuildingByPlayBuildingUid(p.playerBuildinglogic.playerBuilding);
				p.setTitle(b.getName());
				final X6Label lab = new X6Label(b.getDescription(), 18.0F);
				lab.setForeground(-16777216);
				if (EngineConstant.isSmall) {
					lab.setTextSize(9.0F);
					lab.setTextType(UIConfig.TEXT_BORDER_PARAMS);
					lab.setSize(image.getWidth(), 66);
					lab.setAnchor(20);
					tempBox1.addChild(lab);
					lab.moveToCenter(74);
				} else {
					lab.setSize(image.getWidth(), 100);
					lab.setAnchor(20);
					tempBox1.addChild(lab);
					lab.moveToCenter(112);
				}
				X6Panel pack = new X6Panel();
				if (EngineConstant.isSmall) {
					pack.setSize(288, 116);
					pack.setLocation(tempBox2, 10, 3, 17);
				} else {
					pack.setSize(480, 175);
					pack.setLocation(tempBox2, 10, 5, 17);
				}
				pack.setBackground(0);
				tempBox2.addChild(pack);
				X6Packet p1;
				if (EngineConstant.isSmall) {
					p1 = new X6Packet(1, 2, 5, p.ITEM_WIGHT, p.ITEM_HEIGHT, p.GAP_W, p.GAP_H);
					p1.setSize(270, pack.getHeight());
				} else {
					p1 = new X6Packet(1, 2, 5, p.ITEM_WIGHT, p.ITEM_HEIGHT, p.GAP_W, p.GAP_H);
					p1.setSize(450, pack.getHeight());
				}
				p1.setLocation(pack, 0, 0, 17);
				pack.addChild(p1);
				p.normalShops = UserProfileManager.getTiejiangpuNormalItem();
				p.normalItems = UserProfileManager.getItemsByShops(p.normalShops,
						p.playerBuildinglogic.playerBuilding.getLevel());

				// The array holds at least MIN_COUNT buttons, so the grid always looks full; e.g.
				// with 4 items it holds 10 buttons, where indices 0–3 get items and 4–9 become
				// empty placeholders.
				UI_ItemButton[] btns = new UI_ItemButton[Math.max(p.normalItems.length, p.MIN_COUNT)];

				for (int j = 0; j < p.normalItems.length; j++) {
					final int itemid = j;
					final Item item = p.normalItems[j];
					// Each real item gets a button that carries its index in normalItems and the
					// item itself.
					btns[j] = new UIForgingHousePanelClosure16(p, itemid, item, item);
					p.normalItems[j].getLevel();
					if (i == 0) {
						btns[j].setName("铁匠铺_装备购买_" + item.getName());
					}
					p1.addChild(btns[j]);
				}
				// 不足一页时用空格子补齐
				if (p.normalItems.length < p.MIN_COUNT) {
					for (int size = p.normalItems.length; size < p.MIN_COUNT; size++) {
						btns[size] = new UI_ItemButton(-1, null, -1);
						p1.addChild(btns[size]);
					}
				}
				// The scrollbar is attached to the item grid so it can scroll rows beyond the
				// visible area.
				UI_Scrollbar slider = new UI_Scrollbar();
				pack.addChild(0, slider);
				p1.setSlider(slider);
				if (EngineConstant.isSmall) {
					slider.setHeight(p1.getHeight());
					slider.setLocation(p1.getRight() - 3, p1.getY());
				} else {
					slider.setHeight(p1.getHeight());
					slider.setLocation(p1.getRight() - 5, p1.getY());
				}

				// itemDesc is a field of the same instance as p; an earlier description widget is
				// disposed first, so only one stays attached.
				if (instance.itemDesc != null) {
					instance.itemDesc.dispose();
					instance.itemDesc = null;
				}
				if (EngineConstant.isSmall) {
					instance.itemDesc = new UI_ItemDescribe(tempBox2.getWidth(), 73);
				} else {
					instance.itemDesc = new UI_ItemDescribe(tempBox2.getWidth(), 110);
				}
				instance.itemDesc.setLocation(tempBox2, 0, 0, 33);
				tempBox2.addChild(instance.itemDesc);

				// The buy button is a child of the description widget, so it moves with it.
				UIGreenButton btnBuy = new UIGreenButton("购买",
						BitmapManager.getBitmap("u6_anniu1_3.png"),
						BitmapManager.getBitmap("u6_anniu1_3_1.png"),
						BitmapManager.getBitmap("u6_anniu1_3.png"));
				UIStyle.setButtonStyle(btnBuy, "购买", 30);
				btnBuy.setName("铁匠铺_装备购买_购买");
				btnBuy.addListener(new UIForgingHousePanelClosure4(p));
				if (EngineConstant.isSmall) {
					btnBuy.setLocation(p.itemDesc, 7, 3, 40);
				} else {
					btnBuy.setLocation(p.itemDesc, 12, 0, 40);
				}
				p.itemDesc.addChild(btnBuy);
				break;
			}
			case 1: {// 宝石合成面板
				p.tabPanels[i].setBackground(UIConfig.newBackgroundBmp);
				X6Image icon = new X6Image(UIConfig.newBackgroundFigure1);
				p.tabPanels[i].addChild(icon);
				icon.setLocation(p.tabPanels[i], 0, 0, 3);
				icon.setScaleOfImage(1.5f);
				X6Label txtChenghao = new X6Label();
				txtChenghao.setLocation(p.tabPanels[i], 0, 0, 0);
				p.tabPanels[i].addChild(txtChenghao);
				if (EngineConstant.isSmall) {
					txtChenghao.setSize(p.tabPanels[i].getWidth(), 40);
				} else {
					txtChenghao.setSize(p.tabPanels[i].getWidth(), 60);
				}
				txtChenghao.setText(
						"三颗同级别同类型的宝石合成一颗更高级别的宝石,双击方框,弹出宝石界面");
				txtChenghao.setForeground(-16777216);
				txtChenghao.setAnchor(3);
				final X6Label lbl = new X6Label();
				if (EngineConstant.isSmall) {
					lbl.setSize(txtChenghao.getWidth(), 33);
				} else {
					lbl.setSize(txtChenghao.getWidth(), 50);
				}
				lbl.setLocation(p.tabPanels[i], 10, 0, 36);
				lbl.setText("说明：");
				lbl.setForeground(-16777216);
				p.tabPanels[i].addChild(lbl);
				p.lblBox2 = lbl;
				final UI_YellowShineBox box = p.tabPanels[i];
				// Each row gives the x, y position of one slot in the merge tab. The first three
				// rows are material slots at evenly spaced x values (36/90/144 small, 60/150/240
				// large); the last row is the result slot at 288 or 480, to the right of the arrow
				// image.
				int temp[][] = {
						{ EngineConstant.isSmall ? 36 : 60, EngineConstant.isSmall ? 53 : 50 },
						{ EngineConstant.isSmall ? 90 : 150, EngineConstant.isSmall ? 53 : 50 },
						{ EngineConstant.isSmall ? 144 : 240, EngineConstant.isSmall ? 53 : 50 },
						{ EngineConstant.isSmall ? 288 : 480, EngineConstant.isSmall ? 53 : 50 } };
				final UI_ItemButton btns[] = new UI_ItemButton[temp.length];
				// The four slot buttons are stored as this tab panel's user info, and
				// setSelectDiamond reads them back from tabPanels[1].
				box.setUserInfo(btns);
				for (int j = 0; j < btns.length; j++) {
					final int begin = j;
					// 前三格放材料宝石，最后一格显示合成结果
					UI_ItemButton izi = new UIForgingHousePanelClosure5(p, j < 3);
					izi.setDealEventNullIcon();
					// The slot index is kept as the button's user info.
					izi.setUserInfo(begin);
					izi.setLocation(p.tabPanels[i], temp[j][0], temp[j][1], 0);
					izi.setName("铁匠铺_宝石熔炼_宝石" + j);
					btns[j] = izi;
					p.tabPanels[i].addChild(izi);
				}
				X6Label lblImage = new X6Label(BitmapManager.getBitmap("u6_jiantou01.png"));
				if (EngineConstant.isSmall) {
					lblImage.setLocation(p.tabPanels[i], 230, 53, 0);
				} else {
					lblImage.setLocation(p.tabPanels[i], 384, 80, 0);
				}
				p.tabPanels[i].addChild(lblImage);
				UIGreenButton btnLianjin = new UIGreenButton("合成",
						BitmapManager.getBitmap("u6_anniu1_3.png"),
						BitmapManager.getBitmap("u6_anniu1_3_1.png"),
						BitmapManager.getBitmap("u6_anniu1_3.png"));
				btnLianjin.setName("铁匠铺_宝石熔炼_熔炼");
				if (EngineConstant.isSmall) {
					// The merge button is centred under the tab: left + (width − buttonWidth) / 2;
					// e.g. a 396-wide tab and an 80-wide button give left + 158.
					btnLianjin.setLocation(p.tabPanels[i].getLeft()
							+ (p.tabPanels[i].getWidth() - btnLianjin.getWidth()) / 2,
							p.tabPanels[i].getBottom() + 10);
				} else {
					btnLianjin.setLocation(p.tabPanels[i].getLeft()
							+ (p.tabPanels[i].getWidth() - btnLianjin.getWidth()) / 2,
							p.tabPanels[i].getBottom() + 16);
				}
				p.tabPanels[i].addChild(btnLianjin);
				// The merge listener receives all four slot buttons, including the result slot.
				btnLianjin.addListener(new UIForgingHousePanelClosure6(p, btns));

				break;
			}
			case 2:
			// Tabs 2 and 3 share one layout: a hero name list on the left, five equipment slots in
			// the middle and an info box on the right. Only the slot buttons and the bottom area
			// differ.
			case 3: {// 宝石镶嵌&装备淬练面板
				UI_YellowShineBox tempBox1 = new UI_YellowShineBox();
				int tempX;
				int tempY;
				if (EngineConstant.isSmall) {
					tempBox1.setSize(82, 182);
				} else {
					tempBox1.setSize(138, 273);
				}
				tempBox1.setBackground(UIConfig.newBackgroundBmp);
				p.tabPanels[i].addChild(tempBox1);
				tempBox1.setLocation(p.tabPanels[i], 0, 0, 0);
				if (EngineConstant.isSmall) {
					UI_TitleLabel lblTitle = new UI_TitleLabel("武将", 72);
					tempBox1.addChild(lblTitle);
					lblTitle.setLocation(tempBox1, 0, 3, 17);
				} else {
					UI_TitleLabel lblTitle = new UI_TitleLabel("武将", 120);
					tempBox1.addChild(lblTitle);
					lblTitle.setLocation(tempBox1, 0, 5, 17);
				}
				X6Packet pack;
				if (EngineConstant.isSmall) {
					pack = new X6Packet(1, 5, 1, 57, 26, 0, 3);
				} else {
					pack = new X6Packet(1, 5, 1, 95, 39, 0, 5);
				}
				tempBox1.addChild(pack);
				if (EngineConstant.isSmall) {
					pack.setLocation(tempBox1, 3, 29, 20);
				} else {
					pack.setLocation(tempBox1, 6, 44, 20);
				}
				final UI_Scrollbar slider = new UI_Scrollbar();
				tempBox1.addChild(slider);
				if (EngineConstant.isSmall) {
					slider.setHeight(pack.getHeight());
					slider.setLocation(pack.getRight() + 2, pack.getY());
				} else {
					slider.setHeight(pack.getHeight());
					slider.setLocation(pack.getRight() + 2, pack.getY());
				}
				pack.setSlider(slider);
				final int temp1[][];
				if (EngineConstant.isSmall) {
					temp1 = new int[][] {
							{ 30, 2 },
						{ 2, 62 },
							{ 57, 62 },
						{ 2, 123 },
						{ 57, 123 }
					};
				} else {
					temp1 = new int[][] {
							{ 50, 3 },
						{ 6, 94 },
							{ 96, 94 },
						{ 6, 185 },
						{ 96, 185 }
					};
				}
				final UI_ItemButton btns[] = new UI_ItemButton[temp1.length];
				// At least as many labels as the list shows rows are created, so the list looks
				// filled; e.g. with 5 visible rows and 2 heroes, labels 2–4 carry no hero and get
				// setFlag(0).
				int tempLabelCount = pack.getVisibleRow();
				UserProfile us = World.getWorld().userProfile;
				int hero_count = us.getPlayerHeros().size();
				tempLabelCount = Math.max(tempLabelCount, hero_count);
				for (int tempLabelIndex = 0; tempLabelIndex < tempLabelCount; tempLabelIndex++) {
					// Each label gets its index, the profile and the btns array. The array is only
					// filled by the loop further down, but the label holds the same array
					// reference, so it sees those buttons once they exist.
					X6CapsuleLabel lblName = new UIForgingHousePanelClosure7(p,
							BitmapManager.getBitmap("u6_kuang16.png"), tempLabelIndex, us, btns);
					lblName.setBorder();
					if (tempLabelIndex < hero_count) {
						// The hero comes from the profile list at the same index as the label, so
						// the label order follows the profile's hero order.
						PlayerHero hero = (PlayerHero) us.getPlayerHeros().getItemAt(tempLabelIndex);
						lblName.setUserInfo(hero);
						lblName.setText(hero.getName());
						if (EngineConstant.isSmall) {
							lblName.setTextSize(9.0F);
						} else {
							lblName.setTextSize(18.0F);
						}
						lblName.setForeground(UIConfig.getHeroNameColor(hero.getIsFamous()));
					} else {
						lblName.setFlag(0);
					}
					lblName.setAnchor(3);
					lblName.setName("铁匠铺_武将" + tempLabelIndex);
					pack.addChild(lblName);
				}
				UI_YellowShineBox tempBox2 = new UI_YellowShineBox();
				tempBox2.setBackground(UIConfig.newBackgroundBmp);
				if (EngineConstant.isSmall) {
					tempBox2.setSize(115, tempBox1.getHeight());
					tempX = tempBox1.getRight() + 5;
					tempY = tempBox1.getTop();
				} else {
					tempBox2.setSize(193, tempBox1.getHeight());
					tempX = tempBox1.getRight() + 5;
					tempY = tempBox1.getTop();
				}
				// Builds the five equipment slots. Tab 2 uses plain item buttons, each with a
				// listener that gets the button; tab 3 uses the quench button type, constructed
				// with the slot index. Since this case runs only for i equal to 2 or 3, btn is
				// always assigned.
				for (int i3 = 0; i3 < btns.length; i3++) {
					UI_ItemButton btn = null;
					if (i == 2) {// 武器镶嵌
						btn = new UI_ItemButton(i3, null, -1);
						btn.addListener(new UIForgingHousePanelClosure8(p, btn));
					} else if (i == 3) {// 装备淬练
						btn = new UIForgingHousePanelClosure9(p, i3);
						btn.addListener(new UIForgingHousePanelClosure10(p, btn));
					}

					btn.setDealEventNullIcon();
					btns[i3] = btn;
					// Positions come from temp1: index 0 is the centred top slot, and indices 1–4
					// form two rows of two.
					btn.setLocation(tempBox2, temp1[i3][0], temp1[i3][1], 0);
					if (i3 == 1) {
						btn.setName("铁匠铺_宝石镶嵌_武器");
					}
					tempBox2.addChild(btn);
				}
				p.tabPanels[i].addChild(tempBox2);
				// The five slots become this tab's user info; ruinDiamond and setSelectDiamond
				// read them back from tabPanels[2] to find the selected equipment.
				p.tabPanels[i].setUserInfo(btns);
				tempBox2.setLocation(tempX, tempY);
				UI_YellowShineBox tempBox3 = new UI_YellowShineBox();
				tempBox3.setBackground(UIConfig.newBackgroundBmp);
				if (EngineConstant.isSmall) {
					tempBox3.setSize(189, tempBox1.getHeight());
					tempX = tempBox2.getRight() + 5;
					tempY = tempBox1.getTop();
				} else {
					tempBox3.setSize(315, tempBox1.getHeight());
					tempX = tempBox2.getRight() + 5;
					tempY = tempBox1.getTop();
				}
				p.tabPanels[i].addChild(tempBox3);
				tempBox3.setLocation(tempX, tempY);
				X6Image bg = new X6Image(UIConfig.newBackgroundFigure1);
				tempBox3.addChild(bg);
				bg.setLocation(tempBox3, 0, 0, 3);
				bg.setScaleOfImage(1.5f);
				UI_YellowShineBox tempBotton = new UI_YellowShineBox();
				tempBotton.setBoxColors(new int[] { 8811315, 2036235 });

				if (EngineConstant.isSmall) {
					tempBotton.setSize(tempBox3.getWidth(), 66);
				} else {
					tempBotton.setSize(tempBox3.getWidth(), 100);
				}
				tempBox3.addChild(tempBotton);
				tempBotton.setLocation(tempBox3, 0, 0, 24);
				if (i == 2) {
					tempBotton.setText(
							"为一件有插孔的装备镶嵌宝石,宝石可以随时摘除,单击插槽,弹出宝石界面",
							UIConfig.TEXT_BLACK_PARAMS);
					// The remove button starts hidden and disabled; setDiamonds shows it only when
					// a selected socket holds a visible gem icon.
					p.btnRuin = new UI_NormalButton("拆下", true);
					p.btnRuin.addListener(new UIForgingHousePanelClosure11(p));
					p.btnRuin.setVisible(false);
					p.btnRuin.setEnable(false);
					p.tabPanels[i].addChild(p.btnRuin);
					if (EngineConstant.isSmall) {
						p.btnRuin.setLocation(p.tabPanels[i], 12, 3, 40);
					} else {
						p.btnRuin.setLocation(p.tabPanels[i], 20, 5, 40);
					}
					int[][] locs;
					if (EngineConstant.isSmall) {
						locs = new int[][] {
								{ 6, 76 },
							{ 69, 76 },
								{ 132, 76 }
							};
					} else {
						locs = new int[][] {
								{ 10, 115 },
							{ 115, 115 },
								{ 220, 115 }
							};
					}
					// Three socket buttons. Each socket's index is the hole index later used in
					// old_inLays and passed to UnInlayItemAction.
					p.btnsHole = new UI_ItemButton[locs.length];
					for (int j = 0; j < p.btnsHole.length; j++) {
						UI_ItemButton tempEqu = new UIForgingHousePanelClosure12(p, j, j);
						p.btnsHole[j] = tempEqu;
						tempEqu.setDealEventNullIcon();
						// Sockets are placed relative to the bottom info box, so they sit over its
						// lower half.
						tempEqu.setLocation(tempBotton.getX() + locs[j][0], tempBotton.getTop() + locs[j][1]);
						p.tabPanels[i].addChild(tempEqu);
						tempEqu.setText("插槽" + (j + 1));
						tempEqu.setName("铁匠铺_宝石镶嵌_插槽" + (j + 1));
					}
				} else {
					// Quench tab: the bottom info box is kept for refreshQuench, and a mask panel
					// below it holds the payment choice buttons.
					p.lblBoxQuench = tempBotton;
					UI_YellowShineBox lblMask = new UI_YellowShineBox();
					lblMask.setFlag(0);
					// The mask height is tab height − info box height + 1, and it starts 1 pixel
					// above the box's bottom; e.g. on large screens 275 − 100 + 1 = 176.
					lblMask.setSize(tempBotton.getWidth(), 1 - tempBotton.getHeight() + p.tabPanels[i].getHeight());
					lblMask.setLocation(tempBotton.getLeft(), tempBotton.getBottom() - 1);
					p.tabPanels[i].addChild(lblMask);
					if (EngineConstant.isSmall) {
						p.rdoCoupon = new UI_CapsuleRadioButton(132, -26);
						p.rdoGold = new UI_CapsuleRadioButton(132, -26);
					} else {
						p.rdoCoupon = new UI_CapsuleRadioButton(220, -40);
						p.rdoGold = new UI_CapsuleRadioButton(220, -40);
					}

					p.lblCoupon = new X6Label();
					p.lblCoupon.setAnchor(3);
					p.lblCoupon.setTextType(UIConfig.TEXT_BORDER_PARAMS);
					// Each label covers its radio button's rect, so the cost text refreshQuench
					// writes is drawn over the button.
					p.lblCoupon.setRect(Tools.getOffsetRect(p.rdoCoupon.getRect(), 0));
					p.lblCoupon.setFlag(0);
					p.rdoCoupon.addChild(p.lblCoupon);
					p.lblGold = new X6Label();
					p.lblGold.setAnchor(3);
					p.lblGold.setTextType(UIConfig.TEXT_BORDER_PARAMS);
					p.lblGold.setRect(Tools.getOffsetRect(p.rdoGold.getRect(), 0));
					p.lblGold.setFlag(0);
					p.rdoGold.addChild(p.lblGold);
					lblMask.addChild(p.rdoCoupon);
					lblMask.addChild(p.rdoGold);

					if (EngineConstant.isSmall) {
						p.rdoCoupon.setLocation(lblMask, 48, 6, 0);
						p.rdoGold.setLocation(lblMask, 48, 33, 0);
					} else {
						p.rdoCoupon.setLocation(lblMask, 80, 10, 0);
						p.rdoGold.setLocation(lblMask, 80, 50, 0);
					}

					// Coupons are the payment chosen by default.
					p.rdoCoupon.setSelected(true);

					p.lblQuench = new X6Label();
					p.lblQuench.setAnchor(8);
					p.lblQuench.setTextType(UIConfig.TEXT_BORDER_PARAMS);
					if (EngineConstant.isSmall) {
						p.lblQuench.setSize(tempBotton.getWidth(), 20);
						p.lblQuench.setLocation(p.lblBoxQuench.getLeft(), p.tabPanels[i].getBottom() - 23);
					} else {
						p.lblQuench.setSize(tempBotton.getWidth(), 30);
						p.lblQuench.setLocation(p.lblBoxQuench.getLeft(), p.tabPanels[i].getBottom() - 35);
					}
					p.tabPanels[i].addChild(p.lblQuench);

					p.btnQuench = new X6Button(BitmapManager.getBitmap("u6_anniu1_3.png"),
							BitmapManager.getBitmap("u6_anniu1_3_1.png"),
							BitmapManager.getBitmap("u6_anniu1_3.png"));
					// Button sizes are scaled by the global X and Y factors, so the three quench
					// buttons share the same scaled size.
					p.btnQuench.setSize((int) (p.btnQuench.getWidth() * TuiDefault.scaleX),
							(int) (p.btnQuench.getHeight() * TuiDefault.scaleY));
					if (p.btnQuench != null) {
						UIStyle.setButtonStyle(p.btnQuench, "淬炼", 30);
					}
					p.tabPanels[i].addChild(p.btnQuench);
					if (EngineConstant.isSmall) {
						p.btnQuench.setLocation(p.tabPanels[i],
								p.btnQuench.getWidth() + 10, (int) (5.0F * TuiDefault.scaleY),
								40);
					} else {
						p.btnQuench.setLocation(p.tabPanels[i],
								p.btnQuench.getWidth() + 10, 5,
								40);
					}
					p.btnQuench.setOnClickListener(new UIForgingHousePanelClosure13(p, btns));

					p.btnQuenchOK = new X6Button(BitmapManager.getBitmap("u6_anniu1_3.png"),
							BitmapManager.getBitmap("u6_anniu1_3_1.png"),
							BitmapManager.getBitmap("u6_anniu1_3.png"));
					p.btnQuenchOK.setSize((int) (p.btnQuenchOK.getWidth() * TuiDefault.scaleX),
							(int) (p.btnQuenchOK.getHeight() * TuiDefault.scaleY));
					if (p.btnQuenchOK != null) {
						UIStyle.setButtonStyle(p.btnQuenchOK, "保存", 30);
					}
					if (EngineConstant.isSmall) {
						p.btnQuenchOK.setLocation(p.tabPanels[i],
								p.btnQuenchOK.getWidth() + 10, (int) (5.0F * TuiDefault.scaleY),
								40);
					} else {
						p.btnQuenchOK.setLocation(p.tabPanels[i],
								p.btnQuenchOK.getWidth() + 10, 5,
								40);
					}
					p.btnQuenchOK.setOnClickListener(new UIForgingHousePanelClosure14(p, btns));

					p.btnQuenchCancel = new X6Button(BitmapManager.getBitmap("u6_anniu1_3.png"),
							BitmapManager.getBitmap("u6_anniu1_3_1.png"),
							BitmapManager.getBitmap("u6_anniu1_3.png"));
					p.btnQuenchCancel.setSize((int) (p.btnQuenchCancel.getWidth() * TuiDefault.scaleX),
							(int) (p.btnQuenchCancel.getHeight() * TuiDefault.scaleY));
					if (p.btnQuenchCancel != null) {
						UIStyle.setButtonStyle(p.btnQuenchCancel, "取消", 30);
					}
					if (EngineConstant.isSmall) {
						p.btnQuenchCancel.setLocation(p.tabPanels[i], (int) (5.0F * TuiDefault.scaleX), (int) (5.0F * TuiDefault.scaleY),
								40);
					} else {
						p.btnQuenchCancel.setLocation(p.tabPanels[i], 5, 5,
								40);
					}
					p.btnQuenchCancel.setOnClickListener(new UIForgingHousePanelClosure15(p));
					// The baseline power is captured before the first refreshQuench, so that call
					// shows a gain only if power differs from this value.
					p.lastMasterPower = ArmyManager.getMasterPower();

					// With null text, refreshQuench shows the intro text and the quench controls
					// and disposes the save and cancel buttons, which is the tab's idle state.
					p.refreshQuench(null);
				}

				break;
			}

			default: {
				break;
			}
			}

		}
		if (EngineConstant.isSmall) {
			// The tab bar is placed at the same offset inside the content panel (33 or 50) as the
			// tab panels.
			p.tab.setLocation(p.panel, 0, 33, 0);
		} else {
			p.tab.setLocation(p.panel, 0, 50, 0);
		}
		p.panel.addChild(p.tab);
		// Attaches the panel of the currently selected tab and detaches all the others.
		p.changePanel(p.tab.getSelectedId());
		X6UI.sharedUI().addWindow(p, true);
	}

	/**
	 * Attaches the panel whose index equals panelIndex and detaches every other one; an index
	 * outside the range leaves no tab panel attached.
	 */
	protected final void changePanel(int panelIndex) {
		for (int i2 = 0; i2 < tabPanels.length; i2++) {
			if (i2 == panelIndex) {
				panel.addChild(tabPanels[i2]);
			} else {
				tabPanels[i2].removeFromParent();
			}
		}
	}

	/**
	 * The save button has a parent only while a quench result is waiting to be kept or dropped. In
	 * that case this posts a reminder and returns true so callers can hold off.
	 */
	public final boolean needSave() {
		boolean save = false;
		if (btnQuenchOK != null && btnQuenchOK.getParent() != null) {
			UI.postMsg("请先保存淬炼结果", 3);
			save = true;
		}
		return save;
	}

	/**
	 * Returns the first selected button in the array, or null when none is selected.
	 */
	private static UI_ItemButton getSelectButton(UI_ItemButton[] btns) {
		for (int i = 0; i < btns.length; i++) {
			if (btns[i].isSelected()) {
				return btns[i];
			}
		}
		return null;
	}

	/**
	 * Called after an item action. It shows a power gain if the current hero power exceeds
	 * lastMasterPower, then redraws the sockets for the given equipment. lastMasterPower is not
	 * updated here.
	 */
	public final void refreshAfterAction(final PlayerItem ps) {
		int tempPower = lastMasterPower;
		int target = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(),
				true);
		if (target > tempPower) {
			PowerShow.getInstance().show(tempPower, target);
		}
		setDiamonds(ps);
	}

	/**
	 * A non-null text shows a quench result and swaps in the save and cancel buttons; null returns
	 * the tab to its idle state with the intro text. Both paths first compare power and refresh
	 * the cost and free-count labels.
	 */
	public final void refreshQuench(String text) {

		int power = lastMasterPower;
		int target = ArmyManager.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(),
				true);

		if (target > power) {
			PowerShow.getInstance().show(power, target);
		}

		int count = UserProfileManager.getInstance().getQuenchCount();

		// 有免费次数时不消耗点券和黄金
		int tempScale = (UserProfileManager.getInstance().getFreeQuenchCount() > 0) ? 0 : 1;
		// Coupons cost twice the gold price; e.g. with enchantingCostMoney 10 the labels read 20
		// coupons and 10 gold, and with free quenches left the scale of 0 makes both read 0.
		lblCoupon.setText(Sys.enchantingCostMoney * tempScale * 2 + "点券");
		lblGold.setText(Sys.enchantingCostMoney * tempScale + "黄金");
		// Shows the remaining count against the configured total of free quenches.
		lblQuench.setText("可免费淬炼" + count + "/" + Sys.enchantingFreeTime + "次");

		if (text != null) {
			lblBoxQuench.setText(text, UIConfig.TEXT_BLACK_PARAMS);
			lblBoxQuench.getLblText().setAnchor(3);
			if (EngineConstant.isSmall) {
				lblBoxQuench.getLblText().setTextSize(9.0F);
			} else {
				lblBoxQuench.getLblText().setTextSize(16.0F);
			}
			// The swap to save and cancel happens only when isCover() is false; otherwise only the
			// text changes.
			if (!World.getWorld().isCover()) {
				tabPanels[3].addChild(btnQuenchOK);
				tabPanels[3].addChild(btnQuenchCancel);
				btnQuench.dispose();
				lblQuench.dispose();
				rdoCoupon.dispose();
				rdoGold.dispose();
			}
		} else {
			// Without a result, the intro text is chosen for the selected equipment's level, or
			// level 10 when none is selected.
			lblBoxQuench.setText(
					UIConfig.getTextQuenchIntro((selEquip == null) ? 10 : selEquip.getLevel()),
					UIConfig.TEXT_BLACK_PARAMS);
			lblBoxQuench.getLblText().setAnchor(4);
			if (EngineConstant.isSmall) {
				lblBoxQuench.getLblText().setTextSize(9.0F);
			} else {
				lblBoxQuench.getLblText().setTextSize(16.0F);
			}
			// The save and cancel buttons are disposed, which makes needSave return false again,
			// and the quench controls are attached once more.
			btnQuenchOK.dispose();
			btnQuenchCancel.dispose();
			tabPanels[3].addChild(lblQuench);
			tabPanels[3].addChild(btnQuench);
			tabPanels[3].addChild(rdoCoupon);
			tabPanels[3].addChild(rdoGold);
		}
	}

	private final int SHOW_COL = 5, SHOW_ROW = 2;
	/**
	 * Cell size of the buy tab's item grid: 52 pixels on small screens and 88 on large ones.
	 */
	private final int ITEM_WIGHT = EngineConstant.isSmall ? 52 : 88;
	private final int ITEM_HEIGHT = EngineConstant.isSmall ? 52 : 88;
	private final int GAP_W = 0;
	private final int GAP_H = 0;
	/**
	 * Minimum number of cells in the buy grid; missing ones are filled with empty buttons.
	 */
	private final int MIN_COUNT = 10;
	/**
	 * Set when the panel is constructed, from the current heroes' power; quench setup and gem
	 * inlaying later replace it with the master power.
	 */
	int lastMasterPower = ArmyManager
			.getHeroPower(World.getWorld().userProfileManager.getPlayerHeros(), true);

	/**
	 * Clears all three sockets and gives each the equipment as user info, then fills in the gems
	 * that equipment holds. A socket whose status is 1 is remembered, and the remove button is
	 * shown and enabled only when that socket's icon is visible after the refill.
	 */
	public final void setDiamonds(PlayerItem ps) {
		UI_ItemButton btnSelect = null;
		boolean flagSelect = false;
		for (int i = 0; i < btnsHole.length; i++) {
			btnsHole[i].setItem(i, null, -1);
			btnsHole[i].setUserInfo(ps);
			btnsHole[i].setSelected(false);
			if (btnsHole[i].getStatus() == 1) {
				btnSelect = btnsHole[i];
			}
		}
		if (ps != null) {
			InlayItem[] items = UserProfileManager.getEquipmentInlays(ps);
			// Indexes the inlay array by socket index, so that array must have at least as many
			// entries as there are sockets; empty entries leave the socket cleared.
			for (int i = 0; i < btnsHole.length; i++) {
				if (items[i] != null) {
					btnsHole[i].setItem(i, items[i], -1);
				}
			}
		}
		if (btnSelect != null) {
			if (btnSelect.getIcon().isVisible()) {
				flagSelect = true;
			}
		}
		btnRuin.setVisible(flagSelect);
		btnRuin.setEnable(flagSelect);
	}

	/**
	 * Hero whose equipment was last targeted by an inlay from setSelectDiamond.
	 */
	PlayerHero mSelHero = null;
	/**
	 * Default tab list of four; showPanel replaces it with three entries for players whose guide
	 * variable is below 20.
	 */
	private String[] TABS = new String[] {
			"装备购买", "宝石合成", "宝石镶嵌", "装备淬炼" };

	/**
	 * Reacts to a gem picked from the gem list, depending on the active tab. On tab 1 it fills the
	 * merge slots; on tab 2 it inlays the gem into the selected socket of the selected equipment.
	 * Other tabs ignore the pick.
	 */
	public final void setSelectDiamond(PlayerItem item) {

		switch (tab.getSelectedId()) {
		case 1:

			UI_ItemButton[] btns = (UI_ItemButton[]) tabPanels[1].getUserInfo();
			UI_ItemButton selDaimond = null;
			for (int i = 0; i < btns.length; i++) {
				UI_ItemButton btn = (btns[i]);
				btn.setUserInfo(item);
				// A null item clears all four merge slots.
				if (item == null) {
					btns[i].setItem(0, null, -1);
				} else if (i == btns.length - 1) {
					btns[i].setItem(0, UserProfileManager.getDiamondMix(item), -1);
				} else {
					btns[i].setItem(0, (Item) (item.getItemSpec()), -1);
				}
				// If several slots have status 1, the last one wins, and its description fills the
				// label.
				selDaimond = (btn.getStatus() == 1) ? btn : selDaimond;
			}
			if (selDaimond != null) {
				lblBox2.setText(("说明：") + selDaimond.getDescribe());
			} else {
				lblBox2.setText(("说明："));
			}

			break;
		case 2:
			if (item != null) {
				// The selected equipment button carries the hero as user info and the equipment
				// slot as its item id, so both a hero equipment slot and a socket must be selected
				// before a gem is picked.
				UI_ItemButton btn = getSelectButton((UI_ItemButton[]) tabPanels[tab
						.getSelectedId()].getUserInfo());
				PlayerHero hero = (PlayerHero) (btn.getUserInfo());
				mSelHero = hero;
				// The power baseline is taken before the inlay request, so refreshAfterAction can
				// show the gain afterwards.
				lastMasterPower = ArmyManager.getMasterPower();
				if (UserProfileManager.isHeroInWar(hero)) {
					UI.postMsg("战斗状态不可镶嵌装备");
				} else {
					PlayerItem[] pe = UserProfileManager.getInstance()
							.getEquipments(hero);
					UI_ItemButton selectBtn = getSelectButton(btnsHole);
					// Only the selected socket's entry is set; e.g. with socket 2 selected the
					// array is {null, null, item}.
					PlayerItem[] old_inLays = new PlayerItem[btnsHole.length];
					old_inLays[selectBtn.getItemId()] = item;
					InlayItemAction.doInlayItemAction(pe[btn.getItemId()], old_inLays,
							hero.getUid());

				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Selects the tab by index in the tab bar.
	 */
	public final void setTab(int tabIndex) {
		tab.setSelectedId(tabIndex);
	}

	/**
	 * Asks before removing the gem from the selected socket of the selected hero equipment. It
	 * stops with a message if the hero is in battle or the bag cannot take the gem, and it needs
	 * both an equipment button and a socket to be selected.
	 */
	public final void ruinDiamond() {
		final UI_ForgingHousePanel upanel = this;
		UI_ItemButton[] btns = (UI_ItemButton[]) tabPanels[2].getUserInfo();
		UI_ItemButton hero_button = null;
		for (int i = 0; i < btns.length; i++) {
			if (btns[i].isSelected()) {
				hero_button = btns[i];
				break;
			}
		}
		final PlayerHero interHero = (PlayerHero) (hero_button.getUserInfo());
		if (UserProfileManager.isHeroInWar(interHero)) {
			UI.postMsg("战斗状态不可摘下镶嵌宝石");
			return;
		}
		// The equipment is found by the selected button's item id in the hero's equipment array,
		// the same index setSelectDiamond uses for inlaying.
		final PlayerItem interEquip = UserProfileManager.getInstance()
				.getEquipments(interHero)[hero_button.getItemId()];
		UI_ItemButton btnSelect = null;
		UI_ItemButton[] childs = btnsHole;
		for (int i = 0; i < childs.length; i++) {
			if (childs[i].isSelected()) {
				btnSelect = childs[i];
				break;
			}
		}
		final UI_ItemButton selectHole = btnSelect;

		// The overflow check uses the id of the gem shown in the selected socket's icon.
		if (UserProfileManager
				.testPackageOverflow(selectHole.getIcon().getItem().getId())) {
			UI.postMsg("背包已满，无法存储更多物品，请先清理背包");
			return;
		}
		// The dialog buttons are kept in fields so the listeners can reach them through upanel and
		// close their dialog window.
		btnOk = new UI_NormalButton("确定");
		btnOk.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				UnInlayItemAction.doUnInlayItemAction(interEquip, selectHole.getItemId(),
						interHero.getUid());
				upanel.btnOk.disposeWindow();
			}
		});
		btnCancel = new UI_NormalButton("取消");
		btnCancel.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public final void onClick() {
				upanel.btnCancel.disposeWindow();
			}
		});
		if (EngineConstant.isSmall) {
			// The dialog is half the content panel width (402 or 670) by half the info box height
			// (66 or 100).
			UI_MsgRedPanel.showPanel("确认要拆除宝石吗 ?", 402 / 2, 66 / 2,
					new X6Button[] {
							btnOk, btnCancel });
		} else {
			UI_MsgRedPanel.showPanel("确认要拆除宝石吗 ?", 670 / 2, 100 / 2,
					new X6Button[] {
							btnOk, btnCancel });
		}

	}

}
