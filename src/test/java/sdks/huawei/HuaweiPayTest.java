package sdks.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.calmeto.android.plugin.App;
import com.calmeto.android.plugin.bankcard.ExternalPage;
import com.calmeto.android.plugin.model.PayInfo;
import com.calmeto.android.plugin.model.bank.CardBinding;
import com.calmeto.android.plugin.model.bank.PaymentState;
import com.calmeto.android.plugin.model.ConfigInfo;
import gameEngine.GameActivity;
import sdks.ChannelStart;

/** Channel YB0260 (Huawei): own sign-in, the recharge through the Huawei wallet cashier. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {

	@Test
	public void rechargeIsRefusedByTheWalletAndLeadsBackToTheGame() throws Exception {
		ChannelStart game = ChannelStart.boot("YB0260");
		game.registerOwnAccount("huawei1");
		game.createRole();
		game.rechargeOnCashPanel("HuaweiTools.HuaweiPayAction");
		game.await("the wallet's answer", 15000, () -> ChannelStart.dialog() != null
				&& ChannelStart.shows(ChannelStart.dialog().getWindow().getDecorView(), "安全服务验证失败"));
		game.phone.tap(400, 296); // Cancel
		game.await("the game", 10000, () -> game.phone.current instanceof GameActivity);
		// The card plug-in started without the optional "support" extra checks the account (181 when empty).
		Intent plugin = new Intent().putExtra("customerNumber", "c1").putExtra("amount", "1.00").putExtra("productName", "p")
				.putExtra("requestId", "r1").putExtra("time", "t").putExtra("hmac", "h").putExtra("appId", "a").putExtra("account", "");
		App app = Robolectric.buildActivity(App.class, plugin).create().get();
		assertEquals("未通过本地参数校验，错误码为：181", ShadowToast.getTextOfLatestToast());
		assertEquals(181, shadowOf(app).getResultCode());
		// The card pays the order's 1.00 less the wallet's 0.33, with no float noise.
		PayInfo wallet = new PayInfo();
		wallet.token = "0.33";
		app.setResultInfo(wallet);
		ExternalPage page = new ExternalPage();
		page.setService(app);
		Constructor<?> task = Class.forName("com.calmeto.android.plugin.bankcard.PaymentTask")
				.getDeclaredConstructor(ExternalPage.class, Activity.class);
		Method run = task.getDeclaringClass().getDeclaredMethod("runTask", Object[].class);
		task.setAccessible(true);
		run.setAccessible(true);
		PaymentState req = new PaymentState();
		run.invoke(task.newInstance(page, app), (Object) new Object[] { req });
		assertEquals("0.67", req.amount);
		// The recharge request travels in a bundle with its card binding.
		req.info = new CardBinding();
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(req);
		// The plug-in's fee list: a value may hold a dash, and a piece without one does not fail the parse.
		ConfigInfo fees = new ConfigInfo();
		fees.parseParams("bank-1-5$none");
		assertEquals("1-5", fees.getParamMap().get("bank"));
	}
}
