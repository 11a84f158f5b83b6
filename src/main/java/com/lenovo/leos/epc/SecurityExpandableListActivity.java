/*
 * Expandable-list base activity that runs the normal resume work, then broadcasts a policy-check
 * request through EpcUtils.
 */
package com.lenovo.leos.epc;

import android.app.ExpandableListActivity;

import com.lenovo.leos.epc.utils.EpcUtils;

/**
 * 在页面恢复时，调用epc检查策略的方法。
 */
public class SecurityExpandableListActivity extends ExpandableListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		EpcUtils.checkPolicies(this);
	}
	
}
