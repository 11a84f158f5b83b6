/*
 * Asks the server to keep an item's enchant values for a hero. On success the result goes to the
 * profile manager, the forging panel's quench display receives null, and a saved message appears.
 * On failure only the UI action flags are reset.
 */
package mall;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.item.PlayerItem;

import ui.building.UI_ForgingHousePanel;

public class SaveEnchantItemAction extends A6Action {
	public SaveEnchantItemAction(AsObject params) {
		super(params, null, null);
		 _onSuccess = new IEventListener() {
		      public void performEvent(DorraNoEvent evt)
		      {
		    	  UserProfileManager.getInstance().handleActionResult(evt);
		    	  String msg = getClass().getName()+"成功";
		    	  UI.isActionSucess = true;
		    	  UI.isDoingAction = false;
		    	  // Passes the same null argument that EnchantItemAction's failure path uses.
		    	  UI_ForgingHousePanel.sharedUi_ForgingHousePanel().refreshQuench(null);
		    	  UI.postMsg("淬炼属性已经保存");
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
		      }

		      public void postPerformEvent(DorraNoEvent evt)
		      {
		      }

		      public void prePerformEvent(DorraNoEvent evt)
		      {
		      }
		    };
	  }
	public static boolean doSaveEnchantItemAction(PlayerItem item,PlayerHero hero) {
	    AsObject params = new AsObject();
	    params.setProperty("itemId",item.getUid());
	    params.setProperty("heroId",hero.getUid());
	    
	    SaveEnchantItemAction action = new SaveEnchantItemAction(params);
	    // Only the item and hero uids are sent; unlike the enchant request, no currency or locked
	    // ids are included.
	    action.executeOnThreadSync("淬炼中，请稍候...");
	    return false;
	  }
}
