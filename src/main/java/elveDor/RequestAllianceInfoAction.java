/*
 * Fetches one alliance by its uid, rebuilds UI.cardAlliance from the reply, and notifies an
 * optional listener. The listener sits in a static field that each call to
 * doRequestAllianceInfoAction overwrites. If two requests overlap, both replies notify the
 * listener of the later call. Every successful reply empties UI.cardMember, which
 * RequestMembersAction fills, as well as clearing cardAlliance. The shared flags are set before
 * the listener is called.
 */
package elveDor;

import VelnoLia.NewRequestListener;

import a6action.A6Action;

import galdaVan.Alliance;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.List;

/**
 * 根据唯一id从服务端获取信息action
 */
public class RequestAllianceInfoAction extends A6Action {
    /**
     * Shared by every instance; null means no one is notified.
     */
    private static NewRequestListener mListener;
    
    private RequestAllianceInfoAction(AsObject formData) {
        super(formData, null, null);
        final RequestAllianceInfoAction thisAction = this;
        _onSuccess = new IEventListener() {
            
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
                
            }
            
            @Override
            public void performEvent(DorraNoEvent arg0) {
                
                // Clearing first means a reply without an Alliance entry leaves cardAlliance null
                // rather than stale, and member pages loaded before are dropped.
                UI.cardAlliance = null;
                UI.cardMember.clear();
                
                ActionEvent event = (ActionEvent) arg0;
                // The data must be an AsObject; a null result makes the next getProperty call
                // throw NullPointerException.
                AsObject result = (AsObject) event.getData();
                AsObject items = (AsObject) result.getProperty("items");
                if (items != null) {
                    List<AsObject> added =
                        (List<AsObject>) items.getProperty("added");
                    if (added != null) {
                        for (AsObject asObject : added) {
                            // An entry without a className property throws NullPointerException on
                            // toString.
                            String classType =
                                asObject.getProperty("className").toString();
                            // Only entries whose className equals "Alliance" are parsed, and if
                            // several match the last one wins. For example, with added =
                            // [Alliance, AllianceMember], only the first entry is parsed.
                            if (classType
                                .equals(Alliance.class.getSimpleName())) {
                                Alliance c = new Alliance(null);
                                c.parseFromObject(asObject, null);
                                UI.cardAlliance = c;
                            }
                        }
                    }
                }
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                // The listener runs after the flags are final, so a callback that reads them sees
                // the finished state.
                if (mListener != null) {
                    mListener.requestSccess();
                }
                
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
                
            }
        };
        _onFail = new IEventListener() {
            
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
                
            }
            
            @Override
            public void performEvent(DorraNoEvent arg0) {
                ActionEvent event = (ActionEvent) arg0;
                String log = "";
                log = "RequestAllianceInfoAction " + " fail reason: "
                    + event.getMessage();
                UI.isActionSucess = false;
                UI.isDoingAction = false;
                // The failure is reported to the same static listener that a success would use.
                if (mListener != null) {
                    mListener.requestFail();
                }
                
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
                
            }
            
        };
    }
    
    public static boolean doRequestAllianceInfoAction(String allianceUid,
        NewRequestListener listener) {
        UI.isDoingAction = true;
        UI.isActionSucess = false;
        // Stores the listener for the reply, replacing any earlier one; null is accepted and turns
        // notification off.
        mListener = listener;
        String log =
            "doRequestAllianceInfoAction " + " allianceUid = " + allianceUid;
        AsObject formData = new AsObject();
        formData.setProperty("alliaUid", allianceUid);
        RequestAllianceInfoAction action =
            new RequestAllianceInfoAction(formData);
        action.executeOnThreadSync("请稍后...");
        
        return false;
    }
}
