/*
 * Sends a sell request for a quantity of one item and handles the reply. The static entry point
 * packs the item id and count into parameters and starts the action. On success, the result is
 * applied to the user profile and the item panel is refreshed. On failure, an error code is read
 * from the message and either reported or followed by a reload of the player's items.
 */
package itemaction;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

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

import ui.item.UI_PlayerItemPanel;

public class SellItemAction extends A6Action {

	public SellItemAction(AsObject params){
		super(params, null, null);
		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);
				String successDebugMsg = getClass().getName() + "成功";

				// These flags are set after handleActionResult, so the panel refresh below runs
				// once the result has been applied.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				
				if (UI_PlayerItemPanel.getInstance() != null) {
					UI_PlayerItemPanel.getInstance().update();
				}
			
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				String message = ((ActionEvent) event).getMessage();
				String failDebugMsg = getClass().getName() + "失败，失败原因："
						+ message;
				// 错误码位于消息中最后一个 "@" 之后
				int errorCode = 0;
				if (!StringUtils.isNullOrEmpty(message)) {
					String splitpars[] = message.split("@");
					try {
						errorCode = Integer.parseInt(splitpars[splitpars.length - 1]);
					} catch (Exception e) {
						String errorMessage = getClass().getName() + "错误码解析错误";
					}

				}
				switch (errorCode) {
				case 1:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("已无该物品");
					break;
				default:
					// Any code other than 1 reloads the player's items, and the battle setup calls
					// run only if that load reports success.
					ItemsCollection[] items = {World.getWorld().userProfile.getPlayerItems() };
					UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(
							items);
					if(loader.load()){
						Scene.initAutoBtl();
                    	Scene.initBattleVector();
					}
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					break;
				}

			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doSellItemAction(String itemId,int num){
		AsObject params =new AsObject();
		params.setProperty("itemId", itemId);
		params.setProperty("num", num);
		SellItemAction action =new SellItemAction(params);
		action.executeOnThreadSync("出售中,请稍后...");
		// The result is always false; callers learn the outcome only through the listeners and the
		// UI flags.
		return false;
	}
}
