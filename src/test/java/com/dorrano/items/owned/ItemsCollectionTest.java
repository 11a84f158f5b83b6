package com.dorrano.items.owned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import model.item.cn.x6game.business.item.PlayerItem;
import model.user.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dorrano.FakeGameServer;
import com.dorrano.core.Config;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.IEventListener;
import com.dorrano.tasks.base.TaskEvent;

public class ItemsCollectionTest {

	private FakeGameServer server;
	private final LinkedBlockingQueue<DorraNoEvent> events = new LinkedBlockingQueue<DorraNoEvent>();
	private final IEventListener record = new IEventListener() {
		public void prePerformEvent(DorraNoEvent e) {
		}

		public void performEvent(DorraNoEvent e) {
			events.add(e);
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
	public void findsByUidAddsAndRemoves() {
		ItemsCollection c = new ItemsCollection();
		PlayerItem a = new PlayerItem("ExpendItem-1");
		a.setUid("a");
		PlayerItem b = new PlayerItem("ExpendItem-2");
		b.setUid("b");
		c.addItem(a);
		c.addItem(b);
		assertSame(b, c.getItemByUID("b"));
		assertNull(c.getItemByUID("zz"));
		c.removeItem(null);
		c.removeItem(a);
		assertEquals(1, c.size());
		assertSame(b, c.getItemAt(0));
	}

	@Test
	public void loadReplacesTheItemsOfAProfileCollection() throws Exception {
		UserProfile user = new UserProfile(true);
		user.setUid("p1");
		ItemsCollection items = user.getPlayerItems();
		items.addItem(new PlayerItem("ExpendItem-9"));
		server.answer("{\"code\":200,\"message\":null,\"data\":[{\"className\":\"PlayerItem\",\"uid\":\"i1\","
				+ "\"itemId\":\"ExpendItem-1\",\"number\":5},{\"className\":\"PlayerItem\",\"uid\":\"i2\",\"itemId\":\"ExpendItem-2\"}]}");
		items.load(record, record);
		DorraNoEvent ev = events.poll(10, TimeUnit.SECONDS);
		assertEquals(DorraNoEvent.ITEMS_LOADED, ev.getType());
		assertEquals(2, items.size());
		PlayerItem first = (PlayerItem) items.getItemByUID("i1");
		assertEquals("ExpendItem-1", first.getItemId());
		assertEquals(5, first.getNumber());
		JSONObject request = new JSONObject(server.requests.get(0));
		assertEquals("collection", request.getString("kind"));
		assertEquals("playerItems", request.getString("name"));
		assertEquals("p1", request.getString("uid"));
		assertEquals("PlayerItem", request.getString("className"));
	}

	@Test
	public void failedLoadKeepsItemsAndReportsTheCode() throws Exception {
		UserProfile user = new UserProfile(true);
		ItemsCollection heros = user.getPlayerHeros();
		server.answer("{\"code\":117,\"message\":\"busy@117\",\"data\":null}");
		heros.load(record, record);
		TaskEvent ev = (TaskEvent) events.poll(10, TimeUnit.SECONDS);
		assertEquals(DorraNoEvent.ITEMS_LOADED_ERROR, ev.getType());
		assertEquals(Integer.valueOf(117), ev.getData());
		assertEquals("busy@117", ev.message);

		new ItemsCollection().load(record, record);
		assertEquals(DorraNoEvent.ITEMS_LOADED_ERROR, events.poll(10, TimeUnit.SECONDS).getType());
		assertTrue(server.requests.size() == 1);
	}
}
