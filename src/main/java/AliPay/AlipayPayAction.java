/*
 * Requests an order id from the server, then builds, signs and hands an Alipay order string to
 * MobileSecurePayer. doAlipayPayGetRequestIDAction stores the amount in the static moneyRMB1 and
 * runs the action. The success listener copies the returned linkId into
 * AliPayLogic.aliPayRequestID, and getOrderInfo reads that field as out_trade_no, so the field
 * must be set before the order string is built. Both listeners clear UI.isDoingAction and reset
 * moneyRMB1 to -1, so only one pending amount is held at a time.
 */
package AliPay;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.alipay.android.appLogic.AliPayLogic;
import com.alipay.android.appLogic.MobileSecurePayer;
import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.RsaUtil;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.net.URLEncoder;

import tools.ServerTools;

import ui.cash.Cash;

public class AlipayPayAction extends A6Action {
    public static String aliPayRequestID = "";
    /**
     * Amount for the pending order in whole units. doAlipayPayGetRequestIDAction sets it, the
     * success listener reads it, and it holds -1 between requests.
     */
    private static int moneyRMB1 = -1;
    /** 商户私钥：系统属性 alipay.rsa.key，未设置时为占位值 */
    private static final String RSA_PRIVATE_KEY = System.getProperty("alipay.rsa.key", "RSA_PRIVATE_KEY_PLACEHOLDER");

    public AlipayPayAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                AsObject jo = (AsObject) ((ActionEvent) event).getData();
                // 获得response的对象
                AliPayLogic.aliPayRequestID = jo.getProperty("linkId").toString();

                String successLog = this.getClass().getName() + "成功";

                UI.isActionSucess = true;
                UI.isDoingAction = false;

                // When the returned id is judged empty, no order is built and the user sees an
                // error message instead.
                if (StringUtils.isNullOrEmpty(AliPayLogic.aliPayRequestID)) {
                    UI.postMsg("对不起，订单错误或支付宝插件错误，请稍候再试",
                            3);
                } else {
                    String info = getOrderInfo(moneyRMB1);
                    // The signature covers the order fields only, so it must be computed before
                    // info is extended below.
                    String sign = sign(info);
                    sign = URLEncoder.encode(sign);
                    // The final string is the order fields, then &sign="<URL-encoded
                    // signature>"&sign_type="RSA".
                    info += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
                    MobileSecurePayer msp = new MobileSecurePayer();

                    msp.pay(info, GameActivity.instance.mHandler,
                            1, GameActivity.instance);

                    AliPayLogic.closeProgress();
                    UI.postMsg("正在支付...", 3);
                }

                // This runs on both branches, so the stored amount and Cash.cash_money are cleared
                // whether or not payment started.
                moneyRMB1 = -1;
                Cash.cash_money = "0";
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

                // Clearing the id keeps a later getOrderInfo from reusing a stale out_trade_no.
                // The pending amount is reset too, but Cash.cash_money is left as it is.
                AliPayLogic.aliPayRequestID = "";// 重置ALI订单号
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                UI.postMsg("对不起，订单错误或支付宝插件错误，请稍候再试", 3);
                moneyRMB1 = -1;

            }

            @Override
            public final void postPerformEvent(DorraNoEvent event) {
            }

            @Override
            public final void prePerformEvent(DorraNoEvent event) {
            }
        };
    }

    public static boolean doAlipayPayGetRequestIDAction(final int moneyRMB) {
        AsObject jo = new AsObject();
        // The amount goes in a static field because the success listener runs later and has no
        // other way to reach it. A second call before the first finishes overwrites it.
        moneyRMB1 = moneyRMB;
        new AlipayPayAction(jo)
                .executeOnThreadSync("请稍等，正在生成订单");
        // Always returns false; the outcome is reported only through the listeners and the UI
        // flags.
        return false;
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    static String getOrderInfo(int money) {
        String strOrderInfo = "";
        // 签约合作者身份ID
        strOrderInfo += "partner=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";
        // 签约卖家支付宝账号
        strOrderInfo += "&";
        strOrderInfo += "seller=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";
        // 商户网站订单系统中唯一订单号
        strOrderInfo += "&";
        strOrderInfo += "out_trade_no=" + "\"" + AliPayLogic.aliPayRequestID + "\"";
        // 商品名称
        strOrderInfo += "&";
        strOrderInfo += "subject=" + "\"" + "黄金" + "\"";
        // 商品详情
        strOrderInfo += "&";
        strOrderInfo += "body=" + "\"" + "游戏中的通用货币" + "\"";
        // 商品金额
        strOrderInfo += "&";
        // The amount is in whole units with a fixed fraction, so 30 becomes total_fee="30.00".
        strOrderInfo += "total_fee=" + "\"" + money + ".00" + "\"";
        // 服务器异步通知页面路径
        strOrderInfo += "&";
        String ZFB_server = ServerTools.serverList.get(World.serverId)
                .getGameServerURL();
        // A server URL ending in /back loses those five characters before the notify path is
        // added, so x/back becomes x and then x/pay/alipay. Any other URL just gets /pay/alipay
        // appended.
        int filelength = ZFB_server.length();
        if (ZFB_server.endsWith("/back")) {
            ZFB_server = ZFB_server.substring(0, filelength - 5);
        }
        ZFB_server += "/pay/alipay";
        strOrderInfo += "notify_url=" + "\"" + URLEncoder.encode(ZFB_server)
                + "\"";

        // This clears this class's own aliPayRequestID field. AliPayLogic.aliPayRequestID, which
        // was read for out_trade_no above, is not changed here.
        aliPayRequestID = "";// 重置支付宝ID
        return strOrderInfo;
    }

    static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    static String sign(String content) {
        return RsaUtil.sign(content, RSA_PRIVATE_KEY);
    }

}
