/*
 * Opens a ServiceItem's url with an ACTION_VIEW intent started from the adapter's context.
 * ActivityListAdapter attaches it only to rows whose url is non-empty.
 */
package com.selrovan.pay.mobile.appchinasecservice.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrovan.pay.mobile.model.ServiceItem;

final class ActivityDetailClickListener implements View.OnClickListener {
	final ActivityListAdapter adapter;
	final ServiceItem item;

	ActivityDetailClickListener(ActivityListAdapter fieldType, ServiceItem activity) {
		adapter = fieldType;
		item = activity;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = Uri.parse(item.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        adapter.context.startActivity(intent);
	}
}
