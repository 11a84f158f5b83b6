// Stand-in for the Lenovo store's licence server client (com.lenovo.leos.license.NetworkUtils); members the code calls only.
// A licence stand-in: every licence request is refused (onError), so License.verifyLicense never gets a licence file.
package com.lenovo.leos.license;

import android.content.Context;

public final class NetworkUtils {
	public interface INetworkResult {
		void onSuccess(String data);

		void onError(String data);
	}

	private NetworkUtils() {
	}

	public static void checkInstallPermissionP(Context context, String pkgName, String versionCode, String type,
			String source, INetworkResult result) {
		result.onError("{\"error\":\"no licence\"}");
	}
}
