/*
 * Starts a Xiaomi payment by running an A6Action with an empty parameter object. doXiaoMiPayAction
 * creates the action and calls executeOnThreadSync with a waiting message. The constructor sets
 * the inherited _onSuccess and _onFail listeners. On success, the listener reads the order id
 * linkId, sets the shared UI flags, and passes the id to PlatformXiaoMi.pay. On failure, it sets
 * both flags to false and posts a retry message.
 */
package payaction.xiaomi;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import sdks.xiaomi.PlatformXiaoMi;

public class XiaomiPayAction extends A6Action {

    public XiaomiPayAction(AsObject asParams) {
        super(asParams, null, null);
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                ActionEvent e = (ActionEvent) xce;
                AsObject result = (AsObject) e.getData();

                // Here linkId must be present in the result data, since its toString is called
                // with no null check.
                String linkId = result.getProperty("linkId").toString();
                String logTitle = getClass().getName() + "成功";
                String logContent =
                        "XiaoMiPayAction成功 ！订单号：" + linkId + ",启动支付";
                // The flags are set before pay is called, so the action is already marked done
                // when the platform payment begins.
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                // The id is passed directly, with no emptiness check and no move to the UI thread.
                // The call runs on the thread that delivers this event.
                PlatformXiaoMi.getInstance().pay(linkId);
            }
            // These empty hooks only satisfy IEventListener.
            @Override
            public void prePerformEvent(DorraNoEvent dorraNoEvent) {

            }

            @Override
            public void postPerformEvent(DorraNoEvent dorraNoEvent) {

            }


        };
        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                ActionEvent e = (ActionEvent) xce;
                String logTitle = getClass().getName() + "失败";
                String logContent =
                        getClass().getName() + " 失败原因: " + e.getMessage();
                // Both flags end false, which leaves the UI free for the retry that the message
                // asks for.
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                UI.postMsg("充值失败，请重新尝试",3);
            }

            @Override
            public void prePerformEvent(DorraNoEvent dorraNoEvent) {

            }

            @Override
            public void postPerformEvent(DorraNoEvent dorraNoEvent) {

            }
        };

    }

    /**
     * This returns false on every path, because result is never reassigned. The real outcome is
     * read from UI.isActionSucess.
     */
    public static boolean doXiaoMiPayAction() {
        boolean result = false;
        AsObject asParams = new AsObject();
        String logStart = " XiaoMiPayAction " + asParams.toJSONString();
        (new XiaomiPayAction(asParams)).executeOnThreadSync("支付中请稍后");
        return result;
    }
}
