// Stand-in for the UC game SDK's cn.uc.gamesdk.UCCallbackListenerNullException (thrown when a call gets no listener).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
