package com.dorrano.items.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;

import gameEngine.UserProfileManager;

import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.item.Shop;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;
import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped design data loads into the game's spec classes. */
public class ItemSpecManagerTest {

	@BeforeClass
	public static void loadShippedData() throws Exception {
		InputStream in = new FileInputStream("src/main/assets/data/itemspecs.json");
		try {
			ItemSpecManager.getInstance().load(in);
		} finally {
			in.close();
		}
	}

	@Test
	public void specsByIdGroupAndChildren() {
		ItemSpecManager m = ItemSpecManager.getInstance();
		Building b = (Building) m.getItem("Building-3");
		assertEquals(3, b.getBuildingTypeId());
		assertEquals("Building", b.getGroupId());
		assertNull(m.getItem("Building-999"));
		for (ItemBase npc : m.getItemsInGroup("NPCGroup5")) {
			assertTrue(((NPCGroup) npc).getId().startsWith("NPCGroup5-"));
		}
		Shop shop = (Shop) m.getItemsInGroup("Shop").get(0);
		assertEquals(shop.getTypeId(), Integer.parseInt(shop.getProperty("typeId").toString()));
		Task first = (Task) m.getGroup("PoemTask1", false).getChildren().get(0);
		assertEquals(4, first.getComplete().length);
		assertTrue(m.getItemsInGroup("Item").size() > m.getItemsInGroup("ExpendItem").size());
	}

	@Test
	public void valleyNpcsInOrderOfTheirNumber() {
		assertEquals("NPCGroup5-2-1", UserProfileManager.getValleyNpc(1).getId());
		assertEquals("NPCGroup5-2-4", UserProfileManager.getValleyNpc(4).getId());
		assertNull(UserProfileManager.getValleyNpc(5));
	}
}
