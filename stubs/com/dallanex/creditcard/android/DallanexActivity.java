// Stand-in for the dallanex credit-card plug-in's cashier screen (com.dallanex.creditcard.android.DallanexActivity).
// A billing stand-in: it takes no card and finishes at once with the plug-in's result code 88888 and
// resultCode "1001" (not paid, cancelled), which the selrovan cashier's onActivityResult reads.
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class DallanexActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("resultCode", "1001");
		setResult(88888, result);
		finish();
	}
}
