// Stand-in for CommonsWare's cwac-parcel ParcelHelper (com.commonsware.cwac.parcel.ParcelHelper, not served by Maven
// Central); members the code calls only. Resource ids are looked up by name in the app's package, first as
// "<prefix>_<name>", then as the plain name.
package com.commonsware.cwac.parcel;

import android.content.Context;

public class ParcelHelper {
	private final String prefix;
	private final Context context;

	public ParcelHelper(String prefix, Context context) {
		this.prefix = prefix;
		this.context = context;
	}

	public int getIdentifier(String name, String type) {
		int id = context.getResources().getIdentifier(prefix + "_" + name, type, context.getPackageName());
		if (id == 0) {
			id = context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		return id;
	}

	public int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public int getItemId(String name) {
		return getIdentifier(name, "id");
	}

	public int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}
}
