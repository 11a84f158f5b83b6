// Stand-in for the feedback SDK's item state (com.dramenia.model.FeedbackItemStatus); the states the code names, plus Sent.
package com.dramenia.model;

public enum FeedbackItemStatus {
	Sending, Fail, Sent
}
