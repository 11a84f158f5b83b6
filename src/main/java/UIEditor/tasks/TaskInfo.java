/*
 * Builds the five strings of a task info page from a task spec: description, guide, reward icons,
 * reward amounts and reward texts. Each prize row is read as an id and an amount. Six resource ids
 * get a fixed icon and text, and any other id is looked up as an item spec for its icon and name.
 */
package UIEditor.tasks;

import gameEngine.UserProfileManager;

import java.util.ArrayList;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

/**
 * 任务信息页的数据获取
 */
public final class TaskInfo {
	private Task task = null;

	private String [] INFO_TITLE = new String[] {
		"任务描述", "任务指南", "任务奖励"
	};

	private byte indexIntro = 0;
	private byte indexGuide = 1;
	private byte indexPriceIcon = 2;
	private byte indexPriceNum = 3;
	private byte indexPriceDec = 4;
	/**
	 * 获取任务信息的全部数据
	 * @param taskSpec 任务
	 * @return 描述、指南、奖励图标、奖励数量、奖励说明；任务为空时返回null
	 */
	public ArrayList<String> getData(Task taskSpec) {
		if (taskSpec == null) {
			return null;
		}
		// Overwritten on every non-null call, so it holds the most recent task passed in.
		task = taskSpec;
		String intro = task.getDescription();
		String guide = task.getTaskInfo();
		String price_icon = "";
		String price_text = "";
		String price_dec = "";
		
		String [][] prize = task.getPrize();
		// Each row needs at least two entries, the id at 0 and the amount at 1; a non-numeric
		// amount makes parseInt throw NumberFormatException.
		if (prize != null && prize.length > 0) {
			for (int i = 0; i < prize.length; i++) {
				int itemPrize = Integer.parseInt(prize[i][1]);
				// Only positive amounts are listed, so prizes {Gold,100},{Exp,0} give "x100," here
				// while both rows still add an icon.
				price_text = itemPrize > 0 ? price_text + "x" + itemPrize + "," : price_text;
				String rewardId = prize[i][0];
				

				String icon = 
					"Gold".contains(rewardId) ? "u6_icon_yxjinbi.png"
							: "Coupon".contains(rewardId) ? "u6_icon_dianquanx.png" 
									: "Exp".contains(rewardId) ? "u6_icon_huodejingyan.png" 
											: "Wood".contains(rewardId) ? "u6_icon_yxmucai.png" 
													: "Mine".contains(rewardId) ? "u6_icon_yxhuangshi.png" 
															: "Crop".contains(rewardId) ? "u6_icon_yxliangshi.png" 
																	: null;
				
				if (icon != null) {
					price_icon = price_icon + icon + ",";
					price_dec = price_dec + 
							("Gold".contains(rewardId) ? "获取" + itemPrize + "铜钱" 
									: "Coupon".contains(rewardId) ? "获取" + itemPrize + "点券" 
											: "Exp".contains(rewardId) ? "获取" + itemPrize + "经验" 
													: "Wood".contains(rewardId) ? "获取" + itemPrize + "木材" 
															: "Mine".contains(rewardId) ? "获取" + itemPrize + "矿石" 
																	: "Crop".contains(rewardId) ? "获取" + itemPrize + "粮食" 
																			: "") + ",";
				} else {
					// An id outside the six resources falls back to its item spec; if none is
					// found, the row adds nothing beyond its amount.
					Item item = (Item) UserProfileManager.getItemSpec(rewardId);
					if (item != null) {
						price_icon = price_icon + item.getIcon() + ",";
						price_dec = price_dec + item.getName() + ",";
						String descripe = item.getDescription();
					}
				}
				
			}
		}
		
		// Drops the trailing comma left by the loop, e.g. "a.png,b.png," becomes "a.png,b.png"; an
		// empty string is passed through.
		price_icon = (price_icon == null || price_icon.length() == 0)
				? price_icon : price_icon.substring(0, price_icon.length() - 1);
		price_text = (price_text == null || price_text.length() == 0)
				? price_text : price_text.substring(0, price_text.length() - 1);
		
		// Callers read by position: intro, guide, icons, amounts, reward texts.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(intro);
		arr.add(guide);
		arr.add(price_icon);
		arr.add(price_text);
		arr.add(price_dec);
		
		return arr;
	}
	
	
}
