package ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Shared look of the hand-built screens: text styles for X6Label.setTextType(int[]), panel
 * backgrounds, country names and flags, building icons, hero name colours and the help texts
 * that the help buttons show by index.
 */
public final class UIConfig {

	/** Design screen size that dialog positions are written for. */
	public static final int screenWidth = 800;
	public static final int screenHeight = 480;

	/** Default label text size on large screens (small screens use 10). */
	public static final int TEXT_SIZE_LABEL = 16;

	/** {textType, foreColor, shadowColor, borderColor}: light text with a black border. */
	public static final int[] TEXT_BORDER_PARAMS = { 2, 0xFFFFE1A0, 0, 0xFF000000 };

	/** {textType, foreColor, shadowColor, borderColor}: plain black text. */
	public static final int[] TEXT_BLACK_PARAMS = { 0, 0xFF000000, 0, 0 };

	/** Source rectangle of a hero portrait that head icons show. */
	public static final Rect HERO_ICON_RECT = new Rect(0, 0, 70, 30);

	/** Country names by country id; id 0 is no country. */
	public static final String[] PLAYER_COUNTRY = { "", "魏", "蜀", "吴" };

	/** Background of the content boxes in panels. */
	public static Bitmap newBackgroundBmp = BitmapManager.getBitmap("u6_diban.png");

	/** Backdrop drawn behind a building icon or a picture in a content box. */
	public static Bitmap newBackgroundFigure1 = BitmapManager.getBitmap("u6_beijingtu1.png");

	/** Name colour of famous heroes (isFamous 0 or 100 and above). */
	private static final int FAMOUS_HERO_COLOR = 0xFFEF5934;

	/** Name colour of ordinary heroes (isFamous 1 to 99). */
	private static final int NORMAL_HERO_COLOR = 0xFFFFE1A0;

	/**
	 * Help texts by index (UI_HelpButton, the Tui screens' help buttons). Index 1 holds the
	 * placeholder heroMaxNum, which the tavern replaces with the hero cap.
	 */
	public static final String[] HELP_TEXT = {
			/* 0 */ "军情：查看正在进行的战斗和它们的剩余时间。",
			/* 1 */ "酒馆：刷新并招募武将，武将数量上限为heroMaxNum。",
			/* 2 */ "任务：完成任务可以领取奖励。",
			/* 3 */ "出征：选择武将出战。",
			/* 4 */ "出征配置：选择出战的武将和带兵数量。",
			/* 5 */ "战场：挑战关卡获得奖励。",
			/* 6 */ "民居：民居提供铜钱。",
			/* 7 */ "选择建筑：选择要建造的建筑。",
			/* 8 */ "名片：查看玩家的信息。",
			/* 9 */ "",
			/* 10 */ "兵营：招募士兵。",
			/* 11 */ "加速：使用道具或黄金缩短等待时间。",
			/* 12 */ "君主：查看君主的信息和属性。",
			/* 13 */ "仓库：存放资源。",
			/* 14 */ "",
			/* 15 */ "医馆：花费铜钱医疗受伤的武将。",
			/* 16 */ "官府：武将可以在这里修炼获得经验。",
			/* 17 */ "铁匠铺：强化、合成和淬炼装备。",
			/* 18 */ "城防：安排守城的武将。",
			/* 19 */ "武将：查看和培养武将。",
			/* 20 */ "邮件：查看和发送邮件。",
			/* 21 */ "聊天：和其他玩家聊天。",
			/* 22 */ "",
			/* 23 */ "",
			/* 24 */ "查找好友：按名字查找玩家并加为好友。",
			/* 25 */ "战斗塔：逐层挑战，层数越高奖励越好。",
			/* 26 */ "挑战设置：设置自动挑战的层数。",
			/* 27 */ "排行榜：查看各项排名。",
			/* 28 */ "商城：购买道具。",
			/* 29 */ "",
			/* 30 */ "历史任务：按章节挑战历史关卡。",
			/* 31 */ "",
			/* 32 */ "收藏：集齐一套物品可以领取奖励。",
			/* 33 */ "国战：在开战时间内参加国战。",
			/* 34 */ "",
			/* 35 */ "",
			/* 36 */ "",
			/* 37 */ "日常任务：每天可以完成的任务。",
			/* 38 */ "拜访：拜访其他玩家。",
			/* 39 */ "训练：训练武将获得经验。",
			/* 40 */ "征收：征收铜钱。",
			/* 41 */ "",
			/* 42 */ "国战目标：选择国战的进攻目标。",
			/* 43 */ "联盟：创建或加入联盟。",
			/* 44 */ "装备强化：强化装备提升属性。",
			/* 45 */ "天梯：挑战排名更高的玩家。",
			/* 46 */ "天梯配置：选择天梯出战的武将。",
			/* 47 */ "矿：占领矿可以获得资源。",
	};

	private UIConfig() {
	}

	/** Name colour of a hero from its isFamous value. */
	public static int getHeroNameColor(int isFamous) {
		if (isFamous > 0 && isFamous < 100) {
			return NORMAL_HERO_COLOR;
		}
		return FAMOUS_HERO_COLOR;
	}

	/** The colour tag ("#AARRGGBB") that VallaRel.drawColorString reads, for a hero name. */
	public static String getHeroNameColorText(int isFamous) {
		return "#" + String.format("%08X", getHeroNameColor(isFamous));
	}

	/** Flag of a country id; an id outside PLAYER_COUNTRY gives the flag of no country. */
	public static Bitmap getCountryFlag(int country) {
		if (country < 0 || country >= PLAYER_COUNTRY.length) {
			country = 0;
		}
		return BitmapManager.getBitmap("u6_guoqi" + country + ".png");
	}

	/** Flag of a country name from PLAYER_COUNTRY; any other name gives the flag of no country. */
	public static Bitmap getCountryFlag(String country) {
		for (int i = 1; i < PLAYER_COUNTRY.length; i++) {
			if (PLAYER_COUNTRY[i].equals(country)) {
				return getCountryFlag(i);
			}
		}
		return getCountryFlag(0);
	}

	/** File name of a building icon by icon index (the building type id). */
	public static String getBuildingIconName(int iconIndex) {
		return "u6_jianzhu" + iconIndex + ".png";
	}

	/** Icon of a building type. */
	public static Bitmap getBuildingIcon(int buildingTypeId) {
		return BitmapManager.getBitmap(getBuildingIconName(buildingTypeId));
	}

	/** Text shown in the quench box before quenching an equipment of the given level. */
	public static String getTextQuenchIntro(int level) {
		return "淬炼可以重新生成" + level + "级装备的附加属性，每天有免费次数，用完后消耗点券或黄金。";
	}
}
