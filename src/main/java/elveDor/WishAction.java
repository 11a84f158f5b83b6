/*
 * Sends a wish request with an empty form and applies the reward through UserProfileManager when
 * it succeeds. A failure clears UI.isActionSucess, and a network notice is posted only when the
 * failure carries no message. Either outcome lowers UI.isDoingAction. The code follows the sign-in
 * action line for line, apart from the entry method's name.
 */
package elveDor;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 神秘许愿所获奖励
 */
public class WishAction extends A6Action {
    /**
     * Both listeners are set up here, each doing its work in performEvent and leaving the pre and
     * post hooks empty.
     */
    public WishAction(AsObject formData) {
        super(formData, null, null);
        final WishAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent pEvent) {
                // The wish result reaches the profile only through the profile manager, before
                // success is flagged.
                UserProfileManager.getInstance()
                    .handleActionResult(pEvent);
                String log = getClass().getName() + "成功";
                UI.isActionSucess = true;
                UI.isDoingAction = false;
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
            }
        };
        _onFail = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent arg0) {
                // The event must be an ActionEvent, or the cast throws ClassCastException before
                // any flag is changed.
                ActionEvent event = (ActionEvent) arg0;
                String log = getClass().getName() + "失败";
                log = getClass().getName() + " 失败原因: "
                    + event.getMessage();
                // Only a message-less failure produces the notice, so server-side refusals are
                // silent here.
                if (event.getMessage() == null) {
                    UI.postMsg("不好意思，网络不稳定，请稍候再试");
                }
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
            }
            
        };
    }
    
    /**
     * No flag reset happens before starting, and false is returned whatever the result; read
     * UI.isActionSucess after UI.isDoingAction drops.
     */
    public static boolean doWishAction() {
        AsObject formData = new AsObject();
        
        String log = "doAllianceCreateAction " + formData;
        WishAction action = new WishAction(formData);
        action.executeOnThreadSync("请稍后...");
        return false;
    }
}
