package com.dorrano.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.hero.PlayerHero;
import model.item.cn.x6game.business.player.Profile;
import model.user.UserProfile;

import org.junit.Test;

import com.dorrano.items.spec.AsObject;

public class ParseFromObjectTest {

	@Test
	public void fillsSettersConvertingTypesAndSkipsUnknownKeys() {
		PlayerHero hero = new PlayerHero(null);
		hero.parseFromObject(new AsObject("{\"className\":\"PlayerHero\",\"uid\":\"h1\",\"itemId\":\"Hero-1\","
				+ "\"level\":\"12\",\"trainHour\":2,\"trainFinishTime\":1700000000123,\"isDef\":true,"
				+ "\"equips\":[\"e1\",\"e2\"],\"name\":7,\"unknownKey\":1}"), null);
		assertEquals("h1", hero.getUid());
		assertEquals("Hero-1", hero.getItemId());
		assertEquals(12, hero.getLevel());
		assertEquals(2.0f, hero.getTrainHour(), 0f);
		assertEquals(1700000000123L, hero.getTrainFinishTime());
		assertTrue(hero.getIsDef());
		assertArrayEquals(new String[] { "e1", "e2" }, hero.getEquips());
		assertEquals("7", hero.getName());

		PlayerBuilding b = new PlayerBuilding(null);
		b.parseFromObject(new AsObject("{\"items\":[[\"Inlay-1\",\"99\"]],\"helpers\":[],\"level\":{\"x\":1}}"), null);
		assertEquals("99", b.getItems()[0][1]);
		assertEquals(0, b.getHelpers().length);
		assertEquals(0, b.getLevel());
	}

	@Test
	public void keepsTheCaseOfUpperCaseKeysAndReadsPropertiesBack() {
		UserProfile user = new UserProfile(true);
		user.parseFromObject(new AsObject("{\"uid\":\"p1\",\"level\":5,\"PVPAllTimes\":3,\"XY\":\"1,2\","
				+ "\"lastLoginTime\":1700000000123,\"t6vars\":[0,1,2],\"playerItems\":[]}"), null);
		assertEquals("p1", user.getUid());
		assertEquals(5, user.getLevel());
		assertEquals(3, user.getPVPAllTimes());
		assertEquals("1,2", user.getXY());
		assertEquals(1700000000123.0, user.getLastLoginTime(), 0.0);
		assertEquals(2, user.getT6vars()[2]);
		assertEquals(0, user.getPlayerItems().size());

		Profile p = new Profile(null);
		p.parseFromObject(new AsObject("{\"level1\":\"-1\"}"), null);
		assertEquals("-1", p.getProperty("level1"));
		assertNull(p.getProperty("noSuchProperty"));
	}
}
