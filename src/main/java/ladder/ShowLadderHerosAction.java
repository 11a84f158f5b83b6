/*
 * Fetches the heroes of a given ladder player and shows them in the hero equipment view.
 * doActionShowLadderHerosAction sends only targetUid. On success the "added" entries are parsed
 * into PlayerHero objects and passed, with an optional power list, to UIHeroEqu. That view's
 * isLadderRanking flag is set first. This action does not pass the reply to UserProfileManager.
 * Failure posts a parsed error and clears both flags.
 */
package ladder;

import UIEditor.uihero.UIHeroEqu;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;

import java.util.ArrayList;
import java.util.List;

import model.item.cn.x6game.business.hero.PlayerHero;

public class ShowLadderHerosAction extends A6Action {

	public ShowLadderHerosAction(AsObject params) {
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public final void performEvent(DorraNoEvent event) {

				AsObject obj = (AsObject) event.getData();
				AsObject items = (AsObject) obj.getProperty("items");
				List added = (List) items.getProperty("added");

				// powersStr is optional and is split on '@', so "120@95" becomes {"120","95"};
				// when it is absent, powers stays null and null is passed to show.
				String powersStr =null;
				if (obj.getProperty("powersStr") != null)
						powersStr = (String)(obj.getProperty("powersStr"));
				
				String[] powers = null;
				if (powersStr != null)
					powers = powersStr.split("@");
				// Heroes are shown only when items carries "added"; the flags are reset either way.
				if (added != null) {
					
					List<PlayerHero> heros = new ArrayList<PlayerHero>();
					for (int i = 0; i < added.size(); i++) {
						AsObject hero = (AsObject) added.get(i);
						PlayerHero playerHero = new PlayerHero(null);
						playerHero.parseFromObject(hero, null);
						heros.add(playerHero);
					}
					
					// The flag is set before show so the view opens in its ladder mode.
					UIHeroEqu.isLadderRanking = true;
					UIHeroEqu.getInstance().show(heros, powers);

					String fun = this.getClass().getName() + "成功";
				}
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

	public static boolean doActionShowLadderHerosAction(String targetUid) {

		AsObject params = new AsObject();
		// The target player's uid is the only request parameter.
		params.setProperty("targetUid", targetUid);
		String fun = " doShowLadderHerosAction " + params.toJSONString();

		ShowLadderHerosAction action = new ShowLadderHerosAction(params);
		action.executeOnThreadSync("请稍后...");
		// Always returns false; the outcome is read from UI.isActionSucess.
		return false;
	}
}
