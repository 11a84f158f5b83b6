/*
 * Callback that receives a DorraNoEvent of this package through performEvent.
 */
package com.dorrano.social.event;

public interface IEventListener {

	public void performEvent(DorraNoEvent e);
}
