/*
 * Wraps EasyTracker event tracking behind the EngineConstant.isGoogleAnalysis switch.
 * startAnalysis must run first: it sets the tracker context, starts activity tracking, caches the
 * tracker and marks the class as initialised. stopAnalysis stops activity tracking and clears that
 * mark. trackEvent sends only while the switch is on and the class is initialised. When the switch
 * is on but the class is not initialised, it prints a notice and sends nothing. The remaining
 * helpers fix the category, action and value for each screen area, so callers pass only labels.
 */
package sdks.googleanalytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;

/**
 * google analysis组件
 *
 */

public final class GoogleAnalysis {
	private static boolean isInit = false;					//是否初始化
	private static Tracker tracker = null;					//跟踪类
	private static Context context = null;					//上下文	
	
	/**
	 * 开启google analysis服务
	 * 
	 * @param paramContext
	 *            Service或者Activity的上下文
	 */
	public static void startAnalysis(Context paramContext) {
		if (EngineConstant.isGoogleAnalysis) {
			context = paramContext;
			EasyTracker.getInstance().setContext(context);
			// Activity tracking always uses GameActivity.instance, whatever context was passed in.
			EasyTracker.getInstance().activityStart(GameActivity.instance);
			tracker = EasyTracker.getTracker();
			isInit = true;
		}
	}
	
	/**
	 * 结束google analysis服务
	 */
	public static void stopAnalysis() {
		if (EngineConstant.isGoogleAnalysis) {
			EasyTracker.getInstance().activityStop(GameActivity.instance);
			// Only the flag is cleared and the cached tracker stays, so tracking calls print the
			// notice until startAnalysis runs again.
			isInit = false;
		}
	}
	/**
	 * 跟踪事件
	 * @param paramCategory		事件类别
	 * @param paramAction		事件动作
	 * @param paramLabel		事件名
	 * @param paramValue		事件值
	 */
	public static void trackEvent(String paramCategory,String paramAction, String paramLabel, long paramValue){
		if(EngineConstant.isGoogleAnalysis){
			// With the switch off, nothing is sent or printed.
			if(!isInit){
				System.out.println("没有初始化google analysis");
			}else{
				tracker.trackEvent(paramCategory, paramAction, paramLabel, paramValue);
				String _track = "trackEvent: " +paramLabel;
			}
		}
	}
	
	/**
	 * 跟踪功能按钮中的事件
	 * @param paramAction	事件动作
	 * @param paramLabel	事件名
	 */
	public static void trackEventFunBtn(String paramAction,String paramLabel){
		trackEvent("功能按钮",paramAction, paramLabel, 1);
	}
	/**
	 * 跟踪shortcutBtn中的事件
	 * @param paramAction	事件动作
	 * @param paramLabel	事件名
	 */
	public static void trackEventShortcutBtn(String paramAction,String paramLabel){
		trackEvent("快捷按钮",paramAction, paramLabel, 1);
	}
	
	/**
	 * 跟踪Guide中的事件
	 * @param paramLabel	事件名
	 */
	public static void trackEventGuide(String paramLabel){
		// Guide steps use a fixed action and carry value 3, unlike the value 1 of the button
		// helpers.
		trackEvent("新手引导","步骤", paramLabel, 3);
	}
	
	/**
	 * 跟踪Building中的事件
	 * @param paramAction	事件动作
	 * @param paramLabel	事件名
	 */
	public static void trackEventBuilding(String paramAction,String paramLabel){
		trackEvent("建筑功能",paramAction, paramLabel, 1);
	}
	
	/**
	 * 跟踪机器事件
	 * @param paramScreenWidth	宽
	 * @param paramScreenHeight	高
	 */
	public static void trackEventScreen(int paramScreenWidth,int paramScreenHeight){
		// The label joins both sizes, so 720 by 1280 gives "宽:720,高:1280", sent with value 100.
		trackEvent("机器", "屏幕大小", "宽:"+paramScreenWidth+",高:"+paramScreenHeight, 100);
	}
	
	/**
	 * 跟踪登陆页面中的事件
	 * @param paramLabel	事件名
	 */
	public static void trackEventLogin(String paramLabel){
		// Login events share one category and action and differ only by label.
		trackEvent("登陆页面", "登陆", paramLabel, 1);
	}
	
	/**
	 * 跟踪玩家面板中的事件
	 * @param paramLabel	事件名
	 */
	public static void trackEventUserPanel(String paramLabel){
		trackEvent("玩家面板", "君主", paramLabel, 1);
	}
}
