/*
 * Sends an enchant request for an item worn by a hero, then shows the current and temporary stat
 * values and asks the player to confirm saving them. doEnchantItemAction sends the item, the hero,
 * the locked ids and the currency. It stores the item on the action so the success listener can
 * read both sets of stats. On success the listener builds a change summary for the forging panel;
 * on failure it passes null to the same panel.
 */
package mall;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import ui.building.UI_ForgingHousePanel;

public class EnchantItemAction extends A6Action {
	/**
	 * Set by doEnchantItemAction after construction and before execution; the success listener
	 * dereferences it.
	 */
	private PlayerItem item;
	public EnchantItemAction(AsObject params) {
		super(params, null, null);
		 _onSuccess = new IEventListener() {
		      public void performEvent(DorraNoEvent evt)
		      {
		    	  UserProfileManager.getInstance().handleActionResult(evt);
		    	  String msg = getClass().getName()+"成功";
		    	  UI.isActionSucess = true;
		    	  UI.isDoingAction = false;
		    	  UI.postMsg("属性值发生变化,请确认是否保存");
		    	  int[] temps = {item.getTempAtk(),item.getTempDef(),item.getTempAlige(),item.getTempForce()};
		    	  int[] values = {item.getEnchantAtk(),item.getEnchantDef(),item.getEnchantAlige(),item.getEnchantForce()};
		    	  String[] names = {"攻击","防御","智力","体力"};
		    	  String strChange = "";
		    	  // Covers attack, defence, intelligence and stamina in that order. Each produces
		    	  // "name+current→ name+temporary", an up arrow when the temporary value is
		    	  // higher, a down arrow when lower, two spaces when equal, and a trailing "|".
		    	  // For example, attack 12 with temporary 15 gives "攻击+    12→ 攻击+    15↑|".
		    	  for(int i = 0;i < temps.length;i++)
		    	  {
		    		  String strTemp = "";		    		  
		    		  if(temps[i] > values[i])strTemp="↑";
		    		  else if(temps[i] < values[i])strTemp="↓";
		    		  else if(temps[i] == values[i])strTemp="  ";
		    		  strChange = strChange + names[i]+"+"+getVelue(values[i])+"→ "+names[i]+"+"+getVelue(temps[i])+strTemp+"|";
		    	  }
		    	  if(StringUtils.isNullOrEmpty(strChange))strChange = "无变化";
		    	  
		    	  UI_ForgingHousePanel.sharedUi_ForgingHousePanel().refreshQuench(strChange);
		      }

		      public void postPerformEvent(DorraNoEvent evt)
		      {
		      }

		      public void prePerformEvent(DorraNoEvent evt)
		      {
		      }
		    };
	    _onFail = new IEventListener() {
		      public void performEvent(DorraNoEvent evt)
		      {
		    	 ActionEvent actionEvent = (ActionEvent)evt;
		    	 String msg = getClass().getName()+"失败";
		    	 UI.isActionSucess = false;
		    	 UI.isDoingAction = false;
		    	 UI_ForgingHousePanel.sharedUi_ForgingHousePanel().refreshQuench(null);
		      }

		      public void postPerformEvent(DorraNoEvent evt)
		      {
		      }

		      public void prePerformEvent(DorraNoEvent evt)
		      {
		      }
		    };
	  }
	public static boolean doEnchantItemAction(PlayerItem item,PlayerHero hero,String strLockIds,int moneyId) {
	    AsObject params = new AsObject();
	    params.setProperty("itemId",item.getUid());
	    params.setProperty("heroId",hero.getUid());
	    params.setProperty("lockedIds",strLockIds);
	    params.setProperty("moneyId",moneyId);
	    
	    EnchantItemAction action = new EnchantItemAction(params);
	    action.item = item;
	    action.executeOnThreadSync("请稍候...");
	    return false;
	  }
	// left-pads the value with spaces for column alignment
	private String getVelue(int value)
	{
		// Padding depends on digit count: 5 gets six leading spaces, 42 four, 999 two, and 1000 to
		// 9999 none. Values of 10000 and above yield the empty string, and negative values take
		// the first branch.
		String strVale = "";
		if(value < 10)
			strVale = "      "+value;
		else if(value < 100)
			strVale = "    "+value;
		else if(value < 1000)
			strVale = "  "+value;
		else if(value < 10000)
			strVale = ""+value;
		return strVale;
	}
	
}
