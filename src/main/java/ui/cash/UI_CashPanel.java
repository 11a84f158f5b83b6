/*
 * Builds and shows a single shared recharge window, in two forms: a prepaid-card form with serial
 * and password input fields, and a payment-channel form whose confirm button hands off to one of
 * several payment SDKs. A static showPanel overload creates the panel if needed, fills a grid of
 * amount radio buttons and four description lines, then adds the window to the shared UI. The
 * chosen amount, card number, password and card type live in static fields of Cash, which the
 * buttons write and the confirm handlers read. Disposing the panel clears the shared instance, so
 * the next showPanel call builds a new one.
 */
package ui.cash;

import SelroVanTools.SelroVanPay;

import HuaweiTools.HuaweiPay;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import com.alipay.android.appLogic.AliPayLogic;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.InputInterface;
import gameEngine.UI;

import payaction.wandoujia.WandoujiaPayAction;
import payaction.xiaomi.XiaomiPayAction;

import sdks.anzhi.AnzhiPay;
import sdks.gfun.PlatformGfan;

import tools.InputTools;

import ui.ActionAdapter;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;
import ui.X6UI;
import ui.common.UI_ColorPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_YellowShineBox;

/**点击选择充值或支付后面板*/
public final class UI_CashPanel extends UI_PanelWithTitle {

	/**每行按钮数*/
	private int						BTN_NUM_IN_LINE	= 3;
	/**按钮间距*/
	private int						BTN_GAP			= 80;
	/**
	 * Container for the amount radio buttons. Each showPanel call empties it and refills it, so
	 * its children always match the last call.
	 */
	private X6Label					btnLabel;

	/**充值卡序列号*/
	private X6Label					cashNumberLabel;

	/**充值卡密码*/
	private X6Label					cashPasswordLabel;
	/**描述框上得框*/
	private UI_YellowShineBox		box;
	/**描述Label*/
	private X6Label					labels[];
	/**
	 * Scrollbar for the description area; each showPanel call adds it to the box and links it to
	 * describePacket.
	 */
	private UI_Scrollbar			labelBar;
	/**
	 * Scrollable area that holds the four description labels inside the box.
	 */
	private X6Packet				describePacket;

	/**充值*/
	public UI_CashPanel() {
		// Prepaid-card form: two input rows sit under the amount grid. The confirm button
		// validates the Cash fields and then opens a confirmation panel.
		super(-1);

		// 选择框面板
		btnLabel = new X6Label();
		if (EngineConstant.isSmall) {
			btnLabel.setSize(getWidth(), 73);
		} else {
			btnLabel.setSize(getWidth(), 110);
		}
		btnLabel.setLocation(this, 0, 0, 17);
		addChild(btnLabel);

		// 需要输入密码和序列名
		String titles[] = { "充值卡序列号", "充值卡密码" };
		X6Label btnLabels[] = new X6Label[titles.length];
		UI_ColorPanel[] btnLabelPanels = new UI_ColorPanel[btnLabels.length];
		for (int i = 0; i < btnLabels.length; i++) {

			btnLabels[i] = new X6Label(titles[i], 18);
			if (EngineConstant.isSmall) {
				btnLabels[i].setTextSize(10);
			}
			btnLabels[i].setAnchor(6);
			btnLabels[i].setTextType(2, -7776, 0, -16777216);
			if (EngineConstant.isSmall) {
				btnLabels[i].setSize(243, 18);
				// Rows stack below the amount grid. For example, on large screens row 1 starts at
				// 110 + (28 + 10) * 1 = 148.
				btnLabels[i].setLocation(
						this,
						18,
						btnLabel.getHeight()
								+ (btnLabels[i].getHeight() + 6) * i,
						20);
			} else {
				btnLabels[i].setSize(405, 28);
				btnLabels[i].setLocation(
						this,
						30,
						btnLabel.getHeight()
								+ (btnLabels[i].getHeight() + 10) * i,
						20);
			}
			addChild(btnLabels[i]);

			// Input background sits inside the row label, to the right of the title. The editable
			// label inside it is 10 (or 6) pixels narrower than it.
			btnLabelPanels[i] = new UI_ColorPanel();
			if (EngineConstant.isSmall) {
				btnLabelPanels[i].setSize(168, btnLabels[i].getHeight());
			} else {
				btnLabelPanels[i].setSize(280, btnLabels[i].getHeight());
			}
			btnLabelPanels[i].setLocation(btnLabels[i], 0, 0, 10);
			if (i == 0) {
				if (EngineConstant.isSmall) {
					cashNumberLabel = new X6Label("", 10);
				} else {
					cashNumberLabel = new X6Label("", 18);
				}
				cashNumberLabel.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent e) {
						// Passes the currently stored number to the keyboard. onFinished writes
						// the result back to both Cash and the label, so the confirm check reads
						// what the user sees.
						InputTools.showMyKeyborad(Cash.cash_number, 30,
								1, "",
								new InputInterface() {
									@Override
									public void onFinished(String value) {
										Cash.cash_number = value;
										cashNumberLabel.setText(value);
									}
								});
					}
				});
				if (EngineConstant.isSmall) {
					cashNumberLabel.setSize(btnLabelPanels[i].getWidth() - 6,
							btnLabelPanels[i].getHeight());
				} else {
					cashNumberLabel.setSize(btnLabelPanels[i].getWidth() - 10,
							btnLabelPanels[i].getHeight());
				}
				cashNumberLabel.setTextType(2, -7776, 0, -16777216);
				cashNumberLabel.setAnchor(3);
				cashNumberLabel.setLocation(btnLabelPanels[i], 0, 0, 3);
				btnLabelPanels[i].addChild(cashNumberLabel);
			} else {
				if (EngineConstant.isSmall) {
					cashPasswordLabel = new X6Label("", 10);
				} else {
					cashPasswordLabel = new X6Label("", 18);
				}
				cashPasswordLabel.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent e) {
						// Same round trip as the serial field, but for Cash.cash_password.
						InputTools.showMyKeyborad(Cash.cash_password, 30,
								1, "",
								new InputInterface() {
									@Override
									public void onFinished(String value) {
										Cash.cash_password = value;
										cashPasswordLabel.setText(value);
									}
								});
					}
				});
				if (EngineConstant.isSmall) {
					cashPasswordLabel.setSize(btnLabelPanels[i].getWidth() - 6,
							btnLabelPanels[i].getHeight());
				} else {
					cashPasswordLabel.setSize(btnLabelPanels[i].getWidth() - 10,
							btnLabelPanels[i].getHeight());
				}
				cashPasswordLabel.setTextType(2, -7776, 0, -16777216);
				cashPasswordLabel.setAnchor(3);
				cashPasswordLabel.setLocation(btnLabelPanels[i], 0, 0, 3);
				btnLabelPanels[i].addChild(cashPasswordLabel);
			}

			btnLabels[i].addChild(btnLabelPanels[i]);
		}

		// 描述框

		box = new UI_YellowShineBox();
		addChild(box);
		// Default size for large screens. The small-screen branch below overrides these bounds.
		box.setBounds(0, 0, getWidth() - 50, 90);
		box.setLocation(this, 0, 50, 33);

		// 描述文本
		labels = new X6Label[4];
		labelBar = new UI_Scrollbar();

		if (EngineConstant.isSmall) {
			box.setBounds(0, 0, getWidth() - 30, 70);
			box.setLocation(this, 0, 32, 33);
			describePacket = new X6Packet(1, 1, 1,
					getWidth() - 30, 60, 0, 0);
			describePacket.setLocation(this, 0, 33, 33);
		} else {
			describePacket = new X6Packet(1, 1, 1,
					getWidth() - 50, 90, 0, 0);
			describePacket.setLocation(this, 0, 50, 33);
		}
		describePacket.setRegularSize();
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new X6Label();
		}
		describePacket.setShowInEnd(false);

		box.addChild(describePacket);

		// 充值按钮
		final UI_NormalButton recharge_button = new UI_NormalButton("确认充值");
		// Captured so that, at click time, the listener reads the title that showPanel sets after
		// construction.
		final UI_CashPanel panel = this;
		recharge_button.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				// cash_money stays "0" until a radio button reports status 1. A non-numeric value
				// would make Integer.valueOf throw here.
				if (Integer.valueOf(Cash.cash_money) == 0) {
					UI.postMsg("请选择充值卡面额");
					return;
				}
				if (StringUtils.isNullOrEmpty(Cash.cash_number)) {
					UI.postMsg("请输入充值卡卡号");
					return;
				}
				if (StringUtils.isNullOrEmpty(Cash.cash_password)) {
					UI.postMsg("请输入充值卡密码");
					return;
				}

				// This panel stays open; the confirmation panel gets only the title, and it reads
				// the card data from Cash.
				UI_ConfirmCashPanel.showPanel(panel.getTitle());
			}
		});
		if (EngineConstant.isSmall) {
			recharge_button.setLocation(this, 0, 5, 33);
		} else {
			recharge_button.setLocation(this, 0, 8, 33);
		}
		addChild(recharge_button);
	}

	/**充值，适配不同Flag的版本*/
	private UI_CashPanel(final byte type) {
		// Payment-channel form with no input rows. The type byte (0 to 6) picks which SDK the
		// confirm button calls. Any other value passes the amount check and then does nothing.
		super(-1);

		final boolean isAliPay = (type == 0);
		final boolean isSelroVan = (type == 1);
		final boolean isAnzhi = (type == 2);
		final boolean isGfun = (type == 3);
		final boolean isXiaoMi = (type == 4);
		final boolean isWanDouJia = (type == 5);
		final boolean isHuaWei = (type == 6);

		// 选择框面板
		btnLabel = new X6Label();
		if (EngineConstant.isSmall) {
			btnLabel.setSize(getWidth(), 73);
		} else {
			btnLabel.setSize(getWidth(), 110);
		}
		btnLabel.setLocation(this, 0, 0, 17);
		addChild(btnLabel);
		btnLabel.setFlag(0);

		// 描述框

		box = new UI_YellowShineBox();
		addChild(box);
		box.setBounds(0, 0, getWidth() - 50, 90);
		box.setLocation(this, 0, 50, 33);

		// 描述文本
		labels = new X6Label[4];
		labelBar = new UI_Scrollbar();

		if (EngineConstant.isSmall) {
			box.setBounds(0, 0, getWidth() - 30, 70);
			box.setLocation(this, 0, 32, 33);
			describePacket = new X6Packet(1, 1, 1,
					getWidth() - 30, 60, 0, 0);
			describePacket.setLocation(this, 0, 33, 33);
		} else {
			describePacket = new X6Packet(1, 1, 1,
					getWidth() - 50, 90, 0, 0);
			describePacket.setLocation(this, 0, 50, 33);
		}

		describePacket.setRegularSize();
		for (int i = 0; i < labels.length; i++) {
			labels[i] = new X6Label();
		}
		describePacket.setShowInEnd(false);

		box.addChild(describePacket);

		// 确认充值按钮

		final UI_NormalButton recharge_button = new UI_NormalButton("确认充值");
		recharge_button.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent e) {
				// Compared as a string here, unlike the card form, which parses the amount.
				if (Cash.cash_money.equals("0")) {
					UI.postMsg("请选择充值金额");
					return;
				}
				if (isAliPay) {
					// Dispose runs before the payment call, which clears instance, so a later
					// showPanel builds a new panel.
					UI_CashPanel.this.dispose();

					UI.postMsg("正在检测安全支付服务版本，请稍等...",
							8);

					// The payment only starts if the check passes and the activity is neither
					// paused nor stopped. Otherwise a notice about the required plugin is posted.
					if (AliPayLogic.checkBefore()
							&& !GameActivity.instance.isPause
							&& !GameActivity.onStop) {
						// The amount reaches the SDK as an int parsed from the selected button's
						// value.
						AliPayLogic.doPay(Integer.parseInt(Cash.cash_money));
					} else {
						UI.postMsg("需要安装安全支付相关插件", 3);
					}
				} else if (isSelroVan) {
					UI_CashPanel.this.dispose();
					SelroVanPay.pay();
				} else if (isAnzhi) {
					UI_CashPanel.this.dispose();
					AnzhiPay.pay();
				} else if (isGfun) {
					UI_CashPanel.this.dispose();
					PlatformGfan.pay();
				}
				else if(isXiaoMi)
				{
					UI_CashPanel.this.dispose();
					XiaomiPayAction.doXiaoMiPayAction();
				}
				else if(isWanDouJia)
				{
					UI_CashPanel.this.dispose();
					WandoujiaPayAction.doWandoujiaPayAction();
				}
				else if(isHuaWei)
				{
					UI_CashPanel.this.dispose();
					HuaweiPay.pay();
				}
			}
		});
		if (EngineConstant.isSmall) {
			recharge_button.setLocation(this, 0, 5, 33);
		} else {
			recharge_button.setLocation(this, 0, 8, 33);
		}
		addChild(recharge_button);
	}

	/**关闭界面*/
	public static void colsePanel() {
		// dispose already nulls instance through the override below. The explicit reset keeps this
		// method correct on its own.
		if (instance != null) {
			instance.dispose();
			instance = null;
		}
	}

	/**
	 * Fills the channel panel with seven fixed amounts. An existing instance is reused as is,
	 * whatever form it was built in.
	 */
	public static void showPanel(byte flag) {
		// 多条支付
		if (instance == null) {
			// 充值
			instance = new UI_CashPanel(flag);
		}

		instance.setTitle("充值");

		// moneys and btn_label must have the same length, because the loop indexes both by button
		// position.
		final int[] moneys = { 1, 10, 30, 50, 100, 500, 1000 };
		final String[] btn_label = { "元", "元", "元", "元", "元", "元", "元" };

		String[] txts = null;
		// Only flags 1, 4 and 5 get their own first line; all other flags get the default text.
		// Each array holds exactly four entries to match labels.length, with the last two left
		// empty.
		if (flag == 1) {
			txts = new String[] {
					"1、使用应用付功能进行黄金充值，可选择多种金额，1元=10黄金。",

					"2、充值视网络情况不同，到账时间可能会有一定延迟，请耐心等待，若长时间\n仍未到账，请在游戏邮件中联系我们的客服解决。", "",
					"" };
		} else if (flag == 4) {
			txts = new String[] {
					"1、使用小米功能进行黄金充值，可选择多种金额，1元=10黄金。",

					"2、充值视网络情况不同，到账时间可能会有一定延迟，请耐心等待，若长时间\n仍未到账，请在游戏邮件中联系我们的客服解决。", "",
					"" };
		}
		else if (flag == 5) {
			txts = new String[] {
					"1、使用豌豆荚功能进行黄金充值，可选择多种金额，1元=10黄金。",
					"2、充值视网络情况不同，到账时间可能会有一定延迟，请耐心等待，若长时间\n仍未到账，请在游戏邮件中联系我们的客服解决。", "",
					"" };
		}
		else {
			txts = new String[] {
					"1、使用应用付功能进行黄金充值，可选择多种金额，1元=10黄金。",

					"2、充值视网络情况不同，到账时间可能会有一定延迟，请耐心等待，若长时间\n仍未到账，请在游戏邮件中联系我们的客服解决。", "",
					"" };
		}

		// Reset before the buttons are built, so a panel that is shown again does not keep the
		// previous selection.
		Cash.cash_money = "0";
		instance.btnLabel.removeAllChildren();
		instance.btnLabel.setFlag(0);
		X6RadioButton btns[] = new X6RadioButton[btn_label.length];

		for (int i = 0; i < btns.length; i++) {
			final int n = i;
			btns[i] = new X6RadioButton() {
				@Override
				public void setStatus(int status) {
					super.setStatus(status);
					if (status == 1) {
						// n is a per-iteration copy, so each button reports its own amount, e.g.
						// the fifth button sets "100".
						Cash.cash_money = "" + moneys[n];
					}
				}
			};
			btns[i].setBitmaps("u6_anniu17.png", "u6_anniu18.png",
					"u6_anniu17.png");
			btns[i].setText(moneys[i] + btn_label[i]);
			btns[i].pack();
			if (EngineConstant.isSmall) {
				// Grid of three columns. On small screens the gap is scaled to 80 * 480 / 800 =
				// 48, so button 4 (column 1, row 1) lands at x = width + 48 + 58 and y = height +
				// 6 + 13.
				btns[i].setLocation(instance.btnLabel, i
						% instance.BTN_NUM_IN_LINE
						* (btns[i].getWidth() + instance.BTN_GAP * 480 / 800)
						+ 58, i / instance.BTN_NUM_IN_LINE
						* (btns[i].getHeight() + 6) + 13,
						20);
			} else {
				// Large screens use the full 80-pixel gap. Button 4 lands at x = width + 80 + 98
				// and y = height + 10 + 20.
				btns[i].setLocation(instance.btnLabel, i
						% instance.BTN_NUM_IN_LINE
						* (btns[i].getWidth() + instance.BTN_GAP) + 98, i
						/ instance.BTN_NUM_IN_LINE
						* (btns[i].getHeight() + 10) + 20, 20);
			}

			instance.btnLabel.addChild(btns[i]);
		}
		// Makes the first amount the default choice.
		btns[0].setSelected(true);

		// txts must have at least labels.length (4) entries, or this loop throws.
		for (int i = 0; i < instance.labels.length; i++) {
			instance.labels[i].setText(txts[i]);
			if (EngineConstant.isSmall) {
				instance.labels[i].setTextSize(10);
			} else {
				instance.labels[i].setTextSize(16);
			}
			instance.labels[i].packWithText();
			instance.describePacket.addChild(instance.labels[i]);
		}

		instance.box.addChild(instance.labelBar);
		if (EngineConstant.isSmall) {
			instance.labelBar.setLocation(instance.box, 0, 0, 24);
		} else {
			instance.labelBar.setLocation(instance.box, 0, -7, 24);
		}
		instance.describePacket.setSlider(instance.labelBar);
		// The bar is taller than the packet by a fixed margin of 12 pixels on small screens and 20
		// on large ones.
		instance.labelBar.setHeight(instance.describePacket.getHeight()
				+ (EngineConstant.isSmall ? 12:20));

		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
		X6UI.sharedUI().addWindow(instance, true);
	}

	/**
	 * Single shared panel. It is null whenever no panel is open, and both showPanel overloads
	 * build it on demand.
	 */
	private static UI_CashPanel	instance;

	/**
	 * Prepaid-card entry point. type and flag index the Cash tables. Only the pair (0, 3) builds
	 * the form for channel type 0; every other pair builds the card-input form.
	 */
	public static void showPanel(final int type, final int flag) {
		// 充值卡
		if (instance == null) {
			if (type == 0 && flag == 3) {
				instance = new UI_CashPanel((byte) 0);
			} else {
				instance = new UI_CashPanel();
			}
		}

		instance.setTitle(Cash.CASH_TITLES[type][flag]);

		// This card type picks the first description line, the amount list and curCashCardType.
		final int type_option = Cash.CARD_TYPES[type][flag];
		String txts[] = new String[] {
				Cash.CASH_INFOS[type_option],

				"2、充值卡内金额将一次全额扣除，请务必选择与您充值卡面额相同的充值金额。",

				"3、请仔细输入你所持卡的卡号和密码，若因输入错误导致充值卡失效，我们将\n无法为您提供补救服务。",

				"4、充值视网络情况不同，到账时间可能会有一定延迟，请耐心等待，若长时间\n仍未到账，请在游戏邮件中联系我们的客服解决。", };

		// The number of titles returned decides how many amount buttons appear. Button n's amount
		// is read from CASH_MONEY_TOTLE at the same index.
		final String[] btn_label = Cash.initMoneyTitles(
				Cash.CASH_MONEY_TOTLE[type_option], type_option);

		// Clears the amount, number and password from any earlier card entry, so the validation in
		// the confirm handler starts from empty.
		Cash.cash_money = "0";
		Cash.cash_number = "";
		Cash.cash_password = "";
		Cash.curCashCardType = (byte) type_option;
		instance.btnLabel.removeAllChildren();
		instance.btnLabel.setFlag(0);
		X6RadioButton btns[] = new X6RadioButton[btn_label.length];

		for (int i = 0; i < btns.length; i++) {
			final int n = i;
			btns[i] = new X6RadioButton() {
				@Override
				public void setStatus(int status) {
					super.setStatus(status);
					if (status == 1) {
						// The amount is looked up when the status changes, not when the button is
						// built.
						Cash.cash_money = ""
								+ Cash.CASH_MONEY_TOTLE[type_option][n];
					}
				}
			};
			btns[i].setBitmaps("u6_anniu17.png", "u6_anniu18.png",
					"u6_anniu17.png");
			btns[i].setText(btn_label[i]);
			btns[i].pack();
			if (EngineConstant.isSmall) {
				btns[i].setLocation(instance.btnLabel, i
						% instance.BTN_NUM_IN_LINE
						* (btns[i].getWidth() + instance.BTN_GAP * 480 / 800)
						+ 58, i / instance.BTN_NUM_IN_LINE
						* (btns[i].getHeight() + 6) + 13,
						20);
			} else {
				btns[i].setLocation(instance.btnLabel, i
						% instance.BTN_NUM_IN_LINE
						* (btns[i].getWidth() + instance.BTN_GAP) + 98, i
						/ instance.BTN_NUM_IN_LINE
						* (btns[i].getHeight() + 10) + 20, 20);
			}

			instance.btnLabel.addChild(btns[i]);
		}
		// The first card amount starts selected.
		btns[0].setSelected(true);

		for (int i = 0; i < instance.labels.length; i++) {
			instance.labels[i].setText(txts[i]);
			if (EngineConstant.isSmall) {
				instance.labels[i].setTextSize(10);
			} else {
				instance.labels[i].setTextSize(16);
			}
			instance.labels[i].packWithText();
			instance.describePacket.addChild(instance.labels[i]);
		}

		instance.box.addChild(instance.labelBar);
		if (EngineConstant.isSmall) {
			instance.labelBar.setLocation(instance.box, 0, 0, 24);
		} else {
			instance.labelBar.setLocation(instance.box, 0, -7, 24);
		}
		// Links scrolling of the description labels to the bar after they have been added.
		instance.describePacket.setSlider(instance.labelBar);
		instance.labelBar.setHeight(instance.describePacket.getHeight()
				+ (EngineConstant.isSmall ? 12:20));

		instance.setLocation(X6UI.sharedUI().getRootRect(), 0, 0, 3);
		X6UI.sharedUI().addWindow(instance, true);

	}

	@Override
	public void dispose() {
		super.dispose();

		// Clearing the static reference here means every way of closing the panel, including the
		// payment handlers, forces the next showPanel to rebuild it.
		instance = null;
	}
}
