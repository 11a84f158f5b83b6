/*
 * Heals one injured hero by sending its id to the server. doRecoverInjureAction runs the request
 * synchronously. On success, the listener applies the result through the profile manager, posts a
 * completion message and refreshes the church panel's top texts if that panel exists. On failure,
 * it shows the server message, reloads the player's heroes collection and passes the reload
 * outcome to UI. Both paths clear UI.isDoingAction and set UI.isActionSucess to the outcome.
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

public class RecoverInjureAction extends A6Action
{
        public RecoverInjureAction(AsObject obj)
        {
                super(obj, null, null);
                this._onSuccess = new IEventListener()
                {
                    @Override
                    public final void performEvent(DorraNoEvent event)
                    {
                        // The event is handled here, before the flags and the message, so the
                        // panel refresh below runs after the profile manager has processed the
                        // result.
                        UserProfileManager.getInstance().handleActionResult(event);
                        
                        String str = getClass().getName() + "成功";

                        UI.isActionSucess = true;
                        UI.isDoingAction = false;
                        UI.postMsg("医疗完成", 2);
                        // getInstance is checked for null before use, so the refresh is skipped
                        // when no panel instance exists.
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

                        // Reloads only the heroes collection; setReloaded is called before the
                        // load, and setReloadSuccess gets its result.
                        ItemsCollection[] itemCollectionArr = {World.getWorld().userProfile.getPlayerHeros()};
                        UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(itemCollectionArr);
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

        public static boolean doRecoverInjureAction(String uid)
        {
                AsObject obj = new AsObject();

                // The hero is identified by the uid argument, which is sent under the key
                // "heroId".
                obj.setProperty("heroId", uid);
                                
                new RecoverInjureAction(obj).executeOnThreadSync("正在恢复伤势...");
                // Returns false whatever the outcome; the result shows up in UI.isActionSucess
                // once a listener has run.
                return false;
        }
}
