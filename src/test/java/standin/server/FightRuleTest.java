package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The stand-in's fight rule (BattleActions' top comment) through its answer to a field fight: the stronger side
 * wins, keeps more than half its soldiers and gets the group's exp; the weaker side loses, keeps at most half and
 * gets none.
 */
public class FightRuleTest {

	private static JSONObject fight(int soldiers, String group) throws Exception {
		GameServer server = new GameServer(new File(GameServer.KIT_FILE));
		GameServer.Role role = new GameServer.Role();
		role.uid = "r1";
		role.profile = new JSONObject().put("name", "r1").put("level", 1).put("exp", 0);
		role.items.add(new JSONObject().put("className", "PlayerHero").put("uid", "h1").put("soldierNum", soldiers)
				.put("runtimeAtk", 13).put("runtimeDef", 12).put("exp", 0));
		JSONObject answer = GameServer.result(new JSONObject(), new JSONArray());
		GameServer.Answer a = new BattleActions(server).answer("battleaction.FightBeginPVEAction", role,
				new JSONObject().put("heros", "h1").put("npcGroupId", group).put("typeId", 2), answer);
		assertEquals(200, a.code);
		JSONObject fight = answer.getJSONObject("items").getJSONArray("added").getJSONObject(0);
		fight.put("lordExp", role.profile.getLong("exp") + (role.profile.getInt("level") - 1) * 1000000L);
		return fight;
	}

	@Test
	public void theStrongerSideWinsAndKeepsMoreThanHalf() throws Exception {
		JSONObject fight = fight(500, "NPCGroup0-1-1"); // 525 against 100
		assertTrue(fight.getBoolean("win"));
		JSONArray row = fight.getJSONArray("heros").getJSONArray(0);
		assertEquals(500 - 500 * 100 / (2 * 525), row.getInt(2));
		assertEquals(20, fight.getInt("exp"));
		assertTrue(fight.getLong("lordExp") > 0);
		assertTrue(fight.getLong("end") > fight.getLong("begin")); // the heroes come back after the group's spendTime
	}

	@Test
	public void theWeakerSideLosesAndGetsNoExp() throws Exception {
		JSONObject fight = fight(100, "NPCGroup0-1-3"); // 125 against 300
		assertFalse(fight.getBoolean("win"));
		assertEquals(0, fight.getJSONArray("heros").getJSONArray(0).getInt(2)); // 100 * 300 / 250 > 100: all lost
		assertEquals(0, fight.getInt("exp"));
		assertEquals(0, fight.getLong("lordExp"));
	}
}
