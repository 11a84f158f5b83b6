package DorreVikAction;

import a6action.A6Action;

import android.os.Bundle;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;
import com.dorrevik.net.Dorrevik;
import com.dorrevik.net.payment.DorrevikPayment;
import com.dorrevik.net.payment.PaymentListener;
import com.dorrevik.to.DorrevikPaymentTO;
import com.dorrevik.util.DangleInfo;
import com.dorrevik.util.Util;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

/**
 * 当乐渠道充值：向游戏服务器要订单号（linkId），再打开当乐的网页支付页面
 */
public class DanglePayAction extends A6Action {
	/**
	 * 当乐帐号 mid，登录成功时记下
	 */
	public static String lehao = "";

	public DanglePayAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {
				AsObject jo = (AsObject) ((ActionEvent) event).getData(); // 获得response的对象
				final String linkID = jo.getProperty("linkId").toString();

				String successLog = this.getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;

				GameActivity.instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						payByDangle(linkID);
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
				String topay_log = this.getClass().getName() + "失败";
				String A6_str = this.getClass().getName() + " 失败原因: "
						+ actionEvent.getMessage();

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

	public static boolean doDanglePayAction() {
		AsObject jo = new AsObject();

		String debug_log = " DanglePayAction " + jo.toJSONString();

		new DanglePayAction(jo).executeOnThreadSync("请稍候...");
		return false;
	}

	/**
	 * 打开当乐支付页面；页面结束时回到 bakurl（djpayment://success），游戏再同步充值结果
	 */
	static void payByDangle(String linkId) {
		final DorrevikPaymentTO to = new DorrevikPaymentTO();
		to.mid = lehao;
		to.gid = "YOUR_DORREVIK_APP_ID";
		to.sid = DangleInfo.ServerId;
		to.eif = linkId;
		to.bakurl = "djpayment://success";
		to.timestamp = String.valueOf(System.currentTimeMillis());

		new DorrevikPayment().dialog(GameActivity.instance, Dorrevik.SERVER + "/open/payment.html", to,
				new PaymentListener() {
					public void onComplete(Bundle bundle) {
						if (World.myScene != null) {
							World.myScene.directRunRoutineActionWhenFee();
						}
					}

					public void onError(Error error) {
						UI.postMsg("充值失败，请重新尝试", 3);
					}

					public String onQueryStringCreate() {
						Bundle params = new Bundle();
						params.putString("mid", to.mid);
						params.putString("gid", to.gid);
						params.putString("sid", to.sid);
						params.putString("eif", to.eif);
						params.putString("bakurl", to.bakurl);
						params.putString("timestamp", to.timestamp);
						return Util.encodeUrl(params);
					}
				});
	}
}
