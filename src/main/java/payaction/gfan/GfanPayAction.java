/*
 * Starts a Gfan payment by running an A6Action with an empty parameter object and reacting to its
 * outcome. doGfanPayAction builds the action and calls executeOnThreadSync with a waiting message.
 * The constructor installs listeners in the inherited _onSuccess and _onFail fields. On success,
 * the order id linkId is copied into static PlatformGfan.linkId, the shared UI flags are updated,
 * and a non-empty id triggers PlatformGfan.GfunPay on the UI thread. On failure, the flags are
 * cleared and the player sees a retry message.
 */
package payaction.gfan;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;

import sdks.gfun.PlatformGfan;

public class GfanPayAction extends A6Action {

    public GfanPayAction(AsObject asParams) {
        super(asParams, null, null);
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                ActionEvent e = (ActionEvent) xce;
                AsObject result = (AsObject) e.getData();

                // The property is dereferenced with toString before any check, so the result data
                // must contain linkId.
                String linkId = result.getProperty("linkId").toString();
                // GfunPay is called with no argument, so the order id reaches it only through this
                // static field. The field is set before the call is scheduled.
                PlatformGfan.linkId = linkId;
                String logTitle = getClass().getName() + "成功";
                String logContent =
                        "GfanPayAction成功 ！订单号：" + linkId + ",启动支付";
                // Both flags are updated before payment starts. The action counts as finished once
                // the order is created, whatever the payment itself later does.
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                if(!StringUtils.isNullOrEmpty(linkId)){
                    // The action ran through executeOnThreadSync, so this hands the platform pay
                    // call over to the Android UI thread.
                    GameActivity.instance.runOnUiThread(new Runnable(){
                        public void run(){
                            PlatformGfan.GfunPay();
                        }
                    });
                }



            }

            // These empty pre/post hooks exist only to satisfy IEventListener, and nothing runs
            // around the main handler.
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
                // Success is marked false and the busy flag is released, so another action can
                // start after a failure.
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
     * This always returns false because result is never reassigned. Callers learn the outcome from
     * UI.isActionSucess, which the listeners set, not from this value.
     */
    public static boolean doGfanPayAction() {
        boolean result = false;
        AsObject asParams = new AsObject();
        String logStart = " GfanPayAction " + asParams.toJSONString();
        (new GfanPayAction(asParams)).executeOnThreadSync("支付中请稍后");
        return result;
    }
}
