// Stand-in for the 91 platform SDK's com.nd.commplatform.NdMiscCallbackListener (holder of its listener types).
package com.nd.commplatform;

public final class NdMiscCallbackListener {

	private NdMiscCallbackListener() {
	}

	/** Called once when a login attempt ends: 0 signed in, -12 cancelled by the player. */
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}
}
