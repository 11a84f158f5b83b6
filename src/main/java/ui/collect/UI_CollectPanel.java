/*
 * Builds the collection window and keeps one shared instance of it. showPage reads the world's
 * user profile and rebuilds, for every tab and suit, the suit's collectable items, the player's
 * matching items, the first prize item and the required count. It then swaps in a
 * UI_CollectOnePage for the current tab. showPanel creates the instance on its first call and adds
 * the seize and exchange buttons, whose listeners read the selection from onePage. Tab changes and
 * update() rerun showPage, and onLogic keeps the daily seize counters and the bottom label
 * current.
 */
package ui.collect;

import android.view.MotionEvent;

import UIEditor.common.UIGreenButton;

import cn.belranex.common.util.DateUtils;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import itemaction.ExchangeItemAction;

import java.util.Vector;

import model.item.cn.x6game.business.item.PlayerItem;
import model.item.itemspec.cn.x6game.gamedesign.collectsuit.CollectSuit;
import model.item.itemspec.cn.x6game.gamedesign.item.CollectItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import socialAction.SearchItemAction;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_AskAutoBuyItemPanel;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TabbedPane;

public final class UI_CollectPanel extends UI_PanelWithTitle {

	/**
	 * The position of each label is the page index that the tab pane passes to showPage, so it
	 * also indexes the per-tab arrays below.
	 */
	private final String[] tabelText = { "黄金宝藏", "传世之宝", "民间宝物" };

	private static UI_CollectPanel instance;

	/**
	 * Static so that later showPanel calls can re-enable or gray it without rebuilding the
	 * buttons.
	 */
	private static UIGreenButton seizeButton;

	/**
	 * Indexed [tab][suit]; each entry is the first element of the suit's prize array.
	 */
	private Item[][] exchangeItem;

	/**
	 * Indexed [tab][suit][item], holding the player's items matched to collectItemsArr.
	 */
	private PlayerItem[][][] playerCollectItemArr;

	private CollectItem[][][] collectItemsArr;

	Vector<CollectSuit>[] suitArr;

	UI_CollectOnePage onePage;

	UserProfile up;

	private UserProfileManager upm;

	/**
	 * Indexed [tab][suit], holding the count of each collectable that a suit needs before
	 * exchange.
	 */
	private int[][] needNums;

	private X6Label bottomLabel;

	/**
	 * The tab currently shown; update and showPanel pass it back to showPage so a refresh stays on
	 * the same tab.
	 */
	int page = 0;

	public UI_CollectPanel() {
		// The instance field is not set here; only showPanel assigns it, so getInstance returns
		// null until showPanel has run.
		super(32);
		bottomLabel = new X6Label() {
		};
		if (EngineConstant.isSmall)
			bottomLabel.setTextSize(10);
		else
			bottomLabel.setTextSize(18);
		// Placeholder text until the first onLogic call writes the real counts.
		bottomLabel
				.setText("今日免费抢夺次数：0/0" + "|" + "使用道具抢夺次数：0");
		addChild(bottomLabel);
		bottomLabel.setLocation(getLeft() + 240, getTop() + 290);
		showPage(0);
		showTabbed();
	}

	public static UI_CollectPanel getInstance() {
		return instance;
	}

	/**
	 * Rebuilds the data for all tabs, not only the requested one, so every call reflects the
	 * current profile; only the slice for the given page goes into the new onePage.
	 */
	private void showPage(int page) {
		playerCollectItemArr = null;
		collectItemsArr = null;
		exchangeItem = null;
		upm = World.getWorld().userProfileManager;
		up = World.getWorld().userProfile;
		suitArr = UI.getSuitArr(new int[] { 1, 2, 3 });
		collectItemsArr = new CollectItem[suitArr.length][][];
		playerCollectItemArr = new PlayerItem[suitArr.length][][];
		exchangeItem = new Item[suitArr.length][];
		needNums = new int[suitArr.length][];
		for (int i = 0; i < playerCollectItemArr.length; i++) {
			collectItemsArr[i] = new CollectItem[suitArr[i].size()][];
			playerCollectItemArr[i] = new PlayerItem[suitArr[i].size()][];
			exchangeItem[i] = new Item[suitArr[i].size()];
			needNums[i] = new int[suitArr[i].size()];
			for (int j = 0; j < suitArr[i].size(); j++) {
				collectItemsArr[i][j] = UserProfileManager
						.getCollectItems(suitArr[i].elementAt(j));
				playerCollectItemArr[i][j] = upm
						.getPlayerCollectItems(collectItemsArr[i][j]);
				Item[] it = UserProfileManager.getSuitPrize(suitArr[i]
						.elementAt(j));
				exchangeItem[i][j] = it[0];
				needNums[i][j] = UserProfileManager.getCollectNeedNum(suitArr[i]
						.elementAt(j));
			}
		}
		// The old page's children are cleared and the page is disposed before the replacement is
		// built and added.
		if (onePage != null) {
			onePage.removeAllChildren();
			onePage.dispose();
		}
		this.page = page;
		onePage = new UI_CollectOnePage(playerCollectItemArr[page],
				collectItemsArr[page], exchangeItem[page], needNums[page]);
		if (EngineConstant.isSmall)
			onePage.setLocation(this, 0, 37, 17);
		else
			onePage.setLocation(this, 0, 56, 17);
		addChild(onePage);
	}

	public static void showPanel() {
		boolean isNew = instance == null;
		if (isNew) {
			instance = new UI_CollectPanel();
		}
		instance.setTitle("收藏");
		if (instance != null) {
			instance.showPage(instance.page);
		}
		// The seize and exchange buttons are built once, when the instance is created. Later calls
		// only refresh the seize button state.
		if (!isNew) {
			// Seizing needs level 25: at level 24 the button is disabled and grayed, and at 25 it
			// is enabled.
			boolean lowLevel = World.getWorld().userProfile.getLevel() < 25;
			seizeButton.setEnable(!lowLevel);
			seizeButton.setGray(lowLevel);
			X6UI.sharedUI().addWindow(instance, true);
			return;
		}
		UIGreenButton pp = new UIGreenButton("抢夺",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		if (EngineConstant.isSmall)
			pp.setLocation(instance, 27, 6, 36);
		else
			pp.setLocation(instance, 45, 10, 36);
		pp.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				// Item ids 0 to 4 are a row's five collectables and id 5 is its prize, so only ids
				// below 5 can be seized.
				if (instance.onePage.getSelectId() >= 0) {
					if (instance.onePage.getSelectItem() != null
							&& instance.onePage.getSelectItem().getItemId() < 5) {
						UI.targetList.clear();
						// Free seizes used equal total seizes minus item-paid seizes; with a limit
						// of 5, totals of 7 total and 2 paid give 5, so the free quota is spent.
						if (instance.up.getFightSeizeTimes()
								- instance.up.getFightSeizeItem() >= Sys.fightSeizeTimes) {
								final String name = UserProfileManager
										.getItemSpec("ExpendItem-14").getName();
							// With none of this item left, the player is offered a purchase;
							// otherwise a confirm dialog asks whether to spend one.
							if (World.getWorld().userProfileManager
									.getPlayerItemNum("ExpendItem-14") <= 0) {
								
								UI_AskAutoBuyItemPanel.showPanel(
										"今日免费抢夺次数已用完，且没有"
												+ name + "，不可抢夺，是否购买？",
										EngineConstant.SCREEN_WIDTH / 3,
										(Item) UserProfileManager
												.getItemSpec("ExpendItem-14"));

							} else {
								String messageText ="今日免费抢夺次数已用完，是否使用一个"
									+ UserProfileManager
											.getItemSpec("ExpendItem-14")
											.getName() + "抢夺？";
								final UI_NormalButton ok = new UI_NormalButton("确定");
								ok.addListener(new ActionAdapter() {
									@Override
									protected void onReleased(
											MotionEvent e) {
										// The selection is checked again because it may have
										// changed or cleared while the dialog was open; the dialog
										// closes only after the action is sent.
										if (instance.onePage != null
												&& instance.onePage
														.getSelectItem() != null
												&& instance.onePage
														.getSelectItem()
														.getItem() != null
												&& instance.onePage
														.getSelectItem()
														.getItem()
														.getId() != null) {

											SearchItemAction
													.doSearchItemAction(
															instance.onePage
																	.getSelectItem()
																	.getItem()
																	.getId(),
															0);
											ok.getParent().dispose();
										}
									}
								});
								final UI_NormalButton cancel = new UI_NormalButton("取消");
								cancel.addListener(new ActionAdapter() {
									@Override
									protected void onReleased(
											MotionEvent e) {
										cancel.getParent().dispose();
									}
								});
								UI_MsgDialog.showPanel("提示", messageText, ok, cancel);
							}
						} else {

							// A free seize remains, so the search is sent without asking.
							SearchItemAction.doSearchItemAction(instance.onePage
									.getSelectItem().getItem().getId(), 0);
						}
					} else {
						UI.postMsg("请选择一个可抢夺的物品");
					}
				}
			}
		});
		instance.addChild(pp);
		seizeButton = pp;
		if (World.getWorld().userProfile.getLevel() < 25) {
			pp.setEnable(false);
			pp.setGray(true);
		}
		UIGreenButton exchange = new UIGreenButton("兑换",
				BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"),
				BitmapManager.getBitmap("u6_anniu1_3.png"));
		if (EngineConstant.isSmall)
			exchange.setLocation(instance, 27, 6, 40);
		else
			exchange.setLocation(instance, 45, 10, 40);
		exchange.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				if (instance.onePage.getSelectId() >= 0) {
					if (instance.onePage.getSelectItem() != null
							&& instance.onePage.getSelectItem().getItemId() == 5) {

						// The exchange is sent only when onePage's isCanExchange check passes.
						if (!instance.onePage.isCanExchange()) {
							UI.postMsg("只有集齐所有宝物才可兑换此物品");
						} else {
							// getSelectId is used as the suit index into suitArr for the current
							// page, so row order must match suit order.
							ExchangeItemAction.doExchangeItemAction(
									instance.suitArr[instance.page].elementAt(instance.onePage.getSelectId()).getId(),
									instance.onePage.getSelectItem().getItem().getId());
						}

					} else {
						UI.postMsg("请选择一个可兑换物品");
					}
				}
			}
		});
		instance.addChild(exchange);
		X6UI.sharedUI().addWindow(instance, true);
	}

	private void showTabbed() {
		// Overriding setSelectedId makes every tab switch rebuild and show that tab's page.
		UI_TabbedPane tab = new UI_TabbedPane() {
			@Override
			public void setSelectedId(int selectId) {
				super.setSelectedId(selectId);
				showPage(selectId);
			}
		};
		for (int i = 0; i < tabelText.length; i++) {
			tab.addTag(tabelText[i]);
		}
		if (EngineConstant.isSmall)
			tab.setLocation(this, 42, 37, 0);
		else
			tab.setLocation(this, 70, 56, 0);
		addChild(tab);
	}

	public static void update() {
		if (instance != null) {
			instance.showPage(instance.page);
		}
	}

	/**
	 * Requires a selected item, since the selection is dereferenced without a check.
	 */
	public Item getSeizeItem() {
		return onePage.getSelectItem().getItem();
	}

	@Override
	public void onLogic() {
		// A positive day difference means the last seize fell on an earlier day, so both counters
		// are zeroed before the label is built.
		if (DateUtils.compareByDayWithServerRawOffset(
				World.currentTimeMillis(), up.getFightSeizeTime()) > 0) {
			up.setFightSeizeItem(0);
			up.setFightSeizeTimes(0);
		}
		// Shows free seizes used against the limit; for example, 3 total and 1 paid with a limit
		// of 5 give "2/5", and Math.max keeps the figure at 0 or above.
		String bottomLabel1 = "今日免费抢夺次数：" + Math.max((up.getFightSeizeTimes() - up.getFightSeizeItem()), 0) + "/" + Sys.fightSeizeTimes;
		String bottomLabel2 = "使用道具抢夺次数：" + Math.max(0, up.getFightSeizeItem());
		bottomLabel.setText(bottomLabel1 + "|" + bottomLabel2);
		bottomLabel.packWithText();
	}
}
