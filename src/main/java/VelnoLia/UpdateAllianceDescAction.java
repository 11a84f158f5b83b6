/*
 * Sends a new alliance description to the server and lets UserProfileManager apply the reply. The
 * static method marks the UI busy, runs the text through StringUtils.incodeUtf8String and sends
 * the result under "content". The handlers built in the public constructor clear the busy flag and
 * record success or failure in UI.isActionSucess. No listener is called back.
 */
package VelnoLia;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.UserProfileManager;

/**
 * 更新联盟描述
 *
 */
public class UpdateAllianceDescAction extends A6Action{
    private static String DO_APPLICANTS = "请稍后...";
    
    public UpdateAllianceDescAction(AsObject paramObject) {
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
    			// On failure, the error text from ErrorCodeParse is posted first, then both flags
    			// are reset.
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
    
    public static boolean doUpdateAllianceDescAction(String desc) {
    	UI.isDoingAction = true;
		UI.isActionSucess = false;
    	
		// The converted string, not the raw desc, is what goes into the request.
		String descStr= StringUtils.incodeUtf8String(desc);
		
    	AsObject localAsObject = new AsObject();
    	localAsObject.setProperty("content", descStr);
    	
    	UpdateAllianceDescAction updateAllianceDescAction = new UpdateAllianceDescAction(localAsObject);
    	updateAllianceDescAction.executeOnThreadSync(DO_APPLICANTS);
		// Always returns false; callers check UI.isActionSucess after UI.isDoingAction drops back
		// to false.
		return false;
    }
}
