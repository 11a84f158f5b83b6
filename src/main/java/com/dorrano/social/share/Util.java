/*
 * Resolves resource ids by name in the context's own package, so the share popups can find
 * layouts, views and strings without generated R fields.
 */
package com.dorrano.social.share;

import android.content.Context;

public class Util {
	
	public static int getIDformR(Context c,String className,String fieldName) {
		 int id=c.getResources().getIdentifier(fieldName, className,c.getPackageName());
		return id;
	}
	
	public static String getResourceString(Context c,String name){
		int id=getIDformR(c, "string", name);
		String re=c.getResources().getString(id);
		return re;
	}
}
