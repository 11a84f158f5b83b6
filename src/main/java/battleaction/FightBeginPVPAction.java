/*
 * Sends a request to start a player-versus-player fight and updates the UI from the server's
 * answer. The four wrapper methods set two static flags, then call doFightBeginPVPAction. That
 * method builds a JSON-like string with constructParam, wraps it in an AsObject and runs a new
 * FightBeginPVPAction synchronously on a thread. The success listener reads the static flags to
 * choose which panel opens. Because the flags are shared, the wrapper called last decides that
 * panel. The failure listener takes a numeric code from the server message and maps it to a
 * notice, a data reload or a map refresh.
 */
package battleaction;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.hero.PlayerHero;

import ui.expedition.UI_Junqing;
import ui.expedition.UI_March;
import ui.nationWar.UI_NationWarSelect;

/**
 * PVP攻击
 * 
 */
public class FightBeginPVPAction extends A6Action {

	/**
	 * 是否为国战
	 */
	static boolean IS_COUNTRY_WAR = false;

	/** -1 初始化值， 4 普通PVP战斗， 3 劫夺战斗， 6 资源点战斗 */
	private static int BATTLE_TYPE = -1;

	/**
	 * Only the two listeners are set up here; the request parameters arrive already built in
	 * pAsObj.
	 */
	public FightBeginPVPAction(AsObject pAsObj) {
		super(pAsObj, null, null);

		_onSuccess = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				// The server result is applied to the profile first, so the auto-battle and
				// battle-vector rebuilds that follow see the new fight.
				UserProfileManager.getInstance().handleActionResult(event);
				Scene.initAutoBtl();
				Scene.initBattleVector();
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The panel is chosen by priority. A country war wins; otherwise a BATTLE_TYPE of
				// 3, 4 or 6 opens the march panel for that type. The initial -1, which
				// doCountryWarBeginAction also sets, falls through to the default battle-report
				// panel.
				if (IS_COUNTRY_WAR) {
					UI_Junqing.isNationWar = true;
					UI_Junqing.showPanel();
					if (UI_NationWarSelect.getInstance() != null) {
						UI_NationWarSelect.getInstance().updateActionPowerPanel();
					}
					// Only this success branch clears the country-war flag, and BATTLE_TYPE is
					// never reset here; after a failure, both keep their values until a wrapper
					// sets them again.
					IS_COUNTRY_WAR = false;
				} else if (BATTLE_TYPE > 0) {
					UI_March.showPanel(BATTLE_TYPE);
				} else {
					UI_Junqing.showPanel$1385ff();
				}
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

		};

		_onFail = new IEventListener() {

			@Override
			public void prePerformEvent(DorraNoEvent event) {

			}

			@Override
			public void performEvent(DorraNoEvent event) {
				// The cast assumes the failure event is always an ActionEvent.
				ActionEvent ae = (ActionEvent) event;
				String msg = ae.getMessage();
				// 错误码位于消息最后一个"@"之后
				int errorCode = 0;
				try {
					if (!StringUtils.isNullOrEmpty(msg)) {
						String[] s = msg.split("@");
						if (s != null && s.length >= 2) {
							errorCode = Integer.parseInt(s[s.length - 1]);
						}
					}
				} catch (Exception e) {
				}

				// Every branch ends with isActionSucess false and isDoingAction false; the
				// branches differ only in notice, reload and map refresh.
				switch (errorCode) {
				case 1:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("没有战斗武将");
					break;
				case 2:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("武将数量错误，大于4个");
					break;
				case 3:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("君主已出征或未归");
					break;
				case 4:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("战斗目标不存在");
					break;
				case 5:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("有一方处于免战状态，不能发起该战斗");
					// This flag is read by doNormalPVPBeginAction, which uses it to refresh the
					// targeted friend.
					UI.needRefeshIfFriend = true;
					UserProfileManager.refreshMap();
					break;
				case 6:
					// Codes 6 and 9 post no notice; they only reload the hero list or the player
					// items and record whether the load worked.
					UI.setReloadSuccess(
						new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						World.getWorld().userProfile.getPlayerHeros()
						}).load());
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					break;
				case 7:
					UI.setReloadSuccess(
						new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						World.getWorld().userProfile.getFightNotices()
						}).load());
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("尚未对目标宣战，不能攻打");
					break;
				case 8:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("备战时间尚未结束");
					break;
				case 9:
					UI.setReloadSuccess(
						new UIItemCollectionLoaderArr(new ItemsCollection[] { 
						World.getWorld().userProfile.getPlayerItems()
						}).load());
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					break;
				case 10:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("资源点不在你所属的范围内");
					UserProfileManager.refreshMap();
					break;
				case 11:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("请稍后执行该操作");
					break;
				case 12:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("该资源点处于免战期，不能发起该战斗");
					UserProfileManager.refreshMap();
					break;
				case 13:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("资源点正在争夺中，请等待战斗结束再发起占领。");
					break;
				case 14:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("资源点已经被你占领,无需再次抢夺");
					break;
				case 15:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("资源点不存在");
					UserProfileManager.refreshMap();
					break;
				case 16:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("占领该资源点的玩家已迁走，请重新发起战斗");
					UserProfileManager.refreshMap();
					break;
				case 17:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("目标玩家错误");
					UserProfileManager.refreshMap();
					break;
				case 111:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("行动力不足，不能发起战斗");
					UserProfileManager.refreshMap();
					break;
				// Code 0 and every unlisted code land here. The PVP fight list is reloaded, but
				// the battle state is rebuilt only if that load succeeded; the map is refreshed
				// either way.
				default:
					boolean flag = new UIItemCollectionLoaderArr(new ItemsCollection[] { 
					World.getWorld().userProfile.getFightPVPs()
					}).load();
					UI.setReloadSuccess(flag);	
					if (flag) {
						Scene.initAutoBtl();
						Scene.initBattleVector();
					}
					UserProfileManager.refreshMap();
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					break;
				}
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {

			}

		};
	}

	/**
	 * Builds the request body by string concatenation. An empty oPlayerUid becomes null and is
	 * written as a bare null, and targetItemId appears only when it is non-empty. Hero uids are
	 * joined with "|", so uids A and B give "heros":"A|B",. resxy becomes rx-areaId-ry, for
	 * example 3-<areaId>-7 for rx 3 and ry 7.
	 */
	private static String constructParam(String pOPlayerId, String pOLordItemId, PlayerHero[] pHeroList, int pTypeId,
			boolean pHaveLord, int rx, int ry, String oPlayerUid) {
		if (oPlayerUid.equals("")) {
			oPlayerUid = null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("{\"targetId\":");
		sb.append("\"" + pOPlayerId + "\"");
		if (!StringUtils.isNullOrEmpty(pOLordItemId)) {
			sb.append(",\"targetItemId\":").append("\"" + pOLordItemId + "\"");
		}

		sb.append(",\"heros\":\"");
		for (int i = 0; i < pHeroList.length; i++) {
			sb.append(pHeroList[i].getUid());
			if (i < pHeroList.length - 1) {
				sb.append("|");
			} else {
				sb.append("\",");
			}
		}
		// autoInjury and autoSoldier are always sent as false.
		sb.append("\"typeId\":").append(pTypeId).append(",\"haveLord\":").append(pHaveLord).append(",\"oPlayerUid\":")
				.append(oPlayerUid).append(",\"autoInjury\":").append(false).append(",\"autoSoldier\":").append(false)
				.append(",\"resxy\":\"").append(rx).append("-"+Sys.areaId+"-").append(ry)
				.append("\"}");
		return sb.toString();
	}

	/**
	 * 发起国战
	 * 
	 * @param cityId
	 * @param heros
	 */
	public static boolean doCountryWarBeginAction(String cityId, PlayerHero[] heros) {
		// A BATTLE_TYPE of -1 together with the country-war flag makes the success listener open
		// the nation-war battle panel. The request goes out with typeId 9 and the city id as the
		// target.
		BATTLE_TYPE = -1;
		IS_COUNTRY_WAR = true;
		return doFightBeginPVPAction(cityId, null, heros, 9, true, 0, 0, "");
	}

	/**
	 * Both return paths give false, so callers always receive false, whatever the outcome.
	 * Targeting the player's own uid stops the call before any request is made.
	 */
	public static boolean doFightBeginPVPAction(String oPlayerUid, String itemUid, PlayerHero[] heros, int type,
			boolean haveLord, int rx, int ry, String oPlayerUid2) {
		if (oPlayerUid.equals(World.getWorld().userProfile
				.getUid())) {
			return false;
		}
		String params = constructParam(oPlayerUid, itemUid, heros, type, haveLord, rx, ry, oPlayerUid2);
		AsObject asParams = new AsObject(params);
		FightBeginPVPAction fightBegin = new FightBeginPVPAction(asParams);
		// The string is the waiting notice shown while the request runs.
		fightBegin.executeOnThreadSync("网络请求中,请稍等...");
		return false;
	}

	/**
	 * 发起普通PVP战斗
	 */
	public static boolean doNormalPVPBeginAction(String oPlayerUid, PlayerHero[] heros, String oPlayerUid2) {
		// Because doFightBeginPVPAction always returns false, the friend refresh depends only on
		// needRefeshIfFriend, which failure code 5 sets.
		BATTLE_TYPE = 4;
		IS_COUNTRY_WAR = false;
		boolean flag = FightBeginPVPAction.doFightBeginPVPAction(oPlayerUid, null, heros, 4, true, 0, 0, oPlayerUid2);
		if(!flag && UI.needRefeshIfFriend ){
			UI.refreshSingleFriendIfNeed(oPlayerUid);
		}
		return flag;
	}

	/**
	 * 只发起劫夺战
	 */
	public static boolean doSeizeItemBeginAction(String oPlayerUid, String itemId, PlayerHero[] heros) {
		// Type 3 sends itemId as targetItemId, the only wrapper that does so.
		BATTLE_TYPE = 3;
		IS_COUNTRY_WAR = false;
		return doFightBeginPVPAction(oPlayerUid, itemId, heros, 3, true, 0, 0, "");
	}

	public static boolean doSeizeResBeginAction(String resId, PlayerHero[] heros, int x, int y ) {
		// Type 6 uses the resource id as the target and sends x and y as the resxy coordinates.
		BATTLE_TYPE = 6;
		IS_COUNTRY_WAR = false;
		return doFightBeginPVPAction(resId, null, heros, 6, true, x, y, "");
	}
}
