/*
 * Shared lottery data. init turns the player's lottery reward ids and counts into rows of icon,
 * count and description text, and callers store and read the selected index. The row array is
 * allocated once and refilled in place by later init calls, and getDescribe returns that same
 * array.
 */
package UIEditor.promotions;

import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.item.Equipment;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;

/** 抽奖 数据 */
public final class RafflesData {
	private static RafflesData instance = null;
	public static int[] DAY= {1, 3, 7, 15, };// 可抽奖天数
	public static int[] time= {1, 2, 3, 4, };// 一日可抽次数
	public static int REWARDS_COUNT = 8;// 奖励数
	public static int SPEED_START = 20;// 初始滚动速度 速度值越大  越慢
	public static int SPEED_FINISH = 500;// 停止滚轴速度
	private String[][] describe = null;// 奖励集合 字符串
	private int selectedIndex = 0;// 被选取的索引

	public static RafflesData getInstance() {
		if (instance == null) {
			instance = new RafflesData();
		}
		return instance;
	}

	protected RafflesData() {
	}

	public String[][] getDescribe() {
		return describe;
	}

	public int getSelected() {
		return selectedIndex;
	}

	/** 初始化 九宫格 描述 */
	public void init() {
		// 奖励 图片地址 + 剩余数 + 描述
		int refCount = REWARDS_COUNT;
		if (describe == null) {
			describe = new String[refCount][3];
		}

		UserProfileManager manager = World.getWorld().userProfileManager;
		String[] rewards = manager.lottey.getRewards();// 道具id
		int[] rewardsNums = manager.lottey.getRewardNums();// 道具个数
		
		// Filling stops at the first id with no item spec, so later rows keep what they held
		// before, which is null on the first init.
		for (int i = 0; i < refCount; i++) {
			Item item = (Item) UserProfileManager.getItemSpec(rewards[i]);
			if(item == null){
				break;
			}
			String icon = item.getIcon();
			String iconName = item.getName();
			int count = rewardsNums[i];
			String str = ""+item.getDescription();
			// 判断奖励的是否为装备
			if (item.getTypeId() == 1) {
				Equipment equipment = (Equipment) item;
				StringBuffer buffer = new StringBuffer("");
				buffer.append(equipment.getDescription());
				int agile = equipment.getAgile();// 智力加成
				int atk = equipment.getAtk();// 攻击加成
				int def = equipment.getDef();// 防御加成
				int force = equipment.getForce();// 体力加成
				
				buffer.append(atk==0?"":"攻击+"+atk);
				buffer.append(def==0?"":" 防御+"+def);
				buffer.append(agile==0?"":" 智力+"+agile);
				buffer.append(force==0?"":" 体力+"+force);
				//装备等级
				if(equipment.getLevel() != 0){
					 buffer.append(",需要武将"+equipment.getLevel()+"级。 ");
				}
				
				str = buffer.toString();
			} 
			// Row layout: column 0 is the icon path, column 1 the count as text, column 2 the
			// displayed text.
			describe[i][0] = icon;
			describe[i][1] = count+"";
			describe[i][2] = "奖励：" + iconName + "\n属性：" + str;
		}
		
	}

	public void setSelected(int selected) {
		this.selectedIndex = selected;
	}
}
