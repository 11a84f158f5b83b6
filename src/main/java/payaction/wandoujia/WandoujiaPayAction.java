/*
 * Starts a Wandoujia payment by running an A6Action with an empty parameter object.
 * doWandoujiaPayAction constructs the action and calls executeOnThreadSync with a waiting message.
 * The constructor installs the success and failure listeners in the inherited _onSuccess and
 * _onFail fields. On success, the order id linkId from the result goes directly to
 * PlatformWanDouJia.createPayId, after the shared UI flags are set. On failure, both flags are set
 * to false and a retry message is posted.
 */
package payaction.wandoujia;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import sdks.wandoujia.PlatformWanDouJia;

public class WandoujiaPayAction extends A6Action {

    public WandoujiaPayAction(AsObject asParams) {
        super(asParams, null, null);
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                ActionEvent e = (ActionEvent) xce;
                AsObject result = (AsObject) e.getData();

                // The result must carry linkId, because toString is called on the property with no
                // null check.
                String linkId = result.getProperty("linkId").toString();
                String logTitle = getClass().getName() + "成功";
                String logContent =
                        "WandoujiaPayAction成功 ！订单号：" + linkId + ",启动支付";
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                // Unlike the Gfan flow, there is no empty-id check and no switch to the UI thread.
                // createPayId is called on whatever thread delivers this event.
                PlatformWanDouJia.getInstance().createPayId(linkId);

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
                // Clearing isDoingAction lets the player retry, which the posted message invites.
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
     * The return value is always false since result is never changed. Completion is signalled
     * through the UI flags instead.
     */
    public static boolean doWandoujiaPayAction() {
        boolean result = false;
        AsObject asParams = new AsObject();
        String logStart = " WandoujiaMiPayAction " + asParams.toJSONString();
        (new WandoujiaPayAction(asParams)).executeOnThreadSync("支付中请稍后");
        return result;
    }
}
