/*
 * Exchanges an item for a prize given by prizeId, merges the server result into the local profile,
 * and updates the collection panel. On failure the raw server message is shown and the player's
 * item collection is loaded again. The reload is marked as started before loading, and its result
 * is recorded afterwards.
 */
package itemaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import ui.collect.UI_CollectPanel;

public class ExchangeItemAction extends A6Action{

	public ExchangeItemAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				//更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				//处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// Called after handleActionResult, so any profile data the panel reads already
				// includes the merged result.
				UI_CollectPanel.update();
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		_onFail = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				UI.postErrorMsg(actionEvent.getMessage());
				
				String msg = ExchangeItemAction.this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				// 默认更新本地
				ItemsCollection[] itemCollectionArray = new ItemsCollection[] { World.getWorld().userProfile
						.getPlayerItems() };

				UIItemCollectionLoaderArr uiItemCollectionLoaderArr = new UIItemCollectionLoaderArr(
						itemCollectionArray);

				// Only the item collection is reloaded here; heroes are not.
				UI.setReloaded();
				
				boolean isLoadSuccess = uiItemCollectionLoaderArr.load();
				
				UI.setReloadSuccess(isLoadSuccess);
				
				// 处理UI
				UI.isActionSucess = false;
				// The UI flags are cleared last, after the reload has finished.
				UI.isDoingAction = false;
			}
			
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}

	/**
	 * UI调用
	 * @param itemId 物品id
	 * @param prizeId 兑换奖励id
	 */
	public static boolean doExchangeItemAction(String itemId, String prizeId){		
		AsObject param = new AsObject();
		param.setProperty("itemId", itemId);
		param.setProperty("prizeId", prizeId);
		// Uses the variant with a wait text; false is returned whatever the outcome.
		new ExchangeItemAction(param).executeOnThreadSync("请稍后...");
		return false;
	}
	
}
