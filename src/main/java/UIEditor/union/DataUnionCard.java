/*
 * Reads the alliance held in UI.cardAlliance and turns it into values for the alliance screens:
 * level, experience toward the next level, member cap and count, a country label, and decoded
 * text. Every getter is static and reads UI.cardAlliance at call time, so results follow whatever
 * that field holds then; only hasInfo tests it for null.
 */
package UIEditor.union;

import cn.belranex.common.pub.PubConfig;
import cn.belranex.common.util.StringUtils;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.itemspec.cn.x6game.gamedesign.pub.ExpSet;

import ui.UIConfig;

/**
 * @Title: DataUnionCard.java
 * @Description: 工会 信息 标签 
 */
public final class DataUnionCard {

	private static DataUnionCard instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; it carries no
	 * state, since all data methods are static.
	 */
	public final static DataUnionCard getInstance(){
			
			if (instance == null) instance = new DataUnionCard();
			
			return instance;
	}
	
	public  final static int getLevel(){
		return UI.cardAlliance.getLevel();
	}
	
	/**
	 * Looks up the experience for level + 1 in the ExpSet fetched with first argument 4, but a
	 * next level above 10 falls back to the current level: level 3 reads level 4, level 10 reads
	 * level 10. Returns 0 when no ExpSet is found.
	 */
	public  final static int getLevelExp(){
	    int level = UI.cardAlliance.getLevel()+1;
		if(level > 10) level-=1;
		World.getWorld();
		ExpSet levelexpSet = UserProfileManager.getExpSet(4, level);
		if(levelexpSet!=null){
			return levelexpSet.getExp();
		}
		return 0;
	}
	
	public  final static int getCurrentExp(){
		return UI.cardAlliance.getExp();
	}

	public  final static int getAllianceMemberCount(){	
		// Clamps the level to 0..ALLIANCE_MAX_LEVEL, then allows 10 members at level 1 plus 5 per
		// level above it: level 1 gives 10, level 4 gives 25, level 0 gives 5.
		return  (Math.min(Math.max(0, UI.cardAlliance.getLevel()),PubConfig.ALLIANCE_MAX_LEVEL)-1)*5+10;
	}

	public  final static int getMemberCount(){
		return UI.cardAlliance.getMemberCount();
	}
	
	public  final static String getCountry(){
		int country = UI.cardAlliance.getCountry();
		// A country index outside PLAYER_COUNTRY yields a single space rather than null.
		if(country < 0 || country >= UIConfig.PLAYER_COUNTRY.length){
		   	return " ";
		}
		return UIConfig.PLAYER_COUNTRY[country];
	}
	
	public  final static String getName(){
		return UI.cardAlliance.getName();
	}
	
	public  final static String getDescription(){
		// The stored description and declaration are UTF-8 encoded and pass through
		// StringUtils.deCodeUtf8String before they are returned.
		return StringUtils.deCodeUtf8String(UI.cardAlliance.getDescription());
	}
	
	public  final static String getDeclaration(){
		return StringUtils.deCodeUtf8String(UI.cardAlliance.getDeclaration());
	}
	
	public  final static boolean hasInfo(){
		return UI.cardAlliance != null;
	}
}
