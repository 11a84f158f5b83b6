/*
 * Asks the server to take off the item in one equipment slot of a hero. Each call stores the
 * calling equipment screen in a static field before sending. The success listener uses it to
 * report the change as finished and clears the selected equip button. On failure the local hero
 * and item collections are loaded again.
 */
package heroAction;

import UIEditor.uihero.UIHeroEqu;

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

import model.user.UserProfile;

import ui.common.UI_EquipButton;

/**
 * 卸下装备Action
 */
public class UnEquipItemAction extends A6Action{

	/**
	 * Static and set only when a request is actually sent; a call with local -1 leaves the
	 * previously stored screen in place.
	 */
	static UIHeroEqu uiHero;
	
	public UnEquipItemAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {
			
			@Override
			public void performEvent(DorraNoEvent event) {
				// 更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);
				
				// 处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				uiHero.HeroEquFinish();
				UI_EquipButton.SELECT_INDEX = -1;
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
				
				String msg = UnEquipItemAction.this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				// 更新本地数据
				UserProfile userProfile = World.getWorld().userProfile;
				// Both heroes and items are reloaded, since unequipping touches what a hero wears
				// as well as the item collection.
				ItemsCollection[] itemCollectionArray = new ItemsCollection[] { userProfile.getPlayerHeros(),
						userProfile.getPlayerItems() };

				UIItemCollectionLoaderArr uiItemCollectionLoaderArr = new UIItemCollectionLoaderArr(
						itemCollectionArray);

				UI.setReloaded();
				
				boolean isLoadSuccess = uiItemCollectionLoaderArr.load();
				
				UI.setReloadSuccess(isLoadSuccess);
				
				// 处理UI
				UI.isActionSucess = false;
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
	 * UI调用卸下装备Action
	 * @param local 位置，为-1时不执行
	 * @param heroId 武将id
	 */
	public static boolean doUnEquipItemAction(int local, String heroId, UIHeroEqu uiHeroEqu) {		
		// A slot of -1 means nothing to unequip: no request is sent and false is returned.
		if(local != -1){
			uiHero = uiHeroEqu;
			
			AsObject param = new AsObject();
			param.setProperty("local", local);
			param.setProperty("heroId", heroId);
			new UnEquipItemAction(param).executeOnThreadSync("处理中,请稍后...");
		}
		
		return false;
	}

}
