/*
 * Refuses one application to join the alliance, identified by the applicant's uid.
 * doRefuseApplicationAction resets the UI flags, sends the uid under the key userUid and starts
 * the action. The success listener passes the reply to UserProfileManager through its static
 * instance field and sets UI.isActionSucess. The fail listener clears it, and both listeners lower
 * UI.isDoingAction.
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
 * 拒绝入团申请
 */
public class RefuseApplicationAction extends A6Action {
    
    /**
     * The constructor is private, so instances come only from doRefuseApplicationAction and each
     * request goes through its flag reset.
     */
    private RefuseApplicationAction(AsObject formData) {
        super(formData, null, null);
        final RefuseApplicationAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent arg0) {
                // The reply is reached through the instance field directly rather than
                // getInstance(), so that field must be non-null when the reply arrives or a
                // NullPointerException is thrown.
                UserProfileManager.instance.handleActionResult(arg0);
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
                // The event is cast to ActionEvent for its message; any other event type would
                // throw ClassCastException.
                ActionEvent event = (ActionEvent) arg0;
                String log = "";
                log = "RefuseApplicationAction fail reason: "
                    + event.getMessage();
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
            }
            
        };
    }
    
    /**
     * Returns false whether or not the refusal succeeds; callers check UI.isActionSucess once
     * UI.isDoingAction is false.
     */
    public static boolean doRefuseApplicationAction(String userUid) {
        UI.isDoingAction = true;
        UI.isActionSucess = false;
        AsObject paID = new AsObject();
        paID.setProperty("userUid", userUid);
        RefuseApplicationAction action =
            new RefuseApplicationAction(paID);
        action.executeOnThreadSync("请稍后...");
        
        return false;
    }
}
