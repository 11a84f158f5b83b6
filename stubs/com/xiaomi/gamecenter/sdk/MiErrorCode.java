// Stand-in for the Xiaomi game-centre SDK's result codes (com.xiaomi.gamecenter.sdk.MiErrorCode); codes the glue tests only.
package com.xiaomi.gamecenter.sdk;

public final class MiErrorCode {
	public static final int MI_XIAOMI_GAMECENTER_SUCCESS = 0;
	public static final int MI_XIAOMI_GAMECENTER_ERROR_CANCEL = -12;
	public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_FAILURE = -18003;

	private MiErrorCode() {
	}
}
