/*
 * Sends the ids of a set of activity notices to the server and, on success, reorders the list in
 * UserProfileManager.actNotices. doActNoticeAction stores an optional listener in a static field,
 * encodes each notice as uid@modifyTime, and hands execute() to the UI thread. After the profile
 * manager handles the reply, notices with a positive order are sorted ascending and placed ahead
 * of the rest; an empty list sets Scene.hasTipActNotice. The stored listener is then told of
 * success or failure.
 */
package system;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import android.util.Log;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.GameActivity;
import gameEngine.Notice;
import gameEngine.Scene;
import gameEngine.UI;
import gameEngine.UserProfileManager;

import java.util.ArrayList;
import java.util.List;

public class ActNoticeAction extends A6Action {
	/**
	 * Static and shared: each call replaces it, so a second request started before the first
	 * finishes also redirects the first request's callback.
	 */
	static NewRequestListener mListener = null;

	/**
	 * Returns after handing execute() to runOnUiThread; the log line below does not wait for the
	 * request.
	 */
	public static void doActNoticeAction(final List<Notice> actnoteics,NewRequestListener listener) {
		mListener = listener;
		AsObject params = constructParams(actnoteics);
		final ActNoticeAction action = new ActNoticeAction(params);
		GameActivity.instance.runOnUiThread(new Runnable(){
			public void run(){
				action.execute();
			}
		});
		Log.d("action","ActNoticeAction.doActNoticeAction");
	}
	// builds "uid@modifyTime" entries joined by "|"
	private static AsObject constructParams(List<Notice> actnoteics) {
		// Example: notices (uid 7, time 100) and (uid 9, time 200) give "7@100|9@200"; the bar
		// goes only between entries.
		StringBuffer noticeIds = new StringBuffer();
		for(int i=0;i<actnoteics.size();i++){
			noticeIds.append(actnoteics.get(i).getUid());
			noticeIds.append("@");
			noticeIds.append(actnoteics.get(i).getModifyTime());
			if(i<actnoteics.size()-1)
				noticeIds.append("|");
		}

		AsObject params = new AsObject();
		params.setProperty("noticeIds", noticeIds.toString());
		return params;
	}
	private ActNoticeAction(AsObject params) {
		super(params, null, null);
		this._onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				Log.d("action","ActNoticeAction success");
				UserProfileManager.handleActNoticeAction(arg0);
				// Checks the list as it stands after handleActNoticeAction has run.
				if(UserProfileManager.actNotices.size()<=0){
					Scene.hasTipActNotice = true;
				}else{
					List<Notice> setOrder = new ArrayList<Notice>();
					List<Notice> sNoOrder = new ArrayList<Notice>();
					for(int i=0;i<UserProfileManager.actNotices.size();i++){
						Notice n = UserProfileManager.actNotices.get(i);
						// Orders of zero or below count as unordered and keep their original
						// relative order.
						if(n.getOrder()>0){
							setOrder.add(n);
						}else{
							sNoOrder.add(n);
						}
					}
					// If no notice has a positive order, the list is left as handled.
					if(setOrder.size()>0){
						
						// ordered notices first, ascending by order; unordered ones follow
						for (int i=0;i<setOrder.size()-1;i++){ 
							// Each outer pass moves the largest remaining order to the end; strict
							// > keeps equal orders in their original sequence. Example: 3,1,2
							// becomes 1,3,2 then 1,2,3.
							for (int j=0;j<setOrder.size()-i-1;j++){ 
								if (setOrder.get(j).getOrder()>setOrder.get(j+1).getOrder()){
									Notice s=setOrder.get(j);  
									setOrder.set(j,setOrder.get(j+1)) ;
									setOrder.set(j+1,s);  
								}  
							} 
						}
						
						// A fresh list is built from the sorted part, and the unordered notices
						// are appended after it.
						UserProfileManager.actNotices = new ArrayList<Notice>(setOrder);
						UserProfileManager.actNotices.addAll(sNoOrder);
					}
				}
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// The listener is optional; when it is null, no caller is notified.
				if(mListener!=null)
					mListener.requestSccess();
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}

		};
		this._onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}

			@Override
			public void performEvent(DorraNoEvent arg0) {
				ActionEvent ae = (ActionEvent) arg0;
				String failMsg = "ActNoticeAction  fail reason: "
						+ ae.getMessage();
				// The error is parsed with the anonymous listener's class name as context before
				// the listener, if any, hears requestFail.
				UI.postMsg(ErrorCodeParse.parse(ae.getMessage(), this.getClass().getName()));

				UI.isActionSucess = false;
				UI.isDoingAction = false;
				if(mListener!=null)
					mListener.requestFail();
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
	}

}
