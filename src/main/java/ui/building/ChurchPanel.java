/*
 * Builds and shows a single shared window that lists the player's injured heroes, with each one's
 * cure cost and buttons to cure one hero or all of them. showPanel creates the instance the first
 * time it is called and rebuilds its contents on every call: a left column with the building art
 * and description, and a right area with summary capsules and a row of hero tiles. The summary
 * arrays (ill heroes, per-hero cost, total cost) are shared state that the summary labels, the
 * hero tiles and the touch handlers all read. updateTopTexts reloads that state and rebuilds the
 * tiles, so it needs showPanel to have run first.
 */
package ui.building;

import UIEditor.common.UIGreenButton;

import jaldeLio.PlayerBuildingLogic;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.RecoverInjureAction;
import heroAction.RecoverInjureAllAction;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;

import sdks.googleanalytics.GoogleAnalysis;

import tools.MathTools;

import ui.ActionListener;
import ui.BitmapManager;
import ui.UIConfig;
import ui.X6Button;
import ui.X6CapsuleLabel;
import ui.VallaRel;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.X6UI;
import ui.common.UI_PanelWithTitle;
import ui.common.UI_TextsCapsule;
import ui.common.UI_YellowShineBox;

public final class ChurchPanel extends UI_PanelWithTitle {

	/**
	 * Adds up every requested amount and compares the sum with the player's current gold, e.g.
	 * checkMoney(30, 50) needs at least 80 gold; with no arguments the need is 0.
	 */
	protected static boolean checkMoney(int... gold) {

		int need = 0;
		for (int g:gold)
			need+=g;

		return (World.getWorld().userProfile.getGold() >= need);
	}

	private static ChurchPanel instance;

	public static ChurchPanel getInstance() {
		return instance;
	}

	/**
	 * Reuses the single instance and rebuilds its whole content tree on each call, then registers
	 * the window with the UI and returns it.
	 */
	public static ChurchPanel showPanel(PlayerBuildingLogic logic) {

		if(instance == null)
			instance = new ChurchPanel();

		// Disposes the previous content panel before replacing it, so that reopening does not
		// stack a second copy of the layout.
		if(instance.panel != null)
			instance.panel.dispose();
		instance.panel = new X6Panel();

		UI_YellowShineBox rightPanel = new UI_YellowShineBox();
		UI_YellowShineBox leftPanel = new UI_YellowShineBox();

		instance.panel.addChild(rightPanel);
		instance.panel.addChild(leftPanel);
		rightPanel.setBackground(UIConfig.newBackgroundBmp);
		leftPanel.setBackground(UIConfig.newBackgroundBmp);

		if(EngineConstant.isSmall) {
			rightPanel.setSize(84, 213);
			leftPanel.setSize(315, 213);

			// The narrow column is placed at the origin and the wide one just to its right with a
			// gap, e.g. on small screens 84 + 6 puts it at x = 90, and on large screens 140 + 10
			// puts it at x = 150.
			rightPanel.setLocation(instance.panel, 0, 0, 0);
			leftPanel.setLocation(instance.panel, rightPanel.getRight() + 6, 0, 0);

			instance.panel.setBackground(0);
			instance.panel.setLocation(instance, 6, 6, 0);
			instance.panel.setFlag(0);

		} else {
			rightPanel.setSize(140, 320);
			leftPanel.setSize(526, 320);

			rightPanel.setLocation(instance.panel, 0, 0, 0);
			leftPanel.setLocation(instance.panel, rightPanel.getRight() + 10, 0, 0);

			instance.panel.setBackground(0);
			instance.panel.setLocation(instance, 10, 10, 0);
			instance.panel.setFlag(0);
		}

		// Inserted at child index 0 rather than appended.
		instance.addChild(0, instance.panel);

		X6Image buildingFig = new X6Image(UIConfig.newBackgroundFigure1);
		rightPanel.addChild(buildingFig);
		buildingFig.setLocation(rightPanel, 0, -50, 3);
	    
		X6Panel buildingIcon = new X6Panel() {
			
			@Override
			public final void onDraw(VallaRel g) {
				// Shifts the canvas to this panel's origin so the icon can be drawn in a local
				// 0..width by 0..height rect, then shifts it back so later drawing by the parent
				// is not offset.
				g.translate(getX(), getY());
				
				Rect r = new Rect(0, 0, getWidth(), getHeight());
				
				// The building is looked up through the captured logic on every draw, not once
				// when the panel is built.
				g.drawImageInRect(UIConfig.getBuildingIcon(logic.getBuilding().getBuildingTypeId()), r, true);
				
				g.translate(-getX(), -getY());
			}
			
		};
		rightPanel.addChild(buildingIcon);
		
		if(EngineConstant.isSmall) {
			buildingIcon.setSize(72, 66);
			buildingIcon.moveToCenter(3);
		} else {
			buildingIcon.setSize(120, 100);
			buildingIcon.moveToCenter(5);
		}

		Building building= UserProfileManager.getBuildingByPlayBuildingUid(logic.playerBuilding);
		instance.setTitle(building.getName());

		X6Label buildingInfo = new X6Label(building.getDescription(), 20);
		buildingInfo.setForeground(Color.BLACK);

		if(EngineConstant.isSmall) {
			buildingInfo.setTextSize(14);
			buildingInfo.setSize(buildingIcon.getWidth(), 66);
		} else {
			buildingInfo.setSize(buildingIcon.getWidth(), 100);
		}


		buildingInfo.setAnchor(20);
		rightPanel.addChild(buildingInfo);

		if(EngineConstant.isSmall)
			buildingInfo.moveToCenter(74);
		else
			buildingInfo.moveToCenter(112);

		X6Image img1 = new X6Image(UIConfig.newBackgroundFigure1);
		leftPanel.addChild(img1);
		img1.setLocation(leftPanel, 0, 0, 3);
		img1.setScaleOfImage(2.f);

		int[] txtPosX = {46, 95, 210,270};
		if(EngineConstant.isSmall)
			txtPosX = new int[] {27, 57, 126,162};

		instance.textS1 = new String[4];
		instance.textS1[0] = "当前铜钱";
		// The summary state is loaded here before any capsule or tile is built, because both the
		// labels and updateHerosPackets read these fields.
		instance.textS1[1] = MathTools.covertNumToStr(World.getWorld().userProfile.getGold());
		instance.textS1[2] = "受伤武将数";
		instance.illPlayerHeros = UI.getIllPlayerHeros();
		instance.needGoldArr = UI.getNeedGoldArr(instance.illPlayerHeros);
		// Holds the total cure cost for every ill hero; needGoldArr has one entry per hero, at the
		// same index as illPlayerHeros.
		instance.totalNeedGold = UI.getTotalNeedGold(instance.needGoldArr);
		instance.textS1[3] = instance.illPlayerHeros.length + "";
		
		if(EngineConstant.isSmall) {
			instance.label1 = new UI_TextsCapsule(192, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX, instance.textS1);
			instance.label1.setTextSize(9);
		} else {
			instance.label1 = new UI_TextsCapsule(320, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX, instance.textS1);
			instance.label1.setTextSize(14);
		}

		leftPanel.addChild(instance.label1);
		
		if(EngineConstant.isSmall) {
			instance.label1.setLocation(leftPanel.getX() + 24, leftPanel.getY() + 6);
		} else {
			instance.label1.setLocation(leftPanel.getX() + 40, leftPanel.getY() + 10);
		}

		int[] txtPosX2 = {60, 126};
		if(EngineConstant.isSmall)
			txtPosX2 = new int[] {36, 75};

		instance.textS2 = new String[2];
		instance.textS2[0] = "全部治疗花费";
		instance.textS2[1] = MathTools.covertNumToStr(instance.totalNeedGold);
		
		if(EngineConstant.isSmall) {
			instance.label2 = new UI_TextsCapsule(192, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX2, instance.textS2);
			leftPanel.addChild(instance.label2);
			instance.label2.setTextSize(9);
			instance.label2.setLocation(leftPanel.getX() + 24, leftPanel.getY() + 10 + instance.label1.getHeight());
		} else {
			instance.label2 = new UI_TextsCapsule(320, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX2, instance.textS2);
			leftPanel.addChild(instance.label2);
			instance.label2.setTextSize(14);
			instance.label2.setLocation(leftPanel.getX() + 40, leftPanel.getY() + 10 + 5 + instance.label1.getHeight());
		}

		final UIGreenButton cureAll = new UIGreenButton("全部医疗", BitmapManager.getBitmap("u6_anniu1_3.png"), BitmapManager.getBitmap("u6_anniu1_3_1.png"), BitmapManager.getBitmap("u6_anniu1_3.png"));
		leftPanel.addChild(cureAll);
		if(EngineConstant.isSmall) {
			// Lines the cure-all button up with the top of the first capsule and places it right
			// of the second one.
			cureAll.setLocation(instance.label2.getRight() + 6, instance.label1.getTop());
		} else {
			cureAll.setLocation(instance.label2.getRight() + 10, instance.label1.getTop());
		}

		cureAll.addListener(new ActionListener() {

			@Override
			public void onTouch(MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					
					// Re-queries the injured heroes at touch time instead of using the cached
					// array, so the check reflects the current state.
					boolean hasIllHero = UI.getIllPlayerHeros().length > 0;
					if(hasIllHero) {
						// Passes the cached per-hero cost array, so the check uses the sum of all
						// cached cure costs.
						if(checkMoney(instance.needGoldArr)) {
							
							GoogleAnalysis.trackEventBuilding("医馆", "全部医疗");
							
							RecoverInjureAllAction.doRecoverInjureAllAction();
							
							// After the bulk cure, only the hero tiles are disposed; the summary
							// capsules are not refreshed here.
							if(instance.heroPanels != null) {
								for (int i = 0; i < instance.heroPanels.length; i++) {
									instance.heroPanels[i].dispose();
								}
							}
						
						} else {
							UI.postMsg("铜钱不足，无法医疗。", 4);
						}
					} else {
						UI.postMsg("无受伤武将，无法进行医疗", 2);
					}

					break;
				}
			}
		});
		
		// These tile sizes match the width and height that updateHerosPackets gives each hero
		// panel.
		int itemW = 110;
		int itemH = 245;
		
		if(EngineConstant.isSmall) {
			itemW = 66;
			itemH = 163;
		}
		
		instance.herosPacket = new X6Packet(0, 1, 4, itemW, itemH, 2, 0);
		instance.herosPacket.setForeground(Color.TRANSPARENT);
		
		// Called before the packet is attached to leftPanel, so the tiles exist before the packet
		// is centred.
		instance.updateHerosPackets();
		
		leftPanel.addChild(instance.herosPacket);
		if (EngineConstant.isSmall) {
			instance.herosPacket.moveToCenter(50);
		} else {
			instance.herosPacket.moveToCenter(75);
		}
		
		X6UI.sharedUI().addWindow(instance, true);
		
		return instance;
	}

	private UI_TextsCapsule label1 = null;
	private String[] textS1 = null;

	private UI_TextsCapsule label2 = null;
	private String[] textS2 = null;

	/**
	 * Row container that holds one tile per injured hero.
	 */
	private X6Packet herosPacket = null;
	private PlayerHero[] illPlayerHeros;
	int[] needGoldArr;
	private int totalNeedGold;
	private X6Panel panel;

	public ChurchPanel() {
		super(15);
	}

	/**
	 * Parallel to illPlayerHeros and needGoldArr: tile i shows hero i and cost i.
	 */
	X6Panel[] heroPanels = null;

	// 重建受伤武将列表
	private final void updateHerosPackets() {

		int width = 110;
		int height = 245;
		
		if(EngineConstant.isSmall) {
			width = 66;
			height = 163;
		}
		
		// Clears the old tiles first so that a rebuild shows only the current list of heroes.
		if(herosPacket.getAllComponents().length > 0)
			herosPacket.removeAllChildren();

		heroPanels = new X6Panel[illPlayerHeros.length];

		// Vertical offset of the first tile element; each element below is centred at this offset
		// plus the heights of the elements above it plus a gap that grows by 2 each row (2, 4, 6,
		// 8).
		int tileY = EngineConstant.isSmall? -3 : -5;
		for (int i = 0; i < heroPanels.length; i++) {
			// Copied into effectively final locals so the button's listener can capture the hero
			// and its index.
			final PlayerHero playerHero = illPlayerHeros[i];
			final int INDEX = i;
			
			heroPanels[i] = new X6Panel();
			heroPanels[i].setBackground(Color.TRANSPARENT);
			heroPanels[i].setWidth(width);
			heroPanels[i].setHeight(height);
			heroPanels[i].setForeground(Color.TRANSPARENT);
			herosPacket.addChild(heroPanels[i]);

			X6Label iconBq = new X6Label(BitmapManager.getBitmap("u6_kuang14.png"));
			iconBq.setFlag(0);
			heroPanels[i].addChild(iconBq);
			// The frame and the portrait are centred at the same offset, so the portrait sits over
			// the frame.
			iconBq.moveToCenter(tileY);

			X6Label icon = new X6Label(BitmapManager.getBitmap("u6_touxiang" + playerHero.getIcon() + ".png"));
			icon.setFlag(0);
			heroPanels[i].addChild(icon);
			icon.moveToCenter(tileY);

			X6CapsuleLabel nameBg = new X6CapsuleLabel(BitmapManager.getBitmap("u6_kuang28.png"), 8);
			nameBg.setFlag(0);
			heroPanels[i].addChild(nameBg);
			nameBg.setAnchor(6);

			X6Label name = new X6Label();
			StringBuilder sb = new StringBuilder();
			sb.append(UIConfig.getHeroNameColorText(playerHero.getIsFamous())).append(" ").append(playerHero.getName());

			StringBuffer statusString = new StringBuffer();

			// Picks the status tag by health band: 80 and above, 40 to 79, or below 40; e.g.
			// health 55 fails the first test and passes the second, so it gets the second tag.
			if(playerHero.getHealth() >= 80)
				statusString.append("#FF00FF00（健康）");
			else if(playerHero.getHealth()< 80 && playerHero.getHealth() >= 40)
				statusString.append("#FFFFFF00（轻伤）");
			else if(playerHero.getHealth() < 40)
				statusString.append("#FFFF0000（重伤）");

			sb.append(statusString.toString());

			name.setText(sb.toString());

			nameBg.setWidth(width);
			name.setSize(nameBg.getWidth(), nameBg.getHeight());
			nameBg.addChild(name);
			// Places the name strip just below the frame, e.g. with a frame 60 high on a large
			// screen it is centred at 60 - 5 + 2 = 57.
			nameBg.moveToCenter(iconBq.getHeight() + tileY + 2);
			name.moveToCenter();
			name.setBackground(0);
			if(EngineConstant.isSmall) {
				name.setTextSize(8);
			} else {
				name.setTextSize(14);
			}

			nameBg.setBackground(Color.TRANSPARENT);

			int[] txtPosX = {31, 76};
			if(EngineConstant.isSmall)
				txtPosX = new int[] {18, 45};

			String[] s1 = new String[] { "健康度", playerHero.getHealth() + "" };
			UI_TextsCapsule label1 = new UI_TextsCapsule(width, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX, s1);
			if(EngineConstant.isSmall) {
				label1.setTextSize(8);
			} else {
				label1.setTextSize(15);
			}
			
			
			label1.setFlag(0);
			heroPanels[i].addChild(label1);
			label1.moveToCenter(iconBq.getHeight() + tileY + nameBg.getHeight() + 4);
			label1.setForeground(0xFFFFE1A0);

			// The cost shown on the tile comes from needGoldArr at the same index as the hero.
			String[] s2 = new String[] { "需铜钱", needGoldArr[i] + "" };
			UI_TextsCapsule label2 = new UI_TextsCapsule(width, 8, BitmapManager.getBitmap("u6_kuang28.png"), txtPosX, s2);
			if(EngineConstant.isSmall) {
				label2.setTextSize(8);
			} else {
				label2.setTextSize(15);
			}
			
			label2.setFlag(0);
			heroPanels[i].addChild(label2);
			label2.moveToCenter(iconBq.getHeight() + tileY + nameBg.getHeight() + label1.getHeight() + 6);
			label2.setForeground(0xFFFFE1A0);

			final X6Button butMed = new UIGreenButton("医疗", BitmapManager.getBitmap("u6_anniu1_2.png"), BitmapManager.getBitmap("u6_anniu1_2_1.png"), BitmapManager.getBitmap("u6_anniu1_2.png"));
			heroPanels[i].addChild(butMed);
			butMed.moveToCenter(iconBq.getHeight() + tileY + nameBg.getHeight() + label1.getHeight() + label2.getHeight() + 8);

			butMed.addListener(new ActionListener() {

				@Override
				public void onTouch(MotionEvent event) {

					switch(event.getAction()) {
					case MotionEvent.ACTION_UP:

						// Reads the field at touch time through the outer instance, so if
						// updateTopTexts has since replaced the array, the cost comes from the new
						// array at this index.
						int needGold = ChurchPanel.this.needGoldArr[INDEX];
						if(checkMoney(needGold)) {
							RecoverInjureAction.doRecoverInjureAction(playerHero.getUid());
							// Disposes this hero's tile, which is the button's parent panel, once
							// the cure has been requested.
							butMed.getParent().dispose();
						} else {
							UI.postMsg("铜钱不足，无法医疗。", 4);
						}
						
						break;
					}

				}
			});

		}

	}

	@Override
	public final void onLogic() {

	}

	/**
	 * Refreshes the gold display, the ill-hero list and the costs, then rebuilds the tiles; the
	 * shared arrays must be reloaded before updateHerosPackets, which reads them.
	 */
	public final void updateTopTexts() {

		// Writes into the arrays made by showPanel and then passes them back to the capsules, so
		// label1 and label2 must already exist.
		textS1[0] = "当前铜钱";
		textS1[1] = MathTools.covertNumToStr(World.getWorld().userProfile.getGold());
		textS1[2] = "受伤武将数";
		illPlayerHeros = UI.getIllPlayerHeros();
		needGoldArr = UI.getNeedGoldArr(illPlayerHeros);
		totalNeedGold = UI.getTotalNeedGold(needGoldArr);
		textS1[3] = illPlayerHeros.length + "";
		
		textS2[0] = "全部治疗花费";
		textS2[1] = MathTools.covertNumToStr(totalNeedGold);
		
		label2.setTexts(textS2);
		label1.setTexts(textS1);

		updateHerosPackets();

	}

}
