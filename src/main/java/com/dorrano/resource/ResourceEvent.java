/*
 * RECOUCE_LOADED event that keeps the given Resource in field r and passes null upward.
 */
package com.dorrano.resource;

import com.dorrano.event.DorraNoEvent;

public class ResourceEvent extends DorraNoEvent {

	public static String RECOUCE_LOADED = "RECOUCE_LOADED";

	protected Resource r;

	public ResourceEvent(Resource r) {
		super(RECOUCE_LOADED, null);
		this.r = r;
	}

}
