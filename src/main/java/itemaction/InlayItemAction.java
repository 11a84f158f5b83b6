/*
 * Inlays stones into a piece of equipment for a hero. The entry point joins the stone uids into
 * one string and sends it with the equipment uid and hero id. It also stores the equipment on the
 * action instance, so the success listener can hand it to the forging house panel for refresh.
 */
package itemaction;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import model.item.cn.x6game.business.item.PlayerItem;

import ui.building.UI_ForgingHousePanel;

/**
 * 镶嵌装备属性时使用的Action
 */
public class InlayItemAction extends A6Action {
	
	/**
	 * 要镶嵌的装备
	 */
	private PlayerItem equip;

	public InlayItemAction(AsObject param) {
		super(param, null, null);
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				// 更新服务端数据到本地
				UserProfileManager.getInstance().handleActionResult(event);

				// 处理UI
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("镶嵌成功");
				UI_ForgingHousePanel.sharedUi_ForgingHousePanel().refreshAfterAction(equip);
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

				String msg = InlayItemAction.this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();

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
	 * @param itemId
	 * 装备id
	 * @param items
	 * 石头，uid以"|"连接
	 * @param heroId
	 * 武将id
	 */
	private static String constructParam(String itemId, PlayerItem[] items, String heroId,
			AsObject param) {
		String uid = "";
		// Joins uids with "|" and keeps one slot per array entry: [a, null, c] gives "a||c", and
		// an empty array gives "".
		for (int i = 0; i < items.length; i++) {
			PlayerItem item = items[i];
			uid = uid + (item != null ? item.getUid() : "");
			if (i < items.length - 1) {
				uid = uid + "|";
			}
		}
		
		param.setProperty("itemId", itemId);
		param.setProperty("heroId", heroId);
		param.setProperty("stones", uid);
		// The joined string is both stored under "stones" and returned.
		return uid;
	}

	/**
	 * UI调用
	 * @param equip
	 * 要镶嵌的装备
	 * @param items
	 * 镶嵌石头
	 * @param heroId
	 * 武将id
	 */
	public static boolean doInlayItemAction(PlayerItem equip, PlayerItem[] items, String heroId) {
		AsObject param = new AsObject();
		// equip must not be null, since its uid is read here before anything is sent.
		constructParam(equip.getUid(), items, heroId, param);
		InlayItemAction action = new InlayItemAction(param);
		// Assigned before execution so the success listener finds it set.
		action.equip = equip;
		action.executeOnThreadSync("镶嵌中，请稍候...");
		return false;
	}

}
