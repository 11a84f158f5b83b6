/*
 * Builds and shows the nation war entry window as a single shared instance. showPanel creates the
 * instance if needed and throws away any content panel from an earlier call. It then rebuilds
 * three parts: a rules box whose lines scroll, a record box with win counts per nation read from
 * the user profile manager, and an enter button. Because everything is rebuilt on each call, the
 * record title and the counts match the profile state at the moment the window opens. Every size
 * and offset has one value when EngineConstant.isSmall is set and another when it is not.
 */
package ui.nationWar;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import sdks.googleanalytics.GoogleAnalysis;

import tools.ImageTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6CapsuleLabel;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_NormalButton;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_Scrollbar;
import ui.common.UI_TitleLabel;
import ui.common.UI_YellowShineBox;

/**
 * 国战入口界面
 */
public final class UI_NationWarEnter extends UI_PanelWithTitle
{
	/**
	 * Shared by getInstance, showPanel and the button listener. It is created on first use and
	 * never set back to null here, so later showPanel calls reuse the same object.
	 */
	static UI_NationWarEnter instance;

	private UI_Scrollbar	ruleTextScrollbar;
	private X6Panel			panel;
	private X6Packet		ruleTextPacket;

	/**
	 * Read once, when the single instance is constructed; every later check of war state goes
	 * through this reference.
	 */
	UserProfileManager		upm	= World.getWorld().userProfileManager;

	/**
	 * Returns the shared instance without building any content; only showPanel fills it and adds
	 * it to the window list.
	 */
	public static UI_NationWarEnter getInstance()
	{
		if (instance == null)
			instance = new UI_NationWarEnter();

		return instance;
	}

	private UI_NationWarEnter()
	{
		super(33);
	}

	public static UI_NationWarEnter showPanel()
	{

		if (instance == null)
			instance = new UI_NationWarEnter();

		// Because the instance is reused, the old content panel must be disposed and dropped
		// first, or repeated showPanel calls would stack duplicate children.
		if (instance.panel != null)
		{
			instance.panel.dispose();
			instance.panel = null;
		}

		instance.panel = new X6Panel();
		instance.panel.setBackground(0);
		instance.panel.setSize(instance.getWidth(), instance.getHeight());
		instance.addChild(0, instance.panel);
		instance.panel.setLocation(instance, 0, 0, 20);
		instance.panel.setFlag(0);

		instance.setTitle("国战");

		/* 国战规则 */
		UI_YellowShineBox ruleBox = new UI_YellowShineBox();
		Bitmap ruleBoxBack = BitmapManager.getBitmap("u6_jianying1.png");
		if (EngineConstant.isSmall)
		{
			// On small screens the bitmap is scaled to match the smaller box size below, e.g. 640
			// × 0.6 = 384 wide and 165 × 2/3 = 110 high.
			ruleBoxBack = ImageTools.imgZoom(ruleBoxBack, 0.6f, 2f / 3f);
		}
		ruleBox.setBackground(ruleBoxBack);
		if (EngineConstant.isSmall)
		{
			ruleBox.setSize(384, 110);
		}
		else
		{
			ruleBox.setSize(640, 165);
		}
		instance.panel.addChild(ruleBox);
		ruleBox.moveToCenter(18);

		// packetW also sets the width of each rule label below; on small screens a label is
		// packetW - 15 wide.
		int packetW = instance.getWidth() - 20;
		if (EngineConstant.isSmall)
			packetW = instance.getWidth() - 12;
		instance.ruleTextPacket = new X6Packet(1, 5, 1, packetW, 10, 0, 0);
		instance.ruleTextPacket.setRegularSize();
		if (EngineConstant.isSmall)
		{
			// The packet is resized to fit inside the rule box, less a padding that is smaller on
			// small screens.
			instance.ruleTextPacket.setSize(ruleBox.getWidth() - 18, ruleBox.getHeight() - 13);
			ruleBox.addChild(instance.ruleTextPacket);
			instance.ruleTextPacket.setLocation(ruleBox, 6, 6, 20);
		}
		else
		{
			instance.ruleTextPacket.setSize(ruleBox.getWidth() - 30, ruleBox.getHeight() - 20);
			ruleBox.addChild(instance.ruleTextPacket);
			instance.ruleTextPacket.setLocation(ruleBox, 10, 10, 20);
		}

		instance.ruleTextScrollbar = new UI_Scrollbar();
		ruleBox.addChild(instance.ruleTextScrollbar);
		instance.ruleTextScrollbar.setLocation(ruleBox,
				ruleBox.getWidth() - instance.ruleTextScrollbar.getWidth(), 0, 20);
		// Linking the scrollbar to the packet lets the rule lines scroll when they are taller than
		// the box. The scrollbar sits on the box's right edge and spans its full height.
		instance.ruleTextPacket.setSlider(instance.ruleTextScrollbar);
		instance.ruleTextScrollbar.setHeight(ruleBox.getHeight());

		// The rule text includes live values from Sys. warPrizesTime is divided by 60 as an
		// integer, so a value of 150 is shown as 2.
		String[] str = new String[] {
				"国战规则：",
				"1、擂鼓号召全国玩家参与，消耗" + Sys.warUserHornNum + "个喇叭，但是能增加全国玩家战力。",
				"2、限定时间内，玩家可以选择任意的别国玩家攻打，战斗胜利时，本国胜场数加1。限时结束后，胜场最多的国家的所有玩家将会得到集体的国战奖励。",
				"3、战斗时，进攻方算出征战力，防守方算城防战力。",
				"4、所有在国战状态中的战斗，双方不会有任何损失，且单场战斗胜利能获得丰厚的战利品。",
				"5、国战状态中，每次战斗都要消耗" + Sys.warCostActionPower + "点行动力。",
				"6、国战结束后" + (Sys.warPrizesTime / 60) + "分钟内如果没有领取奖励，那么该奖励消失。", };

		// Each rule line gets its own label, one fifth of the box height tall; only the first line
		// is styled as a heading, with larger text.
		for (int i = 0; i < str.length; i++)
		{
			X6Label bagHelper = new X6Label();
			if (EngineConstant.isSmall)
			{
				bagHelper.setSize(packetW - 15, ruleBox.getHeight() / 5);
			}
			else
			{
				bagHelper.setSize(packetW - 100, ruleBox.getHeight() / 5);
			}

			if (i == 0)
			{
				if (EngineConstant.isSmall)
				{
					bagHelper.setTextSize(12f);
				}
				else
				{
					bagHelper.setTextSize(20f);
				}
				bagHelper.setTextType(2, 0xffffe1a0, 0xffbc8147, 0xff000000);
			}
			else
			{
				if (EngineConstant.isSmall)
				{
					bagHelper.setTextSize(10f);
				}
				else
				{
					bagHelper.setTextSize(16f);
				}
			}
			bagHelper.setText(str[i]);
			instance.ruleTextPacket.addChild(bagHelper);
		}

		/* 国战战绩 */
		UI_YellowShineBox winBox = new UI_YellowShineBox();
		if (EngineConstant.isSmall)
		{
			winBox.setSize(321, 88);
		}
		else
		{
			winBox.setSize(535, 133);
		}
		instance.panel.addChild(winBox);
		if (EngineConstant.isSmall)
		{
			winBox.setLocation(ruleBox, 0, ruleBox.getHeight() + 10, 20);
		}
		else
		{
			winBox.setLocation(ruleBox, 0, ruleBox.getHeight() + 15, 20);
		}

		// The title is picked when the window is built: "current record" while the war is running,
		// otherwise "last record".
		String winTil = "";
		if (instance.upm.isNationWarStart())
			winTil = "当前战绩";
		else
			winTil = "上次战绩";

		UI_TitleLabel winTitle = null;
		if (EngineConstant.isSmall)
		{
			winTitle = new UI_TitleLabel(winTil, 60);
			winTitle.setLocation(winBox, 6, 6, 20);
			winTitle.setTextSize(10f);
		}
		else
		{
			winTitle = new UI_TitleLabel(winTil, 100);
			winTitle.setLocation(winBox, 10, 10, 20);
			winTitle.setTextSize(18f);
		}
		winBox.addChild(winTitle);

		// Sys.warDesc is placed just right of the title, whose width is 60 or 100, so the offsets
		// are 78 and 130.
		X6Label txt = new X6Label(Sys.warDesc, 16f);
		txt.packWithText();
		if (EngineConstant.isSmall)
		{
			txt.setTextSize(10f);
			txt.setLocation(winBox, 78, 13, 20);
		}
		else
		{
			txt.setLocation(winBox, 130, 20, 20);
		}
		winBox.addChild(txt);

		Bitmap winBack = BitmapManager.getBitmap("u6_kuang16.png");
		X6CapsuleLabel wl = new X6CapsuleLabel(winBack, 10);
		if (EngineConstant.isSmall)
		{
			wl.setTextSize(10f);
		}
		else
		{
			wl.setTextSize(16f);
		}
		// Win counts are fetched for nation ids 1, 2 and 3, which the text labels Wei, Shu and Wu
		// in that order.
		wl.setText("  魏国:" + instance.upm.getNationWarWinTimes(1) + "胜  蜀国:" + instance.upm.getNationWarWinTimes(2)
				+ "胜  吴国:" + instance.upm.getNationWarWinTimes(3) + "胜");
		if (EngineConstant.isSmall)
		{
			wl.setSize(300, winBack.getHeight());
			wl.setLocation(winBox, 6, 30, 20);
		}
		else
		{
			wl.setSize(500, winBack.getHeight());
			wl.setLocation(winBox, 10, 45, 20);
		}
		winBox.addChild(wl);
		// The second row shows getMaxWinCountryWar below the win counts; the two branches differ
		// only in text size, width and position.
		if (EngineConstant.isSmall)
		{
			X6CapsuleLabel ai = new X6CapsuleLabel(winBack, 10);
			ai.setTextSize(10f);
			ai.setText("  " + instance.upm.getMaxWinCountryWar());
			ai.setSize(300, winBack.getHeight());
			ai.setLocation(winBox, 6, 60, 20);
			winBox.addChild(ai);
		}
		else
		{
			X6CapsuleLabel ai = new X6CapsuleLabel(winBack, 10);
			ai.setTextSize(16f);
			ai.setText("  " + instance.upm.getMaxWinCountryWar());
			ai.setSize(500, winBack.getHeight());
			ai.setLocation(winBox, 10, 90, 20);
			winBox.addChild(ai);
		}

		/* 进入 */
		UI_NormalButton yesBtn = new UI_NormalButton("进入");
		// The button sits in the content panel's bottom-right corner, inset 12 px on small screens
		// and 20 px otherwise.
		if (EngineConstant.isSmall)
		{
			yesBtn.setSize(54, 23);
			yesBtn.setLocation(instance.panel,
					instance.panel.getWidth() - 12 - yesBtn.getWidth(),
					instance.panel.getHeight() - yesBtn.getHeight() - 13, 20);
		}
		else
		{
			yesBtn.setSize(90, 35);
			yesBtn.setLocation(instance.panel,
					instance.panel.getWidth() - 20 - yesBtn.getWidth(),
					instance.panel.getHeight() - yesBtn.getHeight() - 20, 20);
		}
		yesBtn.addListener(new ActionAdapter()
		{

			@Override
			protected final void onReleased(MotionEvent e)
			{
				// The start state is checked when the button is released, not when the window is
				// built. So a window opened before the war starts lets the player enter once it
				// has started, without reopening it.
				if (instance.upm.isNationWarStart())
				{
					GoogleAnalysis.trackEventShortcutBtn("国战", "进入按钮");
					UI_NationWarSelect.showPanel();
					// The selection panel replaces this window, so the entry window is disposed
					// after it is shown.
					instance.dispose();
				}
				else
				{
					UI.postMsg("国战还未开始，请稍后进入。", 4);
				}
			}
		});
		instance.panel.addChild(yesBtn);

		// The window is registered only after all its children are attached; the caller gets back
		// the same shared instance.
		X6UI.sharedUI().addWindow(instance, true);
		return instance;
	}
}
