/*
 * Holds the result handling for a resource-harvest action. Both harvest entry points return false
 * without creating an action. The constructor's listeners rely on playerBuildingLogic being
 * assigned before a result arrives. The static asynchronous flag decides whether UI flags are
 * reset and whether a failure reloads data or just calls World.setError. Each listener sets the
 * flag back to true at the end.
 */
package buildAction;

import a6action.A6Action;

import jaldeLio.PlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.user.UserProfile;

/**
 * 收获资源
 *
 */
public class BuildingOutputAction extends A6Action {
	/**
	 * Static, so one value is shared by all harvest actions; the listeners reset it to true after
	 * each result.
	 */
	private static boolean asynchronous = true;
	/**
	 * 收获资源
	 * @param playerBuilding 收获的建筑物
	 * @param plogic 建筑物逻辑指针
	 * @return
	 */
	public static boolean harvest(PlayerBuilding playerBuilding, PlayerBuildingLogic plogic) {
		// The two-argument form passes async as true.
		return harvest(playerBuilding, plogic, true);
	}
	/**
	 * 	收获资源
	 * @param playerBuilding 收获的建筑物
	 * @param plogic 建筑物逻辑指针
	 * @param async 是否作为异步的执行
	 * @return
	 */
	public static boolean harvest(PlayerBuilding playerBuilding, PlayerBuildingLogic plogic, boolean async) {
		//不处理收获
		return false;
	}
	
	/**
	 * Package-private; both listeners dereference it, so it must be set before a result arrives.
	 */
	PlayerBuildingLogic playerBuildingLogic = null;
	/**
	 * 构造函数
	 * @param actionData
	 */
	public BuildingOutputAction(AsObject actionData) {
		super(actionData, null, null);

		final BuildingOutputAction self = this;
		_onSuccess = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent evt) {
				UserProfileManager.getInstance().handleActionResult(evt);
				String strInfo = (String) null;
				strInfo = getClass().getName()+"  收获成功!!!!";
				// Buildings with buildingType 2 or higher have currentPriceFrame reset to 30;
				// types 0 and 1 keep their frame.
				if(self.playerBuildingLogic.buildingType >= 2) {
					self.playerBuildingLogic.currentPriceFrame = 30;
				}
				// UI flags are cleared only when the flag is false.
				if (asynchronous == false) {
					UI.isActionSucess = true;
					UI.isDoingAction = false;
				}
				// Reset so the next harvest starts in asynchronous mode.
				asynchronous = true;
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
				// An Integer payload is only formatted into a local timeout string.
				if(event.getData() instanceof Integer){
					Integer k = (Integer)event.getData();
					String strInfo = "超时错误int=  " + k.intValue(); 
				}
				
				UI.postErrorMsg(evt.getMessage());
				String strInfo = (String)null;
				strInfo = getClass().getName()+"  收获失败!!!!";
				strInfo = getClass().getName() +" 失败原因: " + evt.getMessage();
				// When the flag is false, buildings and items are reloaded from the profile;
				// otherwise only World.setError is raised.
				if (asynchronous == false) {
					UserProfile uf = World.getWorld().userProfile;
					ItemsCollection[] itemCollectionList = new ItemsCollection[] {
							uf.getPlayerBuildings(), uf.getPlayerItems() };
					UIItemCollectionLoaderArr		hsx_UIItemCollectionLoaderInstance = null;
					hsx_UIItemCollectionLoaderInstance = new UIItemCollectionLoaderArr(itemCollectionList);
					// setReloaded is called before the load, and setReloadSuccess reports the
					// load's boolean afterwards.
					UI.setReloaded();
					boolean b = hsx_UIItemCollectionLoaderInstance.load();
					if (b) {
						String itemId = self.playerBuildingLogic.playerBuilding.getItemId();
						// Only Building-7 and Building-6 rebind the logic, to the reloaded
						// building with the same item id on the same island. If several match, the
						// last one scanned wins.
						if (itemId.equals("Building-7") || itemId.equals("Building-6")) {
							String islandId = self.playerBuildingLogic.playerBuilding.getIslandId();
							for (int i = 0; i < World.getWorld().userProfile
									.getPlayerBuildings().size(); i++) {
								PlayerBuilding pb = (PlayerBuilding) World
										.getWorld().userProfile
										.getPlayerBuildings().getItemAt(i);
								if (pb.getItemId().equals(itemId)) {
									// 同一类建筑并且同一个岛
									if (pb.getIslandId().equals(islandId)) {
										self.playerBuildingLogic.setData(pb);
									}
								}
							}
						}
					}
					UI.setReloadSuccess(b);
					
				}else {
					World.setError();
				}
				
				// Same rule as on success: the UI flags are touched only when the flag is false.
				if (asynchronous == false) {
					UI.isActionSucess = false;
					UI.isDoingAction = false;
				}
				asynchronous = true;
				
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
