/*
 * Asks the server to check a task condition identified by an integer methodId and passes the reply
 * event to the profile manager. The constructor is private, so doCheckTaskConditionAction is the
 * only way to create the action. It wraps the id in parameters, builds the action and posts
 * execute to the UI thread. On failure the listener only builds text from the event message.
 */
package taskAction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UserProfileManager;

public class CheckTaskConditionAction extends A6Action {

    private CheckTaskConditionAction(AsObject params) {
        super(params, null, null);
        final CheckTaskConditionAction self = this;
        _onSuccess = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {
                UserProfileManager.getInstance().handleActionResult(event);
                String log = getClass().getName() + "成功";
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }
        };

        _onFail = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {
                // The failure event is cast to ActionEvent to read its message; an event of any
                // other type would throw ClassCastException here.
                final ActionEvent actionEvent = (ActionEvent) event;
                String errorMessage = actionEvent.getMessage();
                String log = getClass().getName() + "失败，失败原因：" + errorMessage;
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }
        };
    }

    /**
     * Returns nothing, so the outcome reaches the game only through handleActionResult on success.
     */
    public static void doCheckTaskConditionAction(int methodId) {
        final AsObject params = new AsObject();
        params.setProperty("methodId", methodId);

        final CheckTaskConditionAction action = new CheckTaskConditionAction(params);
        GameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action.execute();
            }
        });
    }

}
