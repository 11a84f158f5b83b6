/*
 * Heals all injured heroes with one request that carries no parameters. doRecoverInjureAllAction
 * runs it synchronously. The success listener applies the result through the profile manager,
 * posts a message that all healing is done, and refreshes the church panel's top texts when the
 * panel exists. The failure listener shows the server message, reloads the player's heroes
 * collection and records the reload result before setting the action flags.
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

import ui.building.ChurchPanel;

public class RecoverInjureAllAction extends A6Action
{
        public RecoverInjureAllAction(AsObject obj)
        {
                super(obj, null, null);
                this._onSuccess = new IEventListener()
                {
                    @Override
                    public final void performEvent(DorraNoEvent event)
                    {
                        // The profile manager handles the event before the panel refresh, so the
                        // refreshed texts come after the result is applied.
                        UserProfileManager.getInstance().handleActionResult(event);

                        String str = getClass().getName() + "成功";

                        UI.isActionSucess = true;
                        UI.isDoingAction = false;
                        UI.postMsg("全部医疗完成", 2);
                        // The panel is refreshed only when getInstance returns an instance; when
                        // it returns null, the step is skipped.
                        if (ChurchPanel.getInstance() != null)
                        {
                            ChurchPanel.getInstance().updateTopTexts();
                        }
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
                        
                        UI.postErrorMsg(ae.getMessage());

                        String str = getClass().getName() + "失败";
                        str = getClass().getName() + " 失败原因: " + ae.getMessage();

                        ItemsCollection[] itemCollectionArr = {World.getWorld().userProfile.getPlayerHeros()};
                        UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(itemCollectionArr);
                        // setReloaded comes before the load, and setReloadSuccess receives its
                        // result; only the heroes collection is reloaded.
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

        public static boolean doRecoverInjureAllAction()
        {
                // The parameters stay empty: no hero id is sent, unlike in the single-hero heal.
                AsObject obj = new AsObject();

                new RecoverInjureAllAction(obj).executeOnThreadSync("医疗全部武将中...");
                return false;
        }
}
