/*
 * Requests removal of one member, sent under the key "memberUid", and lets UserProfileManager
 * apply the server's reply. The static entry point sets UI.isDoingAction and clears
 * UI.isActionSucess before building the action, so code watching those flags sees a pending
 * request. The success or failure handler wired in the constructor ends that state and then calls
 * the stored listener.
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
 * 踢出指定成员
 */
public class RemoveMemberAction extends A6Action{
    private static String DO_APPLICANTS = "请稍后...";
    private static NewRequestListener mListener = null;
    
    private RemoveMemberAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			UserProfileManager.getInstance().handleActionResult(paramAnonymous2DorraNoEvent);
    			UI.isActionSucess = true;
    			UI.isDoingAction = false;
    			if(mListener != null) {
    				mListener.requestSccess();
    			}
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {}
    	};
    	this._onFail = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymousDorraNoEvent) {
    			// On failure, ErrorCodeParse turns the message from the ActionEvent into display
    			// text, which is posted. The flags are then set to not busy and not successful
    			// before requestFail runs.
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymousDorraNoEvent;
    			//判断一下返回信息
    			UI.postMsg(ErrorCodeParse.parse(localActionEvent.getMessage(), getClass().getName()));
    			UI.isActionSucess = false;
    			UI.isDoingAction = false;
    			if(mListener != null) {
    				mListener.requestFail();
    			}
    		}

    		@Override
    		public void postPerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}

    		@Override
    		public void prePerformEvent(DorraNoEvent paramAnonymousDorraNoEvent) {}
    	};
    }
    
    /**
     * Always returns false, whatever happens to the request. A null listener is allowed and leaves
     * only the UI flags to report the outcome.
     */
    public static boolean doRemoveMemberAction(String memberUid, NewRequestListener requestListener) {
    	UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = requestListener;
    	AsObject localAsObject = new AsObject();
    	localAsObject.setProperty("memberUid", memberUid);
    	RemoveMemberAction removeMemberAction = new RemoveMemberAction(localAsObject);
    	removeMemberAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
