// Stand-in for the game server's battle answers (fights PVE and PVP, marches, speed-up, declared
// wars, recommended and searched targets, the ladder, the battle tower, the nation war's victories,
// the alliance mine lot and the collectibles' seizure and exchange). No rule of the real server is
// rebuilt; the plain rules below decide the numbers.
//
// The fight rule. A side's strength is the sum over its heroes of soldierNum + runtimeAtk +
// runtimeDef (the stored heroes, each role's own; the defender of a PVP fight fights with all its
// heroes); an NPC group's is its design data fightStrength (NPCGroup specs), 0 when the group has
// no row; the Lü Bu fight (typeId 10), which names no group, is fought against NPCGroup10-1-1's
// row (its strength beats the seasoned kit's full line-up, not one weak hero), and each challenge
// updates the role's one Lü Bu record, as the statue reads the first it finds (SpecialBuildingLogic,
// whose cooldown then shows after a loss). The attacker wins
// when its strength is greater than the defender's. Each side loses
// soldiers in the ratio of the other side's strength to twice its own (all of them at most), so the
// winner keeps more than half and the loser at most half: lost = min(n, n * other / (2 * own)).
// Exp (only on a win, where the client shows it): a PVE fight gives the group's exp to the lord
// (GameServer.giveExp; FightPVE.exp) and its heroExp to each hero (the hero rows' exp); a PVP
// fight gives 5 per target level to each hero (the rows) and, as the client's report of a PVP win
// shows instead of the lord's exp, 10 per target level of merit (功勋, the profile's positionExp)
// and as much alliance contribution (盟供, only shown) in unionWin "merit@contribution".
//
// Times. A field, resource or story PVE fight is fought at once (begin now, the client shows the
// replay at once) and its heroes come back after the group's spendTime (design data, seconds); a
// fight without a group row, or Lü Bu's (spendTime 0), comes back at once. A PVP fight (plain 4,
// seizure 3, nation war 9) marches 60 s out (the march time the client's recommended-target card
// shows, UIRecPart), is fought when the client asks at its begin (UpdateFightAndHeroStatusAction),
// and comes back 60 s later. A ladder fight (11) is fought and over at once. Status 1 marching, 2
// fought and coming back, 3 over. A war may be fought 20 s after its declaration (the client's
// 备战 time, UIEnemyPart). Speed-up moves the begin (outbound, typeId 1) or the end (returning,
// typeId 2) by the seconds asked, for cost[i] yuanbao or twice that in coupons, where cost is the
// client's UISpeedup rule: max(1, ceil(seconds / 100)). A recalled march (FightCancelAction) turns
// back unfought and takes as long to come home as it was out; a fight coming back is home at once.
// Battle tower: one record (FightPVE typeId 1) made on entry; each floor fought updates it (a win
// raises shipLevel, a loss counts shipDeadTimes); 退出挑战 leaves it (status 4) and the next entry,
// one more of the day's shipTimes, starts over at floor 0.
//
// Ladder: the roles ranked by their ladderPosition, the ones without a position joining at the
// bottom in the order they were made; a won challenge of a higher place swaps the two places. The ladderPrizes profile
// (level1 coins, level2 merit, level3 set while a prize waits) gets 1000 - 50 * (place - 1) coins
// (at least 100) and 20 - place merit (at least 1) after each challenge; taking it gives the coins
// and the merit (功勋, positionExp) once.
//
// Nation war: the roles of the other countries are the enemies; a city attacked is defended by the
// strongest of them; each fight uses the sys warCostActionPower of action power and costs neither
// side soldiers (the rules UI_NationWarEnter shows); a call to arms uses one horn (ExpendItem-13) and adds 0.1 to the country's
// buff in the victories; a country's victories are its roles' won nation-war fights, and the countries
// with the most (at least one) are the winners, whose roles may claim the war prize. Mine lot: the
// client's nine mines, free at first but the one a kit player's profile names (mineTeamUid
// "Mine-<post>"), which its squad of all its heroes defends for its profile's alliance from the
// start; a squad joining a free mine or one its alliance holds
// defends it (a free one is then held by its alliance from that time), else it attacks; it takes
// the slot of its team (four) that the request names, with the line-up the role's last
// AppointMineHerosAction named, for one horn (ExpendItem-13, the cost ArmyConfig's tip confirms
// before it sends that line-up); an attack's progress is 25 % a squad; a squad joining the
// attack makes the attack team fight the defence at once by the fight rule (each team's strength
// the sum of its squads' heroes'; no soldiers lost): a win makes the attackers the defence, their
// alliance holding the mine from then, and the old defenders leave it; a loss sends the attackers
// out of the attack; each attacker is mailed 27 (won) or 28 (lost), each old defender 29, titled
// with the attacking alliance's name and listing the attacking players (SocialActions' mail); a
// mine yields 10 every 5 minutes held (the client counts the 5 minutes); the squads of the kit's
// players, whom the server makes and no client plays, are NPCs' (npc 1), whose heroes the client
// lets one look at. Collectibles: the roles holding the piece are listed; a seizure is a PVP fight (3)
// that moves one piece when won (the fight's itemId then reads "holder uid@piece@1", where the
// result windows read the piece won or lost); each seizure counts in fightSeizeTimes (and sets
// fightSeizeTime), and once the sys fightSeizeTimes free ones are used (fightSeizeTimes less
// fightSeizeItem, UI_CollectPanel's rule) it uses one ExpendItem-14 and counts in fightSeizeItem;
// a set (CollectSuit collect rows) is traded for its prize rows.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.GameServer.Answer;
import standin.server.GameServer.Role;

class BattleActions implements GameServer.Area {

	/** The march time each way of a PVP fight, ms: the 60000 the recommended-target card shows. */
	static final long PVP_MARCH_MS = 60000L;
	/** The preparation after a declaration of war, ms (UIEnemyPart's 备战). */
	static final long PREPARE_MS = 20000L;
	/** The Lü Bu fight's group: the client names none (FightBeginPVEAction.doLvbuFightBeginAction). */
	static final String LVBU_GROUP = "NPCGroup10-1-1";

	private final GameServer server;

	BattleActions(GameServer server) {
		this.server = server;
	}

	public Answer answer(String action, Role role, JSONObject params, JSONObject answer) throws JSONException {
		placeKitSquads();
		if ("heroAction.PortionSoldierAction".equals(action)) {
			return portionSoldiers(role, params, answer);
		}
		if ("battleaction.FightBeginPVEAction".equals(action)) {
			return fightPVE(role, params, answer);
		}
		if ("battleaction.FightBeginPVPAction".equals(action)) {
			return fightPVP(role, params, answer);
		}
		if ("battleaction.UpdateFightAndHeroStatusAction".equals(action)) {
			JSONObject fight = GameServer.itemOf(role, params.optString("fightId"));
			if (fight == null) {
				return Answer.fail(404, "no such fight");
			}
			if (fight.optInt("status") == 1 && System.currentTimeMillis() >= fight.optLong("begin") - 2000) {
				resolvePVP(role, fight, answer);
			}
			GameServer.update(fight, answer);
			return Answer.ok(answer);
		}
		if ("battleaction.FightEndPVEAction".equals(action) || "battleaction.FightEndPVPAction".equals(action)) {
			JSONObject fight = GameServer.itemOf(role, params.optString("fightId"));
			if (fight == null) {
				return Answer.fail(404, "no such fight");
			}
			fight.put("status", 3);
			GameServer.update(fight, answer);
			return Answer.ok(answer);
		}
		if ("battleaction.FightCancelAction".equals(action)) {
			// 退出挑战 leaves the tower; a recalled march turns back unfought, as far
			// from home as it went; a fight coming back is home at once.
			JSONObject fight = GameServer.itemOf(role, params.optString("fightId"));
			if (fight == null) {
				return Answer.fail(404, "no such fight");
			}
			long now = System.currentTimeMillis();
			if ("FightPVE".equals(fight.optString("className")) && fight.optInt("typeId") == 1) {
				fight.put("autoFight", false).put("status", 4);
			} else if (fight.optInt("status") == 1) {
				long out = now - (fight.optLong("begin") - PVP_MARCH_MS);
				fight.put("begin", now).put("end", now + Math.max(0, out)).put("status", 2).put("win", false);
			} else if (fight.optInt("status") == 2) {
				fight.put("end", now);
			}
			GameServer.update(fight, answer);
			return Answer.ok(answer);
		}
		if ("battleaction.StopShipFightAction".equals(action)) {
			// the tower's auto-climb stops at the floor reached
			JSONObject tower = tower(role);
			if (tower != null) {
				tower.put("autoFight", false).put("targetShipLevel", tower.optInt("shipLevel"));
				GameServer.update(tower, answer);
			}
			return Answer.ok(answer);
		}
		if ("battleaction.BattleSpeedUpAction".equals(action)) {
			return speedUp(role, params, answer);
		}
		if ("battleaction.TargetPlayerAction".equals(action)) {
			// Other roles within 10 levels of the level asked, nearest first.
			final int level = params.optInt("level");
			List<Role> targets = others(role);
			Collections.sort(targets, new Comparator<Role>() {
				public int compare(Role a, Role b) {
					return Math.abs(a.profile.optInt("level") - level) - Math.abs(b.profile.optInt("level") - level);
				}
			});
			JSONArray rows = new JSONArray();
			for (Role r : targets) {
				if (Math.abs(r.profile.optInt("level") - level) <= 10) {
					rows.put(SocialActions.playerRow(r));
				}
			}
			answer.put("targetPlayers", rows);
			return Answer.ok(answer);
		}
		if ("battleaction.DeclareWarAction".equals(action)) {
			return declareWar(role, params, answer);
		}
		if ("socialAction.SearchEnemyAction".equals(action)) {
			// The roles of the country asked (another country than the player's).
			int country = params.optInt("country");
			JSONArray rows = new JSONArray();
			for (Role r : others(role)) {
				if (r.profile.optInt("country") == country && country != role.profile.optInt("country")) {
					rows.put(SocialActions.playerRow(r));
				}
			}
			answer.put("search", rows);
			return Answer.ok(answer);
		}
		if ("socialAction.SearchItemAction".equals(action)) {
			// The other roles holding a PlayerItem of the piece asked.
			String itemId = params.optString("itemId");
			JSONArray rows = new JSONArray();
			for (Role r : others(role)) {
				if (holds(r, itemId) != null) {
					rows.put(SocialActions.playerRow(r));
				}
			}
			answer.put("search", rows);
			return Answer.ok(answer);
		}
		if ("battleaction.WarWinTimesAction".equals(action)) {
			// Each country's nation-war wins: the won nation-war fights (FightPVP typeId 9) of its roles.
			JSONArray victories = new JSONArray();
			for (int c = 1; c < GameServer.COUNTRY_NAMES.length; c++) {
				int times = 0;
				String last = "";
				long date = 0;
				for (Role r : server.roles()) {
					if (r.profile.optInt("country") != c) {
						continue;
					}
					for (JSONObject f : GameServer.itemsOf(r, "FightPVP")) {
						if (f.optInt("typeId") == 9 && f.optBoolean("win") && f.optInt("status") >= 2) {
							times++;
							if (f.optLong("begin") > date) {
								date = f.optLong("begin");
								last = r.uid;
							}
						}
					}
				}
				victories.put(new JSONObject().put("uid", String.valueOf(c)).put("cName", GameServer.COUNTRY_NAMES[c])
						.put("times", times).put("lastUid", last).put("winner", 0).put("buff", countryBuff[c]).put("date", date));
			}
			// the winners: the countries with the most wins, when there are any
			int most = 0;
			for (int i = 0; i < victories.length(); i++) {
				most = Math.max(most, victories.getJSONObject(i).getInt("times"));
			}
			for (int i = 0; i < victories.length() && most > 0; i++) {
				victories.getJSONObject(i).put("winner", victories.getJSONObject(i).getInt("times") == most ? 1 : 0);
			}
			answer.put("victories", victories);
			return Answer.ok(answer);
		}
		if ("ladder.ShowLadderAction".equals(action)) {
			putLadder(answer);
			return Answer.ok(answer);
		}
		if ("ladder.FightLadderAction".equals(action)) {
			return fightLadder(role, params, answer);
		}
		if ("ladder.RequestLadderPrizeAction".equals(action)) {
			JSONObject prize = ladderPrize(role, answer);
			if (prize.optString("level3").length() == 0) {
				return Answer.fail(1, "no prize");
			}
			GameServer.give(role, "gold", Long.parseLong(prize.optString("level1", "0")), answer);
			GameServer.give(role, "positionExp", Long.parseLong(prize.optString("level2", "0")), answer);
			prize.put("level3", "");
			GameServer.update(prize, answer);
			return Answer.ok(answer);
		}
		if ("ladder.ShowLadderHerosAction".equals(action) || "battleaction.ShowMineHerosAction".equals(action)) {
			// The other role's heroes as they stand, and their strengths under powersStr.
			Role target = server.roleByUid(params.optString("targetUid"));
			JSONArray added = answer.getJSONObject("items").getJSONArray("added");
			StringBuilder powers = new StringBuilder();
			for (JSONObject hero : target == null ? new ArrayList<JSONObject>() : GameServer.itemsOf(target, "PlayerHero")) {
				added.put(GameServer.copy(hero));
				powers.append(powers.length() == 0 ? "" : "@").append(strength(hero));
			}
			answer.put("powersStr", powers.toString());
			return Answer.ok(answer);
		}
		if ("battleaction.EnterShipAction".equals(action)) {
			// The battle tower's one record (FightPVE typeId 1): made on the first entry; each entry
			// counts shipTimes and starts at floor 0 (status 3 inside, 4 out, as UI.testEnterBoat reads).
			JSONObject tower = tower(role);
			boolean isNew = tower == null;
			if (isNew) {
				tower = new JSONObject().put("className", "FightPVE").put("typeId", 1).put("win", true)
						.put("begin", 0).put("end", 0).put("npcGroupId", "").put("selfName", role.profile.optString("name"));
			}
			if (isNew || tower.optInt("status") == 4) {
				tower.put("status", 3).put("shipLevel", 0).put("targetShipLevel", 0).put("shipDeadTimes", 0)
						.put("heros", new JSONArray()).put("autoFight", false)
						.put("shipTimes", tower.optInt("shipTimes") + 1).put("enterTime", System.currentTimeMillis());
			}
			if (isNew) {
				server.add(role, tower, answer);
			} else {
				GameServer.update(tower, answer);
			}
			return Answer.ok(answer);
		}
		if ("itemaction.ExchangeItemAction".equals(action)) {
			return exchange(role, params, answer);
		}
		if ("battleaction.WarCallCountrywideAction".equals(action)) {
			// a call uses one horn (ExpendItem-13) and raises the country's buff by 0.1
			if (!GameServer.useItem(role, "ExpendItem-13", 1, answer)) {
				return Answer.fail(1, "no horn");
			}
			int country = role.profile.optInt("country");
			if (country > 0 && country < countryBuff.length) {
				countryBuff[country] += 0.1;
			}
			// the answer carries the victories with the new buff, which the client's call shows
			return answer("battleaction.WarWinTimesAction", role, params, answer);
		}
		if ("battleaction.EnterMineLotAction".equals(action)) {
			JSONObject lot = new JSONObject().put("className", "MineLot").put("uid", "MineLot");
			JSONArray names = new JSONArray(), countries = new JSONArray(), members = new JSONArray(),
					percents = new JSONArray();
			for (Mine mine : mines) {
				names.put(mine.allianceName);
				countries.put(mine.country);
				members.put(count(mine.defence));
				percents.put(25 * count(mine.attack));
			}
			lot.put("alliaNames", names).put("countryIds", countries).put("memberNum", members).put("percents", percents);
			answer.getJSONObject("items").getJSONArray("added").put(lot);
			return Answer.ok(answer);
		}
		if ("battleaction.EnterMineAction".equals(action)) {
			int post = params.optInt("minePost");
			if (post < 0 || post >= mines.length) {
				return Answer.fail(1, "no such mine");
			}
			answer.getJSONObject("items").getJSONArray("added").put(mine(post, role));
			return Answer.ok(answer);
		}
		if ("battleaction.AppointMineHerosAction".equals(action)) {
			// the squad's line-up ("uid@uid"), which the entry that follows takes
			if (heroes(role, params.optString("heroUids").replace('@', '|')) == null) {
				return Answer.fail(6, "no such hero");
			}
			lineUps.put(role.uid, params.optString("heroUids"));
			return Answer.ok(answer);
		}
		if ("battleaction.JoinMineTeamAction".equals(action) || "battleaction.LeaveMineTeamAction".equals(action)) {
			return mineTeam(action.endsWith("JoinMineTeamAction"), role, params, answer);
		}
		return null;
	}

	// ---------------------------------------------------------------- the fight rule

	/** A hero's strength: soldiers + attack + defence. */
	static long strength(JSONObject hero) {
		return hero.optLong("soldierNum") + hero.optLong("runtimeAtk") + hero.optLong("runtimeDef");
	}

	static long strength(List<JSONObject> heroes) {
		long sum = 0;
		for (JSONObject hero : heroes) {
			sum += strength(hero);
		}
		return sum;
	}

	/** Whether the attacker wins: its strength greater than the defender's. */
	static boolean wins(long attacker, long defender) {
		return attacker > defender;
	}

	/** The soldiers a side of strength own loses against a side of strength other. */
	static int lost(int soldiers, long own, long other) {
		if (own <= 0) {
			return soldiers;
		}
		return (int) Math.min(soldiers, soldiers * other / (2 * own));
	}

	/**
	 * Fights the heroes against a defence of the given strength: sets each hero's soldiers, returns
	 * its report rows (uid, soldiers at start, at end, wounded, name, exp, hero spec, 0, icon,
	 * famous, -1, name id, actor) and puts the changed heroes in the answer.
	 */
	static JSONArray fight(List<JSONObject> heroes, long own, long other, int heroExp, JSONObject answer)
			throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject hero : heroes) {
			int start = hero.optInt("soldierNum");
			int end = start - lost(start, own, other);
			hero.put("soldierNum", end);
			if (heroExp > 0) {
				hero.put("exp", hero.optInt("exp") + heroExp);
			}
			rows.put(row(hero, start, end, heroExp));
			if (answer != null) {
				GameServer.update(hero, answer);
			}
		}
		return rows;
	}

	private static JSONArray row(JSONObject hero, int start, int end, int exp) {
		return new JSONArray(Arrays.asList(hero.optString("uid"), "" + start, "" + end, "0", hero.optString("name"),
				"" + exp, hero.optString("itemId"), "0", hero.optString("icon"), "" + hero.optInt("isFamous"), "-1",
				hero.optString("heroNameId"), "" + hero.optInt("actor")));
	}

	/** The role's heroes named "uid|uid", or null when one is not the role's. */
	private static List<JSONObject> heroes(Role role, String uids) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String uid : uids.split("\\|")) {
			JSONObject hero = GameServer.itemOf(role, uid);
			if (hero == null || !"PlayerHero".equals(hero.optString("className"))) {
				return null;
			}
			list.add(hero);
		}
		return list;
	}

	// ---------------------------------------------------------------- PVE

	private Answer portionSoldiers(Role role, JSONObject params, JSONObject answer) throws JSONException {
		// Soldiers given to heroes (heroIds "uid@change|...") change their soldierNum.
		for (String change : params.optString("heroIds").split("\\|")) {
			String[] f = change.split("@");
			JSONObject hero = GameServer.itemOf(role, f[0]);
			if (hero != null && f.length > 1) {
				hero.put("soldierNum", Math.max(0, hero.optInt("soldierNum") + Integer.parseInt(f[1])));
				GameServer.update(hero, answer);
			}
		}
		return Answer.ok(answer);
	}

	private Answer fightPVE(Role role, JSONObject params, JSONObject answer) throws JSONException {
		List<JSONObject> heroes = heroes(role, params.optString("heros"));
		if (heroes == null) {
			return Answer.fail(25, "no such hero");
		}
		String groupId = params.optString("npcGroupId");
		if (groupId.length() == 0 && params.optInt("typeId") == 10) {
			groupId = LVBU_GROUP;
		}
		JSONObject group = groupId.length() == 0 ? null : server.spec(groupId);
		long own = strength(heroes);
		long other = group == null ? 0 : group.optLong("fightStrength");
		boolean win = wins(own, other);
		JSONArray rows = fight(heroes, own, other, win && group != null ? group.optInt("heroExp") : 0, answer);
		int exp = win && group != null ? group.optInt("exp") : 0;
		if (exp > 0) {
			server.giveExp(role, exp, answer);
		}
		long now = System.currentTimeMillis();
		int typeId = params.optInt("typeId");
		if (typeId == 8 && win) {
			RewardActions.historyStageWon(server, role, groupId, answer);
		}
		if (typeId == 6 && win) {
			SocialActions.occupy(server, role, params.optString("resxy"), answer);
		}
		JSONObject fight = typeId == 1 || typeId == 10 ? record(role, typeId) : null;
		boolean isNew = fight == null;
		if (isNew) {
			fight = new JSONObject().put("className", "FightPVE");
		}
		fight.put("typeId", typeId);
		fight.put("npcGroupId", groupId);
		fight.put("targetShipLevel", params.optInt("targetShipLevel"));
		fight.put("resxy", params.optString("resxy"));
		fight.put("haveLord", params.optBoolean("haveLord"));
		fight.put("autoFight", params.optBoolean("auto"));
		fight.put("autoInjury", params.optBoolean("autoInjury"));
		fight.put("autoSoldier", params.optBoolean("autoSoldier"));
		fight.put("heros", rows);
		fight.put("win", win);
		fight.put("exp", exp);
		fight.put("selfFightStrength", own);
		fight.put("status", 2);
		fight.put("begin", now);
		fight.put("end", now + (group == null ? 0 : group.optLong("spendTime") * 1000));
		fight.put("selfName", role.profile.optString("name"));
		fight.put("selfIcon", role.profile.optInt("icon"));
		if (typeId == 1) {
			// The tower: a won floor raises the floor reached, a lost one counts a defeat; the heroes sent
			// stay the tower's team (lastShipHeros, which the tower panel lists).
			fight.put("lastShipHeros", new JSONArray(params.optString("heros").split("\\|")));
			if (win) {
				fight.put("shipLevel", fight.optInt("shipLevel") + 1);
			} else {
				fight.put("shipDeadTimes", fight.optInt("shipDeadTimes") + 1);
			}
		}
		if (isNew) {
			server.add(role, fight, answer);
		} else {
			GameServer.update(fight, answer);
		}
		return Answer.ok(answer);
	}

	/** The role's battle tower record (FightPVE typeId 1), or null. */
	private static JSONObject tower(Role role) {
		return record(role, 1);
	}

	/** The role's one FightPVE of this type (the tower's 1, Lü Bu's 10), or null. */
	private static JSONObject record(Role role, int typeId) {
		for (JSONObject f : GameServer.itemsOf(role, "FightPVE")) {
			if (f.optInt("typeId") == typeId) {
				return f;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- PVP

	private Answer fightPVP(Role role, JSONObject params, JSONObject answer) throws JSONException {
		String heroUids = params.optString("heros");
		if (heroUids.length() == 0) {
			return Answer.fail(1, "no heroes");
		}
		List<JSONObject> heroes = heroes(role, heroUids);
		if (heroes == null) {
			return Answer.fail(6, "no such hero");
		}
		if (heroes.size() > 4) {
			return Answer.fail(2, "more than 4 heroes");
		}
		int typeId = params.optInt("typeId");
		String targetId = params.optString("targetId");
		Role target = server.roleByUid(targetId);
		if (typeId == 9 && target == null) {
			// The nation war names a city: the defender is the strongest role of another country.
			for (Role r : others(role)) {
				if (r.profile.optInt("country") != role.profile.optInt("country")
						&& (target == null || strength(GameServer.itemsOf(r, "PlayerHero")) > strength(
								GameServer.itemsOf(target, "PlayerHero")))) {
					target = r;
				}
			}
		}
		if (target == null || target == role) {
			return Answer.fail(typeId == 4 ? 4 : 17, "no such target");
		}
		Object power = server.sys("warCostActionPower");
		if (typeId == 9 && !GameServer.take(role, "actionPower", power == null ? 0 : ((Number) power).longValue(), answer)) {
			return Answer.fail(111, "too little action power");
		}
		if (typeId == 4) {
			JSONObject notice = notice(role, target.uid);
			if (notice == null) {
				return Answer.fail(7, "no war declared");
			}
			if (System.currentTimeMillis() < notice.optLong("noticeTime") + PREPARE_MS) {
				return Answer.fail(8, "still preparing");
			}
			// one of the day's attacks used (the client counts fightNoticeTimes against Sys.fightNoticeTimes)
			GameServer.set(role, "fightNoticeTimes", role.profile.optInt("fightNoticeTimes") + 1, answer);
		}
		if (typeId == 3 && holds(target, params.optString("targetItemId")) == null) {
			return Answer.fail(4, "the target holds no such piece");
		}
		if (typeId == 3) {
			Object free = server.sys("fightSeizeTimes");
			if (role.profile.optInt("fightSeizeTimes") - role.profile.optInt("fightSeizeItem") >= (free == null ? 0
					: ((Number) free).intValue())) {
				if (!GameServer.useItem(role, "ExpendItem-14", 1, answer)) {
					return Answer.fail(18, "no seize item");
				}
				GameServer.set(role, "fightSeizeItem", role.profile.optInt("fightSeizeItem") + 1, answer);
			}
			GameServer.set(role, "fightSeizeTimes", role.profile.optInt("fightSeizeTimes") + 1, answer);
			GameServer.set(role, "fightSeizeTime", System.currentTimeMillis(), answer);
		}
		long now = System.currentTimeMillis();
		JSONObject fight = new JSONObject().put("className", "FightPVP");
		fight.put("typeId", typeId);
		fight.put("status", 1);
		fight.put("begin", now + PVP_MARCH_MS);
		fight.put("end", now + 2 * PVP_MARCH_MS);
		fight.put("isSponsor", true);
		fight.put("haveLord", params.optBoolean("haveLord"));
		fight.put("resxy", params.optString("resxy"));
		fight.put("targetItemId", params.optString("targetItemId"));
		fight.put("selfName", role.profile.optString("name"));
		fight.put("selfIcon", role.profile.optInt("icon"));
		fight.put("targetUserId", target.uid);
		fight.put("targetName", target.profile.optString("name"));
		fight.put("targetIcon", String.valueOf(target.profile.optInt("icon")));
		fight.put("heros", rows(heroes));
		fight.put("targetHeros", rows(GameServer.itemsOf(target, "PlayerHero")));
		fight.put("selfFightStrength", strength(heroes));
		fight.put("targetFightStrength", strength(GameServer.itemsOf(target, "PlayerHero")));
		fight.put("win", false);
		fight.put("exp", 0);
		server.add(role, fight, answer);
		return Answer.ok(answer);
	}

	private static JSONArray rows(List<JSONObject> heroes) {
		JSONArray rows = new JSONArray();
		for (JSONObject hero : heroes) {
			rows.put(row(hero, hero.optInt("soldierNum"), hero.optInt("soldierNum"), 0));
		}
		return rows;
	}

	/**
	 * Fights a marched PVP fight by the rule: the player's heroes named in its rows against all the
	 * target's heroes; the defender's losses are stored on the target role, the defender gets the
	 * same fight as its own record (not the sponsor), and a seizure won moves one piece.
	 */
	void resolvePVP(Role role, JSONObject fight, JSONObject answer) throws JSONException {
		List<JSONObject> heroes = new ArrayList<JSONObject>();
		JSONArray sent = fight.optJSONArray("heros");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			JSONObject hero = GameServer.itemOf(role, sent.getJSONArray(i).getString(0));
			if (hero != null) {
				heroes.add(hero);
			}
		}
		Role target = server.roleByUid(fight.optString("targetUserId"));
		List<JSONObject> defence = target == null ? new ArrayList<JSONObject>() : GameServer.itemsOf(target, "PlayerHero");
		long own = strength(heroes);
		long other = strength(defence);
		boolean win = wins(own, other);
		int level = target == null ? 0 : target.profile.optInt("level");
		int heroExp = win ? 5 * level : 0;
		// a nation-war fight (9) costs neither side soldiers
		boolean losses = fight.optInt("typeId") != 9;
		fight.put("heros", fight(heroes, own, losses ? other : 0, heroExp, answer));
		fight.put("targetHeros", fight(defence, other, losses ? own : 0, 0, null));
		fight.put("selfFightStrength", own);
		fight.put("targetFightStrength", other);
		fight.put("win", win);
		fight.put("status", 2);
		if (win) {
			int merit = 10 * level;
			GameServer.give(role, "positionExp", merit, answer);
			fight.put("unionWin", merit + "@" + merit);
			GameServer.set(role, "PVPWinTimes", role.profile.optInt("PVPWinTimes") + 1, answer);
			if (fight.optInt("typeId") == 6) {
				SocialActions.occupy(server, role, fight.optString("resxy"), answer);
			}
			if (fight.optInt("typeId") == 3 && target != null) {
				JSONObject piece = holds(target, fight.optString("targetItemId"));
				if (piece != null) {
					GameServer.useItem(target, piece.optString("uid"), 1, result());
					server.giveItem(role, piece.optString("itemId"), 1, answer);
					fight.put("itemId", target.uid + "@" + piece.optString("itemId") + "@1");
				}
			}
		}
		if (target != null) {
			JSONObject theirs = GameServer.copy(fight);
			theirs.remove("uid");
			theirs.put("isSponsor", false);
			theirs.put("win", !win);
			theirs.put("heros", fight.get("targetHeros"));
			theirs.put("targetHeros", fight.get("heros"));
			theirs.put("selfFightStrength", other);
			theirs.put("targetFightStrength", own);
			theirs.put("selfName", target.profile.optString("name"));
			theirs.put("targetName", role.profile.optString("name"));
			theirs.put("targetUserId", role.uid);
			theirs.put("status", 3);
			theirs.remove("unionWin");
			theirs.put("exp", 0);
			server.add(target, theirs, result());
		}
	}

	private static JSONObject result() throws JSONException {
		return GameServer.result(new JSONObject(), new JSONArray());
	}

	/** The player's FightNotice against this target, or null. */
	private static JSONObject notice(Role role, String targetUid) {
		for (JSONObject n : GameServer.itemsOf(role, "FightNotice")) {
			if (targetUid.equals(n.optString("targetUid"))) {
				return n;
			}
		}
		return null;
	}

	private Answer declareWar(Role role, JSONObject params, JSONObject answer) throws JSONException {
		Role target = server.roleByUid(params.optString("targetUid"));
		if (target == null || target == role) {
			return Answer.fail(0, "no such target");
		}
		if (notice(role, target.uid) != null) {
			return Answer.fail(3, "war already declared");
		}
		int wins = 0, fails = 0;
		for (JSONObject f : GameServer.itemsOf(role, "FightPVP")) {
			if (target.uid.equals(f.optString("targetUserId")) && f.optInt("status") >= 2) {
				if (f.optBoolean("win")) {
					wins++;
				} else {
					fails++;
				}
			}
		}
		JSONObject notice = new JSONObject().put("className", "FightNotice").put("targetUid", target.uid)
				.put("targetName", target.profile.optString("name")).put("isSponsor", true)
				.put("noticeTime", System.currentTimeMillis()).put("fightId", "")
				.put("enemyPower", strength(GameServer.itemsOf(target, "PlayerHero"))).put("winTimes", wins)
				.put("failTimes", fails);
		server.add(role, notice, answer);
		return Answer.ok(answer);
	}

	private Answer speedUp(Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject fight = GameServer.itemOf(role, params.optString("fightId"));
		if (fight == null) {
			return Answer.fail(404, "no such fight");
		}
		long seconds = Math.max(0, params.optLong("value"));
		long cost = Math.max(1, (seconds + 99) / 100);
		boolean paid = params.optInt("moneyId") == 2 ? GameServer.take(role, "yuanbao", cost, answer)
				: GameServer.take(role, "coupon", 2 * cost, answer);
		if (!paid) {
			return Answer.fail(111, "not enough money");
		}
		long now = System.currentTimeMillis();
		if (params.optInt("typeId") == 1) {
			long begin = Math.max(now, fight.optLong("begin") - seconds * 1000);
			fight.put("end", fight.optLong("end") - (fight.optLong("begin") - begin));
			fight.put("begin", begin);
		} else {
			fight.put("end", Math.max(now, fight.optLong("end") - seconds * 1000));
		}
		GameServer.update(fight, answer);
		return Answer.ok(answer);
	}

	// ---------------------------------------------------------------- ladder

	/** The roles in ladder order: by ladderPosition, then those without one in the order they were made. */
	private List<Role> ladder() throws JSONException {
		List<Role> list = server.roles();
		Collections.sort(list, new Comparator<Role>() {
			public int compare(Role a, Role b) {
				int pa = a.profile.optInt("ladderPosition"), pb = b.profile.optInt("ladderPosition");
				if (pa > 0 && pb > 0) {
					return pa - pb;
				}
				if (pa > 0 || pb > 0) {
					return pa > 0 ? -1 : 1;
				}
				return Long.valueOf(a.uid).compareTo(Long.valueOf(b.uid));
			}
		});
		for (int i = 0; i < list.size(); i++) {
			list.get(i).profile.put("ladderPosition", i + 1);
		}
		return list;
	}

	private void putLadder(JSONObject answer) throws JSONException {
		for (Role r : ladder()) {
			JSONArray heroUids = new JSONArray();
			for (JSONObject hero : GameServer.itemsOf(r, "PlayerHero")) {
				heroUids.put(hero.optString("uid"));
			}
			GameServer.update(new JSONObject().put("className", "LadderPlayer").put("uid", r.uid)
					.put("name", r.profile.optString("name")).put("icon", r.profile.optInt("icon"))
					.put("postion", r.profile.optInt("ladderPosition")).put("level", r.profile.optInt("level"))
					.put("isNpc", false).put("heros", heroUids), answer);
		}
	}

	private Answer fightLadder(Role role, JSONObject params, JSONObject answer) throws JSONException {
		List<JSONObject> heroes = heroes(role, params.optString("heros"));
		Role target = server.roleByUid(params.optString("targetId"));
		if (heroes == null || target == null || target == role) {
			return Answer.fail(1, "no such target or hero");
		}
		ladder();
		List<JSONObject> defence = GameServer.itemsOf(target, "PlayerHero");
		long own = strength(heroes), other = strength(defence);
		boolean win = wins(own, other);
		int mine = role.profile.optInt("ladderPosition"), theirs = target.profile.optInt("ladderPosition");
		if (win && theirs < mine) {
			role.profile.put("ladderPosition", theirs);
			target.profile.put("ladderPosition", mine);
		}
		GameServer.set(role, "ladderPosition", role.profile.optInt("ladderPosition"), answer);
		long now = System.currentTimeMillis();
		JSONObject fight = new JSONObject().put("className", "FightPVP").put("typeId", 11).put("status", 3)
				.put("begin", now).put("end", now).put("isSponsor", true).put("win", win).put("exp", 0)
				.put("selfName", role.profile.optString("name")).put("selfIcon", role.profile.optInt("icon"))
				.put("targetUserId", target.uid).put("targetName", target.profile.optString("name"))
				.put("targetIcon", String.valueOf(target.profile.optInt("icon")))
				.put("heros", fight(heroes, own, other, 0, answer)).put("targetHeros", fight(defence, other, own, 0, null))
				.put("selfFightStrength", own).put("targetFightStrength", other);
		server.add(role, fight, answer);
		int place = role.profile.optInt("ladderPosition");
		JSONObject prize = ladderPrize(role, answer);
		prize.put("level1", String.valueOf(Math.max(100, 1000 - 50 * (place - 1))));
		prize.put("level2", String.valueOf(Math.max(1, 20 - place)));
		prize.put("level3", "1");
		GameServer.update(prize, answer);
		// the ladder rows first: the client counts its top three by their index in updated
		JSONArray updated = answer.getJSONObject("items").getJSONArray("updated");
		answer.getJSONObject("items").put("updated", new JSONArray());
		putLadder(answer);
		for (int i = 0; i < updated.length(); i++) {
			answer.getJSONObject("items").getJSONArray("updated").put(updated.get(i));
		}
		return Answer.ok(answer);
	}

	/**
	 * The role's ladderPrizes profile, made empty on first use and then answered as added: the client
	 * ignores an update to a Profile it does not hold.
	 */
	private JSONObject ladderPrize(Role role, JSONObject answer) throws JSONException {
		String uid = role.profile.optString("name") + "ladderPrizes";
		JSONObject prize = GameServer.itemOf(role, uid);
		if (prize == null) {
			prize = new JSONObject().put("className", "Profile").put("uid", uid).put("level1", "0").put("level2", "0")
					.put("level3", "").put("timestamp", 0);
			server.add(role, prize, answer);
		}
		return prize;
	}

	// ---------------------------------------------------------------- nation war, mines, collectibles

	/** Each country's buff from its calls to arms (WarCallCountrywideAction), by country number. */
	private final double[] countryBuff = new double[GameServer.COUNTRY_NAMES.length];

	/**
	 * A mine of the alliance mine lot: held by the alliance of the roles defending it (none at
	 * first), attacked by the squads of others. The lot has the client's nine mines (UIUnionMineLot).
	 */
	private static final class Mine {
		String allianceUid = "";
		String allianceName = "";
		int country;
		long occupyTime;
		/** The squads by slot, four a team: each the uid of a role and the uids of its heroes, or null. */
		final String[][] defence = new String[4][];
		final String[][] attack = new String[4][];
	}

	/** The squads a team has. */
	private static int count(String[][] team) {
		int n = 0;
		for (String[] squad : team) {
			n += squad == null ? 0 : 1;
		}
		return n;
	}

	private final Mine[] mines = new Mine[9];
	{
		for (int i = 0; i < mines.length; i++) {
			mines[i] = new Mine();
		}
	}
	/** Each role's line-up for its next entry into a mine team (AppointMineHerosAction's heroUids). */
	private final java.util.Map<String, String> lineUps = new java.util.HashMap<String, String>();
	private boolean kitSquadsPlaced;

	/**
	 * At the first request, the kit's players being made: a kit player whose profile names a mine
	 * team ("Mine-<post>") defends that mine with all its heroes, for its profile's alliance.
	 */
	private void placeKitSquads() {
		if (kitSquadsPlaced) {
			return;
		}
		kitSquadsPlaced = true;
		for (Role r : server.roles()) {
			String team = r.profile == null ? "" : r.profile.optString("mineTeamUid");
			if (!r.kit || !team.startsWith("Mine-")) {
				continue;
			}
			Mine mine = mines[Integer.parseInt(team.substring(5))];
			List<String> squad = new ArrayList<String>();
			squad.add(r.uid);
			for (JSONObject hero : GameServer.itemsOf(r, "PlayerHero")) {
				squad.add(hero.optString("uid"));
			}
			mine.defence[count(mine.defence)] = squad.toArray(new String[0]);
			mine.allianceUid = r.profile.optString("allianceUid");
			mine.allianceName = r.profile.optString("allianceName");
			mine.country = r.profile.optInt("country");
			mine.occupyTime = System.currentTimeMillis();
		}
	}

	/** The Mine item the client reads: its holder, output (10 a 5 minutes held) and both teams. */
	private JSONObject mine(int post, Role viewer) throws JSONException {
		Mine mine = mines[post];
		return new JSONObject().put("className", "Mine").put("uid", "Mine-" + post).put("name", "矿" + (post + 1))
				.put("alliaUid", mine.allianceUid).put("allianName", mine.allianceName)
				.put("occupyTime", mine.occupyTime).put("unitOutPut", 10)
				.put("defendTeam", team(mine.allianceUid, mine.defence))
				.put("ourAttackTeam", team(viewer.profile.optString("allianceUid"), mine.attack));
	}

	/**
	 * A team: four member slots, each a squad (the role's name, level, icon and its heroes'
	 * strength; a kit's player's an NPC's) or null.
	 */
	private JSONObject team(String allianceUid, String[][] squads) throws JSONException {
		JSONArray members = new JSONArray();
		for (int i = 0; i < 4; i++) {
			Role r = squads[i] != null ? server.roleByUid(squads[i][0]) : null;
			if (r == null) {
				members.put(JSONObject.NULL);
				continue;
			}
			members.put(new JSONObject().put("uid", r.uid).put("name", r.profile.optString("name"))
					.put("level", r.profile.optInt("level")).put("icon", r.profile.optInt("icon"))
					.put("npc", r.kit ? 1 : 0).put("npcId", r.kit ? r.uid : "").put("power", power(squads[i])));
		}
		return new JSONObject().put("alliaUid", allianceUid).put("members", members);
	}

	/** A squad's strength, its heroes' (the fight rule's); 0 for an empty slot. */
	private long power(String[] squad) {
		Role r = squad == null ? null : server.roleByUid(squad[0]);
		long power = 0;
		for (int k = 1; r != null && k < squad.length; k++) {
			JSONObject hero = GameServer.itemOf(r, squad[k]);
			power += hero == null ? 0 : strength(hero);
		}
		return power;
	}

	/**
	 * The attack team fights the defence at once: a win makes its squads the defence (the old
	 * defenders leave the mine), a loss sends them out of the attack. Each attacker is mailed 27 (won)
	 * or 28 (lost), each old defender 29 titled with the attacking alliance's name; a report has one
	 * row "self@strength@other@strength@won" for each attacking squad, the receiver's side first.
	 */
	private boolean attack(Mine mine, Role role) throws JSONException {
		long attack = 0, defence = 0;
		for (int i = 0; i < 4; i++) {
			attack += power(mine.attack[i]);
			defence += power(mine.defence[i]);
		}
		boolean win = wins(attack, defence);
		StringBuilder ours = new StringBuilder(), theirs = new StringBuilder();
		for (String[] squad : mine.attack) {
			if (squad != null) {
				String name = server.roleByUid(squad[0]).profile.optString("name");
				ours.append(ours.length() == 0 ? "" : "|").append(name).append('@').append(power(squad)).append('@')
						.append(mine.allianceName).append('@').append(defence).append(win ? "@1" : "@0");
				theirs.append(theirs.length() == 0 ? "" : "|").append(mine.allianceName).append('@').append(defence)
						.append('@').append(name).append('@').append(power(squad)).append("@0");
			}
		}
		for (int i = 0; i < 4; i++) {
			Role attacker = mine.attack[i] == null ? null : server.roleByUid(mine.attack[i][0]);
			Role defender = win && mine.defence[i] != null ? server.roleByUid(mine.defence[i][0]) : null;
			if (attacker != null) {
				SocialActions.mail(server, attacker, win ? 27 : 28, mine.allianceName, ours.toString());
				if (!win) {
					attacker.profile.put("mineTeamUid", "");
				}
			}
			if (defender != null) {
				SocialActions.mail(server, defender, 29, role.profile.optString("allianceName"), theirs.toString());
				defender.profile.put("mineTeamUid", "");
			}
			mine.defence[i] = win ? mine.attack[i] : mine.defence[i];
			mine.attack[i] = null;
		}
		return win;
	}

	/**
	 * Joins the mine's team with the heroes named, or leaves it: the defence when the player's
	 * alliance holds the mine or nobody does (then its alliance holds it from now), else the attack,
	 * which fights at once (and when it wins, its alliance holds the mine from now). A mine whose
	 * last defender leaves is free again.
	 */
	private Answer mineTeam(boolean join, Role role, JSONObject params, JSONObject answer) throws JSONException {
		int post = params.optInt("minePost");
		if (post < 0 || post >= mines.length) {
			return Answer.fail(1, "no such mine");
		}
		Mine mine = mines[post];
		for (Mine m : mines) {
			for (String[][] team : Arrays.asList(m.defence, m.attack)) {
				for (int i = 0; i < team.length; i++) {
					if (team[i] != null && team[i][0].equals(role.uid)) {
						team[i] = null;
					}
				}
			}
			if (count(m.defence) == 0) {
				m.allianceUid = "";
				m.allianceName = "";
				m.country = 0;
				m.occupyTime = 0;
			}
		}
		String teamUid = "";
		if (join) {
			String alliance = role.profile.optString("allianceUid");
			boolean defend = mine.allianceUid.length() == 0 || mine.allianceUid.equals(alliance);
			String[][] team = defend ? mine.defence : mine.attack;
			int slot = params.optInt("position");
			if (slot < 0 || slot >= team.length || team[slot] != null) {
				return Answer.fail(2, "the slot is taken");
			}
			if (!lineUps.containsKey(role.uid)) {
				return Answer.fail(3, "no line-up");
			}
			if (!GameServer.useItem(role, "ExpendItem-13", 1, answer)) {
				return Answer.fail(4, "no horn");
			}
			List<String> squad = new ArrayList<String>();
			squad.add(role.uid);
			squad.addAll(Arrays.asList(lineUps.remove(role.uid).split("@")));
			team[slot] = squad.toArray(new String[0]);
			if (defend || attack(mine, role)) {
				if (!mine.allianceUid.equals(alliance)) {
					mine.allianceUid = alliance;
					mine.allianceName = role.profile.optString("allianceName");
					mine.country = role.profile.optInt("country");
					mine.occupyTime = System.currentTimeMillis();
				}
				teamUid = "Mine-" + post;
			}
		}
		GameServer.set(role, "mineTeamUid", teamUid, answer);
		GameServer.update(mine(post, role), answer);
		return Answer.ok(answer);
	}

	/** Trades a full set (CollectSuit collect rows) for its prize rows; "只有集齐所有宝物才可兑换" when short. */
	private Answer exchange(Role role, JSONObject params, JSONObject answer) throws JSONException {
		JSONObject suit = server.spec(params.optString("itemId"));
		if (suit == null || suit.optJSONArray("collect") == null) {
			return Answer.fail(1, "no such set");
		}
		JSONArray collect = suit.getJSONArray("collect");
		for (int i = 0; i < collect.length(); i++) {
			JSONObject piece = holds(role, collect.getJSONArray(i).getString(0));
			if (piece == null || piece.optInt("number", 1) < collect.getJSONArray(i).optInt(1, 1)) {
				return Answer.fail(2, "只有集齐所有宝物才可兑换");
			}
		}
		for (int i = 0; i < collect.length(); i++) {
			GameServer.useItem(role, collect.getJSONArray(i).getString(0), collect.getJSONArray(i).optInt(1, 1), answer);
		}
		JSONArray prize = suit.optJSONArray("prize");
		for (int i = 0; prize != null && i < prize.length(); i++) {
			server.giveItem(role, prize.getJSONArray(i).getString(0), prize.getJSONArray(i).optInt(1, 1), answer);
		}
		return Answer.ok(answer);
	}

	// ---------------------------------------------------------------- helpers

	/** The roles other than this one. */
	private List<Role> others(Role role) {
		List<Role> list = new ArrayList<Role>();
		for (Role r : server.roles()) {
			if (r != role) {
				list.add(r);
			}
		}
		return list;
	}

	/** The role's PlayerItem of this spec when it holds at least one, else null. */
	static JSONObject holds(Role role, String itemId) {
		for (JSONObject item : GameServer.itemsOf(role, "PlayerItem")) {
			if (itemId.equals(item.optString("itemId")) && item.optInt("number", 1) > 0) {
				return item;
			}
		}
		return null;
	}
}
