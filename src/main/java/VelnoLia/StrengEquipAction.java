/*
 * Sends an equipment strengthen or advance request for one equipment uid on one hero uid. On
 * success, UserProfileManager applies the reply and then UIEquipStrengthen plays its animation.
 * This action touches neither UI.isDoingAction nor UI.isActionSucess and takes no listener. The
 * animation on success and the posted error message on failure are the only signs of the outcome.
 */
package VelnoLia;

import UIEditor.union.UIEquipStrengthen;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 进行装备强化/进阶
 * 
 */
public class StrengEquipAction extends A6Action {
    private static String DO_APPLICANTS = "请稍后...";

    private StrengEquipAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			// The reply is applied before the animation is started, so the animation follows
    			// the profile update.
    			UserProfileManager.getInstance().handleActionResult(paramAnonymous2DorraNoEvent);
    			//通过该接口调用强化动画
    			UIEquipStrengthen.getInstance().showStrengAnim();
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}
    	};
    	this._onFail = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymousDorraNoEvent) {
    			// Failure only posts the parsed message; no flag, state or animation is changed.
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymousDorraNoEvent;
    			//判断一下返回信息
    			UI.postMsg(ErrorCodeParse.parse(localActionEvent.getMessage(), getClass().getName()));
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}
    	};
    }
    
    /**
     * 进行强化/进阶的操作
     * @param equipUid 装备uid
     * @param heroUid 英雄uid
     * @return 总是 false
     */
    public static boolean doStrengEquipAction(String equipUid, String heroUid) {
    	AsObject localAsObject = new AsObject();
    	localAsObject.setProperty("equipUid", equipUid);
    	localAsObject.setProperty("heroUid", heroUid);
    	StrengEquipAction strengEquipAction = new StrengEquipAction(localAsObject);
    	strengEquipAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
