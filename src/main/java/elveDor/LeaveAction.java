/*
 * Sends a request to leave an alliance, with a target uid and a self flag, and reports the outcome
 * through the shared UI flags. doLeaveAction raises UI.isDoingAction and clears UI.isActionSucess,
 * then builds the form and starts the action. The success listener hands the reply to
 * UserProfileManager and sets isActionSucess. The fail listener clears isActionSucess, and both
 * listeners lower the busy flag. doLeaveAction returns false in every case, so the outcome can be
 * read only from those flags.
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
 * 退出联盟action，targetUid 与 self 决定退出的对象
 */
public class LeaveAction extends A6Action {
    /**
     * Passes the form to A6Action with both extra arguments null, then replaces _onSuccess and
     * _onFail; in each listener only performEvent does any work.
     */
    public LeaveAction(AsObject formData) {
        super(formData, null, null);
        final LeaveAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }

            @Override
            public void performEvent(DorraNoEvent pEvent) {
                // The profile manager applies the server's reply before the flags mark the action
                // as finished.
                UserProfileManager.getInstance()
                    .handleActionResult(pEvent);
                String log = getClass().getName() + " success";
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
                // The fail event is cast to ActionEvent to read its message, so any other event
                // type would throw ClassCastException here.
                ActionEvent event = (ActionEvent) arg0;
                String log = getClass().getName() + " fail reason: "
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
     * Both flags are reset before the request starts, so a result left over from an earlier action
     * is not read as this one's.
     */
    public static boolean doLeaveAction(String targetUid, boolean self) {
        UI.isDoingAction = true;
        UI.isActionSucess = false;
        AsObject formData = new AsObject();
        formData.setProperty("targetUid", targetUid);
        formData.setProperty("self", self);
        String log = "LeaveAction: " + formData.toJSONString();
        LeaveAction action = new LeaveAction(formData);
        action.executeOnThreadSync("请稍后...");

        return false;
    }
}
