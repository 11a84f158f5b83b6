/*
 * Shows the player's items in one reused window, with an optional left sell or cancel button and a
 * right use or confirm button chosen by the package type. showPanel rebuilds both buttons, then
 * init adds optional tabs and calls showPage. showPage refills itemArr, one Vector per page, and
 * redraws the UI_ItemPanel grid, which reads its contents back through the adapter methods. A
 * selection always resolves to itemArr[selectPage] at onePage's selected index. Button handlers in
 * sibling classes read the static instance and logic fields.
 */
package ui.item;

import UIEditor.common.UIGreenButton;
import UIEditor.promotions.UIPackageFull;
import UIEditor.tui.TuiDefault;

import jaldeLio.PlayerBuildingLogic;

import android.view.MotionEvent;

import cn.belranex.common.hero.HeroConfig;

import gameEngine.EngineConstant;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import itemaction.SellItemAction;

import java.util.Vector;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;
import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.HeroCard;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.building.UI_ForgingHousePanel;
import ui.common.UI_MsgRedPanel;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TabbedPane;
import ui.mail.UI_Mail;
import ui.mainui.UI_MainUI;

public final class UI_PlayerItemPanel extends UI_PanelWithTitle implements UI_ItemsPanelAdapter {
	/**
	 * Shared panel, created lazily by getInstance or showPanel and cleared by destructor, so the
	 * next showPanel builds a fresh one.
	 */
	static UI_PlayerItemPanel instance;
	public static PlayerBuildingLogic logic;
	/**
	 * One list per page, indexed by the page id given to showPage; the adapter methods and the
	 * selection lookup all index into it.
	 */
	private Vector<PlayerItem>[] itemArr;
	private X6Label labNum;
	private UIGreenButton left;
	UI_ItemPanel onePage;
	/**
	 * 0 keeps the default button labels, and any other value relabels both buttons. Values 1 to 4
	 * omit the left button, and 2, 3 and 4 also change how showPage loads items when there are no
	 * tabs.
	 */
	int packageType;
	private UIGreenButton right;
	private int selectPage = 0;
	/**
	 * Kept from the last non-null tab list passed to init; while it is set, showPage loads every
	 * page through UI.getPackageItemArr.
	 */
	private String[] tabelText;
	private int[][] types;
	UserProfile up;

	private X6Panel panel = new X6Panel();

	public UI_PlayerItemPanel() {
		super(-1);
		panel.setFlag(0);
		panel.setBackground(0);
		panel.setSize(getWidth(), getHeight());
		panel.setLocation(this, 0, 0, 3);

		UI_PlayerItemPanel owner = this;
		getCloseBtn().addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent event) {
				// Only drops the singleton reference, so the next showPanel constructs a new
				// panel.
				UI_PlayerItemPanel.destructor();// 直接设为null
			}
		});

		addChild(panel);
	}

	public static void destructor() {
		instance = null;
	}

	/**
	 * Builds the equipment text: name, strengthen level, then a newline with a full-width space
	 * indent before the description and stats. Each base stat takes the runtime value when it is
	 * positive and the spec value otherwise, and it is omitted if the result is not positive. For
	 * example, runtime attack 0 with spec attack 12 prints ' 攻击+12', while runtime attack 30
	 * prints ' 攻击+30'.
	 */
	public static String getEquipItemDes(PlayerItem ppi) {
		Equipment equ = (Equipment) ppi.getItemSpec();
		// 带有运行时属性的装备，直接显示运行时属性
		StringBuffer sb = new StringBuffer("");
		sb.append(equ.getDescription());
		int agi = ppi.getRuntimeAlige() <= 0 ? equ.getAgile()
				: ppi.getRuntimeAlige();
		int atk = ppi.getRuntimeAtk() <= 0 ? equ.getAtk() : ppi.getRuntimeAtk();
		int def = ppi.getRuntimeDef() <= 0 ? equ.getDef() : ppi
				.getRuntimeDef();
		int force = ppi.getRuntimeForce() <= 0 ? equ.getForce() : ppi
				.getRuntimeForce();
		sb.append("装备属性：");
		sb.append(agi <= 0 ? "" : ("智力+" + agi));
		sb.append(atk <= 0 ? "" : (" 攻击+" + atk));
		sb.append(def <= 0 ? "" : (" 防御+" + def));
		sb.append(force <= 0 ? "" : (" 体力+" + force));
		int reqLevel = equ.getLevel();
		if (reqLevel != 0) {
			sb.append(",需要武将" + reqLevel + "级。 ");
		}
		int enchantAlige = ppi.getEnchantAlige();
		int enchantAtk = ppi.getEnchantAtk();
		int enchantDef = ppi.getEnchantDef();
		int enchantForce = ppi.getEnchantForce();
		// The enchant section appears only when the four enchant values don't sum to zero, and
		// each non-zero value is listed.
		if (enchantAlige + enchantAtk + enchantDef + enchantForce != 0) {
			sb.append(" 淬炼属性：");
			sb.append(enchantAlige == 0 ? "" : "智力+" + enchantAlige);
			sb.append(enchantAtk == 0 ? "" : " 攻击+" + enchantAtk);
			sb.append(enchantDef == 0 ? "" : " 防御+" + enchantDef);
			sb.append(enchantForce == 0 ? "" : " 体力+" + enchantForce);
		}
		// 显示镶嵌物品
		String[] itemInlay = ppi.getItems();
		if (itemInlay != null) {
			boolean flag = false;
			// Null slots and ids with no resolvable name are skipped. The header is written once,
			// before the first name that resolves, and a comma follows every name except one in
			// the last slot.
			for (int i = 0; i < itemInlay.length; i++) {
				if (itemInlay[i] != null) {
					String name = World.getWorld().userProfileManager
							.getItemNameByItemId(itemInlay[i]);
					if (name != null) {
						if (!flag) {
							sb.append(" 镶嵌属性：");
							flag = true;
						}
						sb.append(name);
						if (i < itemInlay.length - 1)
							sb.append(",");
					}
				}
			}

		}
		String str = ",强化等级" + ppi.getStrengLevel();
		return (equ.getName() + str + "\n　　" + sb.toString());
	}

	/**
	 * Creates the singleton without configuring it; title, buttons and contents are set only by
	 * showPanel.
	 */
	public static UI_PlayerItemPanel getInstance() {
		if (instance == null) {
			instance = new UI_PlayerItemPanel();
		}
		return instance;
	}

	public static UIGreenButton getLeftBtn() {
		return instance.left;
	}

	public static UIGreenButton getRightBtn() {
		return instance.right;
	}

	/**
	 * Called by showPanel once both buttons exist. It empties the panel, adds a tab pane when tab
	 * texts are given, and opens page 0, or page 2 while the guide is running on the '宝箱' window.
	 */
	private void init(int[][] types, String[] tabText) {
		up = World.getWorld().userProfile;// 初始化
		panel.removeAllChildren();
		this.types = types;

		if (tabText != null) {
			this.tabelText = tabText;
		}
		if (tabText != null) {
			UI_PlayerItemPanel owner = this;
			UI_TabbedPane tp = new UI_TabbedPane() {
				@Override
				public final void setSelectedId(int id) {
					super.setSelectedId(id);
					// A tab switch reloads and redraws the panel through showPage, using the tab
					// index as the page id.
					owner.showPage(id);
				}
			};
			for (int i = 0; i < tabText.length; i++) {
				tp.addTag(tabText[i]);
			}
			tp.removeFlag(4);
			if (EngineConstant.isSmall) {
				tp.setLocation(panel, 42, 37, 0);
			} else {
				tp.setLocation(panel, 70, 56, 0);
			}
			panel.addChild(tp);
		}
		if (Scene.GUIDE_RUNNING && instance.getTitle().equals("宝箱")) {
			selectPage = 2;
		} else {

			selectPage = 0;
		}
		showPage(selectPage);
	}

	/**
	 * Replaces the count label. When flag is true, the label shows the package size over
	 * UI_MainUI.PACKAGE_MAX, centred on the screen width and on the left button's vertical middle,
	 * so left must already exist.
	 */
	private void setPackageNum(boolean flag) {
		// 显示背包上限数字

		if (labNum != null) {
			removeChild(labNum);
			labNum = null;
		}
		if (flag) {

			String str = UIPackageFull.getInstance().getPackageSize() + "";
			labNum = new X6Label(str + "/" + UI_MainUI.PACKAGE_MAX,
					(int) (30 * TuiDefault.scaleText));
			labNum.setLocation(EngineConstant.SCREEN_WIDTH / 2
					- labNum.getWidth() / 2, left.getY() + left.getHeight() / 2
					- labNum.getHeight() / 2);
			addChild(labNum);

		}
	}

	public static void showPanel(String title, int[][] types, String[] tabText) {
		showPanel(title, types, tabText, 0);
	}

	/**
	 * Old buttons are disposed and rebuilt on every call, so handlers from an earlier showing
	 * don't stay attached.
	 */
	public static void showPanel(String title, final int[][] types,
			String[] tabText, int pack) {
		if (instance == null) {
			// 构造
			instance = new UI_PlayerItemPanel();
		}

		instance.setTitle(title);
		instance.packageType = pack;
		UI_PlayerItemPanel instance = UI_PlayerItemPanel.instance;
		if (instance.left != null) {
			instance.left.dispose();
			instance.left = null;
		}
		if (instance.right != null) {
			instance.right.dispose();
			instance.right = null;
		}

		if (instance.packageType != 4
				&& instance.packageType != 2
				&& instance.packageType != 1
				&& instance.packageType != 3) {
			instance.left = new UIGreenButton("出售", (BitmapManager.getBitmap("u6_anniu1_4.png")), (BitmapManager.getBitmap("u6_anniu1_4_1.png")),
					(BitmapManager.getBitmap("u6_anniu1_4.png")));
			if (instance.packageType != 0)
				instance.left.setText("取消");

			if (EngineConstant.isSmall) {
				instance.left.setLocation(instance, 45,
						10,
						36);
			}else{
				instance.left.setLocation(instance, 27,
						6,
						36);
			}

			instance.left.addListener(new ActionAdapter() {
				@Override
				protected final void onReleased(MotionEvent e) {
					// packageType is read at release time: 1 clears the mail attachment, 2 or 3
					// clear the forging-house diamond, and any other value runs the sell flow.
					if (instance.packageType == 1) {
						UI_Mail.getInstance().getEditorUser()
								.setSendItem(null);
						instance.disposeWindow();
					} else if (instance.packageType == 2
							|| instance.packageType == 3) {
						UI_ForgingHousePanel.sharedUi_ForgingHousePanel()
								.setSelectDiamond(null);
						instance.disposeWindow();
					} else {
						// A sale needs a selected item with a sellable spec; each failed check
						// posts a message instead.
						if (instance.onePage.getSelectId() >= 0) {
							final PlayerItem selectItem = instance
									.getSelectItem();
							if (selectItem != null) {
								final Item item = (Item) selectItem
										.getItemSpec();
								if (item.getSellable()) {
									// 出售镶嵌物品的装备提示
									if (item.getTypeId() == 1
											&& selectItem.getItems() != null) {
										String[] itemInlay = selectItem
												.getItems();
										for (int i = 0; i < itemInlay.length; i++) {
											String name = World.getWorld().userProfileManager
													.getItemNameByItemId(itemInlay[i]);
											if (name != null) {
												UI.postMsg("此装备有镶嵌物品，不能出售");
												return;
											}
										}
									}
									// Both branches ask for the same confirmation quoting half the
									// item's gold, so gold 100 offers 50; only the second argument
									// changes with screen size.
									if (EngineConstant.isSmall) {
										UI_MsgRedPanel
												.showPanel(
														"出售该物品将获得"+item.getGold()/2 + "铜钱，是否出售？",
														201,
														new String[] { "确定",
																"取消" },
														new ActionAdapter[] { new ActionAdapter() {

															@Override
															protected void onReleased(
																	MotionEvent e) {
																super.onReleased(e);
																// Sells the whole stack, passing the item's uid and
																// its full count.
																SellItemAction
																		.doSellItemAction(
																				selectItem
																						.getUid(),
																				selectItem
																						.getNumber());
																UI_MsgRedPanel
																		.CloseWindow();
															}
														},
														new ActionAdapter() {

															@Override
															protected void onReleased(
																	MotionEvent e) {
																super.onReleased(e);

																UI_MsgRedPanel
																		.CloseWindow();
															}
														} });
									} else {
										UI_MsgRedPanel
												.showPanel(
														"出售该物品将获得"+item.getGold()/2 + "铜钱，是否出售？",
														335,
														new String[] { "确定",
																"取消" },
														new ActionAdapter[] { new ActionAdapter() {

															@Override
															protected void onReleased(
																	MotionEvent e) {
																super.onReleased(e);
																SellItemAction
																		.doSellItemAction(
																				selectItem
																						.getUid(),
																				selectItem
																						.getNumber());
																UI_MsgRedPanel
																		.CloseWindow();
															}
														},
														new ActionAdapter() {

															@Override
															protected void onReleased(
																	MotionEvent e) {
																super.onReleased(e);

																UI_MsgRedPanel
																		.CloseWindow();
															}
														} });
									}
								} else {
									UI.postMsg("此物品不能出售");
								}
							} else {
								UI.postMsg("请选择要出售的物品");
							}
						} else {
							UI.postMsg("请选择要出售的物品");
						}
					}
				}
			});
			instance.addChild(instance.left);
		}
		// The right button is always rebuilt, labelled '使用' for type 0 and '确定' for any other
		// type; its name joins the title with '_确定'.
		instance.right = new UIGreenButton("使用", (BitmapManager.getBitmap("u6_anniu1_3.png")), (BitmapManager.getBitmap("u6_anniu1_3_1.png")),
				(BitmapManager.getBitmap("u6_anniu1_3.png")));
		instance.right.setName(instance.getTitle() + "_" + "确定");
		if (instance.packageType != 0)
			instance.right.setText("确定");

		if (EngineConstant.isSmall) {
			instance.right.setLocation(instance, 27,
					5,
					40);
		} else {
			instance.right.setLocation(instance, 45,
					8,
					40);
		}

		instance.right.setOnClickListener(new UIPlayerItemPanelClosure3(instance));
		instance.addChild(instance.right);
		// Runs after both buttons exist, because showPage re-enables right and setPackageNum below
		// positions its label against left.
		instance.init(types, tabText);

		// 背包显示库存
		if (title.equals("道具")) {

			// Only the '道具' window shows the count label; every other title removes any earlier
			// one.
			instance.setPackageNum(true);
		} else {
			instance.setPackageNum(false);
		}
		X6UI.sharedUI().addWindow(instance, true);
	}

	/**
	 * Returns an empty string when the selection is out of range. Otherwise it gives equipment
	 * text for type id 1, a hero-card summary for type id 15, and the name and description for
	 * anything else.
	 */
	@Override
	public final String getDescribe() {
		String sb = "";
		if (selectPage < itemArr.length
				&& onePage.getSelectId() >= 0
				&& onePage.getSelectId() < itemArr[selectPage]
						.size()) {
			PlayerItem ppi = itemArr[selectPage].get(onePage
					.getSelectId());
			Item item = (Item) ppi.getItemSpec();
			if (item.getTypeId() == 1) {
				sb = getEquipItemDes(ppi);
			} else if (item.getTypeId() == 15) {
				HeroCard hc = (HeroCard) ppi.getItemSpec();
				// The card's hero id is looked up as a HeroName spec to supply the career and base
				// stats.
				HeroName hn = (HeroName) World.getWorld().userProfileManager
						.getItemSpec(hc.getHeroId());
				// 载入描述与属性
				sb = hc.getDescription();
				StringBuffer sb2 = new StringBuffer("").append(sb);
				// 读取职业
				String career = HeroConfig.getCareerStr(hn.getCareerId());

				int agi = hn.getAgile();
				// Ends with the owned count against the amount needed, for example '已有3份, 需集齐10份'.
				sb2.append("\n武将职业："
						+ career
						+ ", 属性为："
						+ "攻击："
						+ hn.getAtk()
						+ ", 防御："
						+ hn.getDef()
						+ ", 智力："
						+ agi
						+ ", 体力："
						+ hn.getForce()
						+ ", 已有"
						+ ppi.getNumber()
						+ "份, 需集齐" + hc.getNeedNum() + "份");
				sb = hc.getName() + "\n　　" + sb2.toString();
			} else
				sb = item.getName() + "\n　　" + item.getDescription();
		}
		return sb;
	}

	@Override
	public final int getDescribePanelHeight() {
		return EngineConstant.isSmall ? 36 : 55;
	}

	@Override
	public final Item[] getOnePageItems(int page) {
		if (page >= itemArr.length)
			return null;
		int n = itemArr[page]
				.size();
		Item[] its = new Item[n];
		for (int i = 0; i < n; i++) {
			its[i] = (Item) itemArr[page]
					.elementAt(i).getItemSpec();
		}
		return its;
	}

	@Override
	public final int[] getOnePageItemsNum(int page) {
		if (page >= itemArr.length)
			return null;
		int n = itemArr[page]
				.size();
		int[] itN = new int[n];
		for (int i = 0; i < n; i++) {
			itN[i] = itemArr[page].elementAt(
					i).getNumber();
		}
		return itN;
	}

	@Override
	public final int getPacketH() {
		return EngineConstant.isSmall ? 163 : 245;
	}

	@Override
	public final int getPacketW() {
		return EngineConstant.isSmall ? 396 : 660;
	}

	/**
	 * Returns null unless the current page exists and onePage's selected index falls inside it.
	 */
	public final PlayerItem getSelectItem() {
		PlayerItem selectItem = selectPage < itemArr.length
				&& onePage.getSelectId() >= 0
				&& onePage.getSelectId() < itemArr[selectPage]
						.size() ? itemArr[selectPage]
				.get(onePage.getSelectId()) : null;
		return selectItem;
	}

	/**
	 * Reloads itemArr, records id as the current page, and redraws the grid.
	 */
	public final void showPage(int id) {
		// 初始化表数组
		if (tabelText != null) {
			itemArr = UI.getPackageItemArr(types, packageType);
		} else {
			UserProfileManager upm = World.getWorld().userProfileManager;
			// Without tabs, a one-element array is created once and reused.
			if (itemArr == null) {
				itemArr = new Vector[1];// 只有一页
			}
			// Types 2, 3 and 4 still replace the array through UI.getPackageItemArr. Other types
			// fill page 0 with equipment of type types[0][0], or type 1 when types is null.
			if (packageType == 4
					|| packageType == 2
					|| packageType == 3) {
				itemArr = UI.getPackageItemArr(types, packageType);
			} else
				itemArr[0] = upm.getEquipmentsByType(new int[] { types == null ? 1
						: types[0][0] });
		}
		selectPage = id;
		// The grid is built only once, with this singleton as its adapter; later calls detach it
		// and re-add it after ShowItems.
		if (onePage == null) {
			onePage = new UI_ItemPanel(instance);
			if (EngineConstant.isSmall) {
				onePage.setLocation(panel, 0,
						37, 17);
			} else {
				onePage.setLocation(panel, 0,
						56, 17);

			}
		} else {
			panel.removeChild(onePage);
		}
		if (right != null) {

			right.setVisible(true);
			right.setEnable(true);
		}
		onePage.ShowItems(id);
		panel.addChild(onePage);
	}

	/**
	 * Refreshes after the bag changes: the count label only if it is showing, then the current
	 * page.
	 */
	public final void update() {
		if (labNum != null) {
			setPackageNum(true);
		}
		showPage(selectPage);
	}
}
