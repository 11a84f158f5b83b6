/*
 * Sends a request to leave the team at a mine post and, on the reply, refreshes the user profile
 * and the current mine. doLeaveMineTeamAction sends only the minePost. The success listener parses
 * a returned "user" object into World's userProfile. It then rebuilds the first updated Mine item
 * with its defending and attacking teams, stores it in UI.unionSingleMine and refreshes the attack
 * screen. Both listeners clear UI.isDoingAction and set UI.isActionSucess.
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
import gameEngine.World;

import java.util.List;

import mine.Mine;
import mine.MineTeam;
import mine.Squad;

import model.item.cn.x6game.business.hero.PlayerHero;

import org.json.JSONObject;

public class LeaveMineTeamAction extends A6Action {
    public LeaveMineTeamAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            // Parses a team the same way as the join action: null or JSONObject.NULL gives an
            // empty MineTeam, otherwise up to four squads are read from "members" and null entries
            // are left empty.
            private static MineTeam parseMineTeam(Object teamData) {
                MineTeam team = new MineTeam(null);
                if ((teamData == null) || (JSONObject.NULL == teamData))
                    return team;
                AsObject teamObject = (AsObject) teamData;
                team.parseFromObject(teamObject, null);
                Object members = teamObject.getProperty("members");
                Squad[] squads = new Squad[4];
                if ((members != null) && (JSONObject.NULL != members)) {
                    List memberList = (List) members;
                    // Reads indexes 0 to 3 directly, so the members list must hold at least four
                    // entries.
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

            public final void performEvent(DorraNoEvent xinge_event) {
                AsObject data = (AsObject) xinge_event.getData();
                // The user object is optional; when present it is parsed into the shared world
                // profile before the mine is handled. Unlike the join action, no
                // handleActionResult call is made here.
                if ((data != null) && (data.getProperty("user") != null)) {
                    AsObject user = (AsObject) data.getProperty("user");
                    World.getWorld().userProfile.parseFromObject(user, null);
                }
                // Expects data and its "items" object to be present; only the null check on
                // updated guards the loop.
                List updated = (List) ((AsObject) data.getProperty("items")).getProperty("updated");
                if (updated != null) {
                    for (int j = 0; j < updated.size(); j++) {
                        AsObject item = (AsObject) updated.get(j);
                        // The first Mine item wins; the break means later Mine items are ignored.
                        if (item.getProperty("className").toString().equals("Mine")) {
                            Mine mine = new Mine(null);
                            mine.parseFromObject(item, null);
                            MineTeam defendTeam = parseMineTeam(item.getProperty("defendTeam"));
                            MineTeam attackTeam = parseMineTeam(item.getProperty("ourAttackTeam"));
                            mine.setDefendTeam(defendTeam);
                            mine.setOurAttackTeam(attackTeam);
                            // The rebuilt mine replaces the shared UI.unionSingleMine; the screen
                            // is refreshed only when getRealInstance is non-null.
                            UI.unionSingleMine = mine;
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
                // Shows the parsed server error and ends the action as failed.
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
     * Returns false regardless of outcome; success is signalled through UI.isActionSucess.
     */
    public static boolean doLeaveMineTeamAction(int minePost) {
        AsObject disruptObject = new AsObject();
        disruptObject.setProperty("minePost", minePost);
        String msg = " doLeaveMineTeamAction " + disruptObject.toJSONString();
        new LeaveMineTeamAction(disruptObject).executeOnThreadSync("请稍后...");
        return false;
    }

    /**
     * Joins hero uids with "@": uids 4 and 9 give "4@9". A null or empty array gives "".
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
