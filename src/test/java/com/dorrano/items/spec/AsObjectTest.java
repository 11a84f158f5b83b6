package com.dorrano.items.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class AsObjectTest {

	@Test
	public void readsJsonIntoAsObjectsListsAndWholeNumbers() {
		AsObject o = new AsObject("{\"user\":{\"name\":\"a\"},\"items\":{\"added\":[{\"uid\":\"u1\"},2]},"
				+ "\"serverTime\":1700000000123,\"timeZone\":28800000,\"f\":3.0,\"rate\":2.5,\"nothing\":null,\"s\":\"1\"}");
		assertEquals("a", ((AsObject) o.getProperty("user")).getProperty("name"));
		List<?> added = (List<?>) ((AsObject) o.getProperty("items")).getProperty("added");
		assertTrue(added instanceof ArrayList);
		assertEquals("u1", ((AsObject) added.get(0)).getProperty("uid"));
		assertEquals(Integer.valueOf(2), added.get(1));
		assertEquals("1700000000123", o.getProperty("serverTime").toString());
		assertEquals(Integer.valueOf(28800000), o.getProperty("timeZone"));
		assertEquals("3", o.getProperty("f").toString());
		assertEquals(Double.valueOf(2.5), o.getProperty("rate"));
		assertNull(o.getProperty("nothing"));
		assertNull(o.getProperty("absent"));
		assertEquals("1", o.getProperty("s"));
	}

	@Test
	public void writesNestedValuesAndStringBuffersAsJson() throws Exception {
		AsObject inner = new AsObject();
		inner.setProperty("n", 7);
		AsObject o = new AsObject();
		o.setProperty("heroIds", new StringBuffer("h1@h2"));
		o.setProperty("inner", inner);
		o.setProperty("ok", true);
		o.setProperty("none", null);
		JSONObject json = new JSONObject(o.toJSONString());
		assertEquals("h1@h2", json.getString("heroIds"));
		assertEquals(7, json.getJSONObject("inner").getInt("n"));
		assertTrue(json.getBoolean("ok"));
		assertTrue(json.isNull("none"));
		AsObject back = new AsObject(o.toJSONString());
		assertEquals(Integer.valueOf(7), ((AsObject) back.getProperty("inner")).getProperty("n"));
	}
}
