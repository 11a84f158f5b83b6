package HuaweiTools;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;

/**
 * Asks the server for an order and its developer signature, then opens the Huawei cashier for it.
 */
public class HuaweiPayAction extends A6Action {

    public HuaweiPayAction(AsObject asParams) {
        super(asParams, null, null);
        _onSuccess = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                ActionEvent e = (ActionEvent) xce;
                AsObject result = (AsObject) e.getData();

                final String linkId = result.getProperty("linkId").toString();
                Object sign = result.getProperty("sign");
                final String developSign = sign == null ? null : sign.toString();
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                if (!StringUtils.isNullOrEmpty(linkId)) {
                    // The cashier activity is started from the Android UI thread.
                    GameActivity.instance.runOnUiThread(new Runnable() {
                        public void run() {
                            HuaweiPay.startCashier(linkId, developSign);
                        }
                    });
                }
            }

            @Override
            public void prePerformEvent(DorraNoEvent dorraNoEvent) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent dorraNoEvent) {
            }
        };
        _onFail = new IEventListener() {
            public void performEvent(DorraNoEvent xce) {
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                UI.postMsg("充值失败，请重新尝试", 3);
            }

            @Override
            public void prePerformEvent(DorraNoEvent dorraNoEvent) {
            }

            @Override
            public void postPerformEvent(DorraNoEvent dorraNoEvent) {
            }
        };
    }

    public static void doHuaweiPayAction() {
        (new HuaweiPayAction(new AsObject())).executeOnThreadSync("支付中请稍后");
    }
}
