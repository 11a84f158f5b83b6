/*
 * Shows the attack detail of one union mine as a singleton window. It has four defending and four
 * attacking slots, each with a head panel, a name label and a level label, plus one fight button
 * per attacking slot. The constructor loads the layout XML from assets, shows its root, binds the
 * widgets and fills the slots from UI.unionSingleMine through refreshData. show records the mine
 * index that button listeners read from the singleton on click. close clears
 * ArmyConfig.isLadderRanking, closes the layout and drops the singleton, so the next getInstance
 * rebuilds everything.
 */
package UIEditor.unionmine;

import UIEditor.common.UIHelp;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import battleaction.EnterMineAction;
import battleaction.LeaveMineTeamAction;
import battleaction.ShowMineHerosAction;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.IOException;
import java.io.InputStream;

import mine.Squad;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.expedition.ArmyConfig;
import ui.loginnew.component.UI_RoleAccountRename;

/**
 *攻战详情
 */
public final class UIMineAttack
{
	// 单例
	private static UIMineAttack			instance		= null;
	/**
	 * Static and replaced on every construction, so it refers to the manager of the latest
	 * instance.
	 */
	private static TuiManager				mTuiMgr		= null;
	/**
	 * Root component returned by showTui; every findComponent lookup goes through it.
	 */
	private X6Component					mTui			= null;
	// 对应的编辑器名称
	private String							root			= TuiMineAttack.root_gongzhan;
	// 对应的XML路径
	private String							xmlPath		= "Tui/tui_unionMineAttack.xml";

	/**
	 * These counts size the widget arrays. Defender components are numbered 1 to DEF_NUM, but
	 * attacker lookups add a fixed 5, so changing a count does not shift the attacker names.
	 */
	private final int					DEF_NUM			= 4;
	private final int					ATK_NUM		= 4;

	// **************插件对象***************//
	private int								mineIndex	= -1;

	// 按钮: 关闭 帮助 刷新 攻占
	private X6Button						mBtnClose		= null;
	private X6Button						mBtnHelp		= null;
	private X6Button						mBtnRefresh	= null;
	/**
	 * Sized by DEF_NUM but indexed by attacker slot in refreshData, so ATK_NUM must not exceed
	 * DEF_NUM.
	 */
	private X6Button						mBtnFight[]	= new X6Button[DEF_NUM];

	// 文本： 信息
	private X6Label						mLabTitle		= null; // 标题
	private X6Label						mLabAtkNation	= null; // 攻击方国家
	private X6Label						mLabDefNation	= null; // 防守方国家
	private X6Label						mLabDefNames[]	= new X6Label[DEF_NUM]; // 防守方名字
	private X6Label						mLabDefLevels[]	= new X6Label[DEF_NUM]; // 防守方等级
	private X6Label						mLabAtkNames[]	= new X6Label[ATK_NUM]; // 攻击方名字
	private X6Label						mLabAtkLevels[]	= new X6Label[ATK_NUM]; // 攻击方等级
	// 球员头像
	private X6Panel						mCDefHeads[]	= new X6Panel[DEF_NUM];
	private X6Panel						mCAtkHeads[]	= new X6Panel[ATK_NUM];
	// 旗帜
	private X6Panel						mPDefFlag		= null;
	private X6Panel						mPAtkFlag		= null;

	/**
	 * 单例
	 * */
	private UIMineAttack()
	{
		// Each construction makes a new manager; if the asset cannot be opened, the error is only
		// printed and construction still goes on to showTui.
		mTuiMgr = new TuiManager();
		try
		{
			InputStream is = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);
		// Labels, buttons and panels must be bound before refreshData, which uses them without
		// null checks.
		initLable();
		// 初始化按钮插件
		initButton();
		// 初始化容器插件
		initComs();

		// 刷新数据
		refreshData();
	}

	/**
	 * Creates the screen lazily, on the first call or after close has cleared it.
	 */
	public static UIMineAttack getInstance()
	{
		if (instance == null)
		{
			instance = new UIMineAttack();
		}
		return instance;
	}

	/**
	 * Returns the current screen or null without building one, so callers can act only when the
	 * screen exists.
	 */
	public static UIMineAttack getRealInstance()
	{
		return instance;
	}

	private void initButton()
	{
		mBtnClose = (X6Button) mTui.findComponent(TuiMineAttack.btn_guanbi);
		mBtnHelp = (X6Button) mTui.findComponent(TuiMineAttack.btn_bangzhu);
		mBtnRefresh = (X6Button) mTui.findComponent(TuiMineAttack.btn_shuaxin);
		if (mBtnRefresh != null)
		{
			UIStyle.setButtonStyle(mBtnRefresh, "刷新", 30);
		}
		for (int idx = 0; idx < DEF_NUM; idx++)
		{
			mBtnFight[idx] = (X6Button) mTui.findComponent("gongzhan_btn_fangqi" + (idx + 1));
			// Labelled "确定" until refreshData relabels each button for its attacking slot.
			UIStyle.setButtonStyle(mBtnFight[idx], "确定", 20);
		}

		mBtnClose.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				close();
			}
		});

		// 点击帮助按钮事件
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				// Shows the help text stored at this fixed index of UIConfig.HELP_TEXT.
				UIHelp.getInstance().show(UIConfig.HELP_TEXT[47]);
			}
		});

		// 刷新按钮事件
		mBtnRefresh.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				// Re-sends the enter action for the mine index stored by show, read from the
				// singleton at click time.
				EnterMineAction.doEnterMineAction(instance.mineIndex);
			}
		});

	}

	// 初始化一些组件
	private void initComs()
	{
		for (int idx = 0; idx < DEF_NUM; idx++)
		{
			mCDefHeads[idx] = (X6Panel) mTui.findComponent("gongzhan_touxiang" + (idx + 1));
		}

		for (int idx = 0; idx < ATK_NUM; idx++)
		{
			// Attacker heads use components 5 to 8, which follow the four defender heads.
			mCAtkHeads[idx] = (X6Panel) mTui.findComponent("gongzhan_touxiang" + (idx + 5));
		}

		mPDefFlag = (X6Panel) mTui.findComponent(TuiMineAttack.shoufangqizhi);
		// Both flags are hidden here, and refreshData does not change them.
		mPDefFlag.setVisible(false);

		mPAtkFlag = (X6Panel) mTui.findComponent(TuiMineAttack.gongfangqizhi);
		mPAtkFlag.setVisible(false);
	}

	// 初始化文本
	private void initLable()
	{
		// 标签 标题
		mLabTitle = (X6Label) mTui.findComponent(TuiMineAttack.lab_title);
		mLabTitle.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		mLabDefNation = (X6Label) mTui.findComponent(TuiMineAttack.lab_guojia1);
		mLabAtkNation = (X6Label) mTui.findComponent(TuiMineAttack.lab_guojia2);
		mLabDefNation.setText("");
		mLabAtkNation.setText("");
		for (int idx = 0; idx < DEF_NUM; idx++)
		{
			// 标签 名称
			mLabDefNames[idx] = (X6Label) mTui.findComponent("gongzhan_lab_mingzi" + (idx + 1));
			mLabDefNames[idx].setText("");
			mLabDefNames[idx].setAnchor(3);
			// 标签 等级
			mLabDefLevels[idx] = (X6Label) mTui.findComponent("gongzhan_lab_dengji" + (idx + 1));
			mLabDefLevels[idx].setText("");
			mLabDefLevels[idx].setAnchor(3);

		}

		for (int idx = 0; idx < ATK_NUM; idx++)
		{
			// 标签 名称
			mLabAtkNames[idx] = (X6Label) mTui.findComponent("gongzhan_lab_mingzi" + (idx + 5));
			mLabAtkNames[idx].setText("");
			mLabAtkNames[idx].setAnchor(3);
			// 标签 等级
			mLabAtkLevels[idx] = (X6Label) mTui.findComponent("gongzhan_lab_dengji" + (idx + 5));
			mLabAtkLevels[idx].setText("");
			mLabAtkLevels[idx].setAnchor(3);
		}
	}

	// 关闭
	public final void close()
	{
		// Resets the flag that show and the capture flow set to true.
		ArmyConfig.isLadderRanking = false;
		mTuiMgr.closeTui(root);
		// Dropping the singleton makes the next getInstance reload the layout from scratch.
		instance = null;
	}

	public final int getMineIndex()
	{
		// Stays -1 until show has been called.
		return mineIndex;
	}

	/**
	 * Rebuilds both sides from UI.unionSingleMine, which must be non-null, including on the
	 * constructor's call before show. Each team's getMembers array must have no more than four
	 * entries, because the loops run to its length and index the fixed four-slot arrays.
	 */
	public final void refreshData()
	{
		
		// Defender slots are cleared first, so a null defending team or an empty slot (null
		// member) shows blank; a null attacking team leaves its widgets as they are.
		for (int idx = 0; idx < DEF_NUM; idx++)
		{
			mCDefHeads[idx].removeAllChildren();
			mLabDefNames[idx].setText("");
			mLabDefLevels[idx].setText("");
		}
		if (UI.unionSingleMine.getDefendTeam() != null)
		{
			Squad defArmys[] = UI.unionSingleMine.getDefendTeam().getMembers();
			// 防守方
			for (int idx = 0; idx < defArmys.length; idx++)
			{
				if (defArmys[idx] != null)
				{
					mCDefHeads[idx].removeAllChildren();
					// 头像
					Bitmap btmHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[defArmys[idx].getIcon()]);
					if (btmHead != null)
					{
						X6Image headImg = new X6Image(btmHead);
						mCDefHeads[idx].addChild(headImg);
						headImg.setLocation(mCDefHeads[idx], 0, 0, 3);
						// For members whose getNpc is 1, a button the size of the head panel is
						// laid over the image; clicking it requests that member's heroes by uid.
						if (defArmys[idx].getNpc() == 1)
						{
							X6Button imgBtn = new X6Button();
							imgBtn.setSize(mCDefHeads[idx].getWidth(), mCDefHeads[idx].getHeight());
							imgBtn.setBackground(0, 0, 0);
							mCDefHeads[idx].addChild(imgBtn);
							imgBtn.setLocation(mCDefHeads[idx], 0, 0, 3);
							// Copied into a final local so the listener keeps this member's uid.
							final String playerUid = defArmys[idx].getUid();
							imgBtn.setOnClickListener(new X6Component.OnClickListener()
							{
								@Override
								public void onClick()
								{
									ShowMineHerosAction.doActionShowMineHerosAction(playerUid);
								}
							});
						}
					}
					mLabDefNames[idx].setText(defArmys[idx].getName());
					mLabDefLevels[idx].setText("等级" + defArmys[idx].getLevel());
				}
			}

		}
		

		if (UI.unionSingleMine.getOurAttackTeam() != null)
		{
			Squad ourArmys[] = UI.unionSingleMine.getOurAttackTeam().getMembers();
			// 攻击方
			for (int idx = 0; idx < ourArmys.length; idx++)
			{
				if (ourArmys[idx] != null)
				{
					mCAtkHeads[idx].removeAllChildren();
					// 头像
					Bitmap btmHead = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAME[ourArmys[idx].getIcon()]);
					if (btmHead != null)
					{
						X6Image headImg = new X6Image(btmHead);
						mCAtkHeads[idx].addChild(headImg);
						headImg.setLocation(mCAtkHeads[idx], 0, 0, 3);
					}
					mLabAtkNames[idx].setText(ourArmys[idx].getName());
					mLabAtkLevels[idx].setText("等级" + ourArmys[idx].getLevel());

					// Only the current user's own slot shows its button, relabelled "放弃" to leave
					// the mine team; other filled slots hide and disable it.
					if (!ourArmys[idx].getUid().equals(World.getWorld().userProfile.getUid()))
					{
						mBtnFight[idx].setVisible(false);
						mBtnFight[idx].setEnable(false);
					}
					else
					{
						mBtnFight[idx].setVisible(true);
						mBtnFight[idx].setEnable(true);
						UIStyle.setButtonStyle(mBtnFight[idx], "放弃", 20);
						mBtnFight[idx].setOnClickListener(new X6Component.OnClickListener()
						{
							@Override
							public void onClick()
							{
								// Reads mineIndex from the singleton when clicked, so it uses the
								// value show stored.
								LeaveMineTeamAction.doLeaveMineTeamAction(instance.mineIndex);
							}
						});
					}
				}
				else
				{
					// An empty attacking slot is cleared and offers "攻占" for that slot.
					mCAtkHeads[idx].removeAllChildren();
					mLabAtkNames[idx].setText("");
					mLabAtkLevels[idx].setText("");
					mBtnFight[idx].setVisible(true);
					mBtnFight[idx].setEnable(true);
					UIStyle.setButtonStyle(mBtnFight[idx], "攻占", 20);
					// Captured so that the army configuration opens for the slot that was clicked.
					final int teamIndex = idx;
					mBtnFight[idx].setOnClickListener(new X6Component.OnClickListener()
					{
						@Override
						public void onClick()
						{
							// With no mine team uid on the profile, the army configuration opens
							// for this slot, with isLadderRanking set and this screen as the
							// source of its confirm button. Otherwise a tip says the user must
							// leave the current queue first.
							if (StringUtils.isNullOrEmpty(World.getWorld().userProfile.getMineTeamUid()))
							{
								ArmyConfig.isLadderRanking = true;
								X6UI.sharedUI().addToolbar(ArmyConfig.sharedArmyConfig(teamIndex));
								ArmyConfig.sharedArmyConfig().getButConfirm().setSource(instance);
							}
							else
							{
								UIMineBattleTip.getInstance().show((byte) 1, "提示", "您已经在一个夺矿队列中，放弃后才可选择其他队列", null);
							}
						}
					});
				}
			}
		}

	}

	public final void show(int mineIndex)
	{

		// Set here and cleared again by close.
		ArmyConfig.isLadderRanking = true;
		// 显示
		X6UI.sharedUI().addWindow(mTuiMgr, true);
		// Stored after the window is added; the listeners built by refreshData read it at click
		// time, so they see this value.
		this.mineIndex = mineIndex;

	}

}
