/*
 * Sends a chat message to the player's alliance and shows it in chat before the request starts.
 * doSendAllianceMsgAction adds a row to Chat.gameNotice_alliance, a type marker to
 * Chat.all_per_type and a tagged row to Chat.gameNotice_all. It then encodes the content and runs
 * the request. Because the rows are added first, they stay even if the send fails. A success
 * stamps lastSendAllianceTime_me with World time, and a failure posts a fixed notice.
 */
package elveDor;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.UI;
import gameEngine.World;

import model.user.UserProfile;

/**
 * 发联盟消息action
 */
public class SendAllianceMsgAction extends A6Action {
    /**
     * Holds the World time of the last successful send and starts at 0; the success listener
     * updates it, not the start of the request.
     */
    public static long lastSendAllianceTime_me = 0;
    public static long sendAllianceInterval = 5000;
    
    public SendAllianceMsgAction(AsObject formData) {
        super(formData, null, null);
        final SendAllianceMsgAction thisAction = this;
        _onSuccess = new IEventListener() {
            @Override
            public void postPerformEvent(DorraNoEvent pEvent) {
            }
            
            @Override
            public void performEvent(DorraNoEvent pEvent) {
                // The time is taken on success only, so a failed send does not update the stored
                // time.
                lastSendAllianceTime_me = World.currentTimeMillis();
                String log = getClass().getName() + "成功";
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
                ActionEvent event = (ActionEvent) arg0;
                String log = getClass().getName() + "失败";
                log = getClass().getName() + " 失败原因: "
                    + event.getMessage();
                // The same fixed notice is posted for every failure, whatever message the server
                // returned.
                UI.postMsg("没加入任何军团或者网络连接失败");
                
                UI.isActionSucess = false;
                UI.isDoingAction = false;
            }
            
            @Override
            public void prePerformEvent(DorraNoEvent pEvent) {
            }
            
        };
    }
    
    public static boolean doSendAllianceMsgAction(String content) {
        
        // World's userProfile must be non-null here, or building the rows throws
        // NullPointerException.
        UserProfile u = World.getWorld().userProfile;
        // Ten fields per row: index 2 holds the position and name, 6 the spoken content, 7 the
        // uid, 8 the vip level and 9 the position. The two rows differ only at index 0, so keep
        // their positions aligned.
        String[] strs =
            new String[] {
                "",
                "",
                "[" + u.getPositionName() + "]"
                    + u.getName(), "", "-1", "",
                "说：" + content, u.getUid(),
                Integer.toString(World.getWorld().userProfile.getVip()),
                u.getPositionName() };
        // These three list additions happen together on every call, before any network result is
        // known.
        Chat.all_per_type.add((byte) 2);
        Chat.gameNotice_alliance.add(strs);
        
        String[] strss =
            new String[] { "[联盟]", "",
                "[" + u.getPositionName() + "]" + u.getName(), "", "-1", "",
                "说：" + content, u.getUid(),
                Integer.toString(World.getWorld().userProfile.getVip()),
                u.getPositionName() };
        Chat.gameNotice_all.add(strss);
        // The content is encoded only after the rows are built, so chat shows the raw text while
        // the form carries the encoded version.
        content = StringUtils.incodeUtf8String(content);
        AsObject formData = new AsObject();
        formData.setProperty("content", content);
        SendAllianceMsgAction action = new SendAllianceMsgAction(formData);
        
        String logr = "SendNoticeAction content = " + content;
        action.executeOnThreadSync("网络请求中,请稍等...");
        // Returns true once the request has been started, whatever its outcome.
        return true;
    }
    
}
