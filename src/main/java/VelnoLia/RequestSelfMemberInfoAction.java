/*
 * Requests the current player's own member record with an empty property object and hands the
 * reply to UserProfileManager. Unlike most alliance actions here, it takes no listener and its
 * constructor is public. Both handlers still clear UI.isDoingAction and set UI.isActionSucess, so
 * callers read those flags to learn the outcome.
 */
package VelnoLia;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 请求自己的成员信息
 *
 */
public class RequestSelfMemberInfoAction extends A6Action {
    private static String DO_APPLICANTS = "请稍后...";
    
    public RequestSelfMemberInfoAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			UserProfileManager.getInstance().handleActionResult(paramAnonymous2DorraNoEvent);
    			UI.isActionSucess = true;
    			UI.isDoingAction = false;
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}
    	};
    	this._onFail = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymousDorraNoEvent) {
    			// No listener is notified on failure; the parsed error message posted through
    			// UI.postMsg is the only feedback besides the flags.
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymousDorraNoEvent;
    			//判断一下返回信息
    			UI.postMsg(ErrorCodeParse.parse(localActionEvent.getMessage(), getClass().getName()));
    			
    			UI.isActionSucess = false;
    			UI.isDoingAction = false;
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}
    	};
    }
    
    /**
     * Leaves UI.isDoingAction and UI.isActionSucess as they were before the request, since only
     * the handlers change them. Always returns false.
     */
    public static boolean doRequestSelfMemberInfoAction() {
		
    	AsObject localAsObject = new AsObject();
    	
    	RequestSelfMemberInfoAction localAllianceCreateAction = new RequestSelfMemberInfoAction(localAsObject);
    	localAllianceCreateAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
