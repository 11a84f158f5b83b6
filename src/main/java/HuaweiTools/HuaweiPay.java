package HuaweiTools;

import android.content.Intent;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import ui.cash.Cash;

/**
 * 华为渠道充值: a server order, then the Huawei cashier (com.huawei.cloudplus.pay.HuaweiPayActivity), whose result
 * comes back through GameActivity.onActivityResult. The cashier is named, not linked: it and the Yeepay plug-in it
 * starts come with the channel build.
 */
public final class HuaweiPay {
	/** Request code of the cashier activity. */
	public static final int REQUEST_CODE = 0x4857;
	/** 华为开发者帐号 (blanked; the real value comes with the channel build). */
	private static final String DEVELOPER_USER_NAME = "YOUR_HUAWEI_USER_NAME";

	private HuaweiPay() {
	}

	/** 处理充值 */
	public static void pay() {
		HuaweiPayAction.doHuaweiPayAction();
	}

	static void startCashier(String linkId, String developSign) {
		Intent intent = new Intent();
		intent.setClassName(GameActivity.instance, "com.huawei.cloudplus.pay.HuaweiPayActivity");
		intent.putExtra("productName", "三国志黄金充值");
		intent.putExtra("productDesc", Cash.cash_money + "元黄金");
		intent.putExtra("payType", 0);
		intent.putExtra("userName", DEVELOPER_USER_NAME);
		intent.putExtra("requestId", linkId);
		intent.putExtra("amount", String.format("%.2f", Double.valueOf(Cash.cash_money)));
		intent.putExtra("sign", developSign);
		intent.putExtra("environment", "ENV_LIVE");
		GameActivity.instance.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Called from GameActivity.onActivityResult; true when the result was the cashier's. A paid order
	 * (returnCode "0") runs the routine after a fee.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		String returnCode = data == null ? null : data.getStringExtra("returnCode");
		if ("0".equals(returnCode)) {
			if (World.myScene != null) {
				World.myScene.directRunRoutineActionWhenFee();
			}
		} else {
			UI.postMsg("充值未完成");
		}
		return true;
	}
}
