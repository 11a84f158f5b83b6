/*
 * Asks the server for the heroes of a target player and shows them in the hero equipment screen.
 * The success listener turns each entry of items.added into a PlayerHero. It splits the optional
 * powersStr on "@" into power strings, sets UIHeroEqu.isLadderRanking and shows the list. The fail
 * listener posts the parsed error. Both clear UI.isDoingAction.
 */
package battleaction;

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

public class ShowMineHerosAction extends A6Action {
    public ShowMineHerosAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                AsObject data = (AsObject) event.getData();
                AsObject items = (AsObject) data.getProperty("items");
                // The reply must contain items; added may be absent.
                List added = (List) items.getProperty("added");
                String powersStr = null;
                if (data.getProperty("powersStr") != null)
                    powersStr = (String) data.getProperty("powersStr");
                String[] powers = null;
                // Splits on "@", so "120@95@300" becomes three entries. Without powersStr, powers
                // stays null and is passed to show as null.
                if (powersStr != null)
                    powers = powersStr.split("@");
                // Without an "added" list nothing is shown; the UI flags are reset either way.
                if (added != null) {
                    List<PlayerHero> heroes = new ArrayList<>();
                    for (int i = 0; i < added.size(); i++) {
                        AsObject item = (AsObject) added.get(i);
                        PlayerHero hero = new PlayerHero(null);
                        hero.parseFromObject(item, null);
                        heroes.add(hero);
                    }
                    // Set before show is called; nothing here resets it.
                    UIHeroEqu.isLadderRanking = true;
                    UIHeroEqu.getInstance().show(heroes, powers);
                    String msg = this.getClass().getName() + "成功";
                }
                // Success is reported even when added was missing and no screen was shown.
                UI.isActionSucess = true;
                UI.isDoingAction = false;
            }

            public final void prePerformEvent(DorraNoEvent event) {
            }

            public final void postPerformEvent(DorraNoEvent event) {
            }
        };
        _onFail = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                // Posts the parsed server error and marks failure.
                UI.postMsg(ErrorCodeParse.parse(((ActionEvent) event).getMessage(), this.getClass().getName()));
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }

            public final void prePerformEvent(DorraNoEvent event) {
            }

            public final void postPerformEvent(DorraNoEvent event) {
            }
        };
    }

    /**
     * Sends targetUid and returns false regardless of outcome.
     */
    public static boolean doActionShowMineHerosAction(String attackUid) {
        AsObject disruptObject = new AsObject();
        disruptObject.setProperty("targetUid", attackUid);
        String msg = " doActionShowMineHerosAction " + disruptObject.toJSONString();
        new ShowMineHerosAction(disruptObject).executeOnThreadSync("请稍后...");
        return false;
    }
}
