/*
 * A serializable BaseInfo that describes a channel by id, name, logo string and description.
 */
package com.calmeto.android.plugin.model.bank;

import com.calmeto.android.plugin.model.BaseInfo;

import java.io.Serializable;

public final class ChannelInfo extends BaseInfo implements Serializable {


	public String channelId;
	public String channelName;
	
	public String logo;
	public String description;
}
