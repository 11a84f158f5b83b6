/*
 * Sends a request to join a mine team and, on the reply, rebuilds the current mine in the UI.
 * doJoinMineTeamAction puts the chosen heroes, the mine index read from UIMineAttack and a
 * position value into the request and runs it. The success listener applies the server result and
 * finds the first updated Mine item. It attaches that mine's defending and attacking teams with
 * their squads, stores it in UI.unionSingleMine and refreshes the attack screen. Both listeners
 * clear UI.isDoingAction and set UI.isActionSucess to the outcome.
 */
package battleaction;

import UIEditor.unionmine.UIMineAttack;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.List;

import mine.Mine;
import mine.MineTeam;
import mine.Squad;

import model.item.cn.x6game.business.hero.PlayerHero;

import org.json.JSONObject;

public class JoinMineTeamAction extends A6Action {
    public JoinMineTeamAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            // Turns a team object from the reply into a MineTeam; null or JSONObject.NULL yields a
            // fresh MineTeam with no members set, so callers get a non-null team in every case.
            private static MineTeam parseMineTeam(Object teamData) {
                MineTeam team = new MineTeam(null);
                if ((teamData == null) || (JSONObject.NULL == teamData)) {
                    return team;
                }
                AsObject teamObject = (AsObject) teamData;
                team.parseFromObject(teamObject, null);
                Object members = teamObject.getProperty("members");
                // There are four squad slots. The members list is read by index 0 to 3, so it must
                // hold at least four entries, and a null entry leaves its slot null.
                Squad[] squads = new Squad[4];
                if ((members != null) && (JSONObject.NULL != members)) {
                    List memberList = (List) members;
                    for (int i = 0; i < 4; i++) {
                        if (memberList.get(i) != null) {
                            Squad squad = new Squad(null);
                            squad.parseFromObject((AsObject) memberList.get(i), null);
                            squads[i] = squad;
                        }
                    }
                }
                team.setMembers(squads);
                return team;
            }

            public final void performEvent(com.dorrano.event.DorraNoEvent xinge_event) {
                // The generic result is applied to the profile before the Mine is rebuilt from the
                // same event.
                UserProfileManager.getInstance().handleActionResult(xinge_event);
                AsObject items = (AsObject) ((AsObject) xinge_event.getData()).getProperty("items");
                List updated = (List) items.getProperty("updated");
                if (updated != null) {
                    for (int j = 0; j < updated.size(); j++) {
                        AsObject item = (AsObject) updated.get(j);
                        // Only the first item whose className is "Mine" is used; the break below
                        // skips any later ones.
                        if (item.getProperty("className").toString().equals("Mine")) {
                            Mine mine = new Mine(null);
                            mine.parseFromObject(item, null);
                            // The nested defendTeam and ourAttackTeam objects are parsed into full
                            // teams with squads and set on the mine after its own fields are
                            // parsed.
                            MineTeam defendTeam = parseMineTeam(item.getProperty("defendTeam"));
                            MineTeam attackTeam = parseMineTeam(item.getProperty("ourAttackTeam"));
                            mine.setDefendTeam(defendTeam);
                            mine.setOurAttackTeam(attackTeam);
                            UI.unionSingleMine = mine;
                            // The attack screen is refreshed only when getRealInstance returns
                            // non-null; UI.unionSingleMine is set either way.
                            if (UIMineAttack.getRealInstance() != null)
                                UIMineAttack.getInstance().refreshData();
                            break;
                        }
                    }
                }
                String msg = this.getClass().getName() + "成功";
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
                // Shows the parsed server error message and marks the action as failed and
                // finished.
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
     * Returns false whatever the outcome; the result is reported through UI.isActionSucess. The
     * request carries heroUids, minePost taken from UIMineAttack's current mine index, and
     * position set from mineSkill.
     */
    public static boolean doJoinMineTeamAction(int mineSkill, PlayerHero[] heros) {
        int i = UIMineAttack.getInstance().getMineIndex();
        AsObject disruptObject = new AsObject();
        disruptObject.setProperty("heroUids", getHeroUids(heros));
        disruptObject.setProperty("minePost", i);
        disruptObject.setProperty("position", mineSkill);
        String msg = " doJoinMineTeamAction " + disruptObject.toJSONString();
        new JoinMineTeamAction(disruptObject).executeOnThreadSync("请稍后...");
        return false;
    }

    /**
     * Joins hero uids with "@" and adds no trailing separator: uids 11, 12, 13 give "11@12@13". A
     * null or empty array gives "". Elements must be non-null.
     */
    public static String getHeroUids(PlayerHero[] heros) {
        String ret = "";
        if (heros != null) {
            for (int i = 0; i < heros.length; i++) {
                ret += heros[i].getUid();
                if (i < heros.length - 1) {
                    ret += "@";
                }
            }
        }
        return ret;
    }
}
