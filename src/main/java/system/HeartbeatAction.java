/*
 * Sends a periodic keep-alive with no parameters and records when the next one is due. A private
 * static flag lets only one heartbeat be in flight: doHeartbeatAction skips the call while it is
 * set, and either listener clears it. Success sets beatTime one interval ahead.
 */
package system;

import a6action.A6Action;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;

import gameEngine.GameActivity;
import gameEngine.World;

public class HeartbeatAction extends A6Action{

	/**
	 * In seconds; multiplied by 1000 to get milliseconds.
	 */
	public static final int HEARTBEAT_INTERVAL = 60;
	/**
	 * Separate from UI.isDoingAction, so heartbeats neither set nor read the general action flag.
	 */
	private static boolean isDoingAction = false;
	/**
	 * Next due time in milliseconds from World.currentTimeMillis; stays 0 until the first success.
	 * Example: a success at 1,000,000 ms sets 1,060,000.
	 */
	public static long beatTime = 0;
	
	public static void doHeartbeatAction() {
		if(!isDoingAction){
			AsObject params=new AsObject();
			final HeartbeatAction action = new HeartbeatAction(params);
			GameActivity.instance.runOnUiThread(new Runnable(){
				public void run(){
					action.execute();
				}
			});
			
			// Set after the runnable is handed to runOnUiThread; until a listener clears it,
			// further calls are skipped.
			isDoingAction = true;
		}
	}
	
	private HeartbeatAction(AsObject params) {
		super(params, null,null);
		this._onSuccess = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				// schedule the next beat one interval from now
				beatTime = World.currentTimeMillis()+HEARTBEAT_INTERVAL*1000;
				isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
		};
		this._onFail = new IEventListener(){
			@Override
			public void prePerformEvent(DorraNoEvent arg0) {
			}
			@Override
			public void performEvent(DorraNoEvent arg0) {
				// beatTime is left unchanged on failure, so it keeps its previous value.
				isDoingAction = false;
			}
			@Override
			public void postPerformEvent(DorraNoEvent arg0) {
			}
			
		};		
	}

}
