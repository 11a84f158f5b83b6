// Stand-in for the Xiaomi game-centre SDK's online order (com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline); members the glue calls only.
package com.xiaomi.gamecenter.sdk.entry;

public final class MiBuyInfoOnline {
	private String cpOrderId;
	private int mibi;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setMiBi(int mibi) {
		this.mibi = mibi;
	}
}
