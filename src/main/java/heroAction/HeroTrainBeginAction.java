/*
 * Starts cultivation for one or more heroes for a given number of hours. constructParam joins the
 * hero ids with '|' and stores them with the hour in the request object. doHeroTrainBeginAction
 * then starts the action and returns what UI.doAction gives, not a fixed false. On success a
 * notice is shown and the remain panel's heroes are refreshed; on failure the player's heroes are
 * reloaded. Both listeners set the shared UI flags.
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

import ui.building.RemainPanel;

/**
 * @category 武将修炼
 *
 */
public class HeroTrainBeginAction extends A6Action {
    
    public HeroTrainBeginAction(AsObject params) {
        super(params, null, null);

        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UI.postMsg("开始修炼", 4);
                RemainPanel.sharedRemainPanel().updateHeros();
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                ActionEvent ae = (ActionEvent) event;
                UI.postErrorMsg(ae.getMessage());

                ItemsCollection[] sourcecollection = { World.getWorld().userProfile.getPlayerHeros() };
                UIItemCollectionLoaderArr loadArr = new UIItemCollectionLoaderArr(sourcecollection);
                UI.setReloaded();
                UI.setReloadSuccess(loadArr.load());
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {

            }
        };
    }

    /**
     * The ids are joined with '|' between them and none after the last: {"a","b","c"} gives
     * "a|b|c", a single id gives that id alone, and an empty array gives an empty string. A null
     * array throws NullPointerException.
     */
    private static String constructParam(String[] heroIds, int hour, AsObject params) {
        String ids = "";
        for(int i=0; i<heroIds.length; i++){
            ids += heroIds[i];
            if(i==heroIds.length-1)
                continue;
            ids += "|";
        }
        params.setProperty("heroIds", ids); //武将id，以|分隔
        // hour is stored exactly as given; no range is checked here.
        params.setProperty("hour", hour);
        return ids;
    }
    /**
     * 执行武将修炼动作
     * <b>使用方法</b>
     * <pre>
     * {@code 
     *          if (!HeroTrainBeginAction.doHeroTrainBeginAction(new String[] {"武将id"}, 1))
     *              //做自己的操作
     * } 
     * </pre>
     * @param heroIds
     * @param hour
     * @return
     */
    public static boolean doHeroTrainBeginAction(String[] heroIds, int hour) {
        AsObject params = new AsObject();
        constructParam(heroIds, hour, params);
        new HeroTrainBeginAction(params).executeOnThreadSync("请求修炼中...");
        // The return value comes from UI.doAction with the given text, called after the action has
        // been started.
        return UI.doAction("网络请求中...", false);
    }
}
