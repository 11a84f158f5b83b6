/*
 * Sends a request to use an item, optionally with a box key or a count, and handles the reply.
 * Each overload stores the item's type id in the static itemID, builds parameters through
 * getParams and hands them to sendAction, which creates and runs the action. On success, the
 * profile is updated, and for the six buff item ids, matching active buffs are stored in UI_MainUI
 * and their labels are shown. On failure, items and profiles are reloaded. Both paths clear
 * UI.isDoingAction.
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

import model.item.cn.x6game.business.buff.PlayerBuff;
import model.user.UserProfile;

import ui.item.UI_PlayerItemPanel;
import ui.mainui.UI_MainUI;

public class UseItemAction extends A6Action {

	/**
	 * This is static and overwritten by each overload before sending; the success listener reads
	 * whatever value is current when it runs.
	 */
	public static String itemID = "";

	public UseItemAction(AsObject params) {
		super(params, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent event) {

				UserProfileManager.getInstance().handleActionResult(event);

				UI.isActionSucess = true;
				UI.isDoingAction = false;
				UI.postMsg("物品使用成功");
				// 使用增益道具后，在主界面显示对应的增益标签
				if (itemID.equals("BuffItem-4") || itemID.equals("BuffItem-2")
						|| itemID.equals("BuffItem-6")
						|| itemID.equals("BuffItem-5")
						|| itemID.equals("BuffItem-1")
						|| itemID.equals("BuffItem-3")) {
					// The loop walks every active buff. Each UI_MainUI slot is filled only while
					// it is null, so the first matching buff of each kind is kept and later ones
					// are ignored. Labels are shown only if they already exist.
					for (int i = 0; i < World.getWorld().userProfile
							.getPlayerBuffs().size(); i++) {
						PlayerBuff playerbuff = (PlayerBuff) World.getWorld().userProfile
								.getPlayerBuffs().getItemAt(i);
						if (UI_MainUI.mianzhanBuf == null
								&& playerbuff.getItemId().equals("BuffItem-4")) {
							UI_MainUI.mianzhanBuf = playerbuff;
							if (UI_MainUI.mianZhanLabel != null) {
								UI_MainUI.mianZhanLabel.setVisible(true);
							}
						} else if (UI_MainUI.lubanBuff == null
								&& playerbuff.getItemId().equals("BuffItem-2")) {
							UI_MainUI.lubanBuff = playerbuff;
							if (UI_MainUI.lubanLabel != null) {
								UI_MainUI.lubanLabel.setVisible(true);
							}
						} else if (UI_MainUI.heroDoubleBuff == null
								&& playerbuff.getItemId().equals("BuffItem-6")) {
							UI_MainUI.heroDoubleBuff = playerbuff;
							if (UI_MainUI.heroExpDoubleLabel != null) {
								UI_MainUI.heroExpDoubleLabel.setVisible(true);
							}
						} else if (UI_MainUI.leaderDoubleBuff == null
								&& playerbuff.getItemId().equals("BuffItem-5")) {
							UI_MainUI.leaderDoubleBuff = playerbuff;
							if (UI_MainUI.leaderExpDoubleLabel != null) {
								UI_MainUI.leaderExpDoubleLabel.setVisible(true);
							}
						} else if (UI_MainUI.zhengshuiBuff == null
								&& playerbuff.getItemId().equals("BuffItem-1")) {
							UI_MainUI.zhengshuiBuff = playerbuff;
							if (UI_MainUI.zhengshuiLabel != null) {
								UI_MainUI.zhengshuiLabel.setVisible(true);
							}
						} else if (UI_MainUI.zengchanBuff == null
								&& playerbuff.getItemId().equals("BuffItem-3")) {
							UI_MainUI.zengchanBuff = playerbuff;
							if (UI_MainUI.zengchanLabel != null) {
								UI_MainUI.zengchanLabel.setVisible(true);
							}
						}

					}

				}
				// This runs for every successful use, whether or not the item was a buff.
				if (UI_PlayerItemPanel.getInstance() != null) {
					UI_PlayerItemPanel.getInstance().update();
				}

				if(Scene.GUIDE_RUNNING){
					UI_PlayerItemPanel.getInstance().dispose();
				}

			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent event) {
				ActionEvent actionEvent = (ActionEvent) event;
				UI.postErrorMsg(actionEvent.getMessage());

				String error = "UseItemAction fail reason: "
						+ actionEvent.getMessage();
				UserProfile userProfile = World.getWorld().userProfile;

				// The player's items and profiles are reloaded, and the load result is recorded
				// after the UI is marked as reloaded.
				ItemsCollection[] items = { userProfile.getPlayerItems(),
						userProfile.getProfiles() };

				UIItemCollectionLoaderArr loader = new UIItemCollectionLoaderArr(
						items);

				UI.setReloaded();
				UI.setReloadSuccess(loader.load());
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			public void postPerformEvent(DorraNoEvent event) {
			}

			public void prePerformEvent(DorraNoEvent event) {
			}
		};
	}

	public static boolean doUseItemAction(String itemUid, String itemId) {
		// Neither a box key nor a count is sent, because the empty key and the -1 count are both
		// left out by getParams.
		return doUseItemAction(itemUid, itemId, "");
	}

	public static boolean doUseItemAction(String itemUid, String itemId,
			int num) {
		// An empty box key is passed, so only itemId is sent, plus num when it is positive.
		AsObject params = getParams(itemUid, "", num);
		itemID = itemId;
		return sendAction(params);
	}

	public static boolean doUseItemAction(String itemUid, String itemId,
			String boxKeyUid) {
		AsObject params = getParams(itemUid, boxKeyUid, -1);
		itemID = itemId;
		return sendAction(params);
	}

	private static AsObject getParams(String itemUid, String boxKeyUid, int num) {
		AsObject params = new AsObject();
		// The itemId key carries the item's uid, not its type id; the type id is kept only in the
		// static itemID.
		params.setProperty("itemId", itemUid);
		if (!StringUtils.isNullOrEmpty(boxKeyUid))
			params.setProperty("boxKeyUid", boxKeyUid);
		// Counts of zero or below, including the -1 from the box-key overload, leave num out
		// entirely.
		if (num > 0)
			params.setProperty("num", num);
		return params;
	}

	private static boolean sendAction(AsObject params) {

		String debugMsg = "UseItemAction params: " + params.toJSONString();

		UseItemAction ua = new UseItemAction(params);
		ua.executeOnThreadSync("物品使用中...");

		// The result is always false; the outcome reaches callers only through the listeners and
		// the UI flags.
		return false;
	}
}
