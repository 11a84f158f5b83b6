package SelroVanTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.selrovan.pay.api.android.PayProxyActivity;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import gameEngine.GameActivity;
import gameEngine.UI;
import standin.selrovan.SelrovanServer;
import ui.cash.Cash;

@RunWith(RobolectricTestRunner.class)
public class SelroVanPayTest {
	static SelrovanServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = SelrovanServer.start(0);
		System.setProperty("selrovan.server", server.address());
	}

	static void idle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	static void dump(View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void explore() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
		GameActivity.instance = game;
		Cash.cash_money = "10";
		SelroVanPay.payBySelroVan("L123");
		idle(100);
		Intent toProxy = shadowOf(game).getNextStartedActivityForResult().intent;
		System.out.println("X> " + toProxy + " " + toProxy.getExtras());
		PayProxyActivity proxy = Robolectric.buildActivity(PayProxyActivity.class, toProxy).setup().get();
		Intent toPay = shadowOf(proxy).getNextStartedActivityForResult().intent;
		System.out.println("X> " + toPay + " " + toPay.getExtras());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
		for (int i = 0; i < 30 && !pay.isFinishing(); i++) {
			idle(500);
			View grid = pay.findViewById(ResourceHelper.getResourceId(pay, "id", "pay_grid"));
			if (grid != null && ((AdapterView<?>) grid).getCount() > 0) break;
		}
		System.out.println("X> requests " + server.requests());
		System.out.println("X> finishing " + pay.isFinishing() + " toast " + ShadowToast.getTextOfLatestToast());
		dump(pay.getWindow().getDecorView(), "");
		AdapterView<?> grid = (AdapterView<?>) pay.findViewById(ResourceHelper.getResourceId(pay, "id", "pay_grid"));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		idle(300);
		dump(pay.getWindow().getDecorView(), "");
		System.out.println("X> toast " + ShadowToast.getTextOfLatestToast());
		((TextView) pay.findViewById(ResourceHelper.getResourceId(pay, "id", "denomination"))).setText("10");
		((TextView) pay.findViewById(ResourceHelper.getResourceId(pay, "id", "cardid"))).setText("123456");
		((TextView) pay.findViewById(ResourceHelper.getResourceId(pay, "id", "cardpsd"))).setText("654321");
		pay.findViewById(ResourceHelper.getResourceId(pay, "id", "submit")).performClick();
		idle(300);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("X> dialog " + d + " toast " + ShadowToast.getTextOfLatestToast());
		dump(d.getWindow().getDecorView(), "D ");
		d.findViewById(ResourceHelper.getResourceId(pay, "id", "submit")).performClick();
		for (int i = 0; i < 20 && (!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog) || org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog); i++)
			idle(500);
		android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("X> alert " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " msg " + shadowOf(alert).getMessage());
		for (SelrovanServer.Request r : server.requests()) System.out.println("X> req " + r.path + " " + r.commandId);
		alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(200);
		System.out.println("X> finishing " + pay.isFinishing() + " result " + shadowOf(pay).getResultCode() + " toast " + ShadowToast.getTextOfLatestToast());
		shadowOf(proxy).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		System.out.println("X> proxy finishing " + proxy.isFinishing() + " result " + shadowOf(proxy).getResultCode());
		shadowOf(game).receiveResult(toProxy, shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
		System.out.println("X> game msg " + UI.postMsg);
	}
}
