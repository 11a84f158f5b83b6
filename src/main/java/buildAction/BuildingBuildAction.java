/*
 * Sends a build request for a building type at a slot on the island that matches a city id. On
 * server success it swaps the base actor in the scene for the new building. buildByAction finds
 * the island, packs the request into an AsObject and runs it with executeOnThreadSync. The success
 * listener replaces the actor only if the static newPlayBuilding is non-null when the result
 * arrives. Both listeners clear newPlayBuilding and reset UI.isDoingAction.
 */
package buildAction;

import a6action.A6Action;

import jaldeLio.BuildingBaseLogic;
import jaldeLio.PlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import heroAction.HeroFlushAction;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.island.PlayerIsland;
import model.user.UserProfile;

/**
 * 建造行为
 * 
 */
public class BuildingBuildAction extends A6Action {
	
	/**
	 * Base logic whose linkActor is replaced on success; its buildingActor receives the actor
	 * returned by the scene.
	 */
	private BuildingBaseLogic logic;
	
	/**
	 * Static, so it is shared by every instance; both listeners set it back to null once a result
	 * is handled.
	 */
	public static PlayerBuilding newPlayBuilding;
	
	public static boolean buildByAction(BuildingBaseLogic buildingBaseActor, int type, int local ,int cityid) {
		// For example, type 3 gives "Building-3".
		String itemId = "Building-" + type;
			
		PlayerIsland currentIsland = null;
		// 查找当前城ID 相对应的岛
		UserProfile uf = World.getWorld().userProfile;
		// Linear scan. The text after the first "-" in each island item id is parsed as the city
		// id, so "X-12" matches cityid 12; a non-numeric part throws NumberFormatException.
		for (int i = 0; i < uf.getPlayerIslands().size(); i++) {
			PlayerIsland pi = (PlayerIsland) uf.getPlayerIslands().getItemAt(i);
			int cityID = Integer.parseInt(pi.getItemId().split("-")[1]);
			if(cityID ==  cityid){
				currentIsland = pi;
				// The first matching island wins.
				break;
			}
		}
		if(currentIsland != null)
		{
			String str = "{itemId:"+itemId+",local:"+local+",currentIsland.getUid():"+currentIsland.getUid()+"}";
			// The request carries itemId, the slot index local, and the island uid under islandId.
			AsObject data = new AsObject();
			data.setProperty("itemId", itemId);
			data.setProperty("local", local);
			data.setProperty("islandId", currentIsland.getUid());
			
			BuildingBuildAction build = new BuildingBuildAction(data);
			build.logic = buildingBaseActor;
			build.executeOnThreadSync("正在建造建筑");
		}else{
			// No island matched, so no request is sent.
			UI.postMsg("没有找到这个城 "+cityid );
		}
		// Returns false on both paths; the outcome arrives only through the listeners.
		return false;
	}

	public BuildingBuildAction(AsObject actionData) {
		super(actionData, null, null);

		// Captured so the listeners can read the logic field, which buildByAction assigns after
		// construction.
		final BuildingBuildAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				UserProfileManager.getInstance().handleActionResult(evt);
				String strInfo = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				if( BuildingBuildAction.newPlayBuilding != null) {
					// Runs after handleActionResult, so the profile is already updated when the
					// scene swaps the base for the new building.
					self.logic.buildingActor = self.logic.linkActor.scene.replaceBaseWithBuild(self.logic.linkActor, newPlayBuilding);
					((PlayerBuildingLogic) (self.logic.buildingActor.logic)).setExpPrice();
					BuildingBuildAction.newPlayBuilding = null;
				
					HeroFlushAction.setJiuguan();
				}
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent evt = (ActionEvent) event;
				UI.postErrorMsg(evt.getMessage());
				World.setError();
				// Cleared on failure too, so a later success cannot place a stale building.
				BuildingBuildAction.newPlayBuilding = null;
				System.err.println("建造失败");
				String strInfo = getClass().getName() + " 失败原因: " + evt.getMessage();
				
				// A null message gets a generic network notice as well as the error post.
				if (evt.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}
		};
	}
}
