/*
 * Holds UI layout constants: the scene grouping arrays and control IDs for several panels. Most
 * IDs are chained offsets from counts that depend on EngineConstant.isSmall. They are computed
 * once at class initialization in textual order, so each field must come after the fields it
 * reads.
 */
package gameEngine;

import ui.cash.Cash;

public final class UIConstant {
	/**
	 * Platforms 1 and 3 get the longer arrays, with the extra entries 20 and 101.
	 */
	private static final int[] FRIEND_ARR_QQ = { 7,19,20};
	private static final int[] FRIEND_ARR_M3 = { 7,19};
	private static final int[] SOCIAL_ARR_QQ = { 15, 14, 100, 101};
	private static final int[] SOCIAL_ARR_M3 = { 15, 14, 100};
	/** 第一个场景的分组情况 */
	public final static int[][] SCENE_UI_矩阵 = {
			(EngineConstant.CURRENT_PLATEFORM == 1 || EngineConstant.CURRENT_PLATEFORM == 3) ? FRIEND_ARR_QQ : FRIEND_ARR_M3,
			{ 8, 22, 23 }, { 9, 24, 25 }, { 10, 150, 151 }, { 11 }, { 12 }, { 13 }, { 114 }, (EngineConstant.CURRENT_PLATEFORM == 1 || EngineConstant.CURRENT_PLATEFORM == 3) ? SOCIAL_ARR_QQ : SOCIAL_ARR_M3, };

	private static int SCENE_UI_好友界面_游戏好友_列表长度 = EngineConstant.isSmall ? 5 : 6;
	private static int SCENE_UI_好友界面_QQ好友_列表长度 = EngineConstant.isSmall ? 6 : 7;

	private static int 包裹主界面_列表_列数 = EngineConstant.isSmall ? 3 : 7;
	/**
	 * When isSmall holds there are 3 columns, so 出售 is 3*2+9 = 15 and 使用 is 16; otherwise 7
	 * columns give 23 and 24.
	 */
	private static int 包裹主界面_按钮_出售 = 包裹主界面_列表_列数 * 2 + 9;
	private static int 包裹主界面_按钮_使用 = 包裹主界面_按钮_出售 + 1;

	private static int ID_铁匠铺_物品列数 = EngineConstant.isSmall ? 3 : 6;
	private static int ID_铁匠铺_向左 = ID_铁匠铺_物品列数 * 2 + 3;
	private static int ID_铁匠铺_向右 = ID_铁匠铺_向左 + 1;
	private static int ID_铁匠铺_购买 = ID_铁匠铺_向右 + 1;

	/**
	 * This field is public and not final, but the IDs derived from it are fixed at class load, so
	 * changing it later does not move them.
	 */
	public static int ID_强化_合成_宝石行数 = 2;
	public static int ID_强化_合成_宝石列数 = 3;
	private static int ID_强化_合成_左翻 = ID_强化_合成_宝石行数 * ID_强化_合成_宝石列数 + 5;
	private static int ID_强化_合成_右翻 = ID_强化_合成_左翻 + 1;
	private static int ID_强化_合成_合成按钮 = ID_强化_合成_右翻 + 1;

	public static int ID_选择宝石_格子列数 = 5;
	private static int ID_选择宝石_左翻 = ID_选择宝石_格子列数 * 2 + 7;
	private static int ID_选择宝石_右翻 = ID_选择宝石_左翻 + 1;

	/**
	 * With the defaults, 合成按钮 is 13 and 选择宝石_右翻 is 18. That makes this ID 19, and 保存 ends at 38.
	 */
	private static int ID_强化_装备附魔标签 = Math.max(Math.max(ID_强化_合成_合成按钮, ID_选择宝石_右翻), 14) + 1;
	private static int ID_强化_附魔_英雄选择 = ID_强化_装备附魔标签 + 1;
	private static int ID_强化_附魔_英雄_装备开始 = ID_强化_附魔_英雄选择 + 1;
	private static int ID_强化_附魔_消耗类型开始 = ID_强化_附魔_英雄_装备开始 + 5;
	private static int ID_强化_附魔_准备附魔 = ID_强化_附魔_消耗类型开始 + 2;
	private static int ID_强化_附魔_开始附魔 = ID_强化_附魔_准备附魔 + 1;
	private static int ID_强化_附魔_返回 = ID_强化_附魔_开始附魔 + 1;
	private static int ID_强化_附魔_左翻页 = ID_强化_附魔_返回 + 1;
	private static int ID_强化_附魔_右翻页 = ID_强化_附魔_左翻页 + 1;
	private static int ID_强化_附魔_锁定开始 = ID_强化_附魔_右翻页 + 1;
	private static int ID_强化_附魔_重新附魔 = ID_强化_附魔_锁定开始 + 4;
	private static int ID_强化_附魔_保存 = ID_强化_附魔_重新附魔 + 1;

	private static int ID_抢夺_列表个数 = EngineConstant.isSmall ? 5 : 4;
	private static int ID_抢夺_查看 = ID_抢夺_列表个数 + 2;
	private static int ID_抢夺_上翻页 = ID_抢夺_查看 + 1;
	private static int ID_抢夺_下翻页 = ID_抢夺_上翻页 + 1;

	private static int 商城主界面_格子_个数 = EngineConstant.isSmall ? 4 : 6;
	/**
	 * When isSmall holds (4 cells), this starts at 20 and 军团商城 starts at 17. 翻页, 黄金充值, 促销 and 促销购买
	 * then begin at 26, 28, 29 and 31.
	 */
	private static int 商城主界面_购买_开始 = 商城主界面_格子_个数 + 16;
	private static int 军团商城主界面_购买_开始 = 商城主界面_格子_个数 + 13;
	private static int 商城主界面_翻页_开始 = 商城主界面_购买_开始 + 6;
	private static int 商城主界面_黄金充值 = 商城主界面_翻页_开始 + 2;
	private static int 商城主界面_促销_开始 = 商城主界面_黄金充值 + 1;
	private static int 商城主界面_促销_购买_开始 = 商城主界面_促销_开始 + 2;

	private static int 今日活动_列数 = EngineConstant.isSmall ? 3 : 4;

	/**
	 * Reads the card type that is current at class load.
	 */
	private static int ID_充值金额_结束 = Cash.CASH_MONEY_TOTLE[Cash.curCashCardType].length + 2;
	private static int ID_充值_输入卡号 = ID_充值金额_结束 + 1;
	private static int ID_充值_输入密码 = ID_充值_输入卡号 + 1;

	private static int ID_开箱子_内部物品长度 = EngineConstant.isSmall ? 3 : 4;
	private static int ID_开箱子_左翻页 = ID_开箱子_内部物品长度 + 2;
	private static int ID_开箱子_右翻页 = ID_开箱子_左翻页 + 1;
	private static int ID_开箱子_钥匙选择开始 = ID_开箱子_右翻页 + 1;
	private static int ID_开箱子_开启 = ID_开箱子_钥匙选择开始 + 3;
}
