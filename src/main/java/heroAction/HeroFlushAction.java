/*
 * Requests a refresh of the heroes on offer in the tavern, optionally using an item. Static state
 * is shared across calls: isWaiting blocks a second request until a listener clears it,
 * isAsynchronous decides whether the listeners touch the shared UI action flags, and jiuguan
 * caches the player's building whose type id is 5. On failure, items, buildings and tavern heroes
 * are reloaded, and the cached building is looked up again when the load returns true.
 */
package heroAction;

import UIEditor.tavern.UITavern;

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

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.user.UserProfile;

public class HeroFlushAction extends A6Action
  {

    /**
     * Set in doHeroFlushAction and cleared by both listeners; while true, new flush requests are
     * ignored.
     */
    private static boolean isWaiting=false;
    
    /**
     * Overwritten on each request; when true, neither listener changes UI.isActionSucess or
     * UI.isDoingAction.
     */
    private static boolean isAsynchronous=false;
    
    
        private static PlayerBuilding jiuguan=null;
        
        public static PlayerBuilding getJiuguan()
          {
            return jiuguan;
          }

        public static boolean isWaiting()
          {

            return isWaiting;
          }

        /**
         * Clears the cache, then keeps the first building whose spec has type id 5. Any exception
         * during the scan is swallowed and leaves jiuguan null, as does a profile with no such
         * building.
         */
        public static void resetJiuguan()
          {
            
            UserProfile userProfile = World.getWorld().userProfile;
        		try
        		  {
                jiuguan = null;
                // 酒馆的建筑类型为 5
                for (int i = 0; i < userProfile.getPlayerBuildings().size(); i++)
                  {
                    PlayerBuilding PlayerBuilding = (PlayerBuilding) userProfile.getPlayerBuildings().getItemAt(i);
                    Building building = (Building) PlayerBuilding.getItemSpec();
                    if (building.getBuildingTypeId() == 5)
                      {
                        jiuguan = PlayerBuilding;
                        break;
                      }
                  }
        		  }
        		catch(Exception e)
        		  {
        		  }


          }

        /**
         * Scans the buildings only when nothing is cached yet, so later calls reuse the earlier
         * result.
         */
        public static void setJiuguan()
          {
 

            if (jiuguan == null)
              {
                resetJiuguan();
              }

     
          }

    /**
     * Private, so requests are made only through doHeroFlushAction, which sets the static guard
     * first.
     */
    private HeroFlushAction(AsObject paramObj)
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
                if(!isAsynchronous)
                  {
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                  }
                // Clearing the guard before updating the tavern screen lets the screen start
                // another flush.
                isWaiting = false;
                UITavern ui=  UITavern.getInstance();
                ui.resetIsRecruit();
                ui.updateHeroInfo();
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
                isWaiting = false;
                // Reloads items, buildings and tavern heroes, the collections a flush can change.
                ItemsCollection[] newList = new ItemsCollection[3];
                UserProfile userProfile = World.getWorld().userProfile;
                newList[0] = userProfile.getPlayerItems();
                newList[1] = userProfile.getPlayerBuildings();
                newList[2] = userProfile.getTavernHeros();

                UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(newList);
                UI.setReloaded();

                boolean abort = false;
                abort = loader.load();
                UI.setReloadSuccess(abort);
                // A reload replaces the building objects, so the cached building is looked up
                // again from the new list.
                if(abort)
                  {
                    resetJiuguan();
                  }
                
                if(!isAsynchronous)
                  { 
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                  }
              }
          };
      }

    /**
     * Returns false at once without sending while a request is pending. Otherwise it sets the
     * guard, records the asynchronous mode and sends "buildingId", "isUseItem" and "itemId". It
     * always returns false.
     */
    public static boolean doHeroFlushAction(String dynStr, boolean buyFlag, boolean aSynchronous,String flushNo)
      {

      if(isWaiting) return false;
        isWaiting=true;
        HeroFlushAction.isAsynchronous=aSynchronous;
        AsObject paramObj = new AsObject();
        paramObj.setProperty("buildingId", dynStr);
        paramObj.setProperty("isUseItem", buyFlag);
        paramObj.setProperty("itemId", flushNo);

        new HeroFlushAction(paramObj).executeOnThreadSync("网络请求中，请稍后...");

        return false;
      }
      
      
  }
