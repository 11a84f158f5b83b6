/*
 * Requests recommended target players for a uid and level and passes them to the target detail
 * screen. Each string in targetPlayers is split on "@" into one row of a string table. The whole
 * table is handed to UITargetDetail.updateRecTarget. A missing list or a failed request marks the
 * action unsuccessful, and every path clears UI.isDoingAction.
 */
package battleaction;

import UIEditor.battlefield.UITargetDetail;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TargetPlayerAction extends A6Action {
    public TargetPlayerAction(AsObject params) {
        super(params, null, null);
        _onSuccess = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                AsObject asDate = (AsObject) ((ActionEvent) event).getData();
                // targetPlayers must be a list of strings; if it is absent, the branch below
                // treats the action as failed.
                ArrayList recPlayer = (ArrayList) asDate.getProperty("targetPlayers");
                if (recPlayer != null) {
                    int[] dimension = new int[]{recPlayer.size(), 3};
                    // Builds an n by 3 table, so 5 players give String[5][3]. Each row is then
                    // replaced by the split result, so a row's length follows its string rather
                    // than staying 3.
                    String[][] players = (String[][]) Array.newInstance(String.class, dimension);
                    for (int i = 0; i < recPlayer.size(); i++) {
                        String playerStr = (String) recPlayer.get(i);
                        // The string "u7@name@40" splits into {"u7", "name", "40"}.
                        String[] targetPlayer = playerStr.split("@");
                        if (targetPlayer != null) {
                            players[i] = targetPlayer;
                        } else {
                            String msg = this.getClass().getName() + "返回值为空";
                        }
                    }
                    // The table is passed on even when targetPlayers is an empty list and it has
                    // zero rows.
                    UITargetDetail.getInstance().updateRecTarget(players);
                    String msg = this.getClass().getName() + "成功";
                    UI.isActionSucess = true;
                    UI.isDoingAction = false;
                } else {
                    // When the reply has no list, the action counts as failed and nothing is
                    // shown.
                    String msg = this.getClass().getName() + "返回值为空";
                    UI.isActionSucess = false;
                    UI.isDoingAction = false;
                }
            }

            public final void prePerformEvent(DorraNoEvent event) {
            }

            public final void postPerformEvent(DorraNoEvent event) {
            }
        };
        _onFail = new IEventListener() {
            public final void performEvent(DorraNoEvent event) {
                ActionEvent asDate = (ActionEvent) event;
                String msg = this.getClass().getName() + "失败";
                String reason = this.getClass().getName() + " 失败原因: " + asDate.getMessage();
                // Failure only resets the flags; nothing is posted to the player.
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
     * Sends uid, with count as "level"; returns false regardless of outcome.
     */
    public static boolean dotargetPlayerAction(String playerId, int count) {
        AsObject disruptObject = new AsObject();
        disruptObject.setProperty("uid", playerId);
        disruptObject.setProperty("level", count);
        String msg = " targetPlayerAction " + disruptObject.toJSONString();
        new TargetPlayerAction(disruptObject).executeOnThreadSync("网络请求中...");
        return false;
    }
}
