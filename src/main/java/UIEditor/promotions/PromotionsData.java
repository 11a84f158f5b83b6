/*
 * Holds the gold-egg costs and descriptions for each tier, read from Sys at construction and
 * indexed 0 to 2 for low, middle and high. It also holds the last smash reward parsed by
 * setReward. The shared instance keeps the reward icon, name and count until the next setReward
 * call.
 */
package UIEditor.promotions;

import cn.belranex.common.util.Sys;

import gameEngine.UserProfileManager;

import model.item.itemspec.cn.x6game.gamedesign.item.Item;

public final class PromotionsData {
	private static PromotionsData instance = null;
	private int[] moneys = new int[] { Sys.eggLowCost, Sys.eggMidCost, Sys.eggHighCost };// 几种类型金蛋消耗的金币数
	private String[] describes = { "", "", "" };// 描述
	private int EGG_LOW = 0;    //低级金蛋
	private int EGG_MID = 1;    //中级金蛋
	private int EGG_HIGH = 2;   //高级金蛋
	private int DESCRIBE_LENGTH = 3;
	private int DESCRIBE_ItemID = 1;//1     栏位
	private int DESCRIBE_ItemNum = 2;//2	栏位
	private int REWARD_ItemID = 0;
	private int REWARD_ItemNum = 1;
	private String rewardIcon = null;//奖励
	private String rewardName = null;
	private int rewardCount = 0;

	public static PromotionsData getInstance() {
		if (instance == null) {
			instance = new PromotionsData();
		}
		return instance;
	}

	protected PromotionsData() {
		describes[EGG_LOW] = Sys.eggLowDesc;
		describes[EGG_MID] = Sys.eggMidDesc;
		describes[EGG_HIGH] = Sys.eggHighDesc;
	}

	/**
	 * level must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException, as in getMoney.
	 */
	public String getDescribe(int level) {
		return describes[level];
	}

	public int getMoney(int level) {
		return moneys[level];
	}

	public String getRewardIcon() {
		return rewardIcon;
	}
	
	public String getRewardName() {
		return rewardName;
	}
	
	public int getRewardNum() {
		return rewardCount;
	}
	
	/**砸金蛋 奖励*/
	public void setReward(String str) {
		// The reward string is the item id then the count, joined by '@'.
		String ss[] = str.split("\\@");
		if(ss == null || ss.length == 0) {
			return;
		}
		
		String itemID = ss[REWARD_ItemID];
		
		if(itemID != null) {
			Item item = (Item) UserProfileManager.getItemSpec(itemID);
			
			this.rewardIcon = item.getIcon();
			this.rewardName = item.getName();
			
			// Items of type 15 get the 卡 suffix, and then both the ASCII and the full-width (绑)
			// markers are removed from the name.
			if (item.getTypeId() == 15) {
				rewardName += "卡";
			}
			
			String tempName = rewardName;
			tempName = tempName.replace("(绑)", "");
			tempName = tempName.replace("（绑）", "");
			rewardName = tempName;
		}

		// Integer.valueOf throws NumberFormatException when the count is not numeric.
		this.rewardCount = Integer.valueOf(ss[REWARD_ItemNum]);
	}
}
