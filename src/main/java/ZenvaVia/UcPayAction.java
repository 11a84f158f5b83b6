/*
 * Runs a payment in two steps. First a server request records a charge and returns a charge log
 * id. Then the UC game SDK payment is started with that id. doUcPayAction builds the request and
 * runs it, and the success handler stores chargeLogId in a static field and calls pay(). pay()
 * puts the id into PaymentInfo as custom info. There is no listener: the outcome shows only in
 * UI.isActionSucess and UI.isDoingAction, and the failure handler posts no message.
 */
package ZenvaVia;

import a6action.A6Action;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.belranex.common.util.Sys;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.UserProfileManager;

public class UcPayAction extends A6Action {
	/**
	 * Shared by the success handler and pay(); it must be set before pay() runs, and every later
	 * successful request overwrites it.
	 */
	public static String chargeLogId = "";
	
	public UcPayAction(AsObject props)
	{
		super(props, null, null);
		_onSuccess = new IEventListener()
		{
			@Override
			public void postPerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void prePerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void performEvent(DorraNoEvent e)
			{
				UserProfileManager.getInstance().handleActionResult(e);
				// The id is stored before pay() is called because pay() reads it from this static
				// field rather than taking a parameter.
				UcPayAction.chargeLogId = ((AsObject)(((ActionEvent) e).getData())).getProperty("chargeLogId").toString();
				UcPayAction.pay();
				String msg = this.getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}
		};
		
		
		_onFail = new IEventListener()
		{
			@Override
			public void postPerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void prePerformEvent(DorraNoEvent xingcloudevent)
			{
			}

			@Override
			public void performEvent(DorraNoEvent e)
			{
				ActionEvent action = (ActionEvent) e;
				String failMsg = this.getClass().getName() + "失败";
				String failReason = this.getClass().getName() + " 失败原因: " + action.getMessage();
				// Only the flags are reset here; no error text is posted and no SDK payment is
				// started.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}
		};
	}
	
	/**
	 * The card type, channel type and RMB amount go into the request as ints; the server's answer
	 * starts the SDK payment through the success handler.
	 */
	public static boolean doUcPayAction(int chargeCardType,int chargeChannelType,String chargeCardSn,
			String chargeCardPassword,int chargeRmbAmount)
	{
		AsObject ucPayprops = new AsObject();
		ucPayprops.setProperty("chargeCardType", chargeCardType);//UC 充值卡类型
		ucPayprops.setProperty("chargeChannelType", chargeChannelType);//UC 充值渠道类型
		ucPayprops.setProperty("chargeCardSn", "asdasd");//UC 充值卡号
		ucPayprops.setProperty("chargeCardPassword", "asdasd");//UC 充值卡密码
		ucPayprops.setProperty("chargeRmbAmount", chargeRmbAmount);//UC 充值的RMB金额
		
		UcPayAction action = new UcPayAction(ucPayprops);
		String prompt = " UcPayAction " + ucPayprops.toJSONString();
		action.executeOnThreadSync("请稍后...");
		return false;
	}
	
	/**
	 * Builds the SDK payment description from the stored charge log id and Sys.ucServerId and
	 * hands it to UCGameSDK with GameActivity.instance.
	 */
	protected static void pay()
	{
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAllowContinuousPay(true);
       
        // Setting chargeLogId as custom info ties the SDK order to the charge the server recorded
        // before.
        paymentInfo.setCustomInfo(chargeLogId);//自定义信息为服务器返回的充值记录id
        
        paymentInfo.setServerId(Sys.ucServerId);

        paymentInfo.setAmount(0.00f);

        try {
            UCGameSDK.defaultSDK().pay(GameActivity.instance, paymentInfo, new UCCallbackListener<OrderInfo>() {

                public void callback(int statuscode, OrderInfo orderInfo) {
                	String status = "statudcodce is " + statuscode;
                    // Only status code 0 with a non-null order reaches the block that reads the
                    // order id, amount and payment method; any other code leaves the callback
                    // without further work.
                    if (statuscode == 0) {
                        if (orderInfo != null) {
                            String orderId = orderInfo.getOrderId();// 支付订单号
                            float orderAmount = orderInfo.getOrderAmount();// 订单金额
                            int payway = orderInfo.getPayWay();// 支付方式
                            String payWayName = orderInfo.getPayWayName();//支付方式名称
                        }
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {

        }
	}
}
