/*
 * Fetches the alliance log and turns each entry of the reply's "allianceLog" list into an
 * AllianceLog built from its string form. The entries are stored in UI.cardLog, newest first. The
 * request carries no properties. As in the other alliance actions, the static entry point marks
 * the UI busy and keeps the listener, and the handlers clear the busy flag, record success or
 * failure and notify that listener.
 */
package VelnoLia;

import a6action.A6Action;

import galdaVan.AllianceLog;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;

import java.util.List;

/**
 * 联盟日志
 *
 */
public class RequestAllianceLogAction extends A6Action {
    private static String DO_APPLICANTS = "请稍后...";
    private static NewRequestListener mListener;

    private RequestAllianceLogAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymous2DorraNoEvent;
    			AsObject localAsObject = (AsObject) localActionEvent.getData();
    			List localList = (List) localAsObject.getProperty("allianceLog");
    			// Cleared only after the list is read, and cleared even when the reply has no
    			// "allianceLog", so a reply without logs leaves UI.cardLog empty.
    			UI.cardLog.clear();
    			if (localList != null) {
					for (int i = 0; i < localList.size(); i++) {
						Object localObject = localList.get(i);
						String str = localObject.toString();
						AllianceLog localAllianceLog = new AllianceLog(str);
						UI.cardLog.add(localAllianceLog);
					}
    			}
    			//为了显示日志的顺序根据时间排序
    			for(int x = 0; x < UI.cardLog.size() - 1; x++) {
					// Bubble sort by getTime in descending order: each pass moves the largest
					// remaining time down to index x. For times [1, 3, 2], pass x=0 gives [3, 1,
					// 2] and pass x=1 gives [3, 2, 1]. Equal times are never swapped, so they keep
					// their order, and with zero or one entry no pass runs.
					for(int y = UI.cardLog.size() - 1; y > x; y--) {
						if(UI.cardLog.get(y).getTime() > UI.cardLog.get(y - 1).getTime()) {
							AllianceLog tempLog = UI.cardLog.get(y);
							UI.cardLog.set(y, UI.cardLog.get(y - 1));
							UI.cardLog.set(y - 1, tempLog);
						}
					}
    			}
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
    
    public static boolean doRequestAllianceLogAction(NewRequestListener requestListener) {
    	mListener = requestListener;
    	UI.isDoingAction = true;
		UI.isActionSucess = false;
    	AsObject localAsObject = new AsObject();
    	RequestAllianceLogAction applicantsAction = new RequestAllianceLogAction(localAsObject);
    	applicantsAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
