/*
 * Posts one feedback JSON object on a background thread, saves the outcome in local storage and
 * broadcasts it as a postFeedbackFinished intent. The object is marked sending when the thread is
 * constructed. After the request it is marked succeeded or failed and saved to the matching store.
 */
package com.dramenia.task;

import android.content.Context;
import android.content.Intent;

import com.dramenia.common.FeedbackHttp;
import com.dramenia.common.FeedbackStore;
import com.dramenia.common.FeedbackUtil;

import org.json.JSONObject;

public class PostFeedbackThread extends Thread{
	static String TAG="PostFeedbackThread";
	
	String text;
	String extra;
	int status;
	int retries;
	JSONObject fbObj;
	Context context;
	
	public PostFeedbackThread( JSONObject fbObj, Context c){
		FeedbackUtil.markSending(fbObj);
		this.fbObj=fbObj;
		this.context=c;
	}
	
	public void run(){
		JSONObject reJson= null;
		Intent intent =new Intent().setAction("postFeedbackFinished");
		try{
			// Only new_feedback objects are posted. Any other type leaves reJson null, so it is
			// handled as a failure.
			if("new_feedback".equals(this.fbObj.optString("type"))){
				String reStr=FeedbackHttp.post(this.fbObj, "https://feedback.whalecloud.com/feedback/feedbacks", "feedback");
				intent.putExtra("type", "feedback");
				reJson=new JSONObject(reStr);
			}
		}catch (Exception e) {
			reJson=null;
			e.printStackTrace();
		}
		
		// The id is stored and broadcast whether or not the post succeeded.
		String id=FeedbackUtil.getValue(fbObj, "feedback_id");
		FeedbackStore.putValue(context,"feedback",id);
		if(FeedbackUtil.isSuccess(reJson)){
			FeedbackUtil.markSucceeded(fbObj);
			FeedbackStore.saveSent(context, fbObj);
			intent.putExtra("PostFeedbackBroadcast", "succeed");
		}else{
			FeedbackUtil.markFailed(fbObj);
			FeedbackStore.saveFailed(context, fbObj);
			intent.putExtra("PostFeedbackBroadcast", "fail");
		}
		intent.putExtra("feedback_id",id);
		context.sendBroadcast(intent);
	}
}
