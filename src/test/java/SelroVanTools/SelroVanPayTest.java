package SelroVanTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.pay.api.android.PayProxyActivity;
import com.selrovan.pay.mobile.appchinasecservice.PayContext;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.adapter.ChargeRecordAdapter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.model.CardRecord;

import gameEngine.GameActivity;
import gameEngine.UI;
import standin.selrovan.SelrovanServer;
import ui.cash.Cash;

/**
 * The app-store cashier (channel YB0253) from the game's recharge amount to the game's answer: the game opens
 * PayProxyActivity, which opens PayActivity, which talks to the billing stand-in. Between them sits a gate that can
 * spoil the reply to one command (refused, bad signature, no reply) to reach the cashier's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SelroVanPayTest {
	static final int PRICING = 258;

	static SelrovanServer standIn;
	static volatile String fault;

	GameActivity game;
	Intent toProxy;
	PayProxyActivity proxy;
	Intent toPay;
	PayActivity pay;

	@BeforeClass
	public static void startServers() throws Exception {
		standIn = SelrovanServer.start(0);
		HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gate.createContext("/", SelroVanPayTest::forward);
		gate.start();
		System.setProperty("selrovan.server", "http://127.0.0.1:" + gate.getAddress().getPort());
	}

	@After
	public void clearFault() {
		fault = null;
		// a cashier left open would make the next one refuse to start ("Frequent operation")
		if (proxy != null && !proxy.isFinishing())
			shadowOf(proxy).receiveResult(toPay, Activity.RESULT_CANCELED, null);
	}

	/** Passes a request to the stand-in; spoils the pricing reply as fault says. */
	static void forward(HttpExchange ex) {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			boolean hit = fault != null && body.length > 0
					&& new JSONObject(new String(body, StandardCharsets.UTF_8)).optInt("CommandID") == PRICING;
			if (hit && fault.equals("no reply"))
				return;
			HttpURLConnection c = (HttpURLConnection) new URL(standIn.address() + ex.getRequestURI()).openConnection();
			c.setRequestMethod(ex.getRequestMethod());
			if (body.length > 0) {
				c.setRequestProperty("Body-Sign", ex.getRequestHeaders().getFirst("Body-Sign"));
				c.setDoOutput(true);
				c.getOutputStream().write(body);
			}
			int status = c.getResponseCode();
			byte[] answer = new byte[0];
			if (status == 200) {
				try (InputStream in = c.getInputStream()) {
					answer = in.readAllBytes();
				}
			}
			String sign = c.getHeaderField("Body-Sign");
			if (hit && fault.equals("refused")) {
				JSONObject env = new JSONObject(new String(answer, StandardCharsets.UTF_8));
				env.put("RetCode", 1);
				answer = env.toString().getBytes(StandardCharsets.UTF_8);
			}
			if (hit && fault.equals("bad signature"))
				sign = "bad" + sign;
			if (sign != null)
				ex.getResponseHeaders().set("Body-Sign", sign);
			ex.sendResponseHeaders(status, status == 200 ? answer.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** Runs the main looper (with the cashier's network threads) until cond holds, at most 15 s. */
	static void until(BooleanSupplier cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		List<String> asked = new ArrayList<String>();
		for (SelrovanServer.Request r : standIn.requests())
			asked.add(r.path + " " + r.commandId);
		assertTrue("timed out; the stand-in was asked " + asked + "; last toast " + ShadowToast.getTextOfLatestToast(),
				cond.getAsBoolean());
	}

	/** The player picked yuan on the recharge panel and the game server gave the order id: the cashier opens. */
	void openCashier(String yuan) throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).get();
		GameActivity.instance = game;
		Cash.cash_money = yuan;
		SelroVanPay.payBySelroVan("L" + System.nanoTime());
		shadowOf(Looper.getMainLooper()).idle();
		toProxy = shadowOf(game).getNextStartedActivityForResult().intent;
		proxy = Robolectric.buildActivity(PayProxyActivity.class, toProxy).setup().get();
		toPay = shadowOf(proxy).getNextStartedActivityForResult().intent;
		pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
	}

	/** Hands the cashier's result back through PayProxyActivity to the game; returns the game's result code. */
	int backToGame() {
		assertTrue(pay.isFinishing());
		shadowOf(proxy).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(proxy.isFinishing());
		int code = shadowOf(proxy).getResultCode();
		shadowOf(game).receiveResult(toProxy, code, shadowOf(proxy).getResultIntent());
		return code;
	}

	/** Taps a dialog button; the dialog hands the tap on through the main looper. */
	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog alertShown() throws Exception {
		until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	TextView view(Object parent, String id) {
		int res = ResourceHelper.getResourceId(pay, "id", id);
		if (parent instanceof Dialog)
			return (TextView) ((Dialog) parent).findViewById(res);
		return (TextView) (parent instanceof Activity ? ((Activity) parent).findViewById(res) : ((View) parent).findViewById(res));
	}

	@Test
	public void gameCardPaymentTheStandInLeavesUnpaidEndsNotPaidInTheGame() throws Exception {
		UI.postMsg = null;
		openCashier("10");
		int gridId = ResourceHelper.getResourceId(pay, "id", "pay_grid");
		until(() -> pay.findViewById(gridId) != null && ((AdapterView<?>) pay.findViewById(gridId)).getChildCount() == 2);
		AdapterView<?> grid = (AdapterView<?>) pay.findViewById(gridId);
		assertEquals("10元", view(pay, "tv_price").getText().toString());
		assertEquals("Game card", view(grid.getChildAt(1), "pay_btn_text").getText().toString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the card type spinner selects its first type
		assertEquals("需支付10元", view(pay, "tip").getText().toString()); // the order's price
		view(pay, "denomination").setText("5"); // a card worth less than the price is refused
		view(pay, "cardid").setText("123456");
		view(pay, "cardpsd").setText("654321");
		view(pay, "submit").performClick();
		assertEquals(ResourceHelper.getString("selrovan_pay_input_deno_error"), ShadowToast.getTextOfLatestToast());
		view(pay, "denomination").setText("10");
		view(pay, "cardid").setText("123456");
		view(pay, "cardpsd").setText("654321");
		view(pay, "submit").performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("123456", view(confirm, "id").getText().toString());
		view(confirm, "submit").performClick();

		AlertDialog notPaid = alertShown();
		assertEquals("payment not completed", shadowOf(notPaid).getMessage().toString());
		List<Integer> commands = new ArrayList<Integer>();
		for (SelrovanServer.Request r : standIn.requests())
			commands.add(r.commandId);
		assertTrue(commands.toString(), commands.contains(537) && commands.contains(272));
		tap(notPaid, DialogInterface.BUTTON_POSITIVE);

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, backToGame());
		assertEquals("充值未完成", UI.postMsg);
	}

	@Test
	public void pricingRefusedEndsTheCashierUnpaid() throws Exception {
		fault = "refused";
		UI.postMsg = null;
		openCashier("30");
		until(pay::isFinishing);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, backToGame());
		assertEquals("充值未完成", UI.postMsg);
	}

	@Test
	public void badReplySignatureAndNoReplyShowTheirMessageAndEndUnpaid() throws Exception {
		fault = "bad signature";
		openCashier("1");
		AlertDialog alert = alertShown();
		assertEquals("应答包签名异常，请稍后重试...", shadowOf(alert).getMessage().toString());
		tap(alert, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Activity.RESULT_CANCELED, backToGame());

		fault = "no reply";
		openCashier("1");
		alert = alertShown();
		assertEquals("网络连接失败，请稍后重试...", shadowOf(alert).getMessage().toString());
		tap(alert, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Activity.RESULT_CANCELED, backToGame());
	}

	@Test
	public void aParameterValueWithEqualsSignsReachesTheCashierWhole() {
		toProxy = new Intent().putExtra(PayProxyActivity.KEY_PAY_URL, "exorderno=L1==&quantity=1");
		proxy = Robolectric.buildActivity(PayProxyActivity.class, toProxy).setup().get();
		toPay = shadowOf(proxy).getNextStartedActivityForResult().intent;
		assertEquals("L1==", toPay.getStringExtra("exorderno"));
		assertEquals("1", toPay.getStringExtra("quantity"));
	}

	@Test
	public void aCashierRecreatedWhileOpenDoesNotBlockLaterOnes() {
		toProxy = new Intent().putExtra(PayProxyActivity.KEY_PAY_URL, "exorderno=L1");
		ActivityController<PayProxyActivity> first = Robolectric.buildActivity(PayProxyActivity.class, toProxy).setup();
		first.recreate(); // the new one finds a cashier open and ends at once, so no result ever reaches it
		assertTrue(first.get().isFinishing());
		first.pause().stop().destroy();
		proxy = Robolectric.buildActivity(PayProxyActivity.class, toProxy).setup().get();
		assertFalse(proxy.isFinishing());
		toPay = shadowOf(proxy).getNextStartedActivityForResult().intent;
	}

	@Test
	public void aSuccessfulChargeRecordShowsSuccess() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayContext.getInstance().attachActivity(activity);
		CardRecord record = new CardRecord();
		record.status = "S";
		ChargeRecordAdapter adapter = new ChargeRecordAdapter(activity);
		adapter.setItems(Collections.singletonList(record));
		View row = adapter.getView(0, null, null);
		TextView status = (TextView) row.findViewById(ResourceHelper.getResourceId(activity, "id", "charge_status"));
		assertEquals("充值成功", status.getText().toString());
	}

	@Test
	public void secondRechargeWithinAMinuteOfAPaymentIsRefused() throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).get();
		GameActivity.instance = game;
		assertTrue(SelroVanPay.onActivityResult(SelroVanPay.REQUEST_CODE, Activity.RESULT_OK, new Intent()));
		SelroVanPay.pay();
		assertEquals("每分钟只能充值一次", UI.postMsg);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(SelroVanPay.onActivityResult(1, Activity.RESULT_OK, null));
	}
}
