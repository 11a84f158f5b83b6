/*
 * Searches alliances by name and fills UI.galdaVan with the matches, using the same entry format
 * and rewrite as the alliance list. Results arrive as a list of '@'-separated strings in the
 * success event's AsObject. Each string is normalised and appended, and then the outcome flags are
 * written. A failure with a null message posts the network notice before the flags are reset.
 */
package elveDor;

import a6action.A6Action;

import cn.belranex.common.util.StringUtils;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.List;

public class AllianceSearchAction extends A6Action{
		
	public  AllianceSearchAction(AsObject paramData)
	{
		super(paramData, null, null);
		
		_onSuccess = new IEventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent e=(ActionEvent) xingEvent;
				
				AsObject ao=(AsObject) e.getData();
						
				List<String> alliances=(List<String>) ao.getProperty("");
				
				// Entries are appended one at a time in the order the server sent them, so
				// UI.galdaVan keeps that order after any entries already present.
				for (int i = 0; i < alliances.size(); i++) {
					String line = alliances.get(i);
					String sp[] = line.split("@");
					// With eight or fewer fields the text is kept as it is, with a space added;
					// for example, "a@b@c" becomes "a@b@c ".
					if (sp.length <= 8) {
						line = line + " ";
					} else {
						// 第9段为UTF-8编码的名称，需解码
						String name = StringUtils.deCodeUtf8String(sp[8]);
						// Keeps fields 0 to 7 joined by '@' and replaces the rest with the decoded
						// ninth field; a tenth or later field is discarded.
						line = "";
						for (int j = 0; j < 8; j++) {
							line += sp[j] + "@";
						}
						line += name;
					}

					// Search results go into the same UI.galdaVan as the alliance list,
					// appended without clearing.
					UI.galdaVan.add(line);
				}
				
				String msg = this.getClass().getName()+"成功";					
				
				
				// The result flag is set before isDoingAction is cleared, the same order used by
				// every success listener here that writes these flags.
				UI.isActionSucess = true;
				UI.isDoingAction = false;
	
			}

			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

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
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				
				String msg = this.getClass().getName()+"失败";				
				String m2 = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				if (actionEvent.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param name - 要搜索的联盟名称
	 */
	public static boolean doAllianceSearchAction(String name) {
		AsObject asobj = new AsObject();
		// The name goes into the request unchanged; decoding applies only to names coming back in
		// the results.
		asobj.setProperty("name", name);
		
		String msg = "doAllianceCreateAction " + asobj;		
		
		// Runs synchronously with a waiting prompt; results are visible in UI.galdaVan once
		// the flags are cleared.
		AllianceSearchAction action = new AllianceSearchAction(asobj);
		action.executeOnThreadSync("请稍后...");
		
		return false;
	}
	
}
