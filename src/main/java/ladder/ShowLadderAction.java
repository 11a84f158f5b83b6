/*
 * Loads the ladder standings and either refreshes an open ladder screen or opens it.
 * doActionShowLadderAction sends an empty parameter object. On success the reply first goes to
 * UserProfileManager, then each "updated" entry whose className is LadderPlayer is parsed. The
 * first three parsed players fill topThreePlayers and the rest fill ladderPlayers, both static
 * lists on UILadderMain shared with FightLadderAction. The screen step and the flag updates
 * follow. Failure posts a parsed error and clears both flags.
 */
package ladder;

import UIEditor.Ladder.UILadderMain;

import a6action.A6Action;

import battle.LadderPlayer;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.List;

public class ShowLadderAction extends A6Action {

	public ShowLadderAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);

				AsObject items = (AsObject) ((AsObject) event.getData())
						.getProperty("items");

				List updated = (List) items.getProperty("updated");

				// With no "updated" list, both lists keep their earlier contents, but the screen
				// is still refreshed or shown below.
				if (updated != null) {

					// count of ladder players parsed so far; the first three are the top three
					int num = 0;
					
					UILadderMain.ladderPlayers.clear();
					UILadderMain.topThreePlayers.clear();
					
					for (int i = 0; i < updated.size(); i++) {
						AsObject ladderPlayer = (AsObject) updated.get(i);
						if (ladderPlayer.getProperty("className")
								.toString().equals("LadderPlayer")) {
							LadderPlayer player = new LadderPlayer(null);
							player.parseFromObject(ladderPlayer, null);
							// Here placement counts parsed players only, so entries of other
							// classes do not take top-three slots; for className values
							// LadderPlayer, X, LadderPlayer, LadderPlayer, LadderPlayer the first
							// three players go to the top three and the fourth to ladderPlayers.
							if(num < 3)
								UILadderMain.topThreePlayers.add(player);
							else
								UILadderMain.ladderPlayers.add(player);
							num++;
						}
					}
				}
				
				
				// An existing screen has its prize and player list refreshed; otherwise
				// getInstance is called and then the static show opens the screen.
				if (UILadderMain.getRealInstance() != null) {
					UILadderMain.getInstance().refreshPrize();
					UILadderMain.getInstance().refreshPlayerList();
				}else{
					UILadderMain.getInstance();
					UILadderMain.show();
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

	public static boolean doActionShowLadderAction() {

		AsObject params = new AsObject();
		String fun = " doShowLadderAction " + params.toJSONString();

		ShowLadderAction action = new ShowLadderAction(params);
		action.executeOnThreadSync("请稍后...");
		// Always returns false; callers get the outcome from UI.isActionSucess.
		return false;
	}

}
