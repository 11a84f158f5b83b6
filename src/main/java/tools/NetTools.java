/*
 * Checks whether the device has a usable data connection, and opens links in a browser. netCheck
 * gives up early when no telephony service exists, and accepts Wi-Fi when it is connected or
 * connecting. Otherwise it checks the mobile network, reads the active network's APN name, warns
 * through UI.postMsg about WAP-style APNs and records cmwap in isCmwap. openUrl tries an explicit
 * browser component first and falls back to a generic view intent.
 */
package tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.telephony.TelephonyManager;

import cn.belranex.common.util.StringUtils;

import gameEngine.GameActivity;
import gameEngine.UI;

public final class NetTools {
	private static final Uri CURRENT_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private static final Uri APN_URI = Uri.parse("content://telephony/carriers");

	/**
	 * Set true only by a cmwap APN and reset only by uniwap; all other outcomes leave the earlier
	 * value.
	 */
	public static boolean isCmwap = false;

	// 检测网络信号的方法
	public static boolean netCheck() {
		boolean isHasNet = false;
		TelephonyManager mobileManager = (TelephonyManager) GameActivity.instance
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Without a telephony service the check reports no network and returns false without
		// looking at Wi-Fi.
		if (mobileManager == null) {
			UI.postMsg("检测没有网络连接", 5);
		} else {
			boolean isWifiOpen = false;
			// ---------- 判断 Wifi 是否启用 ----------
			ConnectivityManager wifiManager = (ConnectivityManager) GameActivity
					.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Null network info means the device does not report a Wi-Fi type, and Wi-Fi then
			// counts as off.
			if (wifiManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null) {
				isWifiOpen = false;
			} else {
				State wifiState = wifiManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				// A connecting state counts as open, the same as connected.
				if (wifiState == State.CONNECTED) {
					isWifiOpen = true;
				} else if (wifiState == State.CONNECTING) {
					isWifiOpen = true;
				} else {
					String wifiStat = "";
					if (wifiState == State.DISCONNECTED) {
						wifiStat = "DISCONNECTED";
					}
					if (wifiState == State.DISCONNECTING) {
						wifiStat = "DISCONNECTING";
					}
					if (wifiState == State.UNKNOWN) {
						wifiStat = "UNKNOWN";
					}
					if (wifiState == State.SUSPENDED) {
						wifiStat = "SUSPENDED";
					}
					wifiStat = "Wifi Status " + wifiStat;
					isWifiOpen = false;
				}
			}

			// Mobile data is examined only when Wi-Fi is not open.
			if (isWifiOpen) {
				isHasNet = true;
			} else {
				// ---------- 判断GPRS网络是否开启 ----------
				boolean isGPRSOpen = false;
				ConnectivityManager gprsManager = (ConnectivityManager) GameActivity.instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (gprsManager == null) {
					isGPRSOpen = false;
				} else {
					if (gprsManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
						isGPRSOpen = false;
					} else {
						State gprsState = gprsManager.getNetworkInfo(
								ConnectivityManager.TYPE_MOBILE).getState();
						if (gprsState == State.CONNECTED) {
							isGPRSOpen = true;
						} else if (gprsState == State.CONNECTING) {
							isGPRSOpen = true;
						} else {
							String gprsStat = "";
							if (gprsState == State.DISCONNECTED) {
								gprsStat = "DISCONNECTED";
							}
							if (gprsState == State.DISCONNECTING) {
								gprsStat = "DISCONNECTING";
							}
							if (gprsState == State.UNKNOWN) {
								gprsStat = "UNKNOWN";
							}
							if (gprsState == State.SUSPENDED) {
								gprsStat = "SUSPENDED";
							}
							gprsStat = "GPRS Status " + gprsStat;
							isGPRSOpen = false;
						}
					}
				}

				if (isGPRSOpen) {
					ConnectivityManager mobileNetService = (ConnectivityManager) GameActivity.instance
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					String apn = "";
					// The active network's extra info carries the APN name. apn stays empty when
					// there is no active network or no extra info, and an empty name matches none
					// of the names below.
					NetworkInfo currNetworkInfo = mobileNetService
							.getActiveNetworkInfo();
					if (currNetworkInfo != null
							&& currNetworkInfo.getExtraInfo() != null) {
						apn = currNetworkInfo.getExtraInfo();
					}

					// A cmwap APN matches none of the branches below, so it gets only this
					// warning.
					if (apn.equalsIgnoreCase("cmwap")) {
						isCmwap = true;
						UI.postMsg("部分地区cmwap可能无法正常游戏，建议使用cmnet或wifi接入。",10);
					}
					if (apn.equalsIgnoreCase("cmnet")) {
						// 无需提示
					} else if (apn.equalsIgnoreCase("uniwap")) {
						isCmwap = false;
						UI.postMsg("部分地区uniwap可能无法正常游戏,建议使用uninet或wifi接入",10);
					} else if (apn.equalsIgnoreCase("uninet")) {
						// 无需提示
					} else if (apn.equalsIgnoreCase("3gnet")) {
						// 无需提示
					} else if (apn.equalsIgnoreCase("3gwap")) {
						UI.postMsg("部分地区3gwap可能无法正常游戏,建议使用3gnet或wifi接入",10);
					} else if (apn.equalsIgnoreCase("ctwap")) {
						UI.postMsg("部分地区ctwap可能无法正常游戏,建议使用ctnet或wifi接入",10);
					}

					// Any connected or connecting mobile network counts as online, whatever its
					// APN.
					isHasNet = true;
				} else {
					// Reached when neither Wi-Fi nor mobile data is up.
					UI.postMsg("当前无网络连接，请检查网络设置",5);
					isHasNet = false;
				}
			}
		}
		return isHasNet;
	}

	/**
	 * The stock browser is named explicitly. If that browser is missing, the link is handed to
	 * whatever browser the system picks.
	 */
	public static void openUrl(String url) {
		// A null or empty URL does nothing.
		if (!StringUtils.isNullOrEmpty(url)) {
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.browser",
						"com.android.browser.BrowserActivity"));
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				intent.setAction(Intent.ACTION_VIEW);
				GameActivity.instance.startActivity(intent);
			} catch (Exception e) {
				try {
					GameActivity.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e2) {
				}
			}
		}
	}
}
