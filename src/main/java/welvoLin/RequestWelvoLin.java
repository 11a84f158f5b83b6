/*
 * Requests another player's farm by target uid and, on success, rebuilds the farm screen from the
 * returned crop list. doRequestWelvoLin saves an icon index in a static field before sending. The
 * success listener turns each "attrs" object in the "search" list into a PlayerCrop in
 * FarmLand.friendCrops. It then reloads or creates the FarmLand, adds it and a new FarmLandTools
 * to the toolbar, and sets the owner icon from that index. On failure it clears the flags and
 * posts a farm-request-failed notice.
 */
package welvoLin;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;

import java.util.ArrayList;

import model.item.cn.x6game.business.crop.PlayerCrop;

import ui.BitmapManager;
import ui.X6UI;
import ui.farm.FarmLand;
import ui.farm.FarmLandTools;
import ui.friends.UI_Friends;
import ui.loginnew.component.UI_RoleAccountRename;

public class RequestWelvoLin extends A6Action {

	/** 农场主人头像图标在 ICON_NAMEXIAO 中的索引
	 */
	static int  iconIndex = 0;

	/**
	 * RequestFarmAction类的构造器
	 * @param params 请求参数
	 */
	public RequestWelvoLin(AsObject params) {
		super(params, null, null);

		_onSuccess = new IEventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void performEvent(DorraNoEvent event) {

				ActionEvent result = (ActionEvent) event;
				AsObject res = (AsObject) result.getData();
				ArrayList<AsObject> list = (ArrayList<AsObject>) res.getProperty("search");

				// friendCrops is replaced before the null check. A response without "search"
				// therefore leaves it empty and the screen untouched, yet the flags below still
				// report success.
				FarmLand.friendCrops = new ItemsCollection<PlayerCrop>();
				if(list!=null)
				{
					for(int i=0;i<list.size();i++)
					{
						AsObject obj = list.get(i);
						PlayerCrop pc = new PlayerCrop(null);
						// Only the "attrs" sub-object of each entry is parsed. Fields outside it
						// are ignored.
						pc.parseFromObject( (AsObject)obj.getProperty("attrs"), null);
						FarmLand.friendCrops.addItem( pc );
					}

					FarmLand landunit;
					// An existing FarmLand is reused after disLandUnitBut. Otherwise
					// sharedFarmLand supplies one. Either path then runs loadOPFarm.
					if(FarmLand.getInstance()!=null){
						landunit = FarmLand.getInstance();
						landunit.disLandUnitBut();
					}else{
						landunit = FarmLand.sharedFarmLand();
					}
					landunit.loadOPFarm();
					X6UI.sharedUI().addToolbar(landunit);
					if(UI_Friends.getInstance()!=null){UI_Friends.getInstance().setFarm();}
					// Any previous tools instance is disposed and destructed before sharedFarmLand
					// is called for the toolbar.
					if(FarmLandTools.getInstance()!=null){
						FarmLandTools.getInstance().dispose();
						FarmLandTools.destructor();
					}
					X6UI.sharedUI().addToolbar(FarmLandTools.sharedFarmLand());
	    			// iconIndex must be a valid index into ICON_NAMEXIAO. For example,
	    			// doRequestWelvoLin("u1", 3) makes this line load ICON_NAMEXIAO[3], and an
	    			// index past the array's end throws here.
	    			FarmLandTools.getInstance().setImgLorderIcon(BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAO[ iconIndex ]));

				}

				String logMsg = getClass().getName() + "成功";
				UI.isActionSucess = true;
				UI.isDoingAction = false;

			}
			@Override
			public void prePerformEvent(DorraNoEvent event) {}
			@Override
			public void postPerformEvent(DorraNoEvent event) {}
		};
		_onFail = new IEventListener() {
			@Override
			public void performEvent(DorraNoEvent event) {
				ActionEvent result = (ActionEvent) event;
				String logMsg = getClass().getName() + "失败";
				String msg = getClass().getName() + " 失败原因: " + result.getMessage();
				UI.isActionSucess = false;
				UI.isDoingAction = false;
				// Unlike the crop actions, this notice is posted for every failure, with a second
				// argument of 4.
				UI.postMsg("农场请求失败，请稍后再试", 4);
			}
			@Override public void prePerformEvent(DorraNoEvent event) {}
			@Override public void postPerformEvent(DorraNoEvent event) {}
		};
	}

	/**
	 * 执行 RequestFarm 请求
	 *
	 */
	public static boolean doRequestWelvoLin(String targetUid,int iconidx){

		// Must be stored before the request, since the success listener reads it when building the
		// tools icon.
		iconIndex = iconidx;
		AsObject params = new AsObject();
		params.setProperty("targetUid", targetUid);

		String msg = " RequestWelvoLin " + params.toJSONString();

		new RequestWelvoLin(params).executeOnThreadSync("网络请求中，请稍后...");
		// Returns false in every case. Success is seen through the rebuilt screen and
		// UI.isActionSucess.
		return false;
	}
}
