/*
 * Requests the reward a member gets for logging in, sending an empty form. Unlike the leave or
 * refuse helpers, doMemberLoginPrize does not raise UI.isDoingAction or clear UI.isActionSucess
 * first, so both flags keep their earlier values until a listener runs. On success the reply goes
 * to UserProfileManager and isActionSucess becomes true. On failure it becomes false, and either
 * way the busy flag is lowered.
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
 * 军团内成员登录所获奖励action
 */
public class MemberLoginPrizeAction extends A6Action {
    /**
     * Both listeners are built in the constructor, so every instance reports through the same UI
     * flags.
     */
    public MemberLoginPrizeAction(AsObject formData) {
        super(formData, null, null);
        final MemberLoginPrizeAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }

            @Override
            public void performEvent(DorraNoEvent pEvent) {
                // The reward in the reply is applied through the profile manager before success is
                // flagged.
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
                // The cast assumes the fail path delivers an ActionEvent; any other event type
                // throws ClassCastException.
                ActionEvent event = (ActionEvent) arg0;
                String log = getClass().getName() + "失败";
                log = getClass().getName() + " 失败原因: "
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
     * No fields are put in the form, so the request carries only what A6Action adds itself; false
     * is returned whatever the outcome.
     */
    public static boolean doMemberLoginPrize() {
        AsObject formData = new AsObject();
        MemberLoginPrizeAction action = new MemberLoginPrizeAction(formData);
        action.executeOnThreadSync("请稍后...");
        return false;
    }
}
