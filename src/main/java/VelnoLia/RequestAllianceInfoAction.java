/*
 * Fetches one alliance's details by uid and rebuilds UI.cardAlliance from the reply itself rather
 * than through UserProfileManager. The success handler first resets UI.cardAlliance to null and
 * empties UI.cardMember. It then walks the "added" list inside the reply's "items" object and
 * parses each entry whose className is Alliance into a new Alliance. The busy and success flags
 * and the static listener follow the same pattern as the other alliance actions.
 */
package VelnoLia;

import a6action.A6Action;

import galdaVan.Alliance;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import errorcode.ErrorCodeParse;

import gameEngine.UI;

import java.util.Iterator;
import java.util.List;

/**
 * 请求联盟信息
 *
 */
public class RequestAllianceInfoAction extends A6Action {
    private static String DO_APPLICANTS = "请稍后...";
    private static NewRequestListener mListener;

    private RequestAllianceInfoAction(AsObject paramObject) {
    	super(paramObject, null, null);
    	this._onSuccess = new IEventListener() {
    		@Override
    		public void performEvent(DorraNoEvent paramAnonymous2DorraNoEvent) {
    			// Reset first, so if the reply holds no Alliance entry the field stays null
    			// instead of keeping the previous alliance.
    			UI.cardAlliance = null;
    			UI.cardMember.clear();
    			
    			ActionEvent localActionEvent = (ActionEvent) paramAnonymous2DorraNoEvent;
    			AsObject localAsObject1 = (AsObject) localActionEvent.getData();
    			AsObject localAsObject2 = (AsObject) localAsObject1.getProperty("items");

    			// A missing "items" object or a missing "added" list is tolerated: parsing is
    			// skipped and the handler still reports success.
    			if (localAsObject2 != null) {
    				List localList = (List) localAsObject2.getProperty("added");
    				if (localList != null) {
    					Iterator localIterator = localList.iterator();
    					while (localIterator.hasNext()) {
    						AsObject localAsObject4 = (AsObject) localIterator.next();
    						// Each entry must carry a className, or toString throws. When several
    						// entries match, the last one parsed is the one left in
    						// UI.cardAlliance.
    						if (localAsObject4.getProperty("className")
    								.toString()
    								.equals(Alliance.class.getSimpleName()))
    						{
								Alliance localAlliance = new Alliance(null);
								localAlliance.parseFromObject(localAsObject4, null);
								UI.cardAlliance = localAlliance;
    						}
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
     * Sends the uid under the key "alliaUid", the same key ListMembersAction uses, and always
     * returns false.
     */
    public static boolean doRequestAllianceInfoAction(String allianceUid, NewRequestListener requestListener){
    	UI.isDoingAction = true;
		UI.isActionSucess = false;
		mListener = requestListener;
    	
    	AsObject localAsObject = new AsObject();
    	localAsObject.setProperty("alliaUid", allianceUid);
    	
    	RequestAllianceInfoAction localRequestAllianceInfoAction = new RequestAllianceInfoAction(localAsObject);
    	localRequestAllianceInfoAction.executeOnThreadSync(DO_APPLICANTS);
		return false;
    }
}
