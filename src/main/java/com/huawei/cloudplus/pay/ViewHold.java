/*
 * Holds one ImageView and two TextViews as package-private fields.
 */
package com.huawei.cloudplus.pay;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHold{
	ImageView imageview;
	TextView textview1;
	TextView textview2;
}
