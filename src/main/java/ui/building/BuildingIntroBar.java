/*
 * Renders the info line for one building. It shows the name and level, then either a maximum-level
 * notice, the remaining upgrade time, or the next level's wood, iron and time cost, and then one
 * line per active item with its remaining time. The text is rebuilt on every drawText call and
 * handed to setText. Resource icons are drawn directly, at the pixel width of the text built so
 * far.
 */
package ui.building;

import jaldeLio.PlayerBuildingLogic;

import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.building.BuildingSet;

import tools.MathTools;

import ui.BitmapManager;
import ui.VallaRel;
import ui.common.UI_IntroBar;

public final class BuildingIntroBar extends UI_IntroBar {

	private boolean isMultiLine = false;

	private PlayerBuildingLogic logic;

	public BuildingIntroBar(PlayerBuildingLogic l) {
		this.logic = l;
	}

	@Override
	protected final void drawText(VallaRel g) {

		if (logic == null) return;
		super.drawText(g);

		this.translateMe(g);

		g.setColor(0xffffffff);

		if (EngineConstant.isSmall) {
			
			g.setTextSize(10);
		} else {
			
			g.setTextSize(18);
		}
		Building b = logic.getBuilding();
		String[][] item = logic.playerBuilding.getItems();
		StringBuilder sb = new StringBuilder();
		sb.append("　 　 " + b.getName());
		// 建筑升级
		sb.append("　当前等级 LV");
		sb.append(logic.playerBuilding.getLevel());
		// Item lines are appended only in the else branch below, so a building at
		// Sys.buildiingMaxLevel shows no item timers.
		if (logic.playerBuilding.getLevel() >= Sys.buildiingMaxLevel) {
			sb.append("  该建筑已达当前等级上限");
		} else {
			// Status 2 shows the remaining upgrade time, upFinishTime minus the world clock,
			// instead of the next level's cost.
			if (logic.playerBuilding.getStatus() == 2) {
				sb.append("　升级剩余时间　");
				sb.append(MathTools
						.formatTimeFromLong(logic.playerBuilding
								.getUpFinishTime()
								- World.currentTimeMillis()));
			} else {
				BuildingSet newBuildingSet = UserProfileManager.getBuildingSet(
						logic.buildingType, logic.playerBuilding.getLevel() + 1);

				if (newBuildingSet != null) {
					// 升级消耗信息
					sb.append("　升级消耗　");
					int wood = newBuildingSet.getWood();
					int iron = newBuildingSet.getMine();
					String upLevelTime = MathTools
							.formatTimeFromLongInputSecond(newBuildingSet
									.getUpLevelTime());
					int patch;

					// The icon x is the width of the text so far: a 120-pixel prefix puts the wood
					// icon at 120, or 126 on small screens. The full-width spaces appended next
					// leave room for it, and its y is 0 once item lines exist, else 6.
					if (wood > 0) {
						if (EngineConstant.isSmall) {
							// 前面可能会换行,需要注意
							patch = (0 + g.getStringWidth(sb.toString()));
							patch = (0 + g.getStringWidth(sb.toString())) + 6;// 图标到文字的距离
						} else {
							patch = (0 + g.getStringWidth(sb.toString()));
						}
						// On the first draw getText() is still null, so the icons appear only from
						// the second draw, after setText has run.
						if (getText() != null)
							g
									.drawImage(
											BitmapManager
													.getBitmap("u6_res_icon02.png"),
											patch, isMultiLine ? 0 : 6, 20);
						sb.append("　　　" + wood + " ");
					}
					if (iron > 0) {
						if (EngineConstant.isSmall) {
							
							patch = (0 + g.getStringWidth(sb.toString()));
							patch = (0 + g.getStringWidth(sb.toString())) + 4;
						} else {
							patch = (0 + g.getStringWidth(sb.toString()));
						}

						if (getText() != null)
							g
									.drawImage(
											BitmapManager
													.getBitmap("u6_res_icon03.png"),
											patch, isMultiLine ? 0 : 6, 20);
						sb.append("　　　" + iron);
					}
					sb.append("    升级时间" + upLevelTime);
				}
			}// end of else
			if (item != null) {
				for (int i = 0; i < item.length; i++) {
					// item[i][0] is an item id and item[i][1] an end time parsed as a long; only
					// items with time left are listed.
					if (World.getRestTime(Long.valueOf(item[i][1])) > 0) {
						isMultiLine = true;
						sb.append("\n　 　 "
								+ World.getWorld().userProfileManager
										.getItemNameByItemId(item[i][0]));
						sb.append("　剩余时间："
								+ World.getRestTimeFormate(Long
										.valueOf(item[i][1])));
					}
				}
			}

		}

		this.restoreTranslate(g);

		// Text layout is configured once, on the first pass, before the first setText.
		if (getText() == null) {
			this.setMultiLine(true);
			this.setAnchor(6);
			this.setForeground(0xffffffff);
		}

		this.setText(sb.toString());
	}

}
