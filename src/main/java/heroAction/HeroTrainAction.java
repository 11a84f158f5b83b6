/*
 * Sends a timed training request for one hero, choosing the duration from a TrainHour value.
 * doHeroTrainAction sends the hero id and the duration's ordinal. The success listener applies the
 * result and refreshes UIHeroTrain. The failure listener posts the message produced by
 * ErrorCodeParse. Both set UI.isActionSucess and clear UI.isDoingAction.
 */
package heroAction;

import UIEditor.uihero.UIHeroTrain;

import a6action.A6Action;

import cn.belranex.common.hero.TrainHour;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 
 * <p>Title: X6Game-Android</p>
 * <p>Description: 武将训练</p>
 */
public class HeroTrainAction extends A6Action {

    public HeroTrainAction(AsObject params) {
        super(params, null, null);
        
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
            	UserProfileManager.getInstance().handleActionResult(event);
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                UIHeroTrain.getInstance().updateAfterAction();
            }

            public void prePerformEvent(DorraNoEvent event) {

            }

            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent event) {
                UI.postMsg(ErrorCodeParse.parse(((ActionEvent) event).getMessage(),
                        getClass().getName()));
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
     * 执行训练动作
     * <b>使用方法</b>
     * <pre>
     * {@code 
     *          if (!HeroTrainAction.doHeroTrainAction("武将id", trainHour))
     *              //做自己的操作
     * } 
     * </pre>
     * @param heroId 武将id
     * @param th 训练时长
     * @return 始终返回false
     */
    public static boolean doHeroTrainAction(String heroId, TrainHour th) {
        AsObject params = new AsObject();
        params.setProperty("heroId", heroId); //id
        // The duration is sent as the enum constant's ordinal, so its position in TrainHour is
        // what the server receives: the first constant sends 0, the second sends 1. Reordering or
        // inserting constants changes the value sent, and a null th throws NullPointerException.
        params.setProperty("trainHourId", th.ordinal()); //id
        new HeroTrainAction(params).executeOnThreadSync("武将训练中……");
        return false;
    }
}
