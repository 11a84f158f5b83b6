package ValtaNo;

import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameEngine.UI;

import sdks.ChannelStart;
import start.Phone;

/**
 * The game's own billing (default channel): from the city's 充值, a prepaid card goes to the game server, which
 * answers not paid, and the game shows its message; Alipay gets an order, signs it, and the secure pay screen shows
 * it unpaid, which the game reports as 支付未完成.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnBillingTest {

	@Test
	public void cardAndAlipayRechargesStayUnpaid() throws Exception {
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		System.setProperty("alipay.rsa.key",
				Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
		ChannelStart game = ChannelStart.boot("M3");
		Phone phone = game.phone;
		game.registerOwnAccount("payer1");
		game.createRole();
		game.enterCity();

		// Prepaid card: 充值 → 移动充值卡 → card number and password → 确认充值 → 确认.
		game.tapRecharge();
		phone.waitMs(1500);
		phone.shot("T-01-select");
		phone.tap(300, 178); // 移动充值卡
		phone.waitMs(1500);
		phone.tap(346, 190); // 充值卡序列号
		phone.text("11112222333344445");
		phone.tap(346, 228); // 充值卡密码
		phone.text("999988887777666655");
		phone.shot("T-02-card");
		phone.tap(400, 374); // 确认充值
		phone.waitMs(1500);
		phone.shot("T-03-confirm");
		phone.tap(400, 350); // 确认
		game.await("the card charge", 10000, () -> game.sent("ValtaNo.PayAction", "11112222333344445")
				&& game.sent("ValtaNo.PayAction", "999988887777666655"));
		game.await("the game's message", 10000, () -> "充值未完成".equals(UI.postMsg));
		phone.shot("T-04-card-not-paid");
		phone.waitMs(3000);

		// Alipay: 充值 → 支付宝 → 确认充值 → order → secure pay screen (未支付) → closed → 支付未完成.
		game.tapRecharge();
		phone.waitMs(1500);
		phone.tap(500, 238); // 支付宝
		phone.waitMs(1500);
		phone.shot("T-05-alipay");
		phone.tap(400, 374); // 确认充值
		game.await("the order", 10000, () -> game.sent("AliPay.AlipayPayAction", ""));
		game.await("the secure pay screen", 10000,
				() -> ChannelStart.dialog() != null
						&& ChannelStart.shows(ChannelStart.dialog().getWindow().getDecorView(), "未支付"));
		phone.shot("T-06-alipay-unpaid");
		game.assertUnpaidNotice();
		game.await("the game's message", 10000, () -> "支付未完成".equals(UI.postMsg));
		phone.shot("T-07-alipay-not-paid");
	}
}
