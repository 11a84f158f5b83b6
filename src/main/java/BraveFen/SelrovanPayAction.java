/*
 * Asks the server for an order link id and, on success, hands it to SelroVanPay to start payment.
 * The success listener stores the id in SelroVanPay.linkId, sets the UI flags, then calls
 * payBySelroVan with the same id. Both listeners clear UI.isDoingAction and set UI.isActionSucess
 * to match the outcome.
 */
package BraveFen;

import SelroVanTools.SelroVanPay;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

public class SelrovanPayAction extends A6Action {
    public SelrovanPayAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(final DorraNoEvent event) {
                // The generic result handling runs first, before the linkId is read from the same
                // event data.
                UserProfileManager.getInstance().handleActionResult(event);
                AsObject jo = (AsObject) ((ActionEvent) event).getData(); // 获得response的对象
                String linkID = jo.getProperty("linkId").toString();
                SelroVanPay.linkId = linkID;

                String successLog = this.getClass().getName() + "成功";

                UI.isActionSucess = true;
                UI.isDoingAction = false;
                // Payment starts only after the UI flags are updated, so the action already counts
                // as finished when the payment flow begins.
                SelroVanPay.payBySelroVan(linkID);

            }

            @Override
            public final void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event) {
            }
        };
        _onFail = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                ActionEvent actionEvent = (ActionEvent) event;
                String topay_log = this.getClass().getName() + "失败";
                String A6_str = this.getClass().getName() + " 失败原因: "
                        + actionEvent.getMessage();

                // Failure changes only the UI flags and shows a retry message; SelroVanPay.linkId
                // keeps whatever it held before.
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                UI.postMsg("充值失败，请重新尝试", 3);
            }

            @Override
            public final void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event) {
            }
        };
    }

    public static boolean doSelrovanPayAction() {
        AsObject jo = new AsObject();

        String debug_log = " SelrovanPayAction " + jo.toJSONString();
        new SelrovanPayAction(jo).executeOnThreadSync("支付中请稍后");
        // Always returns false; the result arrives only through the listeners.
        return false;
    }
}
