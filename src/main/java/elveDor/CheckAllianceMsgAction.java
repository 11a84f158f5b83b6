/*
 * Polls the server for alliance chat messages newer than lastTime and feeds those from other
 * players into the chat lists in Chat. doCheckAllianceMsgAction skips the poll when
 * Sys.createAlliance is off or the user has no alliance uid. Otherwise it marks
 * Chat.isCheckingAlliance and runs the action on the UI thread through GameActivity. The success
 * listener moves lastTime forward message by message, appends each message from an unblocked
 * sender to Chat.gameNotice_alliance with a matching type byte in Chat.all_per_type, and may raise
 * Chat.hasNewAllianceMsg. Both listeners clear isCheckingAlliance.
 */
package elveDor;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;
import cn.belranex.common.util.Sys;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.Chat;
import gameEngine.GameActivity;
import gameEngine.UserProfileManager;
import gameEngine.World;

import java.util.ArrayList;

/**
 *  检测联盟消息
 */
public class CheckAllianceMsgAction extends A6Action {
	/**
	 * Set once, when the class is first initialised, from the last login time converted to long.
	 * UserProfileManager.instance and its userProfile must therefore exist before this class is
	 * first used. After that, only the success listener changes it.
	 */
	public static String lastTime = String.valueOf((long)UserProfileManager.instance.userProfile.getLastLoginTime());

	public  CheckAllianceMsgAction(AsObject paramData)
	{
		super(paramData, null,null);
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}
			
			
			@SuppressWarnings("unchecked")
			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				UserProfileManager.getInstance().handleActionResult(xingEvent);
				ActionEvent e = (ActionEvent) xingEvent;
				
				
				AsObject ao = (AsObject) e.getData();
				
				
				// A missing allianceMsg list is allowed: nothing is processed, and the checking
				// flag is still cleared below.
				ArrayList<String> allianceMsg = (ArrayList<String>) ao.getProperty("allianceMsg");
				
				if (allianceMsg != null) {
					for (int i = 0; i < allianceMsg.size(); i++) {
						// [0]发送者ID@[1]发送者昵称@[2]聊天内容@[3]时间戳@[4]VIP@[5]头像
						String[] data = allianceMsg.get(i).split("@");

						// The user's own messages are skipped before lastTime is touched, so they
						// never move the poll point.
						if (data == null || World.getWorld().userProfile.getUid().equals(data[0])) {
							continue;
						}

						// Each entry needs at least six '@' fields, because data[0] through
						// data[5] are read below.
						String arr[] = new String[10];
						arr[0] = "";
						arr[1] = "";
						if (data.length == 7) 
							arr[2] = "[" + data[6] + "]" + data[1];
						
						arr[2] = data[1];
						
						arr[3] = "";
						arr[4] = "-1";
						arr[5] = "";
						// The message text is stored decoded, after the speaker marker.
						arr[6] = "说：" + StringUtils.deCodeUtf8String(data[2]);
						arr[7] = data[0];
						arr[8] = data[4]; // VIP
						arr[9] = data[5];// 头像
						
						
						String arr1 = "arr[Page.CHAT_1]=" + arr[1] + ",arr[Page.CHAT_2]=" 
								+ arr[2];
						
						// Each processed message overwrites lastTime, so after the loop it holds
						// the time of the last message not sent by the user. That value becomes
						// the next lastCheckTime.
						lastTime = data[3];// 每次新消息都更新lastTime

						if (!Chat.isPrevented(arr[7])) {
							// The type byte and the message are added as a pair, so all_per_type
							// and gameNotice_alliance grow together for entries added here.
							Chat.all_per_type.add(Byte.valueOf((byte) 2));
							Chat.gameNotice_alliance.add(arr);
							
							String[] arr0 = new String[10];
							arr0[0] = "[联盟]";
							arr0[1] = "";
							if (data.length == 7)
								arr0[2] = "[" + data[6] + "]" + data[1];

							arr0[2] = data[1];
							arr0[3] = "";
							arr0[4] = "-1";
							arr0[5] = "";
							arr0[6] = "说：" + StringUtils.deCodeUtf8String(data[2]);
							arr0[7] = data[0];
							arr0[8] = data[4];
							arr0[9] = data[5];
						}
						// Only the last message in the batch decides the new-message flag,
						// comparing its send time with the stored value.
						if (i == allianceMsg.size() - 1
								&& !Chat.lastAllianceSendTime_all.equals(data[3])) {
							// When CHAT_TYPE_CUR is 2, no new-message marker is raised, but the
							// stored send time still moves forward. Because own messages hit
							// continue earlier, a batch whose last entry is the user's own never
							// reaches this check.
							if (Chat.CHAT_TYPE_CUR != 2) {
								Chat.hasNewAllianceMsg = true;
							}
							Chat.lastAllianceSendTime_all = data[3];
						}
					}
				}
				Chat.isCheckingAlliance = false;// 完成检测
				
				String msg = this.getClass().getName()+"成功";	

			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				// lastTime is left unchanged on failure, so the next poll asks again from the same
				// point.
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				
				String msg = this.getClass().getName()+"失败";				
				String m2 = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				Chat.isCheckingAlliance = false;// 完成检测
				
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	public static void doCheckAllianceMsgAction() {
		// Both checks come before isCheckingAlliance is set, so an early return leaves that flag
		// as it was.
		if (!Sys.createAlliance || StringUtils.isNullOrEmpty(UserProfileManager.instance.userProfile.getAllianceUid())) {
			return;
		}
		Chat.isCheckingAlliance = true;
		AsObject asobj = new AsObject();			
		asobj.setProperty("lastCheckTime", lastTime);				
		
		final CheckAllianceMsgAction action = new CheckAllianceMsgAction(asobj);		
		
		// Only the call to execute moves onto the UI thread; the AsObject and the action are built
		// on the caller's thread. action is final so the Runnable can capture it.
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				action.execute();
			}
		});
	}
	
}
