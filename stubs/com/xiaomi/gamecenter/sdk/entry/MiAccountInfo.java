// Stand-in for the Xiaomi game-centre SDK's signed-in account (com.xiaomi.gamecenter.sdk.entry.MiAccountInfo); members the glue calls only.
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAccountInfo {
	private final long uid;
	private final String sessionId;

	public MiAccountInfo(long uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public long getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
