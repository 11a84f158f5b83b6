/*
 * An IEventListener whose three event phases all ignore their event, so a subclass overrides only
 * the phases it needs.
 */
package ui.loginnew;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;

public class IEventListenerFilter implements IEventListener {

	@Override
	public void prePerformEvent(DorraNoEvent event) {
	}

	@Override
	public void performEvent(DorraNoEvent event) {
	}

	@Override
	public void postPerformEvent(DorraNoEvent event) {
	}

}
