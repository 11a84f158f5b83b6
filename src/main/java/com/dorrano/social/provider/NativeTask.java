/*
 * Queued task that pairs an action string with the dialog listener for its result; commit and
 * doExecuteSingleNativeTask pass it to exeNativeTask.
 */
package com.dorrano.social.provider;

import com.dorrano.social.SocialContainer;

public class NativeTask extends Task {

	String action;
	SocialContainer.XDialogListener listener;
	
	public NativeTask(String ac, SocialContainer.XDialogListener listener){
		this.listener = listener;
		action = ac;
	}
	
}
