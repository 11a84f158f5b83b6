// Stand-in for the feedback SDK's message model (com.dramenia.model.FeedbackItem); members the code calls only.
// Built from one stored feedback object: feedback_id, state (see common.FeedbackUtil) and datetime (epoch ms).
package com.dramenia.model;

import java.util.Date;

import org.json.JSONObject;

import com.dramenia.common.FeedbackUtil;

public class FeedbackItem {
	public String key;
	public FeedbackItemStatus status;
	public Date date;

	public FeedbackItem(JSONObject json) throws org.json.JSONException {
		key = json.getString("feedback_id");
		String state = json.optString(FeedbackUtil.STATE);
		status = FeedbackUtil.SENDING.equals(state) ? FeedbackItemStatus.Sending
				: FeedbackUtil.FAILED.equals(state) ? FeedbackItemStatus.Fail : FeedbackItemStatus.Sent;
		date = json.has("datetime") ? new Date(json.getLong("datetime")) : null;
	}
}
