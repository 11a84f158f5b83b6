/*
 * Sends an equip-item request built from an item id, a slot value and a hero id, then reacts
 * through two listeners. On success the result is applied to the user profile, the shared UI
 * action flags are cleared and the hero-equipment screen is told the action is done. On failure
 * the error is shown, the hero and item collections are reloaded, and the UI flags are cleared
 * with the action marked as failed.
 */
package heroAction;

import UIEditor.uihero.UIHeroEqu;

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

public class EquipItemAction extends A6Action
  {

    public EquipItemAction(AsObject paramObj)
      {
        super(paramObj, null, null);

        // Applies the server result to the profile before clearing UI.isDoingAction and notifying
        // the equipment screen, so the screen refreshes from updated data.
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
                UIHeroEqu.getInstance().HeroEquFinish();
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
                // A failure with no message gets a generic network notice on top of the error
                // post.
                if (e.getMessage() == null)
                  {
                    UI.postMsg("不好意思，网络不稳定，请稍候再试");
                  }

                // Reloads only player heroes and items, the two collections an equip changes, so
                // local state matches the server after a failed request.
                ItemsCollection[] newList = new ItemsCollection[2];
                UserProfile userProfile = World.getWorld().userProfile;
                newList[0] = userProfile.getPlayerHeros();
                newList[1] = userProfile.getPlayerItems();
                    UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(newList);
                // The UI is marked as reloading before load runs, and the load result is reported
                // with setReloadSuccess afterwards.
                UI.setReloaded();

                boolean abort = false;
                abort = loader.load();
                UI.setReloadSuccess(abort);
                          UI.isActionSucess = false;
                UI.isDoingAction = false;
              }
          };
      }
    /**
     * Packs the three arguments as "itemId", "local" and "heroId" and runs the action with a
     * waiting message; it always returns false.
     */
    public static boolean doEquipItemAction(String itemID,int local,String heroID)
      {
      	AsObject paramObj = new AsObject();
        paramObj.setProperty("itemId",itemID);
        paramObj.setProperty("local",local);
        paramObj.setProperty("heroId",heroID);

        new EquipItemAction(paramObj).executeOnThreadSync("正在装备,请稍后...");

      	return false;
      }
  }
