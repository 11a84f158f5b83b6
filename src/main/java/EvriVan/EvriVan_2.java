/*
 * Requests an order link id and, on success, starts an AnzhiPay payment with it. The id is stored
 * in the static AnzhiPay.linkId, and payByAnzhi takes no arguments, so that field is the only
 * route for the id and must be set first. The UI flags are updated in the listener before the
 * payment call is handed to the UI thread.
 */
package EvriVan;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;

import sdks.anzhi.AnzhiPay;

public class EvriVan_2 extends A6Action {
    public EvriVan_2(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                AsObject jo = (AsObject) ((ActionEvent) event).getData();
                // 获得response的对象
                String linkID = jo.getProperty("linkId").toString();
                AnzhiPay.linkId = linkID;

                String successLog = this.getClass().getName() + "成功";
                String A6_str = "AnzhiPayAction成功 ！订单号：" + linkID
                        + ",启动支付";

                UI.isActionSucess = true;
                UI.isDoingAction = false;

                // runOnUiThread runs the payment call on the Android UI thread. If the listener is
                // on another thread, the call happens later rather than inline.
                GameActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						AnzhiPay.getInstance().payByAnzhi();
                    }
                });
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
                String topay_log = this.getClass().getName()+"失败";
                String A6_str = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();

                // Failure leaves AnzhiPay.linkId unchanged; it only resets the UI flags and shows
                // a retry message.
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

    public static boolean doEvriVan() {
        AsObject jo = new AsObject();

        String debug_log = " EvriVan " + jo.toJSONString();

        new EvriVan_2(jo)
                .executeOnThreadSync("支付中请稍后");
        // Always returns false, whatever the outcome; callers must watch the UI flags instead.
        return false;
    }
}
