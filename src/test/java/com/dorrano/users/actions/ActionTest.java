package com.dorrano.users.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import a6action.A6Action;

import com.dorrano.FakeGameServer;
import com.dorrano.core.Config;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;

/** An A6Action through the framework to a server and back, on success and failure. */
public class ActionTest {

	/** Like the game's actions: null listeners to the constructor, then _onSuccess/_onFail. */
	static class SampleAction extends A6Action {
		SampleAction(AsObject params, IEventListener listener) {
			super(params, null, null);
			_onSuccess = listener;
			_onFail = listener;
		}
	}

	private FakeGameServer server;
	private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
	private final IEventListener record = new IEventListener() {
		public void prePerformEvent(DorraNoEvent e) {
		}

		public void performEvent(DorraNoEvent e) {
			calls.add(new Object[] { e, Thread.currentThread() });
		}

		public void postPerformEvent(DorraNoEvent e) {
		}
	};

	@Before
	public void startServer() throws Exception {
		server = new FakeGameServer();
		Config.setConfig("gateway", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void successDeliversTheResponseOffTheCallingThread() throws Exception {
		server.answer("{\"code\":200,\"message\":null,\"data\":{\"serverTime\":1700000000123}}");
		AsObject params = new AsObject();
		params.setProperty("heroId", "h1");
		SampleAction action = new SampleAction(params, record);
		action.execute();
		Object[] call = calls.poll(10, TimeUnit.SECONDS);
		ActionEvent ev = (ActionEvent) call[0];
		assertEquals(ActionEvent.ACTION_SUCCESS, ev.getType());
		assertEquals("1700000000123", ((AsObject) ev.getData()).getProperty("serverTime").toString());
		assertNotSame(Thread.currentThread(), call[1]);
		// A6Action marks the state after its listener has run.
		for (int i = 0; i < 100 && !action.isFinished(); i++)
			Thread.sleep(20);
		assertEquals(A6Action.STATE_SUCCESS, action.getState());
		JSONObject request = new JSONObject(server.requests.get(0));
		assertEquals("action", request.getString("kind"));
		assertEquals(SampleAction.class.getName(), request.getString("action"));
		assertEquals("h1", request.getJSONObject("params").getString("heroId"));
	}

	@Test
	public void failureReachesTheFailListenerOnlyForSyncActions() throws Exception {
		server.answer("{\"code\":100,\"message\":\"背包已满@100\",\"data\":null}");
		SampleAction sync = new SampleAction(new AsObject(), record);
		sync.execute();
		sync.setSync(true);
		ActionEvent ev = (ActionEvent) calls.poll(10, TimeUnit.SECONDS)[0];
		assertEquals(ActionEvent.ACTION_FAIL, ev.getType());
		String[] parts = ev.getMessage().split("@");
		assertEquals(100, Integer.parseInt(parts[parts.length - 1]));
		assertEquals(A6Action.STATE_FAILED, sync.getState());

		server.answer("{\"code\":100,\"message\":\"背包已满@100\",\"data\":null}");
		SampleAction async = new SampleAction(new AsObject(), record);
		async.execute();
		long end = System.currentTimeMillis() + 10000;
		while (!async.isFinished() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(A6Action.STATE_FAILED, async.getState());
		assertNull(calls.poll(200, TimeUnit.MILLISECONDS));
		assertTrue(server.requests.size() == 2);
	}
}
