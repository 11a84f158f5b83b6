/*
 * Sends a sow request with an item id and a coordinate string and, on success, calls doPlant on
 * the land unit stored by doSowCropAction. The static field is the only link between the call and
 * the success listener, so it must be set before the action runs. The success listener first
 * passes the event to the profile manager, then clears UI.isDoingAction, sets UI.isActionSucess
 * and plants. The failure listener clears the flags and posts a network notice only when the event
 * has no message.
 */
package welvoLin;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UserProfileManager;

import ui.farm.LandUnit;

public class SowCropAction extends A6Action {
	/**
	 * Shared by all instances. The latest doSowCropAction call decides which unit doPlant runs on.
	 */
	static LandUnit land = null;
	/**
	 * SowCropAction：种植作物
	 * @param params 请求参数
	 */
	public SowCropAction(AsObject params) {
		super(params, null, null);	
		_onSuccess = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				UserProfileManager.getInstance().handleActionResult(event);	
				String logMsg = getClass().getName()+"成功";
				
				UI.isActionSucess = true;
				UI.isDoingAction = false;
				// Planting on the unit happens only after server confirmation. A failed request
				// leaves the unit unchanged.
				land.doPlant();
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}
		};

		_onFail = new IEventListener() {

			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent result = (ActionEvent) event;
				String logMsg = getClass().getName()+"失败";
				String msg = getClass().getName()+" 失败原因: " + result.getMessage();
				// A failure that has a server message posts nothing here.
				if(result.getMessage()==null){
					UI.postMsg("不好意思，网络不稳定，请稍候再试");
				}
				
				UI.isActionSucess = false;
				UI.isDoingAction = false;
			}

			@Override
			public void postPerformEvent(DorraNoEvent event) {
			}

			@Override
			public void prePerformEvent(DorraNoEvent event) {
			}
		};
		
	}
	
	/**
	 * 
	 * @param itemId 需要种植的id
	 * @param XYInfo 需要种植的x,y坐标
	 */
	public static boolean doSowCropAction(String itemId , String XYInfo, LandUnit _land){
		
		land = _land;
		
		String temp = "item id ="+itemId;
		
		AsObject params = new AsObject();
		// XYInfo is sent as given under "XY". This method neither parses nor checks its format.
		params.setProperty("XY", XYInfo);
		params.setProperty("itemId", itemId);
		
		String msg = " SowCropAction " + params.toJSONString();
		
		new SowCropAction(params).executeOnThreadSync("种植中,请稍后...");
		// Always false. The outcome arrives through the listeners.
		return false;
		
	}
}
