/*
 * Requests a hero promotion and brings the client in line with the outcome. doHeroUpgradeAction
 * sends the hero id and runs the action synchronously. On success, the listener applies the result
 * through the profile manager, posts a congratulation message, and then refreshes the hero
 * screen's upgrade item and upgrade view, in that order. On failure, it shows the server message,
 * reloads the player's heroes collection and records the reload outcome in UI before clearing the
 * busy flag.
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

import ui.rolesInformation.UI_Hero;

public class HeroUpgradeAction extends A6Action
{
    public HeroUpgradeAction(AsObject obj)
    {
        super(obj, null, null);
        
        this._onSuccess = new IEventListener()
        {

            @Override
        	public final void performEvent(DorraNoEvent event)
            {
                // The result is applied first, so the hero screen updates below run only after the
                // profile manager has handled the event.
                UserProfileManager.getInstance().handleActionResult(event);
                
                String str = getClass().getName() + "成功";

                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UI.postMsg("恭喜主公，武将进阶成功", 4);
                UI_Hero.getInstance().updateUpGradeItem();
                UI_Hero.getInstance().updateHeroUpgrade();
            }

            @Override
        	public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
        	public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
        this._onFail = new IEventListener()
        {

            @Override
        	public final void performEvent(DorraNoEvent event)
            {
                ActionEvent ae = (ActionEvent) event;
                // The raw event message is shown as an error without going through ErrorCodeParse.
                UI.postErrorMsg(ae.getMessage());
                
                String str = getClass().getName() + "失败";
                str = getClass().getName() + " 失败原因: " + ae.getMessage();

                ItemsCollection[] itemCollectionArr = {World.getWorld().userProfile.getPlayerHeros()};
                UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(itemCollectionArr);
                // setReloaded is called before the load, and setReloadSuccess then receives
                // whether loading the heroes collection succeeded.
                UI.setReloaded();
                UI.setReloadSuccess(loader.load());
                
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            @Override
        	public final void postPerformEvent(DorraNoEvent event)
            {
            }

            @Override
        	public final void prePerformEvent(DorraNoEvent event)
            {
            }
        };
    }

    public static boolean doHeroUpgradeAction(String heroId)
    {
        AsObject obj = new AsObject();
        obj.setProperty("heroId", heroId);
        
        new HeroUpgradeAction(obj).executeOnThreadSync("武将进阶请求中...");
        // Returns false whatever the outcome.
        return false;
    }
}
