/*
 * Sends a single "num" value to the server, clamped so it is never negative.
 * doSetFightMsgNumAction builds the request and posts its execute call to the UI thread through
 * GameActivity.instance. Neither listener changes UI state or the UI flags, so the caller gets no
 * result back.
 */
package battleaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;

public class SetFightMsgNumAction extends A6Action {

    /**
     * Private, so requests are built only through doSetFightMsgNumAction.
     */
    private SetFightMsgNumAction(AsObject params) {
        super(params, null, null);
        this._onSuccess = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }
        };

        this._onFail = new IEventListener() {
            @Override
            public void performEvent(DorraNoEvent event) {
                String reason = "SetFightMsgNumAction fail reason: " + ((ActionEvent) event).getMessage();
            }

            @Override
            public void prePerformEvent(DorraNoEvent event) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent event) {
            }
        };
    }

    public static void doSetFightMsgNumAction(int value) {
        AsObject params = new AsObject();
        // Negative inputs become zero: -5 sends 0, while 7 sends 7.
        final int newValue = Math.max(0, value);
        params.setProperty("num", newValue);
        String msg = "doSetFightMsgNumAction params: " + params.toJSONString();

        final SetFightMsgNumAction action = new SetFightMsgNumAction(params);
        // Here execute is posted to the UI thread with runOnUiThread, instead of the
        // executeOnThreadSync call the other actions use.
        GameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action.execute();
            }
        });
    }
}
