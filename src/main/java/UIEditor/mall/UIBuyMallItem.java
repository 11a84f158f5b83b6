/*
 * Builds a single purchase dialog for one ShopItem with a quantity, a choice between gold and
 * coupons, and a confirm button. The constructor loads the layout, looks up the controls and wires
 * their handlers; initShopItem must follow before any click or draw, since every price calculation
 * reads shopItem. num and moneyTypeSelect are the shared state: the increase, decrease and
 * currency buttons change them and rewrite the price label as unit price times num. An invisible
 * label redraws each frame to sync the currency highlight and any quantity typed into the pop-up
 * number box. Confirm runs checkMoney, then sends the buy request and closes.
 */
package UIEditor.mall;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import cn.belranex.common.item.ShopCategory;
import cn.belranex.common.pub.Money;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.ShopItem;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import mall.BuyShopItemAction;
import mall.RequestShopAction;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.VallaRel;
import ui.X6Label;
import ui.X6NumberInput;
import ui.X6UI;
import ui.mainui.UI_MainUI;

/**
 * 购买商品
 */
public final class UIBuyMallItem {

	/**
	 * Set to null by close and by a failed gold check, so the next getInstance rebuilds the whole
	 * dialog.
	 */
	private static UIBuyMallItem instance = null;

	// 推的所有页面控件的引用.
	private static TuiManager mTuiMgr = null;

	private X6Component mTui = null;
	// 编辑界面的路径
	private String root = TuiBuyMallItem.root_goumaishangping;
	private String xmlPath = "Tui/tui_mallbuy.xml";
	// 各个页面的控件
	private X6Button mBtnClose = null;
	// 帮助
	private X6Button mBtnHelp = null;
	// 增加
	private X6Button mBtnIncrease = null;
	// 减少
	private X6Button mBtnDecrease = null;

	/** 显示商品数量的位置，点击可弹出数字输入框 */
	private X6Button mBtnBuyNum;

	/** 黄金选择 */
	private X6Button mBtnGold = null;
	// 点券选择
	private X6Button mBtnCoupon = null;
	// 确定
	private X6Button mBtnConfirm = null;

	// 标题
	private X6Label mLabTitle = null;
	/** 商品名称 */
	private X6Label mLabName = null;
	/** 购买数量 */
	private X6Label mLabCount = null;
	/** 花费种类 */
	private X6Label mLabKind = null;
	/** 花费数量 */
	private X6Label mLabPrize = null;
	/** 黄金数量 */
	private X6Label mLabGold = null;
	/** 点卷数量 */
	private X6Label mLabCoupon = null;
	/** 装备头像槽口 */
	private X6Component mCHead = null;

	private ShopItem shopItem;
	private X6NumberInput mNumInput;

	/**
	 * Quantity being bought; it starts at 1, and the buttons keep it between minNum and maxNum.
	 */
	private int num = 1;
	/**
	 * Upper bound for the increase button and for the number box; the balance-based cap is applied
	 * only in refreshCountDisPlay.
	 */
	private int maxNum = 1000;
	private int minNum = 1;
	/**
	 * Starts as gold; initShopItem moves it to coupons when the item has no positive gold price.
	 */
	private Money moneyTypeSelect = Money.Yuanbao;

	private UIBuyMallItem() {

		// Static and replaced on each construction; show adds whichever manager was created last.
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

		// 进行控件转化
		mLabTitle = (X6Label) mTui.findComponent(TuiBuyMallItem.lab_title);
		mLabTitle.setTextType(
				2, 0xffffe1a0,
				0, 0xFF000000);

		mLabName = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_wupinmingcheng);
		mLabCount = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_goumaishuliang);
		mLabCount.setAnchor(3);
		mLabKind = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_huafeizhonglei);
		mLabPrize = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_huafeishuliang);
		mLabPrize.setAnchor(3);
		mLabGold = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_huangjinshuliang);
		mLabGold.setAnchor(3);
		mLabCoupon = (X6Label) mTui
				.findComponent(TuiBuyMallItem.lab_dianquanshuliang);
		mLabCoupon.setAnchor(3);

		// Lets the anonymous listeners and the draw hook call this dialog's methods.
		final UIBuyMallItem self = this;
		// 每次绘制时刷新按钮状态和购买数量
		X6Label label = new X6Label() {
			@Override
			public void onDraw(VallaRel g) {
				self.refreshButtonStatus();
				self.refreshCountDisPlay();
			}
		};
		mTui.addChild(label);
		label.setSize(5, 5);
		label.setLocation(mTui, 0, 0, 36);

		mBtnClose = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_guanbi);
		mBtnClose.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				self.close();

			}
		});
		// 帮助按钮不可用
		mBtnHelp = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_bangzhu);
		// Help is disabled and grayed, so it never responds to taps.
		mBtnHelp.setEnable(false);
		mBtnHelp.setSelected(true);
		mBtnHelp.setGray(true);

		// Created in code, sized to the count label and centered on it so that tapping the count
		// opens the number box with the current quantity and its bounds.
		mBtnBuyNum = new X6Button();
		mBtnBuyNum.setBackground(0xffffff);
		mBtnBuyNum.getLabelBackground().setBackground(0xffffff);
		mBtnBuyNum.setSize(mLabCount.getWidth(), mLabCount.getHeight());
		mLabCount.addChild(mBtnBuyNum);
		mBtnBuyNum.moveToCenter();
		mBtnBuyNum.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				addInputBox(num, minNum, maxNum);
			}
		});

		// 增加
		mBtnIncrease = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_zengjia);
		mBtnIncrease.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// The balance is not checked here; with unit price 20, going from 3 to 4 shows 80,
				// and affordability is tested only by checkMoney on confirm.
				if (num < maxNum) {
					num++;
					mLabCount.setText("" + num);
					mLabPrize.setText(""
							+ shopItem.getPriceInMoneyType(moneyTypeSelect)
							* num);
				}

			}
		});
		// 减少
		mBtnDecrease = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_jianshao);
		mBtnDecrease.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				if (num > minNum) {
					num--;
					mLabCount.setText("" + num);
					mLabPrize.setText(""
							+ shopItem.getPriceInMoneyType(moneyTypeSelect)
							* num);
				}

			}
		});
		// 黄金选择
		mBtnGold = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_xuanze1);
		mBtnGold.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// Switching currency reprices the current quantity but does not re-cap it against
				// the new balance.
				mLabKind.setText("黄金");
				moneyTypeSelect = Money.Yuanbao;
				mLabPrize.setText(""
						+ shopItem.getPriceInMoneyType(moneyTypeSelect) * num);

			}
		});
		// 点券选择
		mBtnCoupon = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_xuanze2);
		mBtnCoupon.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				mLabKind.setText("点券");
				moneyTypeSelect = Money.Coupon;
				mLabPrize.setText(""
						+ shopItem.getPriceInMoneyType(moneyTypeSelect) * num);

			}
		});
		// 确定购买
		mBtnConfirm = (X6Button) mTui.findComponent(TuiBuyMallItem.btn_queding);
		if (mBtnConfirm != null) {
			UIStyle.setButtonStyle(mBtnConfirm, "确定", 30);
		}
		mBtnConfirm.setOnClickListener(new X6Component.OnClickListener() {

			@Override
			public void onClick() {
				// 检查是否可购买
				if (checkMoney()) {
					RequestShopAction.nextRefreshTimeMillis = -1;// 购买的时候立刻刷新
					// The unit price is sent alongside num, not the total.
					BuyShopItemAction.doBuyShopItemAction(
							shopItem.getItemId(), num, moneyTypeSelect,
							ShopCategory.RMBShop, shopItem
									.getPriceInMoneyType(moneyTypeSelect));
					// A failed check returns false before this; a gold shortage has already closed
					// the dialog inside checkMoney, while a coupon shortage leaves it open.
					self.close();
				}
			}
		});

		mCHead = mTui.findComponent(TuiBuyMallItem.ing_zhuangbei);
	}

	public static UIBuyMallItem getInstance() {

		if (instance == null) {
			instance = new UIBuyMallItem();
		}
		return instance;
	}

	/**
	 * 显示购买商品界面.
	 */
	public static void show() {
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * 添加数字部件
	 * 
	 * @param nowAmount
	 * @param minAmount
	 * @param maxAmount
	 */
	public final void addInputBox(int nowAmount, int minAmount, int maxAmount) {
		// 设置数字显示坐标
		int x = 0;
		int y = 0;
		// The box goes below the count button if its bottom plus a 10 pixel gap and the panel
		// height fits the screen; e.g. y 400, height 40, panel 200 on a 720 screen gives 650, so y
		// becomes 446 (450 on small screens).
		if (mBtnBuyNum.getY() + mBtnBuyNum.getHeight() + 10
				+ X6NumberInput.numBGPanelH <= EngineConstant.SCREEN_HEIGHT) {// 下方位置充足，显示在数量按钮下方

			y = mBtnBuyNum.getY() + mBtnBuyNum.getHeight();
			if (EngineConstant.isSmall) {
				y += 10;
			} else {
				y += 6;
			}
		} else {// 下方位置不足，显示在数量按钮上方

			// Otherwise it sits above, the panel height plus 10 pixels (6 on small screens) higher
			// than the button top; x stays 0 in both cases.
			y = mBtnBuyNum.getY() - X6NumberInput.numBGPanelH;
			if (EngineConstant.isSmall) {
				y -= 6;
			} else {
				y -= 10;
			}
		}

		if (EngineConstant.isSmall) {
			mNumInput = new X6NumberInput(60, x, y, nowAmount, null);
		} else {
			mNumInput = new X6NumberInput(100, x, y, nowAmount, null);
		}
		mNumInput.setMaxNum(maxAmount);
		mNumInput.setMinNum(minAmount);
		// While the box has a parent, refreshCountDisPlay reads its static value every frame.
		X6UI.sharedUI().addToolbar(mNumInput);
	}

	/**
	 * 检查钱
	 * 
	 * @return
	 */
	protected final boolean checkMoney() {
		// Compares the balance with unit price times num; a gold shortage also opens the recharge
		// panel and closes this dialog, and any currency other than gold or coupons fails.
		boolean flag = true;
		if (moneyTypeSelect == Money.Yuanbao) {
			// 用黄金——检查黄金是否足够
			if (World.getWorld().userProfile.getYuanbao() < shopItem
					.getPriceInMoneyType(moneyTypeSelect)
					* num) {
				UI.postMsg("黄金不足，无法购买，请充值。", 4);
				UI_MainUI.getmainUI();
				UI_MainUI.showRechangePanel();

				mTuiMgr.closeTui(root);
				instance = null;
				flag = false;
			}
		} else if (moneyTypeSelect == Money.Coupon) {
			if (World.getWorld().userProfile.getCoupon() < shopItem
					.getPriceInMoneyType(moneyTypeSelect)
					* num) {
				UI.postMsg("点卷不足，无法购买。", 4);
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 关闭当前界面
	 */
	public final void close() {
		mTuiMgr.closeTui(root);
		instance = null;
	}

	/**
	 * 初始化要显示的商品
	 * 
	 * @param shopItem
	 */
	public final void initShopItem(ShopItem shopItem) {
		// Fills the name, icon, both balances, count and price from the item, priced in the
		// current selection before the zero-price checks below.
		this.shopItem = shopItem;

		mLabName.setText(shopItem.getName());
		X6Label cItem = new X6Label(BitmapManager.getBitmap(this.shopItem
				.getIcon()));
		mCHead.addChild(cItem);
		cItem.moveToCenter();

		mLabGold.setText(World.getWorld().userProfile.getYuanbao() + "");
		mLabCoupon.setText(World.getWorld().userProfile.getCoupon() + "");

		mLabCount.setText("" + num);

		// 默认用黄金
		mLabKind.setText("黄金");
		mLabPrize.setText(""
				+ shopItem.getPriceInMoneyType(moneyTypeSelect) * num);

		// A currency with a price of 0 or less is disabled, and a disabled gold default switches
		// the selection to coupon.
		if (shopItem.getPriceInMoneyType(Money.Yuanbao) <= 0) {
			mBtnGold.setEnable(false);
			mBtnGold.setGray(true);
			moneyTypeSelect = Money.Coupon;
			mLabKind.setText("点券");
			mLabPrize.setText(""
					+ shopItem.getPriceInMoneyType(moneyTypeSelect) * num);
		}
		// Disabling coupons leaves the selection alone, so if both prices are 0 or less the
		// selection stays on coupons with both buttons disabled.
		if (shopItem.getPriceInMoneyType(Money.Coupon) <= 0) {
			mBtnCoupon.setEnable(false);
			mBtnCoupon.setGray(true);
		}
	}

	/**
	 * Any selection other than gold highlights the coupon button.
	 */
	public final void refreshButtonStatus() {
		// 刷新按钮显示选中效果
		if (moneyTypeSelect == Money.Yuanbao) {
			mBtnGold.setSelected(true);
			mBtnCoupon.setSelected(false);
		} else {
			mBtnGold.setSelected(false);
			mBtnCoupon.setSelected(true);
		}

	}

	public final void refreshCountDisPlay() {
		// Integer division gives how many units the balance covers, e.g. 250 gold at 30 each
		// allows 8; for any other currency numMax stays 0.
		int numMax = 0;
		if (moneyTypeSelect == Money.Yuanbao) {
			numMax = World.getWorld().userProfile.getYuanbao()
					/ shopItem.getPriceInMoneyType(moneyTypeSelect);
		} else if (moneyTypeSelect == Money.Coupon) {
			numMax = World.getWorld().userProfile.getCoupon()
					/ shopItem.getPriceInMoneyType(moneyTypeSelect);
		}

		// Acts only when the box is attached and its value differs from num; typing 12 with numMax
		// 8 sets num to 8, and because the box still shows 12 this clamp repeats each frame.
		if (mNumInput != null && mNumInput.getParent() != null
				&& num != X6NumberInput.getNum()) {
			num = X6NumberInput.getNum();
			// A typed 0 becomes 1. The numMax clamp runs after this and never goes below minNum.
			if (num == 0) {
				num = 1;
			}
			if (num > numMax) {
				num = Math.max(numMax, minNum);
			}
			mLabCount.setText(num + "");
			mLabPrize.setText(""
					+ shopItem.getPriceInMoneyType(moneyTypeSelect) * num);
		}

	}
}
