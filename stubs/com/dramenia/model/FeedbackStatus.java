// Stand-in for the feedback SDK's conversation state (com.dramenia.model.FeedbackStatus); the states the code names.
package com.dramenia.model;

public enum FeedbackStatus {
	Other, PureFail, PureSending
}
