/*
 * Asks the server for the sign-in reward, sending an empty form. The success listener lets
 * UserProfileManager apply the reply and sets UI.isActionSucess. The fail listener clears it and
 * posts a network notice only when the failure has no message. Both listeners lower
 * UI.isDoingAction. doSignInAction does not raise the busy flag before starting.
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
 * 用户签到所获金币
 */
public class SignInAction extends A6Action {
    /**
     * The constructor replaces the base class's listeners, so results reach the UI flags and not
     * any A6Action default.
     */
    public SignInAction(AsObject formData) {
        super(formData, null, null);
        final SignInAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent pEvent) {
                // The granted reward reaches the player's profile only through this call.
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
                // The cast to ActionEvent assumes the fail path delivers that type; any other
                // event type throws ClassCastException.
                ActionEvent event = (ActionEvent) arg0;
                String log = getClass().getName() + "失败";
                log = getClass().getName() + " 失败原因: "
                    + event.getMessage();
                // A null message is treated as a network problem and shown to the user; a failure
                // that carries a message posts nothing here.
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
     * Neither UI flag is reset before the request, so until a listener runs they still show the
     * previous action's state; false is returned regardless.
     */
    public static boolean doSignInAction() {
        AsObject formData = new AsObject();
        
        String log = "";
        log = " SignInAction " + formData.toJSONString();
        SignInAction action = new SignInAction(formData);
        action.executeOnThreadSync("请稍后...");
        return false;
    }
}
