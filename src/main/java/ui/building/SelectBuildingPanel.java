/*
 * Shows a picker of buildings to construct and hands the chosen type to a BuildingBaseLogic.
 * showPanel reuses one shared panel. It fills the one-row packet from the BUILDING row picked by
 * the linked actor's actionIDNow and stores each spec in buildings in the order its button is
 * added. The confirm handler maps the selected button's child index back into buildings and calls
 * createBuilding. Confirm and close both reset instance, so the next showPanel builds a new panel.
 */
package ui.building;

import jaldeLio.BuildingBaseLogic;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.building.Building;

import ui.ActionAdapter;
import ui.ActionListener;
import ui.Tools;
import ui.UIConfig;
import ui.X6Button;
import ui.X6Label;
import ui.X6Packet;
import ui.X6UI;
import ui.common.UI_BackgroundPanel;
import ui.common.UI_NormalButton;
import ui.common.UI_OneRowPacket;
import ui.common.UI_YellowShineBox;

public final class SelectBuildingPanel extends UI_BackgroundPanel {

	/**
	 * Shared panel reused by showPanel until confirm or close sets it back to null.
	 */
	private static SelectBuildingPanel instance = null;

	public SelectBuildingPanel() {
		super(7, "选择建筑");

		packet = new UI_OneRowPacket();
		if (EngineConstant.isSmall) {
			packet.setLocation(this, 0, 16, 17);
		} else {
			packet.setLocation(this, 0, 25, 17);
		}
		addChild(packet);

		UI_YellowShineBox box = new UI_YellowShineBox();
		addChild(box);
		box.setSize(370, 120);
		if (EngineConstant.isSmall) {
			box.setSize(370, 100);
			box.moveToCenter(100);
			lblText = new X6Label("", 10.0F);
		} else {
			box.moveToCenter(100);
			lblText = new X6Label("", 16.0F);
		}
		lblText.setTextType(UIConfig.TEXT_BORDER_PARAMS);

		if (EngineConstant.isSmall) {
			lblText.setSize(380, 93);
		} else {
			lblText.setAnchor(6);
			lblText.setRect(Tools.getOffsetRect(box.getRect(), 0));
		}
		pacText = new X6Packet(1, 1, 1, box.getWidth(), box.getHeight(), 0, 0);
		pacText.setRegularSize();
		pacText.setShowInEnd(false);
		pacText.addChild(lblText);
		box.addChild(pacText);

		if (EngineConstant.isSmall) {
			pacText.setLocation(box, 12, 0, 20);
		} else {
			pacText.setLocation(box, 0, 0, 20);
		}

		UI_NormalButton btnConfirm = new UI_NormalButton("建造");
		if (EngineConstant.isSmall) {
			btnConfirm.setLocation(this, 20, 13, 40);
		} else {
			btnConfirm.setLocation(this, 30, 20, 40);
		}
		addChild(btnConfirm);
		btnConfirm.setName("主界面_建筑操作_确定建造");
		btnConfirm.addListener(new ActionListener() {
			@Override
			public final void onTouch(MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_UP) {
					// With no selection, a hint is posted and the panel stays open. Otherwise the
					// button's child index is the index into buildings, because showPanel fills
					// buildings[j] in the same order it adds buttons.
					X6Button btn = packet.getSelectButton();
					if (btn == null) {
						UI.postMsg("请先选择要建造的建筑物");
					} else {
						dispose();
						Building building = buildings[btn.getChildIndex()];
						logic.createBuilding(building.getBuildingTypeId());
						// Cleared after dispose so the next showPanel creates a panel instead of
						// reusing the disposed one.
						instance = null;
					}
				}
			}
		});

		getBtnClose().addListener(new ActionAdapter() {
			@Override
			protected final void onReleased(MotionEvent e) {
				instance = null;
			}
		});
	}

	/**
	 * Minimum slots in the row; showPanel pads with empty buttons up to this count.
	 */
	private final int VIS_COUNT = 5;
	// 以 actionIDNow 为下标
	private final String[][][] BUILDING = {
			{ { "Building-1", "1", "a6_minju" }, { "Building-2", "2", "a6_minju" }, },
			{ { "Building-3", "3", "a6_jiulou" }, { "Building-4", "4", "a6_jiulou" }, { "Building-5", "5", "a6_jiulou" },
					{ "Building-6", "6", "a6_jiulou" }, { "Building-7", "7", "a6_jiulou" }, } };

	/**
	 * Empties the packet before rebuilding, so repeated calls on the shared panel never stack old
	 * buttons.
	 */
	public static void showPanel(final BuildingBaseLogic logic) {
		if (instance == null) {
			instance = new SelectBuildingPanel();
		}
		final SelectBuildingPanel panel = instance;
		instance.logic = logic;
		instance.packet.clearAll();

		String[][] types = instance.BUILDING[logic.linkActor.actionIDNow];
		instance.buildings = new Building[types.length];
		// For any actionIDNow other than 0, types the player already has are skipped and j counts
		// only kept entries. For example, with actionIDNow 1 and Building-3 already built,
		// Building-4 lands in buildings[0].
		boolean isChecked = logic.linkActor.actionIDNow != 0;
		int j = 0;
		for (int i = 0; i < types.length; ++i) {
			String name = types[i][0];
			// Only the first two fields of an entry are read: the item spec name and an icon index
			// parsed from text.
			int iconIndex = Integer.valueOf(types[i][1]);
			final Building itemSpec = (Building) UserProfileManager.getItemSpec(name);

			if (isChecked
					&& World.getWorld().userProfileManager.getOneKindOfBuildingExist(itemSpec.getBuildingTypeId())) {
				continue;
			}

			instance.buildings[j] = itemSpec;
			X6Button btn = instance.packet.addButton(itemSpec.getName(), UIConfig.getBuildingIconName(iconIndex));
			btn.addListener(new ActionListener() {
				@Override
				public final void onTouch(MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_UP) {
						// Fills the shared label with this spec's name, description, wood cost and
						// stone cost.
						panel.lblText.setText(
								itemSpec.getName()
								+ ":\n" + "　　" + itemSpec.getDescription()
								+ "建筑消耗木材：" + itemSpec.getWood()
								+ "，石料：" + itemSpec.getMine());
					}
				}
			});
			btn.setName("主界面_建造_" + itemSpec.getName());
			++j;
		}
		// Row 0 always keeps both entries, so three blank buttons follow. With five or more kept
		// entries, nothing is added.
		for (; j < instance.VIS_COUNT; ++j) {
			instance.packet.addButton(null, null);
		}

		X6UI.sharedUI().addWindow(SelectBuildingPanel.instance, true);
	}

	X6Label lblText;
	private X6Packet pacText;
	UI_OneRowPacket packet;
	BuildingBaseLogic logic;

	/**
	 * Specs in button order; slots past the last kept building stay null.
	 */
	private Building[] buildings;

}
