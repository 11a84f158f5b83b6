/*
 * Fetches one page of alliances and appends each entry, reformatted, to UI.galdaVan. Each entry is
 * an '@'-separated string. An entry with a ninth field has that field decoded with
 * StringUtils.deCodeUtf8String and any later fields dropped; shorter entries get a trailing space.
 * Both listeners end by writing isActionSucess and clearing isDoingAction, and
 * doAllianceListAction runs the request with a waiting prompt.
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

public class AllianceListAction extends A6Action{
	

	public AllianceListAction(AsObject paramData) {
		super(paramData, null,null );
		//成功处理操作
		_onSuccess = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent e=(ActionEvent) xingEvent;
			
				AsObject ao=(AsObject) e.getData();
						
				List<String> alliances=(List<String>) ao.getProperty("");
				
				for (int i = 0; i < alliances.size(); i++) {
					String line = alliances.get(i);
					String sp[] = line.split("@");
					// String.split drops trailing empty fields, so "a@b@c@d@e@f@g@h@" counts as
					// eight fields and takes this branch, gaining only a trailing space.
					if (sp.length <= 8) {
						line = line + " ";
					} else {
						// 第9段为UTF-8编码的名称，需解码
						String name = StringUtils.deCodeUtf8String(sp[8]);
						// Rebuilds the first eight fields with their separators. For example,
						// "a@b@c@d@e@f@g@h@N@z" becomes "a@b@c@d@e@f@g@h@" plus the decoded N, and
						// "z" is lost.
						line = "";
						for (int j = 0; j < 8; j++) {
							line += sp[j] + "@";
						}
						line += name;
					}

					// Entries are appended to UI.galdaVan; it is not cleared here, so callers
					// must clear it before a fresh page.
					UI.galdaVan.add(line);
				}
				
				String msg = this.getClass().getName()+"成功";					
				
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};
		
		//失败处理操作
		_onFail = new IEventListener() {
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {

			}

			@Override
			public void performEvent(DorraNoEvent xingEvent) {
				ActionEvent actionEvent = (ActionEvent) xingEvent;
				
				String msg = this.getClass().getName()+"失败";				
				String m2 = this.getClass().getName() + " 失败原因: " + actionEvent.getMessage();
				
				// The flags are written before the notice is posted here, the reverse of the order
				// used in the search action.
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				
				if (actionEvent.getMessage() == null) {
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
			}

			@Override
			public void postPerformEvent(DorraNoEvent arg0) {

			}
		};		
		
	}

	/**
	 * @param pageNum - 联盟列表第几页
	 */
	public static boolean doAllianceListAction(int pageNum) {
		AsObject asobj = new AsObject();
		// pageNum is sent as given; no range check is made here.
		asobj.setProperty("pageNum", pageNum);
		String msg = "doAllianceCreateAction " + asobj.toJSONString();		
		
		new AllianceListAction(asobj).executeOnThreadSync("请稍后...");
		return false;
	}
	
}
