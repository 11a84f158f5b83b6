/*
 * Sends an enter-mine request for one mine position and, on success, rebuilds a Mine from the
 * reply's added items, including its defending team and its own attacking team. It then refreshes
 * whichever mine screen exists or opens the single-mine screen. The static entry point stores the
 * position in a single static field before sending, so that field holds the latest request's
 * position. Both result listeners reset that field and clear UI.isDoingAction so another action
 * can start.
 */
package battleaction;

import UIEditor.unionmine.UIMineAttack;
import UIEditor.unionmine.UISingleMine;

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

import org.json.JSONObject;

//进入联盟矿
public class EnterMineAction extends A6Action {
	/**
	 * Position of the latest requested mine, or -1 when no request is waiting. The success
	 * listener passes it to the single-mine screen when opening that screen, and both listeners
	 * reset it to -1 once a result arrives.
	 */
	static int mineIndex = -1;

	public EnterMineAction(AsObject arg) {
		super(arg, null, null);
		_onSuccess = new IEventListener() {

			/*
			 * 解析所属战队
			 */
			private MineTeam parseMineTeam(Object teamObject) {
				// The team is returned even when the team object is null or JSON null, so callers
				// always get a MineTeam; in that case it is left unparsed.
				MineTeam team = new MineTeam(null);
				if (teamObject != null && JSONObject.NULL != teamObject) {
					AsObject t = (AsObject) teamObject;
					team.parseFromObject(t, null);
					// members
					Object membersObject = t.getProperty("members");
					// There are four fixed squad slots, and the loop reads indexes 0 to 3, so the
					// members list must hold at least four entries. A null entry leaves its slot
					// null.
					Squad[] s = new Squad[4];

					if (membersObject != null && JSONObject.NULL != membersObject) {
						List members = (List) membersObject;
						for (int i = 0; i < 4; i++) {
							if (members.get(i) != null) {
								Squad squad = new Squad(null);
								squad.parseFromObject((AsObject) members.get(i),
										null);
								s[i] = squad;
							}
						}
					}
					// Members are set whenever the team object exists, even without a members
					// list; in that case all four slots stay null.
					team.setMembers(s);
				}
				return team;
			}

			@Override
			public final void performEvent(DorraNoEvent event) {

				// The reply's user object, when present, is parsed into the world's user profile
				// before the mine items are read.
				AsObject data = (AsObject)event.getData();
				//载入用户
				if (data != null && data.getProperty("user") != null) {
					AsObject up = (AsObject)data.getProperty("user");
					World.getWorld().userProfile.parseFromObject(up, null);
				}
				
				AsObject items = (AsObject)data.getProperty("items");

				// 更新联盟数据
				List added = (List) items.getProperty("added");
				if (added != null) {
					for (int i = 0; i < added.size(); i++) {
						AsObject item = (AsObject) added.get(i);
						// Only the first added item whose className is Mine is used; the break
						// below ends the scan after it.
						if (item.getProperty("className").toString().equals("Mine")) {
							Mine mine = new Mine(null);
							mine.parseFromObject(item, null);

							Object defendTeamObject = item.getProperty("defendTeam");
							Object ourAttackTeamObject = item.getProperty("ourAttackTeam");

							// Both teams go through parseMineTeam, so a missing team still yields
							// an empty MineTeam rather than null.
							MineTeam defendTeam = parseMineTeam(defendTeamObject);
							MineTeam attackTeam = parseMineTeam(ourAttackTeamObject);

							mine.setDefendTeam(defendTeam);
							mine.setOurAttackTeam(attackTeam);

							// The mine is stored globally before any screen is refreshed or
							// opened, so it is in place when refreshData or show runs.
							UI.unionSingleMine = mine;
							// The attack screen takes precedence: if it exists it is refreshed,
							// otherwise an existing single-mine screen is refreshed. Only when
							// neither exists is the single-mine screen opened at mineIndex.
							if (UIMineAttack.getRealInstance()!= null) {
								UIMineAttack.getInstance().refreshData();
							}
							else if (UISingleMine.getRealInstance() != null) {
								UISingleMine.getInstance().refreshData();
							}
							else
							{
								UISingleMine.getInstance().show(mineIndex);
							}
							break;
						}
					}
				}
				String logMsg = getClass().getName()+"成功";
				// The flags are updated even when no Mine item was found in the reply.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				mineIndex = -1;
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {

			@Override
			public final void performEvent(DorraNoEvent event) {
				// 失败后的提示
				UI.postMsg(ErrorCodeParse.parse(((ActionEvent)event).getMessage(),getClass().getName()) );
				UI.isActionSucess = false;
				// 设置为可以执行其他action
				UI.isDoingAction = false;
				mineIndex = -1;
			}

			@Override
			public final void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public final void prePerformEvent(DorraNoEvent event) {
			}
		};

	}

	/**
	 * 进入联盟矿
	 * 
	 * @param mineIndex
	 */
	public static boolean doEnterMineAction(int mineIndex) {
		// The position must be set before execution so the success listener can open the screen at
		// it.
		EnterMineAction.mineIndex = mineIndex;
		AsObject param = new AsObject();
		// The server receives the position under the key minePost.
		param.setProperty("minePost", mineIndex);
		String logMsg = " doEnterMineAction " + param.toJSONString();
		EnterMineAction action = new EnterMineAction(param);
		action.executeOnThreadSync("请稍后...");

		// This always returns false; the outcome is reported through the listeners and the UI
		// flags.
		return false;
	}
}
