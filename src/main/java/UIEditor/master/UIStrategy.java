/*
 * Builds and runs the monarch strategy panel as a lazily created singleton. The constructor loads
 * a TUI layout from the app assets, looks up its widgets and wires the click and release handlers,
 * and show() adds the window and registers this object as its listener. Picking one of two icons
 * sets mSelectedIdx, which decides which buff spec the use button requests and which description
 * update() shows. The static playerBuff and expiredBuff hold the active strategy buff and the last
 * expired one already reported, so each expiry message and removal request is sent once across the
 * repeated scans that update() makes.
 */
package UIEditor.master;

import UIEditor.common.MoneyTest;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiListener;
import UIEditor.tui.TuiManager;

import android.view.MotionEvent;

import buff.RemoveBuffAction;
import buff.UseStrategyAction;

import com.dorrano.items.owned.ItemsCollection;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import model.item.cn.x6game.business.buff.PlayerBuff;
import model.item.itemspec.cn.x6game.gamedesign.item.BuffItem;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.user.UserProfile;

import sdks.googleanalytics.GoogleAnalysis;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;

public final class UIStrategy implements TuiListener
{
	/**
	 * Cleared by the close handler, so the next getInstance() call rebuilds the panel and reloads
	 * its layout.
	 */
	private static UIStrategy instance;
	/** 玩家拥有的策略Buff */
	public static PlayerBuff playerBuff;
	/** 已通知过到期的策略Buff */
	private static PlayerBuff expiredBuff;
	/**
	 * Static, so it outlives a closed instance; each constructor run replaces it with a fresh
	 * manager.
	 */
	private static TuiManager mTuiMgr = null;
	private UserProfileManager upm = null;
	private UserProfile up = null;
	private X6Component mTui = null;

	private String tuiDatafile = "jz_celue.xml";
	private String root = TuiStrategy.root_junzhucelue;
	private X6Button mBclose, mBuse, mBtnHelp;
	private X6Label mLtuntianIcon, mLshangwuIcon;
	private X6Label mLcoldTime, mLdesc;
	private X6Panel mPtuntian, mPshangwu;
	/**
	 * 0:屯田
	 * 1:尚武
	 */
	private int mSelectedIdx = -1;
	/**
	 * End time of the active strategy buff. At its default 0, or once that time has passed, the
	 * use button may send a request.
	 */
	private long mStrategyEndTime = 0;
	
	public static UIStrategy getInstance()
	{
		if (instance == null)
		{
			instance = new UIStrategy();
		}
		return instance;
	}

	private UIStrategy()
	{
		// Stays null if open() throws, and the null check below then reports the file as not
		// found.
		InputStream is = null;
		upm = World.getWorld().userProfileManager;
		up = World.getWorld().userProfile;

		mTuiMgr = new TuiManager();
		boolean r = false;
		try
		{
			is = GameActivity.instance.getAssets().open("Tui/" + tuiDatafile);
			r = mTuiMgr.loadTuiXml(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		if (is == null)
			System.out.println(tuiDatafile + " 文件未找到");
		if (r == false)
			System.out.println(tuiDatafile + "没能初始化成功");

		// Runs before the widgets are looked up and only sets state, such as mSelectedIdx = 0 and
		// mStrategyEndTime, which the handlers below read.
		initData();
		
		mTui = mTuiMgr.showTui(root);
		X6Label lab_title = (X6Label) mTui.findComponent(TuiStrategy.lab_title);
		if (lab_title != null)
		{
			lab_title.setTextType(2, 0xffffe1a0, 0, 0xff000000);
		}
		mBtnHelp = (X6Button) (mTui.findComponent(TuiStrategy.btn_bangzhu));
		mBtnHelp.setSelected(true);
		mBtnHelp.setEnable(false);
		mBtnHelp.setGray(true);
		mBclose = (X6Button) (mTui.findComponent(TuiStrategy.btn_guanbi));
		mBuse = (X6Button) (mTui.findComponent(TuiStrategy.btn_shiyong));
		mLcoldTime = (X6Label) (mTui.findComponent(TuiStrategy.lab_lengqueshijian));
		mLdesc = (X6Label) (mTui.findComponent(TuiStrategy.lab_celuejieshao));

		mLtuntianIcon = new X6Label(BitmapManager.getBitmap("u6_icon_tuntian.png"));
		mLshangwuIcon = new X6Label(BitmapManager.getBitmap("u6_icon_shangwu.png"));
		mPtuntian = (X6Panel) (mTui.findComponent(TuiStrategy.ing_tuntian));
		mPshangwu = (X6Panel) (mTui.findComponent(TuiStrategy.ing_shangwu));
		mPtuntian.addChild(mLtuntianIcon);
		mPshangwu.addChild(mLshangwuIcon);
		mLtuntianIcon.setLocation(mPtuntian, 0, 0, 3);
		mLshangwuIcon.setLocation(mPshangwu, 0, 0, 3);

		final UIStrategy owner = this;
		
		mBclose.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				mTuiMgr.removeListener();
				mTuiMgr.closeTui(owner.root);
				// Dropping the singleton means a reopened panel runs the constructor again instead
				// of reusing closed widgets.
				instance = null;
			}
		});
		mBuse.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				if (owner.mStrategyEndTime - World.currentTimeMillis() <= 0)
				{
					// Cost passed to MoneyTest.testYuanBaoEnough: 10 for the shangwu strategy
					// (index 1) and 5 otherwise.
					int consume = owner.mSelectedIdx == 1 ? 10 : 5;
					// 所需行动力取自类型16的Buff
					final ItemsCollection playerBuffs = World.getWorld().userProfile.getPlayerBuffs();
					final int size = playerBuffs.size();
					int ap = 0;
					// Each type-16 buff overwrites ap, so the last one in the collection sets the
					// required action power. With none, ap stays 0 and the action power test below
					// passes for any non-negative power.
					for (int idx = 0; idx < size; idx++)
					{
						final PlayerBuff pBuff = (PlayerBuff) playerBuffs.getItemAt(idx);
						final Item item = (Item) (pBuff.getItemSpec());
						ap = item.getTypeId() == 16 ? ((BuffItem) item).getAp() : ap;
					}

					if (MoneyTest.testYuanBaoEnough(consume))
					{
						// Past this test, index 1 requests BuffItem-8 and index 0 requests
						// BuffItem-7, the same two spec ids that getPlayerBuff looks for.
						if (ap > owner.up.getActionPower())
						{
							UI.postMsg("行动力不足");
						}
						else if (owner.mSelectedIdx == 1)
						{
							GoogleAnalysis.trackEventUserPanel("尚武策略");
							UseStrategyAction.doActionUseStrategyAction("BuffItem-8");
						}
						else if (owner.mSelectedIdx == 0)
						{
							GoogleAnalysis.trackEventUserPanel("屯田策略");
							UseStrategyAction.doActionUseStrategyAction("BuffItem-7");
						}
						else
						{
							UI.postMsg("请选择一个策略.");
						}
					}
				}
				else
				{
					UI.postMsg("策略时间未结束,不可再次使用.");
				}
			}
		});
		
		if (mBuse != null)
		{
			UIStyle.setButtonStyle(mBuse, "使用", 30);
		}

		mLtuntianIcon.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent event)
			{
				super.onReleased(event);
				owner.mSelectedIdx = 0;
				owner.mPtuntian.setBackground(BitmapManager.getBitmap("u6_kuang_touxiang02_2.png"));
				owner.mPshangwu.setBackground(BitmapManager.getBitmap("u6_kuang52.png"));
			}
		});
		mLshangwuIcon.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent event)
			{
				owner.mSelectedIdx = 1;
				owner.mPtuntian.setBackground(BitmapManager.getBitmap("u6_kuang52.png"));
				owner.mPshangwu.setBackground(BitmapManager.getBitmap("u6_kuang_touxiang02_2.png"));
			}
		});
		// Highlights the tuntian frame at start to match the index 0 set by initData.
		mPtuntian.setBackground(BitmapManager.getBitmap("u6_kuang_touxiang02_2.png"));
	}

	/**
	 * Returns the first buff whose spec id is BuffItem-8 or BuffItem-7. An expired buff triggers a
	 * single removal request and null is returned and stored. With no match, the previously stored
	 * playerBuff is returned.
	 */
	private static PlayerBuff getPlayerBuff()
	{
		PlayerBuff pBuff = null;

		ItemsCollection playerBuffs = World.getWorld().userProfile.getPlayerBuffs();
		int buffnum = playerBuffs.size();
		// Stops at the first buff with either strategy spec id, so only one strategy buff is
		// tracked at a time.
		for (int i = 0; i < buffnum; i++)
		{
			pBuff = (PlayerBuff) playerBuffs.getItemAt(i);
			if (pBuff.getItemSpec().getId().equals("BuffItem-8") || pBuff.getItemSpec().getId().equals("BuffItem-7"))
			{
				playerBuff = pBuff;
				if (pBuff != null && World.currentTimeMillis() >= playerBuff.getEndTime())
				{
					// update() calls this several times per refresh, and comparing with
					// expiredBuff keeps the message and RemoveBuffAction to one per expired buff.
					if (expiredBuff != pBuff)
					{
						UI.postMsg("您的" + playerBuff.getItemSpec().getName() + "策略时间结束，您可以在君主界面中继续使用其他策略了");
						RemoveBuffAction.sendAction(pBuff.getUid(), 1);
						expiredBuff = pBuff;
					}
					playerBuff = null;
					return null;
				}
				// Only reached for a buff that is still running.
				playerBuff = pBuff;
				return pBuff;
			}
		}
		return playerBuff;
	}

	public static UIStrategy getRealInstance()
	{
		return instance;
	}

	public void initData()
	{
		// Reports a stored buff that expired while the panel was closed, before the rescan below
		// replaces playerBuff.
		if (playerBuff != null && World.currentTimeMillis() >= playerBuff.getEndTime())
		{
			UI.postMsg("您的" + playerBuff.getItemSpec().getName() + "策略时间结束，您可以在君主界面中继续使用其他策略了");
			RemoveBuffAction.sendAction(playerBuff.getUid(), 1);
		}
		mSelectedIdx = 0;
		playerBuff = getPlayerBuff();
		if (playerBuff != null)
		{
			// Set before the rest-time test, so mStrategyEndTime keeps this end time even when
			// playerBuff is cleared below.
			mStrategyEndTime = playerBuff.getEndTime();
			if (World.getRestTime(playerBuff.getEndTime()) == 0)// 已到期则不显示策略
			{
				playerBuff = null;
			}
		}
	}

	public void show()
	{
		// Adds the panel window. The listener registered next is removed again by the close
		// handler.
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		mTuiMgr.RegisterListener(this);
	}

	public void update()
	{
		if (instance != null)
		{
			// Refreshes the end time that the use handler checks, and the countdown label, only
			// while a strategy buff is running. With none, the label keeps its last text.
			if (getPlayerBuff() != null)
			{
				mStrategyEndTime = getPlayerBuff().getEndTime();
				mLcoldTime.setText(World.getRestTimeFormate(getPlayerBuff().getEndTime()));
			}
		}
		// Marks the selected strategy as in use only when the active buff matches it. For example,
		// index 1 with an active BuffItem-8 shows the in-use shangwu text, while index 0 with that
		// same buff shows the plain tuntian text.
		if (mSelectedIdx == 1)
		{
			if (getPlayerBuff() != null && getPlayerBuff().getItemSpec().getId().equals("BuffItem-8"))
				mLdesc.setText("尚武(使用中):提高部队战斗力,持续24小时.");
			else
				mLdesc.setText("尚武:提高部队战斗力,持续24小时.");
		}
		else if (mSelectedIdx == 0)
		{
			if (getPlayerBuff() != null && getPlayerBuff().getItemSpec().getId().equals("BuffItem-7"))
				mLdesc.setText("屯田(使用中):提高农作物产量,持续24小时.");
			else
				mLdesc.setText("屯田:提高农作物产量,持续24小时.");
		}
	}
}
