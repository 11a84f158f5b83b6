/*
 * Sends a ladder challenge against a target with chosen heroes, then rebuilds the ladder lists and
 * shows the battle result. doActionFightLadderAction builds the JSON parameters and runs the
 * action. On success the reply is handed to UserProfileManager first, so the last ladder battle it
 * exposes reflects this fight. Then the updated LadderPlayer entries are split into UILadderMain's
 * static topThreePlayers and ladderPlayers lists, and any open ladder screen is refreshed. The
 * battle screen is shown with a win or loss message, and the shared UI flags are set. On failure a
 * parsed error is posted and both flags are cleared.
 */
package ladder;

import UIEditor.Ladder.UILadderMain;
import UIEditor.junqing.UIBattleResultLost;
import UIEditor.junqing.UIBattleResultWin;

import a6action.A6Action;

import battle.LadderPlayer;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.List;

import model.item.cn.x6game.business.battlefield.FightPVP;
import model.item.cn.x6game.business.hero.PlayerHero;

import ui.X6UI;

public class FightLadderAction extends A6Action {

	public FightLadderAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);
				// Battle data is reset before the new fight is shown through showZhandou further
				// down.
				Scene.initBattleVector();

				AsObject items = (AsObject) ((AsObject) event.getData())
						.getProperty("items");

				List updated = (List) items.getProperty("updated");

				// Both lists are cleared and refilled only when the reply carries an "updated"
				// list; otherwise they keep their earlier contents.
				if (updated != null) {
					UILadderMain.ladderPlayers.clear();
					UILadderMain.topThreePlayers.clear();
					
					for (int i = 0; i < updated.size(); i++) {
						AsObject ladderPlayer = (AsObject) updated.get(i);
						if (ladderPlayer.getProperty("className")
								.toString().equals("LadderPlayer")) {
							LadderPlayer player = new LadderPlayer(null);
							player.parseFromObject(ladderPlayer, null);
							// Placement goes by position i in the updated list, not by the count
							// of parsed players, so a non-LadderPlayer entry among the first three
							// still takes up a top-three slot.
							if(i < 3)
								UILadderMain.topThreePlayers.add(player);
							else
								UILadderMain.ladderPlayers.add(player);
						}
					}
					
					// The lists are refreshed only on a screen that already exists; no new ladder
					// screen is opened here.
					if (UILadderMain.getRealInstance() != null) {
						UILadderMain.getInstance().refreshPlayerList();
						UILadderMain.getInstance().refreshPrize();
					}
				}

				FightPVP fight = UserProfileManager.getLastLadderBattle();
				if (null != fight) {
					// The isLadderRanking flag on the matching result class is set before
					// showZhandou, so that screen sees it when it opens.
					if (fight.getWin()) {
						UIBattleResultWin.isLadderRanking = true;
						X6UI.sharedUI().showZhandou(
								fight);

						// Only ladderPlayers is searched, so when the user's entry is in
						// topThreePlayers no rank message is posted.
						for (LadderPlayer c : UILadderMain.ladderPlayers) {
							if (c.getUid().equals(
									World.getWorld().userProfile.getUid())) {
								UI.postMsg("比武胜利，排名上升至 " + c.getPostion() + " 位。");
								break;
							}
						}

					} else {
						UIBattleResultLost.isLadderRanking = true;
						X6UI.sharedUI().showZhandou(
								fight);
						UI.postMsg("胜败乃兵家常事，再战一场吧。");
					}
				}

				String fun = this.getClass().getName() + "成功";

				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				String fun = this.getClass().getName();

				UI.postMsg(ErrorCodeParse.parse(
						((ActionEvent) event).getMessage(), fun));

				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public final void postPerformEvent(DorraNoEvent event) {
			}

			public final void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	// parameters: target id, hero uids joined with '|', rank
	private static String constructParam(String targetId, PlayerHero[] heros, int rank) {
		StringBuffer params = new StringBuffer();
		params.append("{");
		
		params.append("\"targetId\":");
		params.append("\"" + targetId + "\"");
		
		params.append(",\"heros\":");
		params.append("\"");
		// For targetId "t1", hero uids "h1","h2" and rank 5 this yields
		// {"targetId":"t1","heros":"h1|h2","rank":"5"}; rank is sent as a quoted string.
		for (int i = 0; i < heros.length; ++i) {
			params.append(heros[i].getUid());
			if (i < heros.length - 1)
				params.append("|");
			else
				params.append("\"");
		}
		
		params.append(",\"rank\":");
		params.append("\"" + rank + "\"");
		
		params.append("}");

		return params.toString();

	}

	public static boolean doActionFightLadderAction(String targetId, PlayerHero[] heros, int rank) {
		String configHerosParm = constructParam(targetId, heros, rank);

		AsObject params = new AsObject(configHerosParm);

		String fun = " doFightLadderAction " + params.toJSONString();

		FightLadderAction action = new FightLadderAction(params);
		action.executeOnThreadSync("请稍后...");
		// Always returns false; success is reported through UI.isActionSucess.
		return false;
	}

}
