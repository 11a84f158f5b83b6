/*
 * Shows a speed-up dialog, loaded from a TUI layout asset, with three options that cut the
 * remaining time of a UI_Speedup by the factors in modulus. Each option is priced in gold or
 * coupons. show() stores the target and the per-unit rate, computes costs, binds labels and
 * buttons, then registers this singleton so update() can recompute costs and labels. The player's
 * choices live in the static fields type and selectId. Confirming stores the resulting seconds
 * statically for getSpeedUpTime and getMarchSpeedTime. isCanUpSpeed checks the current choice
 * against the player's balances.
 */
package UIEditor.growtask;

import UIEditor.common.UIHelp;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import cn.belranex.common.pub.Money;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.user.UserProfile;

import tools.MathTools;

import ui.ActionAdapter;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6RadioButton;
import ui.X6UI;
import ui.common.UI_MsgDialog;
import ui.common.UI_NormalButton;
import ui.common.UI_Speedup;
import ui.mainui.UI_MainUI;

public final class UISpeedup implements TuiListener {
	private static UISpeedup instance = null;

	/**
	 * Creates the single instance on first call, which is also when the layout asset is read.
	 */
	public static UISpeedup getInstance() {
		if (instance == null)
			instance = new UISpeedup();
		return instance;
	}

	public enum TypeSpeedup {
		BATTLE, BUILDING,TASK
	}

	/**
	 * Payment currency, reset to Coupon by every show() and changed by the currency radios and
	 * their overlay labels; prices shown for Coupon are twice the cost value.
	 */
	private static Money type = null;

	/* 使用方法 */
	public static void help() {
		UIHelp.getInstance().show(UIConfig.HELP_TEXT[11]);
	}

	private X6Component mTui = null;
	private static TuiManager mTuiMgr = null;
	private String root = TuiSpeedup.root_jiasu;
	private String xmlPath = "Tui/rw_jiasu.xml";
	/** 倍数 */
	private final float[] modulus = { 1f, 0.5f,0.3f};
	/** 用金/点券/元宝 */
	private X6Label[] mLabMoney = null; // 初始化3个
	/** 减少时间 */
	private X6Label[] mLabTime = null; // 初始化2个
	/** 点券/元宝 */
	private X6Label[] mLabHasMoney = null;
	/** 加速的秒数 */
	private static int speedUpTime = 0;
	private static  int marchSpeedUpTime=0;
	
	public static int getMarchSpeedTime(){
		return marchSpeedUpTime;
	}
	
	public  static int getSpeedUpTime(){
		return speedUpTime;
	}

	/**
	 * An IOException is only printed, so construction still completes and the instance is kept.
	 */
	private UISpeedup() {
		mTuiMgr = new TuiManager();
		try {
			InputStream stream = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("没能初始化成功");// 调试用
		}
	}

	/**
	 * Seconds that one unit of cost buys: 100 for BATTLE and BUILDING, 240 for TASK.
	 */
	private int mPayForSpeed;// 每单位花费可加速的秒数

	/**
	 * 显示加速
	 * 
	 * @param time
	 *            剩余的时间
	 * @param type
	 *            加速类型，用于确定每单位花费可加速的秒数
	 * 
	 * */
	public void show(UI_Speedup time, TypeSpeedup type) {
		restTime = time;
		UISpeedup.type = Money.Coupon;
		int payForSpeed = 100;
		switch (type) {
		case BATTLE:
			break;
		case BUILDING:
			break;
		case TASK:
			payForSpeed = 240;
			break;
		default:
			payForSpeed = 1;
			break;
		}
		mPayForSpeed = payForSpeed;
		// Resets the option to 0 to match the first row radio that initButton preselects.
		selectId = 0;
		UserProfile profile = World.getWorld().userProfile;
		userProfile = profile;
		// Must run after restTime and mPayForSpeed are set and before setTimeLabel, which reads
		// cost.
		initCost();
		// The label arrays are allocated once, but components are looked up again on every show
		// because they belong to the window this call returns.
		mTui = mTuiMgr.showTui(root);
		if (mLabMoney == null)
			mLabMoney = new X6Label[3];
		if (mLabTime == null)
			mLabTime = new X6Label[2];
		if (mLabHasMoney == null)
			mLabHasMoney = new X6Label[2];
		mLabMoney[0] = (X6Label) mTui.findComponent(TuiSpeedup.list_jiasu_lab_jine1);
		mLabMoney[1] = (X6Label) mTui.findComponent(TuiSpeedup.list_jiasu_lab_jine2);
		mLabMoney[2] = (X6Label) mTui.findComponent(TuiSpeedup.list_jiasu_lab_jine3);
		mLabTime[0] = (X6Label) mTui.findComponent(TuiSpeedup.list_jiasu_lab_jianshaoshijina1);
		mLabTime[1] = (X6Label) mTui.findComponent(TuiSpeedup.list_jiasu_lab_jianshaoshijian2);
		mLabHasMoney[0] = (X6Label) mTui.findComponent(TuiSpeedup.lab_huangjin);
		mLabHasMoney[1] = (X6Label) mTui.findComponent(TuiSpeedup.lab_dianquan);
		setTimeLabel();
		// The huangjin label shows the Yuanbao balance and the dianquan label shows the coupon
		// balance.
		mLabHasMoney[0].setText(profile.getYuanbao() + "");
		mLabHasMoney[1].setText(profile.getCoupon() + "");
		initButton();
		((X6Label) mTui.findComponent(TuiSpeedup.lab_title)).setTextType(2, -7776, 0, 0xff000000);
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		mTuiMgr.RegisterListener(this);
	}

	private void setTimeLabel() {
		if (mLabMoney == null || mLabMoney.length == 0) {
			return;
		}
		// Option 0 shows only a price; for Coupon the price is doubled, so a cost of 6 displays as
		// 12.
		mLabMoney[0].setText("" + (type == Money.Yuanbao ? cost[0] : cost[0] * 2));
		// Starts at 1 because only options 1 and 2 have a time label (mLabTime[i - 1]); with
		// 600000 ms left, option 1 shows 300000 ms formatted.
		for (int i = 1; i < modulus.length; i++) {
			long time = (long) (restTime.getTime() * modulus[i]);
			String text = i == 0 ? "立刻完成" : MathTools.formatTimeFromLong(time);
			mLabTime[i - 1].setText(text);
			mLabMoney[i].setText("" + (type == Money.Yuanbao ? cost[i] : cost[i] * 2));
		}
	}

	/**
	 * Removing the listener stops update() calls; the static choice and result fields keep their
	 * values.
	 */
	public void close() {
		mTuiMgr.removeListener();
		mTuiMgr.closeAll();
		mTui = null;
	}

	/**
	 * Index 0 to 2 of the chosen option, shared by cost and modulus.
	 */
	private static int selectId = 0;
	/** 所需的钱 */
	private int[] cost;
	/** 剩余的时间 */
	private UI_Speedup restTime;
	private UserProfile userProfile;

	private void initButton() {
		((X6Button) mTui.findComponent(TuiSpeedup.btn_guanbi)).setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				close();
			}
		});
		((X6Button) mTui.findComponent(TuiSpeedup.btn_bangzhu)).setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				help();
			}
		});
		final X6RadioButton btnGold = ((X6RadioButton) mTui.findComponent(TuiSpeedup.btn_xuanze4));
		btnGold.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				type = Money.Yuanbao;
			}
		});
		final X6RadioButton btnCoupons = ((X6RadioButton) mTui.findComponent(TuiSpeedup.btn_xuanze5));
		btnCoupons.setOnClickListener(new X6Component.OnClickListener() {
			@Override
			public void onClick() {
				type = Money.Coupon;
			}
		});
		// Preselecting coupons matches show() resetting type to Coupon.
		btnCoupons.setSelected(true);
		X6Button button = ((X6Button) mTui.findComponent(TuiSpeedup.btn_queren));
		button.setText("确认");
		button.setTextSize(30 * TuiDefault.scaleText);
		button.getLabelForeground().setTextType(2, -7776, 0, 0xFF000000);
		/* 确认按钮 */
		button.addListener(new ActionAdapter() {
			@Override
			protected void onReleased(MotionEvent event) {
				// Cost units times seconds per unit, e.g. cost 3 at rate 100 gives 300; the coupon
				// doubling is not applied here.
				int payForSpeed = (int) (cost[selectId] * mPayForSpeed);// 钻石数量*点券单位时间
				speedUpTime = payForSpeed;
				// Seconds the chosen factor removes, e.g. 600000 ms at 0.5 gives 300.
				marchSpeedUpTime = (int) (restTime.getTime() * modulus[selectId] / 1000);
				close();
			}
		});
		// The speed-up target's own listener is attached to the same confirm button, so releasing
		// it also notifies the UI_Speedup.
		button.addListener(restTime.getActionListener());
		final X6RadioButton[] btns = { (X6RadioButton) mTui.findComponent(TuiSpeedup.list_jiasu_btn_xuanze1), (X6RadioButton) mTui.findComponent(TuiSpeedup.list_jiasu_btn_xuanze2),
				(X6RadioButton) mTui.findComponent(TuiSpeedup.list_jiasu_btn_xuanze3), };
		btns[0].setSelected(true);
		for (int i = 0; i < btns.length; i++) {
			final int index = i;
			btns[index].addListener(new ActionAdapter() {
				@Override
				protected void onReleased(MotionEvent event) {
					selectId = index;
				}
			});// 设置选择按钮监听
			// Invisible overlay over the row text, from x = 200 to 560 in scaled units and as tall
			// as the radio, so a touch anywhere on the row selects that option; every overlay is
			// added to the second radio's parent.
			X6Label lab = new X6Label() {
				@Override
				public void onTouch(MotionEvent event) {
					btns[index].setStatus(1);
					selectId = index;
				};
			};
			lab.setLocation((int) (200 * TuiDefault.scaleX), btns[i].getY());
			lab.setSize((int) (360 * TuiDefault.scaleX), btns[i].getHeight());
			btns[1].getParent().addChild(lab);
		}
		// Overlay three radio widths wide starting at the gold radio, so touching its caption also
		// selects gold.
		X6Label lab = new X6Label() {
			@Override
			public void onTouch(MotionEvent event) {
				btnGold.setStatus(1);
				type = Money.Yuanbao;
			}
		};
		lab.setLocation(btnGold.getX(), btnGold.getY());
		lab.setSize(btnGold.getWidth() * 3, btnGold.getHeight());
		btnGold.getParent().addChild(lab);
		X6Label lab1 = new X6Label() {
			@Override
			public void onTouch(MotionEvent event) {
				btnCoupons.setStatus(1);
				type = Money.Coupon;
			}
		};
		lab1.setLocation(btnCoupons.getX(), btnCoupons.getY());
		lab1.setSize(btnCoupons.getWidth() * 3, btnCoupons.getHeight());
		btnCoupons.getParent().addChild(lab1);
	}

	/**
	 * Each cost is max(ceil(ms × factor / 1000 / rate), 1); with 600000 ms at rate 100 this gives
	 * 6, 3 and 2 (1.8 rounded up), and a zero time still costs 1.
	 */
	private void initCost() {
		if (cost == null)
			cost = new int[modulus.length];
		for (int i = 0; i < cost.length; i++) {
			cost[i] = Math.max((int) Math.ceil(restTime.getTime() * modulus[i] / 1000 / mPayForSpeed), 1);
		}
	}

	public static Money getType() {
		return type;
	}

	/**
	 * Called through the listener that show() registers, so prices follow the target's shrinking
	 * remaining time.
	 */
	@Override
	public void update() {
		initCost();
		setTimeLabel();
	}

	/** 判断是否满足加速条件 */
	public static boolean isCanUpSpeed() {
		// Returns false when the dialog was never created.
		if (instance != null) {
			// 提示："无需加速"
			if (instance.restTime.getTime() / 1000l <= 0) {
				UI.postMsg("无需加速");
				return false;
			}

			// 元宝不足，询问是否弹出充值面板
			if (type == Money.Yuanbao
					&& instance.userProfile.getYuanbao() < (type == Money.Yuanbao ? instance.cost[selectId] : instance.cost[selectId] * 2)) {
				UI.postMsg("您拥有的黄金不足");

				final UI_NormalButton confirm = new UI_NormalButton("确定");
				confirm.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent event) {
						UI_MainUI.getmainUI();
						UI_MainUI.showRechangePanel();
						confirm.getParent().dispose();
					}
				});
				final UI_NormalButton cancel = new UI_NormalButton("取消");
				cancel.addListener(new ActionAdapter() {
					@Override
					protected void onReleased(MotionEvent event) {
						cancel.getParent().dispose();
					}
				});
				UI_MsgDialog.showPanel("提示", "您拥有的黄金不足，是否进行充值？", confirm, cancel);
				return false;
			} else if (type == Money.Coupon && instance.userProfile.getCoupon() < (type == Money.Yuanbao ? instance.cost[selectId] : instance.cost[selectId] * 2)) {
				UI.postMsg("您拥有的点卷不足");
				return false;
			}
			return true;
		}
		return false;
	}

}
