/*
 * Builds analytics event records for login and quit, each stamped with the app id, a timestamp and
 * the user id, and keeps the login time so quit can report session length.
 */
package gameEngine;

import com.dorrano.analytic.user.UserField;
import com.dorrano.analytic.utils.XTimeStamp;
import com.dorrano.analytic.utils.Xutils;

import model.user.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class Analysiser {

	/**
	 * Shared by recordLogin and recordQuit; quit builds its record only after a login in the same
	 * process.
	 */
	private static boolean hasLogin = false;
    private static long loginTime = 0L;
    
    public static void recordLogin(){
		UserProfile profile = World.getWorld().userProfile;
        UserField field = new UserField();
        field.setAppId(Xutils.getGameAppId(GameActivity.instance));
        field.setEvent(3);
        JSONObject obj = new JSONObject();
        try {
            obj.put("XA_tagname", GameActivity.instance.getAppVersionName());
            field.setJsonVar(obj);
        } catch (JSONException e) {
	    }
        field.setTimestamp(XTimeStamp.getTimeStamp());
        field.setUId(profile.getUid());
        // Taken from the same World clock as recordQuit, so their difference is a valid duration.
        loginTime = World.currentTimeMillis();
        hasLogin = true;
	}
	
    /**
     * Record quit
     */
	public static void recordQuit(){
		if(hasLogin){
			long runTime = World.currentTimeMillis() - loginTime;
			String logcatMsg = "game run timemillis: " + runTime;
			UserField field = new UserField();
			field.setAppId(Xutils.getGameAppId(GameActivity.instance));
			field.setEvent(5);
			JSONObject obj = new JSONObject();
			try {
				// Whole seconds, truncated: 65400 ms reports 65.
				obj.put("time_duration", (int)(runTime/1000));
				field.setJsonVar(obj);
			} catch (JSONException e) {
			}
			field.setTimestamp(XTimeStamp.getTimeStamp());
			field.setUId(World.getWorld().userProfile.getUid());
		}
	}
	
	
	public static void tutorialStepReport(int step){
	    // Builds the step event name only for steps above zero, e.g. step 3 gives tutorial_step_3.
	    if(step > 0){
			@SuppressWarnings("unused")
			String tutorialEvent = "tutorial_step_"+step;
	    }
	}
}
