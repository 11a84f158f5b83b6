/*
 * Claims an online-time reward for a given level and decides whether the claim took effect.
 * doLoginTimePrizeAction reads the current value for that level from the player's activity prizes
 * into oldTime, stores the level, and sends the request through executeOnThreadSync. On success
 * the reply is applied and World.loginTimePrize.getAward runs. On failure the player's items and
 * activity prizes are loaded again and the level is read once more; if the load worked and the new
 * value is larger than oldTime, the claim still counts as a success. isDoingPrizeAction and
 * UI.isDoingAction are cleared on both paths.
 */
package system;

import a6action.A6Action;

import cn.belranex.common.activity.ActivityConfig;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.UI;
import gameEngine.UIItemCollectionLoaderArr;
import gameEngine.UserProfileManager;
import gameEngine.World;

import model.item.cn.x6game.business.activity.ActivityPrize;
import model.user.UserProfile;

/**
 * 
 游戏时领取奖励    LoginTimePrizeAction
{
   "level": 1      
}

 */
public class LoginTimePrizeAction extends A6Action {

	/**
	 * Level of the claim in flight, set by doLoginTimePrizeAction and read by the fail listener.
	 */
	private static int level= 0; //记录传递的参数
	/**
	 * Static like level, so a second claim started before the first replies would overwrite both
	 * values.
	 */
	private static int oldTime= 0; // 请求前记录的值
	/**
	 * True from the moment a claim is sent until its reply arrives.
	 */
	public static boolean isDoingPrizeAction= false;

	public LoginTimePrizeAction(AsObject params) {
		super(params, null, null);

		this._onSuccess =  new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				//success
				UserProfileManager.getInstance().handleActionResult(paramAsObject);
				
				World.loginTimePrize.getAward();
				
				UI.isActionSucess=true;
				UI.isDoingAction=false;
				isDoingPrizeAction= false;
			}
			public void postPerformEvent(DorraNoEvent paramAsObject){}
			public void prePerformEvent(DorraNoEvent paramAsObject){}
		};

		this._onFail = new IEventListener() {
			public void performEvent(DorraNoEvent paramAsObject) {
				//fail
				ActionEvent ae = (ActionEvent) paramAsObject;
				
				String failLog= "LoginTimePrizeAction fail reason: "+ae.getMessage();
				
				//刷新数据
				
				UserProfile user= World.getWorld().userProfile;
				short index= 0;
				// Two slots, player items then activity prizes; index ends at 2.
				ItemsCollection[] itemsCollection= new ItemsCollection[2];
				itemsCollection[index++]= user.getPlayerItems();
				itemsCollection[index++]= user.getActivityPrizes();
				
				UIItemCollectionLoaderArr uiItemCollectionLoader= new UIItemCollectionLoaderArr(itemsCollection);
				boolean state= uiItemCollectionLoader.load();
				
				
				
				// Starts as failure and flips only when the load worked and the value grew; for
				// example oldTime 0 and a reloaded value of 300 gives success, while a reloaded 0
				// stays a failure.
				UI.isActionSucess= false;
				if(state) {
					
					int secs= getTime(level);
					
					if(secs> oldTime) { //说明更新成功
						UI.isActionSucess= true;
					}
				}
				
				UI.isDoingAction=false;
				isDoingPrizeAction= false;
				
				
				
			}

			public void postPerformEvent(DorraNoEvent paramAsObject) {}

			public void prePerformEvent(DorraNoEvent paramAsObject) {}
		};
	}
	
	public static boolean doLoginTimePrizeAction(int paramLevel) {
		isDoingPrizeAction= true;
		
		

		AsObject params = new AsObject();   
		params.setProperty("level", paramLevel);
		
		String  log= "LoginTimePrizeAction params: "+ params.toJSONString();
	
		
		// Read before the request is sent, so it holds the value from before the server could
		// change it.
		oldTime= getTime(paramLevel);  //记录原来值
		
		final LoginTimePrizeAction loginTimePrizeAction=new LoginTimePrizeAction(params);
		// Stored before the request goes out, because the fail listener reads it to look up the
		// new value.
		level= paramLevel; 
		loginTimePrizeAction.executeOnThreadSync("请稍等...");
		// Always returns false; the result is read from UI.isActionSucess once isDoingPrizeAction
		// is false.
		return false;
		

	}
	
	
	/**
	 * 返回在线奖励记录中对应 level 的数值, 取不到时返回 0
	 * @param level
	 * @return
	 */
	private static int getTime(int level) {
		// Scans all activity prizes and keeps the last one whose activity id equals
		// LOGIN_TIME_PRIZE_ACT_ID, then parses that prize's field for levels 1 to 3; a missing
		// prize list, no matching prize, a value that does not parse or any other level all give
		// 0. For example, level 2 with getLevel2 returning "120" gives 120.
		int time=0 ;
		UserProfile user=World.getWorld().userProfile;

		if( user.getActivityPrizes()==null )return time;
		
			ActivityPrize  aPrize= null;
		// 取最后一个匹配的活动奖励
		for (int j = 0; j < user.getActivityPrizes().size(); j++) {
			ActivityPrize activityPrize = (ActivityPrize) user.getActivityPrizes().getItemAt(j);


		
			
			
			if (activityPrize.getActivityId() == ActivityConfig.LOGIN_TIME_PRIZE_ACT_ID) {
				
				
				aPrize= activityPrize; 		
				
			}
		}
		
		if(aPrize!=null) {
			try {
				// Levels outside 1 to 3 match no case and leave time at 0.
				switch(level) {
				case 1:
					time= Integer.parseInt(aPrize.getLevel1() );
					break;
				case 2: 
					time= Integer.parseInt(aPrize.getLevel2());
					break;
				case 3:
					time= Integer.parseInt(aPrize.getLevel3());
					break;	

				}	
				} catch (Exception e) {
					// 解析失败时保持 0
				}
		}
		
		return time;
	
		
		
	}
}
