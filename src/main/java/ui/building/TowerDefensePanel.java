/*
 * Builds the city-wall defence window for a PlayerBuildingLogic. The left box holds the building
 * icon, name and description. The right box holds four defender slots, a button that switches to
 * army configuration, and a line with the wall's power bonus and defence power. showPanel keeps
 * one shared window but disposes and recreates its content panel on each call, so the data is read
 * again every time. onLogic then rewrites the numeric entries of textSDefenseAtt, the array handed
 * to the bottom text label, using the logic that showPanel stored.
 */
package ui.building;

import UIEditor.common.ArmyManager;
import UIEditor.common.UIGreenButton;

import jaldeLio.PlayerBuildingLogic;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.belranex.common.hero.HeroConfig;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;

import sdks.googleanalytics.GoogleAnalysis;

import tools.MathTools;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6CapsuleLabel;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TextsCapsule;
import ui.common.UI_TextsLabel;
import ui.common.UI_YellowShineBox;
import ui.expedition.ArmyConfig;

/**
 * 城防
 */
public final class TowerDefensePanel extends UI_PanelWithTitle {
	public TowerDefensePanel() {
		super(18);
	}

	/**
	 * Read from the world when the panel is constructed; showPanel and onLogic both take the
	 * defending heroes from it.
	 */
	private UserProfileManager upm = World.getWorld().userProfileManager;

	/**
	 * Index 1 holds the bonus percentage and index 3 the defence power; onLogic overwrites both in
	 * place.
	 */
	private String[] textSDefenseAtt = null;// "城墙战力加成:","20%","防守战力:","6590"

	private PlayerBuildingLogic logic;

	/**
	 * Shared window; only the defence settings button resets it to null.
	 */
	static TowerDefensePanel instance = null;

	private X6Panel panel;

	public static TowerDefensePanel showPanel(final PlayerBuildingLogic logic) {
		if (instance == null) {
			instance = new TowerDefensePanel();
		}
		final TowerDefensePanel owner = instance;
		// The previous content panel is disposed before a new one is built, so repeated calls do
		// not stack boxes, hero slots and buttons on the shared window.
		if (instance.panel != null) {
			instance.panel.dispose();
		}
		instance.logic = logic;
		instance.panel = new X6Panel();
		UI_YellowShineBox box01 = new UI_YellowShineBox();
		UI_YellowShineBox box02 = new UI_YellowShineBox();
		box01.setBackground(UIConfig.newBackgroundBmp);
		box02.setBackground(UIConfig.newBackgroundBmp);

		instance.panel.addChild(box01);
		instance.panel.addChild(box02);
		if (EngineConstant.isSmall) {
			box01.setSize(84, 180);
			box02.setSize(315, 180);

			box01.setLocation(instance.panel, 0, 0, 0);
			box02.setLocation(instance.panel, box01.getRight() + 6, 0, 0);
			instance.panel.setBackground(0);
			instance.panel.setLocation(instance, 6, 6, 0);
		} else {
			box01.setSize(140, 270);
			box02.setSize(526, 270);

			box01.setLocation(instance.panel, 0, 0, 0);
			box02.setLocation(instance.panel, box01.getRight() + 10, 0, 0);
			instance.panel.setBackground(0);
			instance.panel.setLocation(instance, 10, 10, 0);
		}
		instance.panel.setFlag(0);
		instance.addChild(0, instance.panel);

		X6Image image = new X6Image(UIConfig.newBackgroundFigure1);
		box01.addChild(image);
		image.setLocation(box01, 0, -50, 3);

		// 建筑图标
		X6Panel icon = new X6Panel() {
			@Override
			public final void onDraw(VallaRel g) {
				// The bitmap is fetched from logic on every draw and drawn into a rect in local
				// coordinates. Translating back afterwards restores the origin for whatever is
				// drawn next.
				g.translate(getX(), getY());
				Rect r = new Rect(0, 0, getWidth(), getHeight());
				Bitmap bmp = UIConfig.getBuildingIcon(logic.getBuilding().getBuildingTypeId());
				g.drawImageInRect(bmp, r, true);
				g.translate(-getX(), -getY());
			}
		};
		box01.addChild(icon);
		if (EngineConstant.isSmall) {
			icon.setSize(72, 66);
			icon.moveToCenter(3);
		} else {
			icon.setSize(120, 100);
			icon.moveToCenter(5);
		}

		// 标题
		Building building = UserProfileManager.getBuildingByPlayBuildingUid(logic.playerBuilding);
		// The title and description use the spec looked up from playerBuilding, while the icon
		// uses logic.getBuilding().
		instance.setTitle(building.getName());

		// 描述
		X6Label label = new X6Label(building.getDescription(), 14.0F);
		label.setForeground(0xFF000000);
		if (EngineConstant.isSmall) {
			label.setTextSize(9.0F);
			label.setSize(icon.getWidth(), 66);
		} else {
			label.setSize(icon.getWidth(), 100);
		}
		label.setAnchor(20);
		box01.addChild(label);
		if (EngineConstant.isSmall) {
			label.moveToCenter(74);
		} else {
			label.moveToCenter(112);
		}

		// 防守的英雄
		PlayerHero[] heroes = instance.upm.getDefencePlayerHeros();

		// Slot size per screen class. Columns step by width plus a gap, so small screens place
		// slots at x 21, 88, 155 and 222, and large screens at 36, 149, 262 and 375.
		int heroW = 0;
		int heroH = 0;
		if (EngineConstant.isSmall) {
			heroW = 66;
			heroH = 150;
		} else {
			heroW = 110;
			heroH = 225;
		}
		// Always four slots. A slot without a hero still gets its frame and an empty name label,
		// and its capsules are built with null texts.
		for (int i = 0; i < 4; i++) {
			final X6Panel heroPanel = new X6Panel();
			heroPanel.setBackground(0);
			heroPanel.setWidth(heroW);
			heroPanel.setHeight(heroH);
			box02.addChild(heroPanel);
			if (EngineConstant.isSmall) {
				heroPanel.setLocation(box02, 21 + (heroW + 1) * i, 13, 20);
			} else {
				heroPanel.setLocation(box02, 36 + (heroW + 3) * i, 20, 20);
			}

			// 框
			X6Label heroBg = new X6Label(BitmapManager.getBitmap("u6_kuang14.png"));
			heroBg.setFlag(0);
			heroPanel.addChild(heroBg);
			heroBg.moveToCenter(0);

			// 头像
			PlayerHero hero = null;
			if (i < heroes.length) {
				hero = heroes[i];
			}
			if (hero != null) {
				X6Label xHead = new X6Label(BitmapManager.getBitmap("u6_touxiang" + hero.getIcon() + ".png"));
				xHead.setFlag(0);
				heroPanel.addChild(xHead);
				if (EngineConstant.isSmall) {
					xHead.moveToCenter(4);
				} else {
					xHead.moveToCenter(0);
				}
			}
			X6CapsuleLabel shiftLabel7 = null;
			UI_TextsCapsule shiftLabel8 = null;
			UI_TextsCapsule shiftLabel9 = null;
			UI_TextsCapsule shiftLabel10 = null;
			shiftLabel7 = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang28.png"), 8);
			shiftLabel7.setFlag(0);
			heroPanel.addChild(shiftLabel7);
			shiftLabel7.setAnchor(3);
			shiftLabel7.setWidth(heroW);
			// The small values are the large ones scaled by 0.6 and rounded down: 31 becomes 18
			// and 76 becomes 45.
			int[] atts3 = new int[] { 31, 76 };
			if (EngineConstant.isSmall) {
				shiftLabel7.moveToCenter(68);
				shiftLabel7.setTextSize(9.0F);
				atts3 = new int[] { 18, 45 };
			} else {
				shiftLabel7.moveToCenter(102);
				shiftLabel7.setTextSize(14.0F);
			}
			// 名字label
			if (hero != null) {
				shiftLabel7.setForeground(UIConfig.getHeroNameColor(hero.getIsFamous()));
				shiftLabel7.setText(hero.getName());
			}
			// 等级胶囊
			shiftLabel8 = new UI_TextsCapsule(heroW, 8, BitmapManager.getBitmap("u6_kuang28.png"), atts3,
					hero != null ? new String[] { "等级", " " + hero.getLevel() } : null);
			shiftLabel8.setFlag(0);
			heroPanel.addChild(shiftLabel8);
			if (EngineConstant.isSmall) {
				shiftLabel8.moveToCenter(85);
			} else {
				shiftLabel8.moveToCenter(128);
			}
			// 职业胶囊
			shiftLabel9 = new UI_TextsCapsule(
					heroW,
					8,
					BitmapManager.getBitmap("u6_kuang28.png"),
					atts3,
					hero != null ? new String[] {
							"职业",
							" "
									+ HeroConfig
											.getCareerStr(UserProfileManager.getHeroFromPlayerHero(hero).getCareerId()) }
							: null);
			shiftLabel9.setFlag(0);
			heroPanel.addChild(shiftLabel9);
			if (EngineConstant.isSmall) {
				shiftLabel9.moveToCenter(102);
			} else {
				shiftLabel9.moveToCenter(154);
			}
			// 统兵
			shiftLabel10 = new UI_TextsCapsule(heroW, 8, BitmapManager.getBitmap("u6_kuang28.png"), atts3,
					hero != null ? new String[] { "统兵", " " + hero.getSoldierNum() } : null);
			shiftLabel10.setFlag(0);
			heroPanel.addChild(shiftLabel10);
			if (EngineConstant.isSmall) {
				shiftLabel10.moveToCenter(120);
			} else {
				shiftLabel10.moveToCenter(181);
			}
			// 状态胶囊
			shiftLabel10 = new UI_TextsCapsule(
					heroW,
					8,
					BitmapManager.getBitmap("u6_kuang28.png"),
					atts3,
					hero != null ? new String[] { "状态", " " + HeroConfig.getHeroStatusStr(hero.getStatus()) } : null);
			// Reusing shiftLabel10 does not detach the soldier-count capsule, which was already
			// added to heroPanel.
			shiftLabel10.setFlag(0);
			heroPanel.addChild(shiftLabel10);
			if (EngineConstant.isSmall) {
				shiftLabel10.moveToCenter(137);
			} else {
				shiftLabel10.moveToCenter(206);
			}
		}

		// 城防设置
		UIGreenButton btnGreen01 = new UIGreenButton("城防设置", BitmapManager.getBitmap("u6_anniu1_3.png"),
				BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
		box02.addChild(btnGreen01);
		if (EngineConstant.isSmall) {
			btnGreen01.setLocation(box02, 228, 183, 20);
		} else {
			btnGreen01.setLocation(box02, 380, 275, 20);
		}
		btnGreen01.addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent event) {
				GoogleAnalysis.trackEventBuilding("城墙", "城防设置");
				// The window is disposed and instance cleared before switching, so the next
				// showPanel builds a new one. owner still refers to this panel and becomes the
				// source of the army config confirm button. isLadderRanking is cleared so the
				// config is not left in ladder ranking mode.
				instance.dispose();
				instance = null;
				if (ArmyConfig.isLadderRanking) {
					ArmyConfig.isLadderRanking = false;
				}
				X6UI.sharedUI().addToolbar(ArmyConfig.sharedArmyConfig());
				ArmyConfig.sharedArmyConfig().getButConfirm().setSource(owner);
			}
		});

		// 防守攻击
		int[] atts6 = new int[] { 0, 135, 196, 280 };
		// Four values, one per entry of textSDefenseAtt. The small set is the large one scaled by
		// 0.6 and rounded down, for example 196 becomes 117.
		if (EngineConstant.isSmall) {
			atts6 = new int[] { 0, 81, 117, 168 };
		}
		// Opening values use getTowerPower and one decimal in the percentage. onLogic later writes
		// values computed from getHeroPower with no decimals.
		int playerPower = ArmyManager.getTowerPower(instance.upm.getDefencePlayerHeros(), logic.playerBuilding.getLevel());
		instance.textSDefenseAtt = new String[] { "城墙战力加成:", MathTools.parseFloatToPercent(logic.playerBuilding.getLevel()
				* Sys.battleTowerAddition, 1), "防守战力:",
				(playerPower) + "" };
		UI_TextsLabel shiftLabel = new UI_TextsLabel(instance.textSDefenseAtt, atts6);
		shiftLabel.setFlag(0);
		if (EngineConstant.isSmall) {
			shiftLabel.setSize(240, 16);
			shiftLabel.setTextSize(9.0F);
		} else {
			shiftLabel.setSize(400, 24);
			shiftLabel.setTextSize(18.0F);
		}
		shiftLabel.setTextType(UIConfig.TEXT_BORDER_PARAMS);
		box02.addChild(shiftLabel);
		if (EngineConstant.isSmall) {
			shiftLabel.setLocation(box02, -60, 200, 20);
		} else {
			shiftLabel.setLocation(box02, -100, 300, 20);
		}

		X6UI.sharedUI().addWindow(instance, true);

		return instance;
	}

	public final PlayerBuildingLogic getLogic() {
		return logic;
	}

	/**
	 * Relies on showPanel having set logic and textSDefenseAtt first. The bonus is level times
	 * Sys.battleTowerAddition, and power is hero power times one plus that bonus. A level of 5
	 * with an addition of 0.04 gives 0.2, so a hero power of 999 gives 1198.8, truncated by the
	 * cast to 1198.
	 */
	@Override
	public final void onLogic() {
		PlayerHero[] heroes = upm.getDefencePlayerHeros();
		float level = logic.playerBuilding.getLevel() * Sys.battleTowerAddition;
		int playerPower = (int) ((1 + level) * ArmyManager.getHeroPower(heroes, false));
		textSDefenseAtt[1] = MathTools.parseFloatToPercent(logic.playerBuilding.getLevel() * Sys.battleTowerAddition, 0);
		textSDefenseAtt[3] = playerPower + "";
	}

}
