/*
 * Builds a hero information card from a TUI layout asset, held as a lazily created singleton. The
 * constructor loads the layout, caches its labels, buttons and image holders, hides some labels
 * and wires the close button. setHeroInfos fills the card from a string array. show adds the
 * shared layout manager to the UI, and close tears the layout down. The static manager is only
 * created by the constructor, so getInstance must run before show or setHeroInfos. Because close
 * clears the instance, the next getInstance rebuilds everything from the asset.
 */
package UIEditor.uihero;

import UIEditor.common.HeroManager;
import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import android.graphics.Bitmap;

import com.dorrano.items.spec.ItemSpecManager;

import gameEngine.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import model.item.itemspec.cn.x6game.gamedesign.combo.Combo;
import model.item.itemspec.cn.x6game.gamedesign.hero.HeroName;

import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6UI;
import ui.battle.ComboSkill;

/**
 *特定玩家信息卡片 单例
 *
 */
public final class UIHeroInfo
{
	private static UIHeroInfo instance = null;
	/**
	 * Static so the static show() can reach it; it stays set after close until a new instance
	 * replaces it.
	 */
	private static TuiManager mTuiMgr = null;
	private X6Component mTui = null;
	private String root = TuiHeroInfo.root_wanjia;
	private String xmlPath = "Tui/tui_playerCard.xml";
	//界面上的按钮
	private X6Button mBtnClose = null;
	private X6Button mBtnHelp = null;
	private X6Button mBtnEnterCity = null;
	private X6Button mBtnEnterFarm = null;
	private X6Button mBtnSendMail = null;
	private X6Button mBtnChat = null;
	private X6Button mBtnDecWar = null;
	private X6Button mBtnAddFriend = null;
	//界面上的文本标签
	private X6Label mLabTitle = null;//屏幕标题
	private X6Label mLabName = null;//名字
	private X6Label mLabLevel = null;//等级
	private X6Label mLabSkillInfo = null;//技能介绍
	private X6Label mLabWinCount = null;//胜利场次
	private X6Label mLabTowerFloor = null;
	private X6Label mLabIntro = null;//简介
	private X6Label mLabCountry = null;//国家
	private X6Label mLabGuanzhi = null;//官阶
	//私有组件
	private X6Component mCHead = null;//头像
	private X6Component mCountryFlag = null;//国家旗帜

	/**
	 * If the asset fails to open, the error is only printed and showTui still runs, so the
	 * component lookups below depend on the layout having loaded.
	 */
	private UIHeroInfo()
	{
		mTuiMgr = new TuiManager();
		try
		{
			InputStream instream = GameActivity.instance.getAssets().open(xmlPath);
			mTuiMgr.loadTuiXml(instream);
			instream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			System.out.println("没能初始化成功");
		}
		mTui = mTuiMgr.showTui(root);
		
		mLabTitle = (X6Label)mTui.findComponent(TuiHeroInfo.lab_title);
		mLabTitle.setTextType(2, 0xFFFFE1A0, 0, 0xFF000000);
		mLabTitle.setWidth(160);
		mLabName = (X6Label)mTui.findComponent(TuiHeroInfo.lab_mingcheng);
		mLabLevel = (X6Label)mTui.findComponent(TuiHeroInfo.lab_dengji);
		mLabSkillInfo = (X6Label)mTui.findComponent(TuiHeroInfo.lab_zhanli);
		
		mLabWinCount = (X6Label)mTui.findComponent(TuiHeroInfo.lab_shenglichangci);
		mLabTowerFloor = (X6Label)mTui.findComponent(TuiHeroInfo.lab_baizhantacengshu);
		mLabIntro = (X6Label)mTui.findComponent(TuiHeroInfo.lab_lianmeng);
		mLabCountry = (X6Label)mTui.findComponent(TuiHeroInfo.lab_guojia);
		mLabGuanzhi = (X6Label)mTui.findComponent(TuiHeroInfo.lab_guanjie);
		// These labels are hidden here, and setHeroInfos never makes them visible again.
		mLabGuanzhi.setVisible(false);
		
		mLabTowerFloor.setVisible(false);
		mLabWinCount.setVisible(false);
		//初始化按钮
		mBtnClose = (X6Button)mTui.findComponent(TuiHeroInfo.btn_guanbi);//关闭
		mBtnHelp = (X6Button)mTui.findComponent(TuiHeroInfo.btn_bangzhu);//帮助
		mBtnEnterCity = (X6Button)mTui.findComponent(TuiHeroInfo.btn_chengchi);//城池
		if(mBtnEnterCity != null)
			UIStyle.setButtonStyle(mBtnEnterCity, "城  池", 30);
		mBtnEnterFarm = (X6Button)mTui.findComponent(TuiHeroInfo.btn_nongchang);
		if(mBtnEnterFarm != null)
			UIStyle.setButtonStyle(mBtnEnterFarm, "农  场", 30);
		mBtnSendMail = (X6Button)mTui.findComponent(TuiHeroInfo.btn_fayoujian);
		if(mBtnSendMail != null)
			UIStyle.setButtonStyle(mBtnSendMail, "发邮件", 30);
		mBtnChat = (X6Button)mTui.findComponent(TuiHeroInfo.btn_siliao);
		if(mBtnChat != null)
			UIStyle.setButtonStyle(mBtnChat, "私  聊", 30);
		mBtnDecWar = (X6Button)mTui.findComponent(TuiHeroInfo.btn_xuanzhan);
		if(mBtnDecWar != null)
			UIStyle.setButtonStyle(mBtnDecWar, "宣  战", 30);
		mBtnAddFriend = (X6Button)mTui.findComponent(TuiHeroInfo.btn_jiahaoyou);
		if(mBtnAddFriend != null)
			UIStyle.setButtonStyle(mBtnAddFriend, "加好友", 30);
		// Close goes through close(), so a click also drops the singleton.
		mBtnClose.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
				close();
			}
		});
		mBtnHelp.setOnClickListener(new X6Component.OnClickListener()
		{
			@Override
			public void onClick()
			{
			}
		});
		//处理图形
		mCHead = mTui.findComponent(TuiHeroInfo.touxiang);
		mCountryFlag = mTui.findComponent(TuiHeroInfo.guojia);
	}

	public static UIHeroInfo getInstance()
	{
		if(instance == null)
			instance = new UIHeroInfo();
		return instance;
	}

	public static void show()
	{
		X6UI.sharedUI().addWindow(mTuiMgr, true);
	}

	/**
	 * Clearing the instance forces the next getInstance to reload the layout, which gives a fresh
	 * card with no leftover child labels from a previous setHeroInfos.
	 */
	public final void close()
	{
		mTuiMgr.closeTui(root);
		instance = null;
	}

	/**
	 * filed[0] name
	 * filed[1] image
	 * filed[2] country
	 * filed[3] introduce
	 * filed[4] carreer
	 * filed[5] quality
	 * filed[6] hero_spec_id
	 * @param field
	 */
	public final void setHeroInfos(String[] field)
	{
		//取得私有组件
		X6Label labHeadImg = new X6Label(BitmapManager.getBitmap(field[1]));
		mCHead.addChild(labHeadImg);
		labHeadImg.moveToCenter();
		X6Label labFlag = new X6Label(UIConfig.getCountryFlag(field[2]));
		mCountryFlag.addChild(labFlag);
		labFlag.setSize(mCountryFlag.getWidth(), mCountryFlag.getHeight());
		labFlag.moveToCenter();
		//赋值
		//名字
		mLabCountry.setText(field[2]);
		mLabCountry.setAnchor(3);
		mLabName.setText("名称： " + field[0]);
		mLabTitle.setText(field[0]);
		//简介
		mLabIntro.setWidth((int)(mLabName.getWidth()*2 - mLabIntro.getTextSize()*2));
		mLabIntro.setText("简介：" + field[3]);
		//设置职业、星级
		Bitmap bmpStar = BitmapManager.getBitmap("u6_xing.png");
		mLabLevel.setText("");
		mLabLevel.setBitmap(bmpStar);
		mLabLevel.setSize(bmpStar.getWidth(), bmpStar.getHeight());
		// The star bitmap is shown as the level label's own image, and the HeroStar child is sized
		// to that same bitmap.
		HeroStar star = new HeroStar(Integer.parseInt(field[5]));
		mLabLevel.addChild(star);//设置武将星级
		star.setLocation(mLabLevel, 0, 0, 20);
		star.setSize(bmpStar.getWidth(), bmpStar.getHeight());
		X6Image img = new X6Image(HeroManager.getHeroCareerBmp(Integer.parseInt(field[4])));
		mLabLevel.addChild(img);//设置武将职业
		// The negative x places the career icon to the left of the level label, with a 2 px gap.
		img.setLocation(mLabLevel, -img.getWidth() - 2, 0, 20);
		// The skill text starts at the country label's x position. Its y is the head bottom plus
		// 2.2 country text sizes, so a head bottom of 200 with text size 20 puts it at 244.
		mLabSkillInfo.setLocation(mLabCountry.getLeft(), (int)(mCHead.getBottom() + mLabCountry.getTextSize()*2.2));
		mLabSkillInfo.setForeground(0xFFFFE1A0);
		//取得武将的组合技能
		HeroName hero = (HeroName)ItemSpecManager.getInstance().getItem(field[6]);
		// A null combo array takes the else branch and shows the no-skill text.
		String[] s = hero.getCombo();
		//设置武将的组合技能
		ComboSkill cs = new ComboSkill();
		cs.getAllCombo();
		String info = "";
		if(s != null)
		{
			info += "武将组合技:\n";
			for(int i = 0;i < s.length; i++)
			{
				Combo c = ComboSkill.getComboSkill(s[i]);
				if(c != null)
				{
					// Numbering uses the array index, so an id with no matching Combo leaves a
					// gap. For example, if the second id is unknown, the list reads 1 then 3.
					info += (i + 1) + "、" + c.getName() + ":" + c.getDescription() + "\n";
				}
			}
		}
		else
		{
			info += "武将组合技:\n";
			info += "无技能";
		}
		// The label gets equal margins on both sides of the panel: panel width minus twice its
		// left offset. A 600 px panel with a 40 px offset gives 520.
		mLabSkillInfo.setWidth(instance.mTui.getWidth() - (mLabSkillInfo.getLeft() - instance.mTui.getLeft())*2);
		mLabSkillInfo.setText(info);
		mLabSkillInfo.setTextSize(20 * TuiDefault.scaleText);
		//暂时无此功能
		mBtnAddFriend.setVisible(false);
		mBtnChat.setVisible(false);
		mBtnDecWar.setVisible(false);
		mBtnEnterCity.setVisible(false);
		mBtnEnterFarm.setVisible(false);
		mBtnSendMail.setVisible(false);
	}
}
