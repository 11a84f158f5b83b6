package com.dorrano.analytic;

import android.content.Context;

/**
 * The analytics session of the game: its analytics app id and the game's uid there. update binds
 * it to the running app. There is no analytics server in this build, so nothing is reported.
 */
public class CloudAnalytic {

	private static CloudAnalytic instance;

	private String gameAppid;
	private String gameUid;
	private Context context;
	private long updateTime;

	public static synchronized CloudAnalytic instance() {
		if (instance == null) {
			instance = new CloudAnalytic();
		}
		return instance;
	}

	public void setGameAppid(String gameAppid) {
		this.gameAppid = gameAppid;
	}

	public void updateGameUid(String gameUid) {
		this.gameUid = gameUid;
	}

	/** Binds the session to the app and notes when that happened. */
	public void update(Context context) {
		this.context = context.getApplicationContext();
		this.updateTime = System.currentTimeMillis();
	}
}
