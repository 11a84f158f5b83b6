/*
 * Asks the server to speed up a friend's building upgrade and mirrors the effect locally.
 * doHelpBuildingUpAction marks the building logic as helping, stores it in
 * friendPlayerBuildingLogic and runs the request synchronously. Both listeners read that field, so
 * it must be set before the request runs. On success the player is shown experience of building
 * level times 10. If fewer than five helpers are recorded, the upgrade finish time is cut by one
 * twentieth of the remaining time. The current user is then appended to the helpers and all
 * friends are refreshed. On failure the error is shown and the user is still appended.
 */
package socialAction;

import a6action.A6Action;

import jaldeLio.FriendPlayerBuildingLogic;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.building.PlayerBuilding;
import model.item.cn.x6game.business.friend.Friend;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.user.UserProfile;

import tools.MathTools;

public class HelpBuildingUpAction extends A6Action {
	/**
	 * Set only by doHelpBuildingUpAction after construction; an instance built without it would
	 * fail with NullPointerException in either listener.
	 */
	public FriendPlayerBuildingLogic friendPlayerBuildingLogic;
	 public HelpBuildingUpAction (AsObject params) 
	    {
	        // 传入参数和成功失败的回调函数
	        super(params,null,null);
	        _onSuccess = new IEventListener() {

				@Override
				public final void prePerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void postPerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void performEvent(DorraNoEvent event) {
					//成功回调函数，完成必须做的操作，如更新数量，属性，维护整理数据
					UserProfileManager.getInstance().handleActionResult(event);
					friendPlayerBuildingLogic.currentPriceFrame=30;
					// The experience reward scales with the building level; for example, level 4
					// gives 40.
					friendPlayerBuildingLogic.priceValue=friendPlayerBuildingLogic.playerBuilding.getLevel()*10;
					Scene.postGameMessage( " 获得君主经验"+friendPlayerBuildingLogic.priceValue);//获得等级经验
					friendPlayerBuildingLogic.priceType= 3;//升级经验
					
					// Helpers are read before resetHelpArr adds the current user, so this help is
					// not yet counted. With 4 recorded helpers the speed-up applies; with 5 it is
					// skipped.
					String[] helpers = friendPlayerBuildingLogic.playerBuilding.getHelpers();
					//如果帮助数量够了，就不用再有帮助了
					if(helpers == null || helpers.length < 5) {
						/* 加速 */
						//单位毫秒，减去剩余时间的二十分之一
						long accMillisecond = (World.getRestTime(friendPlayerBuildingLogic.playerBuilding.getUpFinishTime())/20);
						Building curbuilding=UserProfileManager.getBuildingByPlayBuildingUid(friendPlayerBuildingLogic.playerBuilding);
						// Moves the finish time earlier by accMillisecond, which is the rest time
						// divided by 20 with integer division. For example, a rest time of 200000
						// ms gives 10000 ms.
						friendPlayerBuildingLogic.playerBuilding.setUpFinishTime(friendPlayerBuildingLogic.playerBuilding.getUpFinishTime() - accMillisecond);
						Scene.postGameMessage( "加速 "+curbuilding.getName()+"的升级时间" + MathTools.formatTimeFromLong(accMillisecond) );
					}
					friendPlayerBuildingLogic.ishelped=true;
					friendPlayerBuildingLogic.ishelping=false;;
					// Runs after the helper check above, so appending the current user does not
					// affect this response's speed-up.
					resetHelpArr();
					// Collects every friend uid for a platform refresh. With no friends the array
					// is empty, getOperation returns null and no refresh request is sent.
					String[] fids = new String[World.getWorld().userProfile.getFriends().size()];
					for (int i = 0; i < fids.length; i++) {
						fids[i] = ((Friend)World.getWorld().userProfile.getFriends().getItemAt(i)).getUid();
					}
					RefreshFriendAction.doRefreshFriendAction(fids, true);
				}
			};
			_onFail = new IEventListener() {

				@Override
				public final void prePerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void postPerformEvent(DorraNoEvent event) {
					
				}
				
				@Override
				public final void performEvent(DorraNoEvent event) {
					//失败回调函数
					ActionEvent ae = ((ActionEvent)event);
					String msg = ae.getMessage();
					UI.postMsg(ErrorCodeParse.parse(msg,getClass().getName()));
					// On failure ishelping stays true, the value doHelpBuildingUpAction set before
					// the request, and the user is still added to the helpers.
					friendPlayerBuildingLogic.ishelping=true;
					Scene.postGameMessage("加速失败 ");
					resetHelpArr();
				}
			};
			
	    }
	 
	 /**
	  * Sends the friend's uid as "targetUid" and the building uid as "buildingId"; returns true in
	  * every case.
	  */
	 public static boolean doHelpBuildingUpAction(UserProfile userProfile,PlayerBuilding building,FriendPlayerBuildingLogic buildingLogic){
		AsObject addParams = new AsObject();
		addParams.setProperty("targetUid", userProfile.getUid());
		addParams.setProperty("buildingId", building.getUid());
		String msg = "HelpBuildingUpAction params: "+addParams.toJSONString();
		HelpBuildingUpAction addA6Action = new HelpBuildingUpAction(addParams);
		// Set before the synchronous request so the building logic shows as helping while it runs.
		buildingLogic.ishelping=true;
		addA6Action.friendPlayerBuildingLogic=buildingLogic;
		addA6Action.executeOnThreadSync("好友建筑加速中...");

		return true;
	 }
	 
	 /**
	  * Builds a new array one longer than the current helpers and puts the current user's uid
	  * last. For example, ["a","b"] becomes ["a","b",uid], and null becomes [uid]. Duplicates are
	  * not checked, so repeated calls add the uid again.
	  */
	 private void resetHelpArr() {
		 PlayerBuilding pb = friendPlayerBuildingLogic.playerBuilding;
		 //更新帮助列表
		 String[] helpers = pb.getHelpers();
		 String uid = World.getWorld().userProfile.getUid();
		 if(helpers == null) {
			 helpers = new String[] {uid};
		 } else {
			 String[] helpers1 = new String[helpers.length + 1];
			 System.arraycopy(helpers, 0, helpers1, 0, helpers.length);
			 helpers1[helpers1.length - 1] = uid;
			 helpers = helpers1;
		 }
		 pb.setHelpers(helpers);
	 }
	 
	 
}
