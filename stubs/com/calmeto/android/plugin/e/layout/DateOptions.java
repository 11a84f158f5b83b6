// Stand-in for the Yeepay plug-in's missing card-expiry choices (com.calmeto.android.plugin.e.layout.DateOptions):
// the year (two digits, this year and the next 19) and month ("01".."12") lists the card form offers.
package com.calmeto.android.plugin.e.layout;

import java.util.Calendar;

public final class DateOptions {
	public static final String[] years = new String[20];
	public static final String[] months = new String[12];

	static {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < years.length; i++) {
			years[i] = String.format("%02d", (year + i) % 100);
		}
		for (int i = 0; i < months.length; i++) {
			months[i] = String.format("%02d", i + 1);
		}
	}
}
