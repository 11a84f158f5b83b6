/*
 * Sends intents to a separate policy-management package and reads policy limits from system
 * settings. newConfig hands an XML configuration string to a named service in that package.
 * illegalPatternInput reuses it with a fixed erase configuration whose target is PushEMail.
 * checkPolicies only broadcasts an action with no extras, so whatever receives it decides what to
 * check. The two getters read integer settings and return 0 when the key has never been written.
 */
package com.lenovo.leos.epc.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class EpcUtils {

    private static final String ACTION_NEW_CONFIG = "com.lenovo.epc.intent.action.newconfig";
    private static final String ACTION_CHECK_POLICIES = "com.lenovo.epc.intent.action.checkpolicies";

	public static final String POLICY_LOCK_SCREEN = "enterprise_policy_lock_screen";
	public static final String POLICY_ERASE = "enterprise_policy_erase";
	public static final String POLICY_PUSH_TIME = "enterprise_policy_push_time";
	public static final String POLICY_POPO_VERIFY_RETRY_TIMES = "enterprise_policy_popo_verify_retry_times";// int
	public static final String POLICY_POPO_RETRY_TIMES = "enterprise_policy_popo_retry_times";// int

	private static final String SELF_CONFIG_ERASE_PUSHEMAIL = "" //
			+ "<ClientConfig>" //
			+ "<RemoteCommands>" //
			+ "<Erase>" //
			+ "<Target>PushEMail</Target>" //
			+ "<Interactive>0</Interactive>" //
			+ "</Erase>" //
			+ "</RemoteCommands>" //
			+ "<ConfigLastChange>self-config</ConfigLastChange>" //
			+ "</ClientConfig>";

	public static void newConfig(Context context, String config) {
		Intent intent = new Intent(ACTION_NEW_CONFIG);
		// The intent is made explicit with a package and class, so only that service gets the
		// config; the action string still travels with it.
		intent.setClassName("com.lenovo.epc", "com.lenovo.epc.EPManager");
		intent.putExtra("com.lenovo.epc.intent.extra.config", config);
		context.startService(intent);
	}
	
	public static void checkPolicies(Context context) {
		Intent intent = new Intent(ACTION_CHECK_POLICIES);
		context.sendBroadcast(intent);
	}
	
    public static void illegalPatternInput(Context context) {
        newConfig(context, SELF_CONFIG_ERASE_PUSHEMAIL);
    }
	
	public static int getMaximumFailedPasswordsForVerifyCode(Context context){
		int retry =Settings.System.getInt(context.getContentResolver(), 
				POLICY_POPO_VERIFY_RETRY_TIMES,0);
		return retry;
	}
	
	public static int getMaximumFailedPasswordsForWipe(Context context){
		int retry =Settings.System.getInt(context.getContentResolver(), 
				POLICY_POPO_RETRY_TIMES,0);
		return retry;
	}
	
}
