/*
 * Starts a QQ top-up order. doQQAddPayAction sends the item id, a type flag and whether the
 * current platform equals 3, then runs the request synchronously. On success the reply's linkId
 * and goods count are copied into static fields of QQPay. On failure a message is posted when the
 * server's reason contains a given phrase. Both listeners clear UI.isDoingAction and set
 * UI.isActionSucess.
 */
package pelvaTix;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.EngineConstant;
import gameEngine.UI;

import sdks.qqtools.QQPay;

public class QQAddPayAction extends A6Action {
	public QQAddPayAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				AsObject data = (AsObject) e.getData();
				QQPay.linkId = data.getProperty("linkId").toString();
				// goodcount arrives as decimal text, so "10" gives 10; a non-integer value makes
				// parseInt throw after linkId has already been stored.
				QQPay.QQGoodsCount = Integer.parseInt(data.getProperty("goodcount").toString());
				String successStat = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void performEvent(DorraNoEvent se) {
				ActionEvent e = (ActionEvent) se;
				String failSteps = getClass().getName() + "失败";
				String message = getClass().getName() + " 失败原因: "
						+ e.getMessage();
				// If the event carries no message, contains throws here before the flags are
				// reset.
				if (e.getMessage().contains("不允许充值")) {
					UI.postMsg("暂时不允许充值",3);
				}
				UI.isActionSucess = false;
				UI.isDoingAction = false;

			}

		};
	}
	public static boolean doQQAddPayAction(int id, String flag) {

		boolean ret = false;
		AsObject qqAsObject = new AsObject();
		// The id parameter is sent under the key "num", not "id".
		qqAsObject.setProperty("num", id);
		qqAsObject.setProperty("type", flag);
		qqAsObject.setProperty("qqhall", EngineConstant.CURRENT_PLATEFORM==3);
		QQAddPayAction qqAddPayAction = new QQAddPayAction(qqAsObject);
		qqAddPayAction.executeOnThreadSync("请稍后...");
		return ret;
	}
}
