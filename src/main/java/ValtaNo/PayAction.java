/*
 * Sends a card charge request built from five card and channel values and reports the outcome
 * through static flags. doPayAction fills the request properties and runs the action synchronously
 * with a waiting message. The success listener parses resultCode and stores the success flag and
 * message in M3Fee. On code 1 it also records the pay time and runs the scene's fee routine.
 */
package ValtaNo;

import M3Tools.M3Fee;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.cash.Cash;
import ui.cash.UI_ConfirmCashPanel;
import ui.common.UI_MsgRedPanel;

public class PayAction extends A6Action {

	public PayAction(AsObject data) {
		super(data, null, null);
		_onSuccess = new IEventListener() {
			@Override
			public void postPerformEvent(final DorraNoEvent e) {
			}

			@Override
			public void prePerformEvent(final DorraNoEvent e) {
			}

			@Override
			public void performEvent(final DorraNoEvent ev) {
				UserProfileManager.getInstance().handleActionResult(ev);
				ActionEvent event = (ActionEvent) ev;
				AsObject obj = (AsObject) event.getData();

				int resultCode = Integer.parseInt(obj.getProperty("resultCode")
						.toString());
				// Only code 1 counts as success; any other code still ends the action with
				// isActionSucess true and shows the server message.
				M3Fee.feeSucess = resultCode==1 ;
				String resultMessage = obj.getProperty("resultMessage").toString();
				M3Fee.discrib = resultMessage;
				if(resultCode == 1 ){
					
					Cash.lastPaySucessTime = World.currentTimeMillis();
					UI.postMsg("充值请求发送成功,请等待服务器反馈");
					UI_MsgRedPanel.showPanel("充值请求已经发出，稍后将充入您的帐户，届时将有邮件消息，请注意查收。如有问题请及时联系客服。", "确定");
				}else{
					UI.postMsg(resultMessage);
				}
				// Both listeners clear isDoingAction, so the UI stops treating an action as in
				// progress.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if(M3Fee.feeSucess){
					World.getWorld();
					World.myScene.directRunRoutineActionWhenFee();
				}
				UI_ConfirmCashPanel.closePanel();
			}
		};
		_onFail = new IEventListener() {
			@Override
			public void postPerformEvent(final DorraNoEvent e) {
			}

			@Override
			public void prePerformEvent(final DorraNoEvent e) {
			}

			@Override
			public void performEvent(final DorraNoEvent ev) {
				// A failure here leaves M3Fee untouched and, unlike success, does not close the
				// confirm panel.
				ActionEvent event = (ActionEvent) ev;
				String logMessage = getClass().getName() + "失败";
				String keyMessage = getClass().getName() + " 失败原因: "
						+ event.getMessage();
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				UI_MsgRedPanel.showPanel("充值操作失败,请重新尝试","确定");
			}
		};
	}

	public static boolean doPayAction(final int orderCardId, final int channelId, final String cardSn, final String cardPassword, final int chargeRmbAmount) {
		AsObject params = new AsObject();
		params.setProperty("chargeCardType", orderCardId);
		params.setProperty("chargeChannelType", channelId);
		params.setProperty("chargeCardSn", cardSn);
		params.setProperty("chargeCardPassword", cardPassword);
		params.setProperty("chargeRmbAmount", chargeRmbAmount);

		String info = " PayAction " + params.toJSONString();
		new PayAction(params).executeOnThreadSync("正在发送充值请求,请稍后...");
		// Callers read the outcome from M3Fee.feeSucess and the UI flags, not from this return
		// value.
		return false;
	}
  
}
