/*
 * Requests an order link id and, on success, passes it to AnzhuoPay through the static
 * AnzhuoPay.linkId before calling AnzhuoPay.pay, which takes no arguments. The generic
 * UserProfileManager handling runs on the event before the id is read.
 */
package MellaLix;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import sdks.nd91.AnzhuoPay;

public class NdcomPayAction extends A6Action {
	public NdcomPayAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(final DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);

				AsObject jo = (AsObject) ((ActionEvent) event).getData(); // 获得response的对象
				String linkID = jo.getProperty("linkId").toString();
				AnzhuoPay.linkId = linkID;
				// Here payment starts before the UI flags are set, so UI.isDoingAction stays true
				// until pay returns.
				AnzhuoPay.pay();

				String successLog = this.getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;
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

				// Failure shows no message in this action; only the two UI flags are reset.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doNdcomPayAction() {
		AsObject jo = new AsObject();

		String debug_log = " NdcomPayAction " + jo.toJSONString();

		new NdcomPayAction(jo).executeOnThreadSync("请稍候...");
		// Always returns false; the outcome is visible only through the listeners.
		return false;
	}
}
