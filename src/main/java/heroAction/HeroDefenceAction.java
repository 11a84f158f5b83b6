/*
 * Sends the list of defending heroes, plus a flag for including the lord, as one request. A static
 * helper joins the hero ids into a single parameter. The ArmyConfig passed to doHeroDefenceAction
 * is kept in a static field so the success listener can confirm the army setup and refresh the
 * tower view. On failure only the hero collection is reloaded before the UI flags are cleared.
 */
package heroAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.user.UserProfile;

import ui.expedition.ArmyConfig;

public class HeroDefenceAction extends A6Action
  {

    /**
     * Shared by all instances and overwritten by each doHeroDefenceAction call, so the success
     * listener refreshes whichever config was passed last.
     */
    static ArmyConfig defenseHeroSelect;

    /**
     * Joins hero ids with "|", with no trailing separator: ["a","b","c"] gives "a|b|c" and ["a"]
     * gives "a". A null or empty array gives "". It writes "heroIds" and "haveLord" into paramObj
     * and also returns the joined string.
     */
    private static String constructParam(String[] heroIDs,boolean member,AsObject paramObj){
  	String str1="";

  	if(heroIDs!=null&&heroIDs.length>0)
  	{
  		for(int i=0;i<heroIDs.length;i++){
  			str1+=heroIDs[i];
  			if(i<heroIDs.length-1){
  				str1+="|";
  			}
  		}
  	}
	paramObj.setProperty("heroIds", str1);
	paramObj.setProperty("haveLord", member);

	return str1;

  }

    public HeroDefenceAction(AsObject paramObj)
      {
        super(paramObj, null, null);

        _onSuccess = new IEventListener()
          {
            public final void postPerformEvent(DorraNoEvent event)
              {
              }

            public final void prePerformEvent(DorraNoEvent event)
              {
              }

            public final void performEvent(DorraNoEvent event)
              {
                UserProfileManager.getInstance().handleActionResult(event);

                String log = this.getClass().getName() + "成功";
                UI.isActionSucess = true;
                UI.isDoingAction = false;

                // The army-confirm step runs before the stored config refreshes its tower.
                ArmyConfig.afterArmyConfirm();

                // 刷新
                defenseHeroSelect.doUpdateTower();
              }
          };

        _onFail = new IEventListener()
          {
            public final void postPerformEvent(DorraNoEvent event)
              {
              }

            public final void prePerformEvent(DorraNoEvent event)
              {
              }

            public final void performEvent(DorraNoEvent event)
              {
                ActionEvent e = (ActionEvent) event;
                UI.postErrorMsg(e.getMessage());
                String log = this.getClass().getName() + "失败";
                String log2 = this.getClass().getName() + " 失败原因: " + e.getMessage();

                // Only the hero collection is reloaded here, since defence assignment is stored on
                // heroes.
                ItemsCollection[] newList = new ItemsCollection[1];
                UserProfile userProfile = World.getWorld().userProfile;
                newList[0] = userProfile.getPlayerHeros();
                 UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(newList);
                UI.setReloaded();

                boolean abort = false;
                abort = loader.load();
                UI.setReloadSuccess(abort);
                UI.isActionSucess = false;
                UI.isDoingAction = false;
              }
          };
      }

    public static boolean doHeroDefenceAction(String[] heroIDs, boolean member,ArmyConfig defenceHeroSelect)
      {
    	// The config must be stored before the action starts, because the success listener reads
    	// the static field.
    	defenseHeroSelect = defenceHeroSelect;

      	AsObject paramObj = new AsObject();
      	String s= constructParam(heroIDs, member,paramObj);
        new HeroDefenceAction(paramObj).executeOnThreadSync("网络请求中,请稍后...");

      	return false;
      }
  }
