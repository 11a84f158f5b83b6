/*
 * Builds and runs the in-game shop window as one shared panel with four tabs, a scrollable row of
 * item cells, an item description bar, coupon and yuanbao balances, and recharge and buy buttons.
 * showPanel refuses to open while the shop is closed or its item list is still being fetched.
 * Otherwise it creates the singleton if needed, disposes any earlier content panel and rebuilds
 * the layout. The tab index plus MALL_TYPE_OFF_SET picks the list UI.getShopItems returns, and
 * updateItems turns that list into cells. onLogic rebuilds the cells when the tab changes and
 * refreshes the balances on every call, while selecting a cell stores an index that the buy button
 * later uses to pick the ShopItem.
 */
package ui.mall;

import UIEditor.common.UIGreenButton;

import UIEditor.mall.UIBuyMallItem;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.pub.Money;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.ShopItem;
import gameEngine.UI;
import gameEngine.World;

import java.util.List;

import mall.RequestShopAction;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TabbedPane;
import ui.common.UI_YellowShineBox;
import ui.item.UI_ItemButton;
import ui.item.UI_ItemDescribe;
import ui.mainui.UI_MainUI;

/** 商城界面 */
public final class UI_Mall extends UI_PanelWithTitle {

	/**
	 * Shared instance set by showPanel and reset to null by dispose; shareUi_Mall and updateList
	 * both read it.
	 */
	private static UI_Mall instance;
	/** 商城货币 */
	private X6CapsuleLabel labelCouponNums;
	private X6CapsuleLabel labelYuanBaoNum;// 元宝
	byte mallType = 0; // 商城类型（0道具，1资源，2装备,3宝石类商城）
	/**
	 * Added to the tab index before calling UI.getShopItems, so tab 0 requests list 2 and tab 3
	 * requests list 5.
	 */
	private final byte MALL_TYPE_OFF_SET = 2;
	/**
	 * Items of the current tab, refetched whenever mallType is reassigned; updateItems and the buy
	 * button both index into it.
	 */
	List<ShopItem> listShopItem;
	/** 各个标签的名称 */
	private String[] titleTexts = new String[] { "道具", "资源", "装备", "宝石" };
	/**
	 * Captured when the object is built; updateBalance replaces it with the current profile before
	 * reading balances.
	 */
	private UserProfile up = World.getWorld().userProfile;
	/** 标签页切换 */
	private UI_TabbedPane tabbedTitle;
	/** 主背景框 */
	private X6Panel panel;
	/** 物品栏位背景框 */
	private UI_YellowShineBox boxItem;
	/** 物品描述栏 */
	UI_ItemDescribe itemDes;

	/**
	 * Selected cell index, -1 until a cell is chosen; the buy button rejects negative values and
	 * does nothing for values at or past listShopItem.size().
	 */
	int itemIndex = -1;

	public UI_Mall() {
		super(28);
	}

	/**
	 * Maps a price currency to its icon bitmap; any currency without a case returns null.
	 */
	private static Bitmap getIconMoneyType(Money type) {
		Bitmap bmp = null;
		switch (type) {
		case Gold:
			bmp = BitmapManager.getBitmap("icon04.png");
			break;
		case Shengwang:
			bmp = BitmapManager.getBitmap("u6_icon_fujian.png");
			break;
		case Yuanbao:
			bmp = BitmapManager.getBitmap("u6_jin.png");
			break;
		case Coupon:
			bmp = BitmapManager.getBitmap("u6_juan.png");
			break;
		default:
			break;
		}
		return bmp;
	}

	/**
	 * Returns the current singleton, which is null before the first showPanel or after dispose.
	 */
	public static UI_Mall shareUi_Mall() {
		return instance;
	}

	/**
	 * 显示面板
	 */
	public static UI_Mall showPanel() {
		// Both guards return null instead of a panel, so callers must handle a null result.
		if (!Sys.openShop) {
			UI.postMsg("商城已关闭");
			return null;
		}

		if (RequestShopAction.isWaiting) {

			UI.postMsg("正在刷新商城物品列表，请稍后再进入");
			return null;
		}

		if (instance == null) {
			instance = new UI_Mall();// 如果没有生成实例，则创建一个实例
		}
		// listeners keep the panel they were created for
		final UI_Mall mall = instance;

		// Reopening an existing instance disposes the old content panel and drops itemDes, so
		// updateItems creates a new description bar inside the new panel rather than reusing one
		// from the disposed panel.
		if (instance.panel != null) {
			instance.panel.dispose();
			instance.panel = null;
			instance.itemDes = null;
		}
		instance.getCloseBtn().addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// Closing sets mallType to 2, but the close button also disposes the mall, which
				// clears the singleton, so the next showPanel builds a fresh instance on tab 0.
				mall.mallType = 2;
			}
		});

		// Loads the list for the remembered tab before updateItems needs it; a fresh instance has
		// mallType 0, so list 2 is loaded.
		instance.listShopItem = UI.getShopItems((byte) (instance.mallType + instance.MALL_TYPE_OFF_SET));
		instance.panel = new X6Panel();
		instance.panel.setSize(instance.getWidth(), instance.getHeight());
		instance.addChild(instance.panel);
		instance.panel.moveToCenter();
		instance.panel.setBackground(0);
		instance.panel.setFlag(0);
		instance.setTitle("商城");

		// Tags are added in titleTexts order, and that order decides which tab corresponds to
		// which mallType value.
		instance.tabbedTitle = new UI_TabbedPane();
		for (int i = 0; i < instance.titleTexts.length; i++) {
			instance.tabbedTitle.addTag(instance.titleTexts[i]);
		}

		instance.panel.addChild(instance.tabbedTitle);

		if (EngineConstant.isSmall) {
			instance.tabbedTitle.setLocation(instance.panel, 34, 36, 20);
		} else {
			instance.tabbedTitle.setLocation(instance.panel, 57, 55, 20);
		}

		instance.boxItem = new UI_YellowShineBox();
		if (EngineConstant.isSmall) {
			instance.boxItem.setSize(402, 110);
		} else {
			instance.boxItem.setSize(670, 166);
		}
		instance.panel.addChild(instance.boxItem);
		if (EngineConstant.isSmall) {
			instance.boxItem.moveToCenter(36);
		} else {
			instance.boxItem.moveToCenter(54);
		}
		instance.boxItem.setBackground(0xff56311E);

		// Must run after panel and boxItem exist, since it adds cells to boxItem and the
		// description bar to panel.
		instance.updateItems();

		// Large-screen layout values; the small-screen branch replaces them with smaller ones.
		int x = 25;
		int y = 310;
		int width = 100;
		if (EngineConstant.isSmall) {
			x = 15;
			y = 206;
			width = 60;
		}
		X6Label labelJuanIcon = new X6Label(BitmapManager.getBitmap("u6_juan.png"));
		instance.panel.addChild(labelJuanIcon);
		labelJuanIcon.setLocation(instance.panel, x, y, 20);

		instance.labelCouponNums = new X6CapsuleLabel(BitmapManager.getBitmap("u6_shangchengkuang.png"), 1);
		// Each balance element is a child of the previous one and placed just past its width, so
		// coupon icon, coupon amount, yuanbao icon and yuanbao amount form one chained row
		// starting at (x, y).
		labelJuanIcon.addChild(instance.labelCouponNums);
		if (EngineConstant.isSmall) {
			instance.labelCouponNums.setLocation(labelJuanIcon, labelJuanIcon.getWidth() + 3, 0, 20);
		} else {
			instance.labelCouponNums.setLocation(labelJuanIcon, labelJuanIcon.getWidth() + 5, 0, 20);
		}
		instance.labelCouponNums.setAnchor(3);
		instance.labelCouponNums.setWidth(width);
		instance.labelCouponNums.setText(instance.up.getCoupon() + "");
		if (EngineConstant.isSmall) {
			instance.labelCouponNums.setTextSize(9);
		} else {
			instance.labelCouponNums.setTextSize(14);
		}
		instance.labelCouponNums.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		instance.labelCouponNums.setForeground(0xffffe1a0);
		// 元宝标签
		X6Label labelJinIcon = new X6Label(BitmapManager.getBitmap("u6_jin.png"));
		instance.labelCouponNums.addChild(labelJinIcon);
		if (EngineConstant.isSmall) {
			labelJinIcon.setLocation(instance.labelCouponNums, instance.labelCouponNums.getWidth() + 3, 0,
					20);
		} else {
			labelJinIcon.setLocation(instance.labelCouponNums, instance.labelCouponNums.getWidth() + 5, 0,
					20);
		}

		instance.labelYuanBaoNum = new X6CapsuleLabel(BitmapManager.getBitmap("u6_shangchengkuang.png"), 1);
		labelJinIcon.addChild(instance.labelYuanBaoNum);
		if (EngineConstant.isSmall) {
			instance.labelYuanBaoNum.setLocation(labelJinIcon, labelJinIcon.getWidth() + 3, 0, 20);
		} else {
			instance.labelYuanBaoNum.setLocation(labelJinIcon, labelJinIcon.getWidth() + 5, 0, 20);
		}
		instance.labelYuanBaoNum.setWidth(width);
		instance.labelYuanBaoNum.setAnchor(3);
		instance.labelYuanBaoNum.setText(instance.up.getYuanbao() + "");
		if (EngineConstant.isSmall) {
			instance.labelYuanBaoNum.setTextSize(9);
		} else {
			instance.labelYuanBaoNum.setTextSize(14);
		}

		instance.labelYuanBaoNum.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		instance.labelYuanBaoNum.setForeground(0xffffe1a0);

		// 充值按钮
		X6Button btnRecharge = new UIGreenButton("充 值", BitmapManager.getBitmap("u6_anniu3_1.png"),
				BitmapManager.getBitmap("u6_anniu3_2.png"), BitmapManager.getBitmap("u6_anniu3_1.png"));
		instance.panel.addChild(btnRecharge);
		if (EngineConstant.isSmall) {
			btnRecharge.setLocation(instance.panel, 12, 3, 40);
		} else {
			btnRecharge.setLocation(instance.panel, 20, 5, 40);
		}
		btnRecharge.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				GoogleAnalysis.trackEventBuilding("商城", "充值");
				UI_MainUI.getmainUI();
				UI_MainUI.showRechangePanel();
			}
		});

		// 购买按钮
		X6Button btnBuy = new UIGreenButton("购 买", BitmapManager.getBitmap("u6_anniu3_1.png"),
				BitmapManager.getBitmap("u6_anniu3_2.png"), BitmapManager.getBitmap("u6_anniu3_1.png"));
		instance.panel.addChild(btnBuy);
		if (EngineConstant.isSmall) {
			btnBuy.setLocation(instance.panel, btnRecharge.getWidth() + 18, 3, 40);
		} else {
			btnBuy.setLocation(instance.panel, btnRecharge.getWidth() + 30, 5, 40);
		}
		btnBuy.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				// Reads the shared mall through the captured reference, so the check sees the
				// itemIndex set by the most recent cell selection.
				if (mall.itemIndex < 0) {
					UI.postMsg("请选中商品");
				} else if (mall.itemIndex >= mall.listShopItem.size()) {

				} else {
					GoogleAnalysis.trackEventBuilding("商城", "购买");
					// Hands the selected ShopItem to the shared purchase dialog before showing it.
					UIBuyMallItem.getInstance().initShopItem(mall.listShopItem.get(mall.itemIndex));
					UIBuyMallItem.getInstance().show();
				}
			}
		});

		// The window is registered with the UI root only after the whole layout has been built.
		X6UI.sharedUI().addWindow(instance, true);
		return instance;

	}

	private void updateItems() {
		// Clears cells from a previous tab so that rebuilding does not stack old and new packets.
		if (boxItem.getChildCount() > 0) {
			boxItem.removeAllChildren();
		}

		// All four tab values share one layout branch; any other mallType builds nothing and only
		// clears the description.
		switch (mallType) {
		case 3:
		case 2:
		case 1:
		case 0:
			// The description bar is built once per content panel and reused across tab changes.
			if (itemDes == null) {
				if (EngineConstant.isSmall) {
					itemDes = new UI_ItemDescribe(400, 38);
				} else {
					itemDes = new UI_ItemDescribe(667, 58);
				}
				panel.addChild(itemDes);
				if (EngineConstant.isSmall) {
					itemDes.moveToCenter(354 - 204);
				} else {
					itemDes.moveToCenter(375 - 150);
				}
			}

			int itemSizeX = 0;
			int itemSizeY = 0;
			int X = EngineConstant.isSmall ? 3 : 6;
			if (EngineConstant.isSmall) {
				itemSizeX = 68;
				itemSizeY = 101;
			} else {
				itemSizeX = 106;
				itemSizeY = 152;
			}

			X6Packet packet;
			int itemNum = 5;

			packet = new X6Packet(0, 1, 5, itemSizeX, itemSizeY, X, 0);

			// at least five cells are shown
			itemNum = listShopItem.size() > 5 ? listShopItem.size() : 5;

			boxItem.addChild(packet);

			X6Button btnGoForward = new X6Button(BitmapManager.getBitmap("u6_anniu14.png"),
					BitmapManager.getBitmap("u6_anniu21.png"), BitmapManager.getBitmap("u6_anniu14.png"));

			X6Button btnGoBack = new X6Button(BitmapManager.getBitmap("u6_anniu26.png"),
					BitmapManager.getBitmap("u6_anniu27.png"), BitmapManager.getBitmap("u6_anniu26.png"));

			boxItem.addChild(btnGoForward);
			boxItem.addChild(btnGoBack);

			if (EngineConstant.isSmall) {
				btnGoForward.setLocation(boxItem, 2, 36, 20);
				btnGoBack.setLocation(boxItem, packet.getWidth() + 39 - 10, 36, 20);
			} else {
				btnGoForward.setLocation(boxItem, 20, 55, 20);
				btnGoBack.setLocation(boxItem, packet.getWidth() + 66, 55, 20);
			}

			packet.setComGoBack(btnGoForward);
			packet.setComGoForward(btnGoBack);
			// One step moves a full page of cells: for example, a 106-pixel cell, a 6-pixel gap
			// and five visible columns give (106 + 6) * 5 = 560 pixels.
			packet.setGoStepSize((packet.getCellW() + packet.getGapW()) * packet.getVisibleColumn());
			if (EngineConstant.isSmall) {
				packet.moveToCenter(14 - 11);
			} else {
				packet.moveToCenter(5);
			}
			// Builds one cell per list entry, padded to five: three items give five cells, and the
			// last two get a null item with no name or price.
			for (int i = 0; i < itemNum; i++) {
				final UI_YellowShineBox box = new UI_YellowShineBox();
				box.setBackground(UIConfig.newBackgroundBmp);
				int boxX = 0;
				int boxY = 0;

				if (EngineConstant.isSmall) {
					boxX = 68;
					boxY = 101;
				} else {
					boxX = 106;
					boxY = 152;
				}
				box.setSize(boxX, boxY);
				ShopItem shopItem = null;
				Item item = null;
				if (i < listShopItem.size()) {
					shopItem = listShopItem.get(i);
				}

				if (shopItem != null) {
					item = listShopItem.get(i).getItem();
				}
				// The setStatus override makes the row single-select: on status 1 it stores the
				// button's getItemId() in itemIndex and resets every other item button to 0. The
				// loop walks each packet cell and then that cell's children, because the buttons
				// sit inside their boxes.
				final UI_ItemButton button = new UI_ItemButton(i, item, -1) {
					@Override
					public void setStatus(int status) {
						if (status == 1) {
							itemIndex = getItemId();

							// release every other item button in the packet
							X6Component[] packets = packet.getAllComponents();
							for (int i = 0; i < packets.length; i++) {
								X6Component[] components = packets[i].getAllComponents();
								for (int j = 0; j < components.length; j++) {
									if (!components[j].equals(this) && (components[j] instanceof UI_ItemButton)) {
										((UI_ItemButton) components[j]).setStatus(0);
									}
								}

							}

						}
						// Runs after the other buttons are reset, so this button's own state is
						// still applied.
						super.setStatus(status);
					}
				};

				button.setSource(i);
				String countStr = null;

				if (shopItem != null) {

					X6Label labelName = new X6Label();
					labelName.setMultiLine(false);
					labelName.setFlag(0);
					if (EngineConstant.isSmall) {
						labelName.setTextSize(8);
					} else {
						labelName.setTextSize(12);
					}
					labelName.setText(shopItem.getName());
					labelName.packWithText();
					labelName.setBackground(0);
					labelName.setForeground(0xff000000);
					box.addChild(labelName);
					if (EngineConstant.isSmall) {
						labelName.moveToCenter(4);
					} else {
						labelName.moveToCenter(7);
					}

					// The shown price is the amount of the first currency pair; an amount of -1
					// leaves the count label empty.
					int money = shopItem.getMoney()[0][1];
					if (money == -1) {
						countStr = "";
					} else {
						countStr = money + "";
					}
					// Each price row holds a currency id at index 0. This pass adds a coupon icon
					// below the button, the next pass adds a yuanbao icon, and other currencies
					// get no icon.
					for (int j = 0; j < shopItem.getMoney().length; j++) {
						Money moneyType = Money.ordinal(shopItem.getMoney()[j][0]);
						if (moneyType == Money.Coupon) {
							Bitmap icon = getIconMoneyType(moneyType);
							X6Label labelMoneyIconLeft = new X6Label(icon);
							labelMoneyIconLeft.setFlag(0);
							button.addChild(labelMoneyIconLeft);
							if (EngineConstant.isSmall) {
								labelMoneyIconLeft.setLocation(button, -1, button.getHeight() + 2, 20);
							} else {
								labelMoneyIconLeft.setLocation(button, -2, button.getHeight() + 4, 20);
							}
						}
					}

					for (int j = 0; j < shopItem.getMoney().length; j++) {
						Money moneyType = Money.ordinal(shopItem.getMoney()[j][0]);
						if (moneyType == Money.Yuanbao) {
							Bitmap icon = getIconMoneyType(moneyType);
							X6Label labelMoneyIconRight = new X6Label(icon);
							labelMoneyIconRight.setFlag(0);
							button.addChild(labelMoneyIconRight);
							if (EngineConstant.isSmall) {
								labelMoneyIconRight.setLocation(button, 2, button.getHeight(), 20);
							} else {
								labelMoneyIconRight.setLocation(button, 4, button.getHeight(), 20);
							}
						}
					}
				}
				box.addChild(button);
				if (EngineConstant.isSmall) {
					button.moveToCenter(14);
				} else {
					button.moveToCenter(22);
				}
				// Drags on the button are forwarded to its cell box, and releasing the button
				// shows the item's description in the shared bar.
				button.addListener(new ActionAdapter() {
					@Override
					protected void onMoved(MotionEvent event) {
						box.onTouch(event);
					}

					@Override
					protected void onReleased(MotionEvent event) {
						itemDes.setDescribe(button.getDescribe());
					}
				});
				// Every cell gets a count label, and only cells backed by a ShopItem receive a
				// price text.
				X6CapsuleLabel labelCount = new X6CapsuleLabel(BitmapManager.getBitmap("u6_shangchengkuang.png"), 1);
				box.addChild(labelCount);
				if (EngineConstant.isSmall) {
					labelCount.setWidth(30);
					labelCount.setLocation(box, 28, 76, 20);
				} else {
					labelCount.setWidth(50);
					labelCount.setLocation(box, 48, 114, 20);
				}
				labelCount.setAnchor(3);
				labelCount.setText(countStr);
				packet.addChild(box);

			}
			break;
		}

		// Clears any description left from the previous selection or tab.
		if (itemDes != null) {
			itemDes.setDescribe("");
		}

	}

	/**
	 * Static refresh that rereads the selected tab and its list and rebuilds the cells; it does
	 * nothing when no instance exists.
	 */
	public static void updateList() {
		if (UI_Mall.instance != null) {
			instance.mallType = (byte) instance.tabbedTitle.getSelectedId();
			instance.listShopItem = UI.getShopItems((byte) (instance.mallType + instance.MALL_TYPE_OFF_SET));
			instance.updateItems();
		}

	}

	@Override
	public void dispose() {
		// Clearing the singleton makes the next showPanel build a new instance.
		super.dispose();
		instance = null;
	}

	@Override
	public void onLogic() {
		// Reloads only when the tab selection has changed, so repeated calls do not rebuild the
		// cells.
		if (tabbedTitle.isChanged()) {
			mallType = (byte) tabbedTitle.getSelectedId();
			listShopItem = UI.getShopItems((byte) (mallType + MALL_TYPE_OFF_SET));
			updateItems();
			itemDes.setDescribe("");
		}
		// Balances are refreshed on every call, whether or not the tab changed, so changes made
		// outside the mall appear here.
		updateBalance();
	}

	public void updateBalance() {
		// Re-reads the profile from the world each time instead of relying on the reference
		// captured at construction.
		up = World.getWorld().userProfile;

		labelCouponNums.setText(up.getCoupon() + "");
		labelYuanBaoNum.setText(up.getYuanbao() + "");

	}

}
