/*
 * Background thread that copies the config version from the begin-session reply into
 * manager.configVersion and then calls getConfig. The assignment comes first because
 * ConfigCallback writes that field to prefs as CfgVersion.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import com.selrovan.pay.mobile.protocol.response.BeginSessionResponse;

final class ResultFetchThread extends Thread {
    final PaySessionManager manager;
    final BeginSessionResponse sessionResponse;

    ResultFetchThread(PaySessionManager sessionManager, BeginSessionResponse beginSessionResponse) {
        this.manager = sessionManager;
        this.sessionResponse = beginSessionResponse;
    }

	@Override
    public final void run() {
		this.manager.configVersion = this.sessionResponse.getCfgVersion();
        PaySessionManager.getConfig(this.manager);
    }
}
