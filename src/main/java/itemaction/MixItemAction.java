/*
 * Combines diamonds given by itemId, applies the server result locally, and on success clears the
 * forging panel's selected diamond. On failure it reads a numeric code from the server message the
 * same way the purchase action does. Code 1 shows a missing-material notice, and any other value
 * reloads the player's items. A successful reload also reinitialises the scene's battle-related
 * data.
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

import ui.building.UI_ForgingHousePanel;

/**
 * 合成钻石时使用的Action
 */
public class MixItemAction extends A6Action {

	public MixItemAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				// 更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);

				// 处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("合成成功");
				UI_ForgingHousePanel.sharedUi_ForgingHousePanel().setSelectDiamond(null);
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
				String message = actionEvent.getMessage();
				String msg = MixItemAction.this.getClass().getName() + "失败，失败原因：" + message;

				// 错误码位于消息中最后一个"@"之后
				int errCode = 0;
				// A null or empty message keeps errCode at 0 and falls to the reload branch.
				if (!StringUtils.isNullOrEmpty(message)) {
					String[] strArray = message.split("@");
					try {
						// For "x@1" the last part is "1", giving errCode 1; any parse or index
						// error is caught and resets it to 0.
						errCode = Integer.parseInt(strArray[strArray.length - 1]);
					} catch (Exception e) {
						msg = MixItemAction.this.getClass().getName() + "错误码解析错误";
						errCode = 0;
					}
				}

				switch (errCode) {
				case 1:
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					UI.postMsg("缺少合成道具");
					break;
				default:
					// 默认更新本地
					ItemsCollection[] itemCollectionArray = new ItemsCollection[] { World.getWorld().userProfile
							.getPlayerItems() };

					UIItemCollectionLoaderArr uiItemCollectionLoaderArr = new UIItemCollectionLoaderArr(
							itemCollectionArray);

					boolean isLoadSuccess = uiItemCollectionLoaderArr.load();
					
					// If the reload fails, the battle data is left as it is and the flags are
					// still cleared.
					if (isLoadSuccess) {
						// 物品重新加载成功后刷新战斗相关数据
						Scene.initAutoBtl();
						Scene.initBattleVector();
					}

					// 处理UI
					UI.isActionSucess = false;
					UI.isDoingAction = false;
					break;
				}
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
	 * @param itemId
	 * 要合成的钻石id
	 */
	public static boolean doMixItemAction(String itemId) {
		AsObject param = new AsObject();
		param.setProperty("itemId", itemId);
		// Uses the variant with a wait text; false is returned on every path.
		new MixItemAction(param).executeOnThreadSync("合成中...");
		return false;
	}

}
