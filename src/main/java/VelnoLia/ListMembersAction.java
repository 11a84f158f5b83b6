/*
 * Requests the member list of an alliance, sending its uid under the key "alliaUid", and lets
 * UserProfileManager apply the reply after UI.cardMember is emptied. The static entry point sets
 * UI.isDoingAction, clears UI.isActionSucess, stores the caller's listener and starts the action.
 * The constructor wires the success and failure handlers, which end the busy state, record the
 * outcome and notify that listener. The listener lives in a static field, so a later call replaces
 * the one an earlier pending request will notify.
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
 * 请求联盟成员列表
 */
public class ListMembersAction extends A6Action {
    private static String DO_APPLICANTS = "请稍后...";
    private static NewRequestListener mListener;

    private ListMembersAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			// Emptied first, so members left from an earlier request are gone before this
    			// reply is applied.
    			UI.cardMember.clear();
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
    			// The cast throws ClassCastException if the failure event is not an ActionEvent.
    			// getClass() here is the anonymous listener's class, and ErrorCodeParse receives
    			// that name as its second argument.
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymousDorraNoEvent;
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
     * Always returns false; the outcome arrives later through UI.isActionSucess and the listener,
     * never through this value.
     */
    public static boolean doListMembersAction(String allianceUid, NewRequestListener requestListener){
    	UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = requestListener;
    	
    	AsObject localAsObject = new AsObject();
    	localAsObject.setProperty("alliaUid", allianceUid);
    	
    	ListMembersAction localListMembersAction = new ListMembersAction(localAsObject);
    	localListMembersAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
