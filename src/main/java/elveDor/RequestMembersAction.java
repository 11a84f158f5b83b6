/*
 * Requests one page of members for an alliance uid and appends them to UI.cardMember, skipping any
 * uid already in the list. The list is not cleared here. RequestAllianceInfoAction empties it on
 * success, so pages build up until the next alliance info request. The busy and success flags
 * follow the same pattern as the other helpers.
 */
package elveDor;

import a6action.A6Action;

import galdaVan.AllianceMember;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.List;

/**
 * 根据军团uid获得该军团的成员列表信息
 */
public class RequestMembersAction extends A6Action {
    /**
     * The constructor is private, so requests start only through doRequestMembersAction and its
     * flag reset.
     */
    private RequestMembersAction(AsObject formData) {
        super(formData, null, null);
        final RequestMembersAction thisAction = this;
        _onSuccess = new IEventListener() {
            
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent arg0) {
                
                // The success path reads the data straight from the event, without casting to
                // ActionEvent, and it must be an AsObject.
                AsObject result = (AsObject) arg0.getData();
                // As in the alliance request, items is null-checked, so a reply without
                // "items" adds nothing. An empty or missing "added" list adds nothing.
                AsObject items = (AsObject) result.getProperty("items");
                List<AsObject> list = items == null ? null
                    : (List<AsObject>) items.getProperty("added");
                if (list != null) {
                    for (AsObject asObject : list) {
                        // Every entry is parsed as an AllianceMember without checking className,
                        // unlike the alliance request, which filters entries.
                        AllianceMember member = new AllianceMember(null);
                        member.parseFromObject(asObject, null);
                        
                        // skip members already present in the list
                        boolean flag = false;
                        // The linear scan also catches repeats within one page, because members
                        // from that page are added as the loop goes. For example, with A and B in
                        // the list and a page of A, C, C, only one C is added.
                        for (AllianceMember _member : UI.cardMember) {
                            // Each member already in the list must have a non-null uid, or equals
                            // is called on null and throws.
                            if (_member.getUid().equals(member.getUid())) {
                                flag = true;
                                break;
                            }
                        }
                        
                        if (!flag)
                            UI.cardMember.add(member);
                    }
                }
                
                UI.isActionSucess = true;
                UI.isDoingAction = false;
                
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
                // The event is cast to ActionEvent for its message; any other event type throws
                // ClassCastException.
                ActionEvent event = (ActionEvent) arg0;
                String log = "";
                log = "RequestMembersAction fail reason: " + event.getMessage();
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
            }
        };
    }
    
    /**
     * pageNum goes into the form unchecked, so its range and base are left to the server.
     */
    public static boolean doRequestMembersAction(String allianceUid, int pageNum) {
        UI.isDoingAction = true;
        UI.isActionSucess = false;
        AsObject formData = new AsObject();
        formData.setProperty("allianceUid", allianceUid);
        formData.setProperty("pageNum", pageNum);
        String log = "doRequestMembersAction: " + formData.toJSONString();
        RequestMembersAction action = new RequestMembersAction(formData);
        action.executeOnThreadSync("请稍后...");
        
        return false;
    }
}
