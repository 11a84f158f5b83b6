/*
 * Stores server configuration in the manager's prefs after a config request. A null or failed
 * reply finishes the activity instead.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseListener;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.ConfigResponse;

import java.util.Map;
import java.util.Set;

final class ConfigCallback implements ResponseListener {
    final PaySessionManager manager;

    ConfigCallback(PaySessionManager sessionManager) {
        this.manager = sessionManager;
    }

	@Override
    public final void onFinish() {
    }

	@Override
    public final void onResult(BaseResponse response) {
        if (response == null || response.getCode() != 0) {
            this.manager.activity.finish();
            return;
        }
        String str = "StartTask";
        Logger.log(str, "getConfig()", "getConfig success");
        ConfigResponse configResponse = (ConfigResponse) response;
		// CfgVersion is written even when the params map is empty. Its value comes from
		// manager.configVersion, which ResultFetchThread sets before calling getConfig.
		this.manager.prefs.putString("CfgVersion", this.manager.configVersion);
        Map map = configResponse.getParams();
        if (map != null && map.size() > 0) {
            // The map is raw. Each key and value is cast to String, so an entry of another type
            // throws ClassCastException partway through the loop.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				this.manager.prefs.putString((String) entry.getKey(), (String) entry.getValue());
            }
			// client_version is written only when at least one param was stored. Because it is
			// written after the loop, it overrides any server param with the same key.
			this.manager.prefs.putString("client_version", "3.1.45");
        }
    }
}
