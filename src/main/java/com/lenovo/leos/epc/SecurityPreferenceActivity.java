/*
 * Preference-screen base activity that asks EpcUtils to broadcast a policy check after each
 * superclass resume.
 */
package com.lenovo.leos.epc;

import android.preference.PreferenceActivity;

import com.lenovo.leos.epc.utils.EpcUtils;

/**
 * 在页面恢复时，调用epc检查策略的方法。
 */
public class SecurityPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onResume() {
		super.onResume();
		EpcUtils.checkPolicies(this);
	}
	
}
